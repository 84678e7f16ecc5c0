package iht.login.views;

import android.view.View;
import android.widget.TextView;

import com.beltavia.login.ui.LoginBtn;

public final class LoginButtonBinding {
    public final LoginBtn loginButton;
    public final TextView textView;

    /**
     * Arguments go root, text view, then login button, and order matters.
     */
    public LoginButtonBinding(final View rootView, final TextView textView, final LoginBtn loginBtn) {
        this.loginButton = loginBtn;
        this.textView = textView;
    }
}
