package app.ui.photos.cards;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views the detail card keeps. Each field is final and set once, and a null argument is stored
 * without a check.
 */
public final class PhotoDetailBinding {
    public final TextView titleView;

    public final ShapeableImageView coverImageView;

    public final ShapeableImageView previewImageView;

    public final Group badgeGroup;

    public final TextView badgeView;

    public final Group countGroup;

    public final TextView countView;

    public final ShapeableImageView thumbImageView;

    public final TextView hintView;

    /**
     * Many parameters share a type (TextView, Group, ShapeableImageView), so position alone pairs
     * each view with its field. For example, passing previewImageView before coverImageView still
     * compiles.
     */
    public PhotoDetailBinding(
        ConstraintLayout rootLayout,
        TextView titleView,
        ShapeableImageView coverImageView,
        ShapeableImageView previewImageView,
        TextView badgeTitleView,
        TextView badgeCaptionView,
        Group badgeGroup,
        TextView badgeView,
        TextView countTitleView,
        Group countGroup,
        TextView countView,
        View countDividerView,
        ShapeableImageView thumbImageView,
        TextView hintView
    ) {
        this.titleView = titleView;
        this.coverImageView = coverImageView;
        this.previewImageView = previewImageView;
        this.badgeGroup = badgeGroup;
        this.badgeView = badgeView;
        this.countGroup = countGroup;
        this.countView = countView;
        this.thumbImageView = thumbImageView;
        this.hintView = hintView;
    }
}
