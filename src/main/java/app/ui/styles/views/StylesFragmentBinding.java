/*
 * Holds the views of the style selection fragment as eighteen public final fields, filled once by
 * the constructor from views the caller supplies. The class has no inflate method, so the caller
 * owns inflation and the id lookups, and nothing here checks that any argument is non-null.
 */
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

public final class StylesFragmentBinding {
    /**
     * Every field is final, so moving to a new layout means building a new binding.
     */
    public final ConstraintLayout root;

    public final ImageView arrowView;

    public final View continueBgView;

    public final TextView continueBtn;

    /**
     * A ConstraintLayout Group applies visibility and elevation to all the views it references, so
     * changing continueViews changes each of those views together.
     */
    public final Group continueViews;

    public final View hackBgView;

    public final TextView hackStyleGroupNameView;

    public final TextView hackStyleTypeNameView;

    public final LinearLayout hackTitleViews;

    public final TextView hintView;

    public final IhtLoadStateView loadStateView;

    /**
     * Like hackBgView, continueBgView and topBgView, this is typed as a plain View, so any View
     * subclass from the layout can be passed here.
     */
    public final View selectStylesBgView;

    public final FrameLayout selectedStylesContainer;

    public final RecyclerView selectedStylesView;

    public final View statusBarPaddingView;

    public final RecyclerView styleTypeListView;

    public final TitleBar titleBar;

    public final View topBgView;

    /**
     * The constructor takes twenty-three positional arguments, with View, TextView, FrameLayout
     * and RecyclerView repeated. Order alone maps each argument to its field. For example,
     * selectedStylesView comes before styleTypeListView, and swapping them compiles but binds each
     * list to the other field.
     */
    public StylesFragmentBinding(
        ConstraintLayout root,
        ImageView arrowView,
        View bottomBgView,
        View continueBgView,
        TextView continueBtn,
        Group continueViews,
        View guide1View,
        View guide2View,
        View guideView,
        View hackBgView,
        TextView hackStyleGroupNameView,
        TextView hackStyleTypeNameView,
        LinearLayout hackTitleViews,
        FrameLayout hackViewsBgContainer,
        TextView hintView,
        IhtLoadStateView loadStateView,
        View selectStylesBgView,
        FrameLayout selectedStylesContainer,
        RecyclerView selectedStylesView,
        View statusBarPaddingView,
        RecyclerView styleTypeListView,
        TitleBar titleBar,
        View topBgView
    ) {
        // Five arguments, bottomBgView, guide1View, guide2View, guideView and
        // hackViewsBgContainer, are dropped, and only the eighteen below are kept, so later code
        // can't reach those five through this binding.
        this.root = root;
        this.arrowView = arrowView;
        this.continueBgView = continueBgView;
        this.continueBtn = continueBtn;
        this.continueViews = continueViews;
        this.hackBgView = hackBgView;
        this.hackStyleGroupNameView = hackStyleGroupNameView;
        this.hackStyleTypeNameView = hackStyleTypeNameView;
        this.hackTitleViews = hackTitleViews;
        this.hintView = hintView;
        this.loadStateView = loadStateView;
        this.selectStylesBgView = selectStylesBgView;
        this.selectedStylesContainer = selectedStylesContainer;
        this.selectedStylesView = selectedStylesView;
        this.statusBarPaddingView = statusBarPaddingView;
        this.styleTypeListView = styleTypeListView;
        this.titleBar = titleBar;
        this.topBgView = topBgView;
    }
}
