package app.ui.photos.cards;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Slot views, each final and assigned once.
 */
public final class PhotoSlotBinding {
    public final View root;

    public final ImageView addView;

    public final View detectingView;

    public final ShapeableImageView photoView;
    public final View scaleView;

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
        this.root = leftView;
        this.addView = iconImageView;
        this.detectingView = rightView;
        this.photoView = coverImageView;
        this.scaleView = rightView;
    }
}
