/*
 * Holds the views of a payment content screen: a ConstraintLayout root plus nine children, among
 * them add-coin and close buttons, a RecyclerView of histories, a load state view and a progress
 * bar. bind fetches each child through ViewLookup.require in alphabetical id order and passes the
 * results to the positional constructor. getRoot returns the root it was given.
 */
package iht.payment.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.overlay.PaymentViewIds;
import com.beltavia.common.ui.load.IhtLoadStateView;

/** The views of iht_coin_history_content. */
public final class PaymentContentBinding {
    /**
     * This field is private and holds the bound view itself, unlike CoinItemBinding, where
     * rootView is a public child; callers reach it through getRoot.
     */
    private final ConstraintLayout rootView;
    public final TextView addCoinBtn;
    public final ImageView closeBtn;
    public final TextView coinCountView;
    public final ConstraintLayout contentContainer;
    public final TextView descView;
    public final RecyclerView historiesContainer;
    public final IhtLoadStateView loadStateView;
    public final ProgressBar loadingProgressBar;
    public final TextView tipsView;

    /**
     * This constructor is positional: the root first, then the ids in alphabetical order.
     */
    public PaymentContentBinding(final ConstraintLayout constraintLayout, final TextView textView, final ImageView imageView, final TextView textView2, final ConstraintLayout constraintLayout2, final TextView textView3, final RecyclerView recyclerView, final IhtLoadStateView ihtLoadStateView, final ProgressBar progressBar, final TextView textView4) {
        this.rootView = constraintLayout;
        // addCoinBtn, coinCountView, descView and tipsView are all TextView, so swapping two of
        // those arguments in bind still compiles but binds each field to the wrong view.
        this.addCoinBtn = textView;
        this.closeBtn = imageView;
        this.coinCountView = textView2;
        this.contentContainer = constraintLayout2;
        this.descView = textView3;
        this.historiesContainer = recyclerView;
        this.loadStateView = ihtLoadStateView;
        this.loadingProgressBar = progressBar;
        this.tipsView = textView4;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PaymentContentBinding bind(final View view) {
        // The root cast runs before every require call, and the ten arguments must keep the
        // constructor's order.
        return new PaymentContentBinding((ConstraintLayout) view,
            ViewLookup.require(view, PaymentViewIds.addCoinBtn),
            ViewLookup.require(view, PaymentViewIds.closeBtn),
            ViewLookup.require(view, PaymentViewIds.coinCountView),
            ViewLookup.require(view, PaymentViewIds.contentContainer),
            ViewLookup.require(view, PaymentViewIds.descView),
            ViewLookup.require(view, PaymentViewIds.historiesContainer),
            ViewLookup.require(view, PaymentViewIds.loadStateView),
            ViewLookup.require(view, PaymentViewIds.loadingProgressBar),
            ViewLookup.require(view, PaymentViewIds.tipsView));
    }
}
