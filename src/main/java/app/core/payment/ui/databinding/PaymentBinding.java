/*
 * Holds fixed references to the views of the payment screen's layout, all set once through the
 * constructor. getRoot hands out the outer FrameLayout.
 */
package app.core.payment.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/** The views of iht_payment_fragment: the root first, then the ids in alphabetical order. */
public final class PaymentBinding {
    /**
     * root is the outermost FrameLayout, a different view from the ConstraintLayout in rootView.
     */
    public final FrameLayout root;
    public final ImageView closeBtn;
    /**
     * A constraint Group's visibility applies to each view it references, so this one field can
     * show or hide several views at once.
     */
    public final Group contentViews;
    public final TextView continueBtn;
    public final TextView desc1View;
    public final TextView desc2View;
    public final TextView desc3View;
    public final TextView desc4View;
    public final View descBgView;
    public final LinearLayout descContainer;
    public final TextView failedView;
    /**
     * guideView1 and guideView2 are typed only as View, so just View methods are available on
     * them.
     */
    public final View guideView1;
    public final View guideView2;
    public final ProgressBar loadingView;
    public final TextView priceView;
    public final TextView retryView;
    public final ConstraintLayout rootView;
    public final TextView tipsView;
    public final TextView titleView;

    /**
     * Arguments bind to fields by position. Swapping two TextView arguments still compiles but
     * wires the wrong views, so the order must match the field list.
     */
    public PaymentBinding(final FrameLayout root, final ImageView closeBtn, final Group contentViews, final TextView continueBtn, final TextView desc1View, final TextView desc2View, final TextView desc3View, final TextView desc4View, final View descBgView, final LinearLayout descContainer, final TextView failedView, final View guideView1, final View guideView2, final ProgressBar loadingView, final TextView priceView, final TextView retryView, final ConstraintLayout rootView, final TextView tipsView, final TextView titleView) {
        this.root = root;
        this.closeBtn = closeBtn;
        this.contentViews = contentViews;
        this.continueBtn = continueBtn;
        this.desc1View = desc1View;
        this.desc2View = desc2View;
        this.desc3View = desc3View;
        this.desc4View = desc4View;
        this.descBgView = descBgView;
        this.descContainer = descContainer;
        this.failedView = failedView;
        this.guideView1 = guideView1;
        this.guideView2 = guideView2;
        this.loadingView = loadingView;
        this.priceView = priceView;
        this.retryView = retryView;
        this.rootView = rootView;
        this.tipsView = tipsView;
        this.titleView = titleView;
    }

    /**
     * Returns root, not rootView.
     */
    public FrameLayout getRoot() {
        return root;
    }
}
