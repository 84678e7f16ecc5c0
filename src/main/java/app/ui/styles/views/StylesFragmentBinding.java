package app.ui.styles.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavia.common.ui.load.IhtLoadStateView;
import com.beltavia.common.ui.title.TitleBar;

/**
 * Views of the style selection screen. Every field is final, so each reference is fixed once the
 * constructor returns.
 */
public final class StylesFragmentBinding {
    public final ConstraintLayout root;

    public final ImageView backgroundImageView;

    public final View topBgView;

    public final TextView titleView;

    public final Group groupGroup;

    public final View bottomBgView;

    public final TextView hintView;

    public final TextView descView;

    public final LinearLayout selectedContainer;

    public final TextView continueView;

    public final IhtLoadStateView loadStateView;

    public final View maskView;

    public final FrameLayout genderContainer;

    public final RecyclerView styleListView;

    public final View maskBottomView;

    public final RecyclerView typeListView;

    public final TitleBar titleBar;

    public final View statusBarView;

    /**
     * The constructor takes twenty-three positional arguments, with View, TextView, FrameLayout
     * and RecyclerView repeated. Order alone maps each argument to its field. For example,
     * styleListView comes before typeListView, and swapping them compiles but binds each list to
     * the other field.
     */
    public StylesFragmentBinding(
        ConstraintLayout root,
        ImageView backgroundImageView,
        View pageBgView,
        View topBgView,
        TextView titleView,
        Group groupGroup,
        View groupView,
        View tipView,
        View bodyView,
        View bottomBgView,
        TextView hintView,
        TextView descView,
        LinearLayout selectedContainer,
        FrameLayout footerLayout,
        TextView continueView,
        IhtLoadStateView loadStateView,
        View maskView,
        FrameLayout genderContainer,
        RecyclerView styleListView,
        View maskBottomView,
        RecyclerView typeListView,
        TitleBar titleBar,
        View statusBarView
    ) {
        this.root = root;
        this.backgroundImageView = backgroundImageView;
        this.topBgView = topBgView;
        this.titleView = titleView;
        this.groupGroup = groupGroup;
        this.bottomBgView = bottomBgView;
        this.hintView = hintView;
        this.descView = descView;
        this.selectedContainer = selectedContainer;
        this.continueView = continueView;
        this.loadStateView = loadStateView;
        this.maskView = maskView;
        this.genderContainer = genderContainer;
        this.styleListView = styleListView;
        this.maskBottomView = maskBottomView;
        this.typeListView = typeListView;
        this.titleBar = titleBar;
        this.statusBarView = statusBarView;
    }
}
