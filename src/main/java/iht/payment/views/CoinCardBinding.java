/*
 * Binds a CardView root to its coin count, price and selection icon children. bind looks up each
 * child by its PaymentViewIds id and builds the binding only when all three are found; otherwise
 * it throws, naming the first missing one.
 */
package iht.payment.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.overlay.PaymentViewIds;

public final class CoinCardBinding {
    public final CardView cardView;
    public final TextView coinCountView;
    public final TextView priceView;
    public final ImageView selectedIconView;

    public CoinCardBinding(final CardView cardView, final TextView coinCountView, final TextView priceView, final ImageView selectedIconView) {
        this.cardView = cardView;
        this.coinCountView = coinCountView;
        this.priceView = priceView;
        this.selectedIconView = selectedIconView;
    }

    public CardView getRoot() {
        return cardView;
    }

    public static CoinCardBinding bind(final View view) {
        // id is reassigned before each lookup, so a null result leaves it holding the missing id.
        // Example: if coinCountView is found and priceView is null, the message names priceView
        // and selectedIconView is never looked up.
        int id = PaymentViewIds.coinCountView;
        TextView coinCountView = (TextView) view.findViewById(id);
        if (coinCountView != null) {
            id = PaymentViewIds.priceView;
            TextView priceView = (TextView) view.findViewById(id);
            if (priceView != null) {
                id = PaymentViewIds.selectedIconView;
                ImageView selectedIconView = (ImageView) view.findViewById(id);
                if (selectedIconView != null) {
                    // The root is cast, not looked up, so a root that is not a CardView throws
                    // ClassCastException here.
                    return new CoinCardBinding((CardView) view, coinCountView, priceView, selectedIconView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
