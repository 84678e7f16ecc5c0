/*
 * Holds the anchor-photo card's views. bind finds fourteen views by id under a root and passes
 * them in order to the constructor, which keeps ten as public fields. The root layout, both demo
 * tips views and the guide view are taken as arguments but not stored, so this object gives no
 * access to them. No view is inflated or changed here.
 */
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
public final class IhtUploadAnchorPhotoContentBinding {
    public final TextView demoDescView;

    public final ShapeableImageView demoPhotoView1;

    public final ShapeableImageView demoPhotoView2;

    /**
     * A ConstraintLayout Group, so a visibility set on it applies to all the demo views it
     * references.
     */
    public final Group demoViews;

    public final TextView descView;
    public final TextView detectingDescView;

    public final Group detectingViews;

    public final TextView galleryBtn;

    public final ShapeableImageView photoView;

    public final TextView takePictureBtn;

    /**
     * Many parameters share a type (TextView, Group, ShapeableImageView), so position alone pairs
     * each view with its field. For example, passing demoPhotoView2 before demoPhotoView1 still
     * compiles.
     */
    public IhtUploadAnchorPhotoContentBinding(
        ConstraintLayout rootLayout,
        TextView demoDescView,
        ShapeableImageView demoPhotoView1,
        ShapeableImageView demoPhotoView2,
        TextView demoTipsView1,
        TextView demoTipsView2,
        Group demoViews,
        TextView descView,
        TextView detectingDescView,
        Group detectingViews,
        TextView galleryBtn,
        View guideView,
        ShapeableImageView photoView,
        TextView takePictureBtn
    ) {
        this.demoDescView = demoDescView;
        this.demoPhotoView1 = demoPhotoView1;
        this.demoPhotoView2 = demoPhotoView2;
        this.demoViews = demoViews;
        this.descView = descView;
        this.detectingDescView = detectingDescView;
        this.detectingViews = detectingViews;
        this.galleryBtn = galleryBtn;
        this.photoView = photoView;
        this.takePictureBtn = takePictureBtn;
    }

    /**
     * root must be a ConstraintLayout or the cast throws ClassCastException. An id missing from
     * its tree gives a null field, and a found view of another class throws ClassCastException
     * where it is passed.
     */
    public static IhtUploadAnchorPhotoContentBinding bind(View root) {
        return new IhtUploadAnchorPhotoContentBinding((ConstraintLayout) root,
            root.findViewById(ViewIds.demoDescView), root.findViewById(ViewIds.demoPhotoView1),
            root.findViewById(ViewIds.demoPhotoView2), root.findViewById(ViewIds.demoTipsView1),
            root.findViewById(ViewIds.demoTipsView2), root.findViewById(ViewIds.demoViews),
            root.findViewById(ViewIds.descView), root.findViewById(ViewIds.detectingDescView),
            root.findViewById(ViewIds.detectingViews), root.findViewById(ViewIds.galleryBtn),
            root.findViewById(ViewIds.guideView), root.findViewById(ViewIds.photoView),
            root.findViewById(ViewIds.takePictureBtn));
    }
}
