/*
 * Wraps one inflated card view together with the image and two text views found inside it, so
 * callers reach them as fields instead of repeating lookups.
 */
package app.ui.photos.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.velvorix.LayoutIds;
import app.velvorix.ViewIds;
import android.widget.TextView;

import com.beltavia.select.photos.picker.view.SquareFrameLayout;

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

    public static PhotoCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate from attaching, so the inflated view itself is returned;
        // parent still supplies layout params, and the addView below does the attaching.
        View root = inflater.inflate(LayoutIds.iht_imagepicker_item_folder, parent, false);
        if (attachToParent) parent.addView(root);
        // The cast throws ClassCastException unless the layout root is a SquareFrameLayout, and an
        // id absent from the tree leaves that field null.
        return new PhotoCardBinding((SquareFrameLayout) root, root.findViewById(ViewIds.image_view),
            root.findViewById(ViewIds.tv_name), root.findViewById(ViewIds.tv_number));
    }
}
