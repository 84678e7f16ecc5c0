package app.ui.photos.cards;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;
import com.beltavia.common.ui.load.IhtLoadStateView;
import com.beltavia.common.ui.title.TitleBar;
import com.beltavia.select.photos.main.views.UploadPhotosView;

/**
 * Views of the upload-photos screen. Every field is final, so the binding never points at a
 * different view after construction.
 */
public final class UploadPhotosBinding {
    public final ConstraintLayout root;

    public final ShapeableImageView avatarImageView;

    public final Group emptyGroup;

    public final TextView emptyTitleView;

    public final TextView emptyDescView;

    public final TextView actionView;

    public final View maskView;

    public final IhtLoadStateView loadStateView;

    public final View bottomDividerView;
    
    public final TitleBar titleBar;

    public final TextView continueView;

    public final UploadPhotosView uploadPhotosView;

    /**
     * The constructor takes sixteen positional arguments, with View and TextView repeated. Callers
     * must follow this exact order, because a swapped pair compiles and only shows up at runtime.
     * Nulls are stored unchecked.
     */
    public UploadPhotosBinding(
        ConstraintLayout root,
        ShapeableImageView avatarImageView,
        Group emptyGroup,
        TextView emptyTitleView,
        TextView emptyDescView,
        TextView subtitleView,
        TextView actionView,
        View tipView,
        View maskView,
        IhtLoadStateView loadStateView,
        View footerView,
        TextView footerTextView,
        View bottomDividerView,
        TitleBar titleBar,
        TextView continueView,
        UploadPhotosView uploadPhotosView
    ) {
        this.root = root;
        this.avatarImageView = avatarImageView;
        this.emptyGroup = emptyGroup;
        this.emptyTitleView = emptyTitleView;
        this.emptyDescView = emptyDescView;
        this.actionView = actionView;
        this.maskView = maskView;
        this.loadStateView = loadStateView;
        this.bottomDividerView = bottomDividerView;
        this.titleBar = titleBar;
        this.continueView = continueView;
        this.uploadPhotosView = uploadPhotosView;
    }
}
