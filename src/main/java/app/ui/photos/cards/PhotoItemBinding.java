/*
 * Wraps one inflated photo cell with its alphaView, filter message text, image and selected icon
 * as public final fields, set once by the constructor or by inflate.
 */
package app.ui.photos.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import app.velvorix.LayoutIds;
import app.velvorix.ViewIds;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavia.select.photos.picker.view.SquareFrameLayout;

public final class PhotoItemBinding {
    public final SquareFrameLayout root;

    public final View alphaView;

    public final TextView filterMsgView;

    public final ImageView image;

    public final ImageView selectedIconView;

    /**
     * image and selectedIconView are both ImageView, so swapping them compiles and binds each
     * icon to the other field.
     */
    public PhotoItemBinding(
        SquareFrameLayout root,
        View alphaView,
        TextView filterMsgView,
        ImageView image,
        ImageView selectedIconView
    ) {
        this.root = root;
        this.alphaView = alphaView;
        this.filterMsgView = filterMsgView;
        this.image = image;
        this.selectedIconView = selectedIconView;
    }

    /**
     * Inflates without attaching, so the returned view is the cell's own root, then adds it to
     * parent only when attachToParent is true; the cast requires that root to be a
     * SquareFrameLayout.
     */
    public static PhotoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.iht_imagepicker_item_image, parent, false);
        if (attachToParent) parent.addView(root);
        // Arguments follow the constructor's order, so image must come before selectedIconView
        // here too.
        return new PhotoItemBinding((SquareFrameLayout) root, root.findViewById(ViewIds.alphaView),
            root.findViewById(ViewIds.filterMsgView), root.findViewById(ViewIds.image), root.findViewById(ViewIds.selectedIconView));
    }
}
