/*
 * Binds the sign-in button container. bind looks up the agreement text, agreement icon and WeChat
 * sign-in button under the given root, and the constructor stores each in its field.
 */
package iht.login.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavia.login.base.ui.LoginBtn;

public final class BtnContainerBinding {
    public final LoginBtn wechatSignInBtn;
    public final TextView agreementDescView;
    public final ImageView agreementIconView;
    public final View root;

    /**
     * Arguments go root, text view, then login button, and order matters.
     */
    public BtnContainerBinding(final View rootView, final TextView textView, final ImageView agreementIconView, final LoginBtn loginBtn) {
        this.wechatSignInBtn = loginBtn;
        this.agreementDescView = textView;
        this.agreementIconView = agreementIconView;
        this.root = rootView;
    }

    public View getRoot() {
        return root;
    }

    public static BtnContainerBinding bind(View rootView) {
        // The text and button ids come from LoginViewIds and the icon's from the login module's R.
        // An id missing from the tree leaves its field null.
        return new BtnContainerBinding(rootView, rootView.findViewById(iht.login.ids.LoginViewIds.agreementDescView),
                rootView.findViewById(shared.modules.login.china.R.id.agreementIconView),
                rootView.findViewById(iht.login.ids.LoginViewIds.wechatSignInBtn));
    }
}
