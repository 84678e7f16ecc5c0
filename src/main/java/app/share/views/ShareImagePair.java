/*
 * Holds two image views, set once at construction; the firstImage argument is exposed as
 * imageView.
 */
package app.share.views;

import android.widget.ImageView;

public final class ShareImagePair {

    public final ImageView imageView;
    public final ImageView secondImage;

    public ShareImagePair(ImageView firstImage, ImageView secondImage) {
        this.imageView = firstImage;
        this.secondImage = secondImage;
    }
}
