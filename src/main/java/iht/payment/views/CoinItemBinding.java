/*
 * Holds the views of a coin history row: a ConstraintLayout root and five children fetched through
 * ViewLookup.require. bind hands the root and the five results to the positional constructor, so
 * each argument must sit in the parameter slot whose type and meaning match it.
 */
package iht.payment.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.overlay.PaymentViewIds;

/** The views of iht_coin_history_item. */
public final class CoinItemBinding {
    private final ConstraintLayout root;
    public final ImageView coilIconView;
    public final TextView coinCountView;
    public final TextView coinDescView;
    /**
     * Unlike root, which is the view passed to bind, this is whatever the lookup for the rootView
     * id returns.
     */
    public final ConstraintLayout rootView;
    public final TextView timeView;

    /**
     * This constructor is positional: the root first, then the ids in alphabetical order.
     */
    public CoinItemBinding(final ConstraintLayout constraintLayout, final ImageView imageView, final TextView textView, final TextView textView2, final ConstraintLayout constraintLayout2, final TextView textView3) {
        this.root = constraintLayout;
        this.coilIconView = imageView;
        this.coinCountView = textView;
        this.coinDescView = textView2;
        this.rootView = constraintLayout2;
        this.timeView = textView3;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static CoinItemBinding bind(final View view) {
        // The cast runs first because Java evaluates arguments left to right, so a root that is
        // not a ConstraintLayout throws ClassCastException before any child lookup.
        return new CoinItemBinding((ConstraintLayout) view,
            ViewLookup.require(view, PaymentViewIds.coilIconView),
            ViewLookup.require(view, PaymentViewIds.coinCountView),
            ViewLookup.require(view, PaymentViewIds.coinDescView),
            ViewLookup.require(view, PaymentViewIds.rootView),
            ViewLookup.require(view, PaymentViewIds.timeView));
    }
}
