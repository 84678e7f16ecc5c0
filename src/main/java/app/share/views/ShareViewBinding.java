/*
 * Groups references to the share screen's views into one object whose public final fields are set
 * once in the constructor and never reassigned.
 */
package app.share.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.beltavia.share.image.ShareImageContainer;

public final class ShareViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView cancelBtn;
    public final ConstraintLayout contentContainer;
    public final Group contentViewGroup;
    public final ShareImageContainer imagesContainer;
    public final ProgressBar loadingView;
    public final ImageView qrCodeView;
    public final LinearLayout saveAlbumBtn;
    public final LinearLayout shareBtn;
    public final View statusBarPaddingView;

    /**
     * Arguments are positional and several share a type, such as the TextViews cancelBtn,
     * descPrefixView and descView, or the LinearLayouts saveAlbumBtn and shareBtn. Passing two of
     * them swapped still compiles but binds the wrong view, so keep every call in this parameter
     * order.
     */
    public ShareViewBinding(
            ConstraintLayout rootLayout,
            TextView cancelBtn,
            ConstraintLayout contentContainer,
            Group contentViewGroup,
            TextView descPrefixView,
            TextView descView,
            ShareImageContainer imagesContainer,
            ProgressBar loadingView,
            ImageView logoView,
            CardView outerContainer,
            ImageView qrCodeView,
            TextView rewardDescView,
            LinearLayout saveAlbumBtn,
            View shareBottomBgView,
            LinearLayout shareBtn,
            View statusBarPaddingView) {
        // rootLayout and contentContainer are the only ConstraintLayout parameters, so these two
        // are easy to swap without any compile error.
        this.rootLayout = rootLayout;
        this.cancelBtn = cancelBtn;
        this.contentContainer = contentContainer;
        this.contentViewGroup = contentViewGroup;
        this.imagesContainer = imagesContainer;
        this.loadingView = loadingView;
        this.qrCodeView = qrCodeView;
        this.saveAlbumBtn = saveAlbumBtn;
        this.shareBtn = shareBtn;
        this.statusBarPaddingView = statusBarPaddingView;
    }
}
