package app.ui.photos.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavia.common.ui.layout.SquareFrameLayout;

/**
 * Views of one square photo item. Each field is final, so it is set only here and never replaced.
 */
public final class PhotoItemBinding {
    public final SquareFrameLayout root;

    public final View overlayView;

    public final TextView nameView;

    public final ImageView checkImageView;

    public final ImageView addImageView;

    /**
     * The check and add arguments are both ImageView, so swapping them compiles and binds each
     * icon to the other field.
     */
    public PhotoItemBinding(
        SquareFrameLayout root,
        View overlayView,
        TextView nameView,
        ImageView checkImageView,
        ImageView addImageView
    ) {
        this.root = root;
        this.overlayView = overlayView;
        this.nameView = nameView;
        this.checkImageView = checkImageView;
        this.addImageView = addImageView;
    }
}
