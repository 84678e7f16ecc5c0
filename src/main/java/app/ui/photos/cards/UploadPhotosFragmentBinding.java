/*
 * Builds the upload-photos screen's view holder. inflate creates the layout, bind looks up each
 * view by id under its root, and the constructor keeps twelve of the sixteen views it receives.
 * detectDescView, guideView, modifyAnchorBgView and modifyAnchorView are looked up but then
 * dropped, so they cannot be reached through this object.
 */
package app.ui.photos.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;
import com.beltavia.common.ui.load.IhtLoadStateView;
import com.beltavia.common.ui.title.TitleBar;
import com.beltavia.select.photos.main.views.UploadPhotosView;
import app.velvorix.LayoutIds;
import app.velvorix.ViewIds;

/**
 * Views of the upload-photos screen. Every field is final, so the binding never points at a
 * different view after construction.
 */
public final class UploadPhotosFragmentBinding {
    public final ConstraintLayout root;

    public final ShapeableImageView anchorPhotoView;

    public final Group anchorPhotoViews;

    public final TextView autoDeleteDescView;

    public final TextView detailDescView;

    public final TextView detectTipsView;

    public final View loadStateBgView;

    /**
     * Named stateView, but it holds the view found under ViewIds.loadStateView and passed as
     * loadStateView.
     */
    public final IhtLoadStateView stateView;

    public final View statusBarPaddingView;
    
    public final TitleBar titleBar;

    /**
     * Named btnView, but it holds the view found under ViewIds.uploadBtn.
     */
    public final TextView btnView;

    public final UploadPhotosView uploadPhotosView;

    /**
     * The constructor takes sixteen positional arguments, with View and TextView repeated. Callers
     * must follow this exact order, because a swapped pair compiles and only shows up at runtime.
     * Nulls are stored unchecked.
     */
    public UploadPhotosFragmentBinding(
        ConstraintLayout root,
        ShapeableImageView anchorPhotoView,
        Group anchorPhotoViews,
        TextView autoDeleteDescView,
        TextView detailDescView,
        TextView detectDescView,
        TextView detectTipsView,
        View guideView,
        View loadStateBgView,
        IhtLoadStateView loadStateView,
        View modifyAnchorBgView,
        TextView modifyAnchorView,
        View statusBarPaddingView,
        TitleBar titleBar,
        TextView uploadBtn,
        UploadPhotosView uploadPhotosView
    ) {
        this.root = root;
        this.anchorPhotoView = anchorPhotoView;
        this.anchorPhotoViews = anchorPhotoViews;
        this.autoDeleteDescView = autoDeleteDescView;
        this.detailDescView = detailDescView;
        this.detectTipsView = detectTipsView;
        this.loadStateBgView = loadStateBgView;
        this.stateView = loadStateView;
        this.statusBarPaddingView = statusBarPaddingView;
        this.titleBar = titleBar;
        this.btnView = uploadBtn;
        this.uploadPhotosView = uploadPhotosView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The layout is always inflated with attachToRoot false, so parent only supplies layout
     * params. When attachToParent is true, the root is then added by hand; a null parent in that
     * case throws NullPointerException at addView.
     */
    public static UploadPhotosFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.iht_upload_photos_fragment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * root must be a ConstraintLayout or the cast throws. An id missing under root leaves its
     * field null, and a view of another class throws ClassCastException at its argument.
     */
    public static UploadPhotosFragmentBinding bind(View root) {
        return new UploadPhotosFragmentBinding((ConstraintLayout) root,
            root.findViewById(ViewIds.anchorPhotoView), root.findViewById(ViewIds.anchorPhotoViews),
            root.findViewById(ViewIds.autoDeleteDescView), root.findViewById(ViewIds.detailDescView),
            root.findViewById(ViewIds.detectDescView), root.findViewById(ViewIds.detectTipsView),
            root.findViewById(ViewIds.guideView), root.findViewById(ViewIds.loadStateBgView),
            root.findViewById(ViewIds.loadStateView), root.findViewById(ViewIds.modifyAnchorBgView),
            root.findViewById(ViewIds.modifyAnchorView), root.findViewById(ViewIds.statusBarPaddingView),
            root.findViewById(ViewIds.titleBar), root.findViewById(ViewIds.uploadBtn),
            root.findViewById(ViewIds.uploadPhotosView));
    }
}
