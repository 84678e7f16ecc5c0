package app.ui.photos.cards;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Slot views, each final and assigned once.
 */
public final class PhotoSlotBinding {
    public final View leftView;

    public final ImageView iconImageView;

    public final View rightView;

    public final ShapeableImageView coverImageView;

    /**
     * leftView, centerView and rightView are all View, so a caller that reorders them still
     * compiles and gets the wrong sides.
     */
    public PhotoSlotBinding(
        View leftView,
        ImageView iconImageView,
        View centerView,
        View rightView,
        ShapeableImageView coverImageView
    ) {
        this.leftView = leftView;
        this.iconImageView = iconImageView;
        this.rightView = rightView;
        this.coverImageView = coverImageView;
    }
}
