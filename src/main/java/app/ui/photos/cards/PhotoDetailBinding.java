package app.ui.photos.cards;

import android.view.View;
import app.velvorix.ViewIds;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views the detail card keeps. Each field is final and set once, and a null argument is stored
 * without a check.
 */
public final class PhotoDetailBinding {
    public final TextView demoDescView;

    public final ShapeableImageView demoPhotoView1;

    public final ShapeableImageView demoPhotoView2;

    public final Group demoViews;

    public final TextView badgeView;
    public final TextView detectingDescView;

    public final Group detectingViews;

    public final TextView galleryBtn;

    public final ShapeableImageView photoView;

    public final TextView takePictureBtn;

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
        this.demoDescView = titleView;
        this.demoPhotoView1 = coverImageView;
        this.demoPhotoView2 = previewImageView;
        this.demoViews = badgeGroup;
        this.badgeView = badgeView;
        this.detectingDescView = countTitleView;
        this.detectingViews = countGroup;
        this.galleryBtn = countView;
        this.photoView = thumbImageView;
        this.takePictureBtn = hintView;
    }

    public static PhotoDetailBinding bind(View root) {
        return new PhotoDetailBinding((ConstraintLayout) root,
            root.findViewById(ViewIds.demoDescView), root.findViewById(ViewIds.demoPhotoView1),
            root.findViewById(ViewIds.demoPhotoView2), root.findViewById(ViewIds.demoTipsView1),
            root.findViewById(ViewIds.demoTipsView2), root.findViewById(ViewIds.demoViews),
            root.findViewById(ViewIds.descView), root.findViewById(ViewIds.detectingDescView),
            root.findViewById(ViewIds.detectingViews), root.findViewById(ViewIds.galleryBtn),
            root.findViewById(ViewIds.guideView), root.findViewById(ViewIds.photoView),
            root.findViewById(ViewIds.takePictureBtn));
    }
}
