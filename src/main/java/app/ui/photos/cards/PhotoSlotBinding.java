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
     * root, bgView and detectingView are all View, so a caller that reorders them still
     * compiles and gets the wrong views.
     */
    public PhotoSlotBinding(
        View root,
        ImageView addView,
        View bgView,
        View detectingView,
        ShapeableImageView photoView
    ) {
        this.root = root;
        this.addView = addView;
        this.detectingView = detectingView;
        this.photoView = photoView;
        this.scaleView = detectingView;
    }
}
