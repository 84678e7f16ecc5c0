package app.ui.photos.cards;

import android.widget.ImageView;
import android.widget.TextView;

import com.beltavia.common.ui.layout.SquareFrameLayout;

/**
 * Views of one square photo card, fixed at construction. A null argument is stored as given, with
 * no check.
 */
public final class PhotoCardBinding {
    public final SquareFrameLayout root;

    public final ImageView imageView;

    public final TextView titleView;

    public final TextView subtitleView;

    public PhotoCardBinding(
        SquareFrameLayout root,
        ImageView imageView,
        TextView titleView,
        TextView subtitleView
    ) {
        this.root = root;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
