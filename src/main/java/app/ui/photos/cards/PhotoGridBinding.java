/*
 * Holds the left and right image views of a two-column photo row.
 */
package app.ui.photos.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

public final class PhotoGridBinding {
    public final ShapeableImageView leftImageView;

    public final ShapeableImageView rightImageView;

    /**
     * Takes thirteen views of the row but stores only leftImageView and rightImageView; the other
     * eleven arguments are read nowhere, so passing null for them changes nothing here.
     */
    public PhotoGridBinding(
        View rootView,
        LinearLayout leftLayout,
        LinearLayout leftFooterLayout,
        TextView leftTitleView,
        TextView leftDescView,
        TextView leftCountView,
        ShapeableImageView leftImageView,
        LinearLayout rightLayout,
        TextView rightTitleView,
        TextView rightDescView,
        TextView rightCountView,
        ShapeableImageView rightImageView,
        TextView rightFooterView
    ) {
        this.leftImageView = leftImageView;
        this.rightImageView = rightImageView;
    }
}
