/*
 * Binds a sign-in button's icon and description under its root view. bind looks up both by their
 * LoginViewIds ids.
 */
package iht.login.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class LoginBtnBinding {
    public final View rootView;
    public final ImageView iconView;
    public final TextView descView;

    /**
     * The argument order is text view, then image view, which differs from the field order.
     */
    public LoginBtnBinding(final View rootView, final TextView textView, final ImageView imageView) {
        this.rootView = rootView;
        this.iconView = imageView;
        this.descView = textView;
    }

    public View getRoot() {
        return rootView;
    }

    public static LoginBtnBinding bind(View rootView) {
        // Neither lookup is checked, so a layout without one of the ids yields a null field.
        return new LoginBtnBinding(rootView, rootView.findViewById(iht.login.ids.LoginViewIds.descView),
                rootView.findViewById(iht.login.ids.LoginViewIds.iconView));
    }
}
