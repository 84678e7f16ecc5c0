package iht.login.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class LoginItemBinding {
    public final View rootView;
    public final ImageView iconView;
    public final TextView descView;

    /**
     * The argument order is text view, then image view, which differs from the field order.
     */
    public LoginItemBinding(final View rootView, final TextView textView, final ImageView imageView) {
        this.rootView = rootView;
        this.iconView = imageView;
        this.descView = textView;
    }

    public View getRoot() {
        return rootView;
    }

    public static LoginItemBinding bind(View rootView) {
        return new LoginItemBinding(rootView, rootView.findViewById(iht.login.ids.LoginViewIds.descView),
                rootView.findViewById(iht.login.ids.LoginViewIds.iconView));
    }
}
