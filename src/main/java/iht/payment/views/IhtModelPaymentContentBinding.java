/*
 * Binds the views of the model payment content. bind looks up each of fourteen views by its
 * PaymentViewIds id through ViewLookup.require, which throws with the id's resource name when a
 * view is missing, and passes them with the root to the constructor. The constructor's parameters
 * are positional and many share a type. The argument order in bind must therefore match the order
 * of the assignments, since swapping two TextView arguments still compiles but binds the wrong
 * views.
 */
package iht.payment.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.overlay.PaymentViewIds;
import com.beltavia.common.ui.load.IhtLoadStateView;

/** The views of iht_model_payment_content. */
public final class IhtModelPaymentContentBinding {
    /**
     * root is the view that bind was given, and getRoot returns it.
     */
    private final ConstraintLayout root;
    public final ImageView closeBtn;
    public final TextView continueBtn;
    public final TextView desc1View;
    public final TextView desc2View;
    public final TextView desc3View;
    public final View descBgView;
    public final LinearLayout descContainer;
    public final View guideView1;
    public final View guideView2;
    public final IhtLoadStateView loadStateView;
    public final TextView priceView;
    /**
     * rootView is the view found by the id rootView. It is the same as root only if root itself
     * carries that id.
     */
    public final ConstraintLayout rootView;
    public final TextView tipsView;
    public final TextView titleView;

    /**
     * This constructor takes fifteen positional arguments: the root first, then the ids in alphabetical order.
     */
    public IhtModelPaymentContentBinding(final ConstraintLayout constraintLayout, final ImageView imageView, final TextView textView, final TextView textView2, final TextView textView3, final TextView textView4, final View view, final LinearLayout linearLayout, final View view2, final View view3, final IhtLoadStateView ihtLoadStateView, final TextView textView5, final ConstraintLayout constraintLayout2, final TextView textView6, final TextView textView7) {
        // For example, the fourth TextView, textView4, becomes desc3View. textView5 then comes
        // after the plain views, the container and the load-state view and becomes priceView.
        this.root = constraintLayout;
        this.closeBtn = imageView;
        this.continueBtn = textView;
        this.desc1View = textView2;
        this.desc2View = textView3;
        this.desc3View = textView4;
        this.descBgView = view;
        this.descContainer = linearLayout;
        this.guideView1 = view2;
        this.guideView2 = view3;
        this.loadStateView = ihtLoadStateView;
        this.priceView = textView5;
        this.rootView = constraintLayout2;
        this.tipsView = textView6;
        this.titleView = textView7;
    }

    /**
     * Returns the view bind was given, not the rootView field.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    public static IhtModelPaymentContentBinding bind(final View view) {
        // The cast requires a ConstraintLayout. Because require's cast is unchecked, a view of the
        // wrong type fails with ClassCastException when it is passed as the typed parameter.
        return new IhtModelPaymentContentBinding((ConstraintLayout) view,
            ViewLookup.require(view, PaymentViewIds.closeBtn),
            ViewLookup.require(view, PaymentViewIds.continueBtn),
            ViewLookup.require(view, PaymentViewIds.desc1View),
            ViewLookup.require(view, PaymentViewIds.desc2View),
            ViewLookup.require(view, PaymentViewIds.desc3View),
            ViewLookup.require(view, PaymentViewIds.descBgView),
            ViewLookup.require(view, PaymentViewIds.descContainer),
            ViewLookup.require(view, PaymentViewIds.guideView1),
            ViewLookup.require(view, PaymentViewIds.guideView2),
            ViewLookup.require(view, PaymentViewIds.loadStateView),
            ViewLookup.require(view, PaymentViewIds.priceView),
            ViewLookup.require(view, PaymentViewIds.rootView),
            ViewLookup.require(view, PaymentViewIds.tipsView),
            ViewLookup.require(view, PaymentViewIds.titleView));
    }
}
