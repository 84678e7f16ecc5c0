package iht.login.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class LoginItemBinding {
    public final View rootView;
    public final ImageView imageView;
    public final TextView textView;

    /**
     * The argument order is text view, then image view, which differs from the field order.
     */
    public LoginItemBinding(final View rootView, final TextView textView, final ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }
}
