/*
 * Groups references to one onboarding item's views, exposing five of them as public final fields
 * set once in the constructor.
 */
package app.splash.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

public final class OnBoardingItemBinding {
    public final ShapeableImageView avatarView;
    public final TextView nickNameView;
    public final TextView dynamicDescView;
    public final ShapeableImageView markView;
    public final TextView messageView;

    public OnBoardingItemBinding(
            View rootView,
            ShapeableImageView avatarView,
            TextView nickNameView,
            TextView dynamicDescView,
            ImageView heartView,
            ShapeableImageView markView,
            ImageView appNameLeftIcon,
            ImageView bubbleView,
            TextView messageView,
            ConstraintLayout topContainer) {
        // avatarView and markView are both ShapeableImageView, and the three text views share a
        // type too, so every call must keep this parameter order; a swap compiles but binds the
        // wrong view.
        this.avatarView = avatarView;
        this.nickNameView = nickNameView;
        this.dynamicDescView = dynamicDescView;
        this.markView = markView;
        this.messageView = messageView;
    }
}
