package iht.payment.views;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CoinItemBinding {
    public final TextView coinCountView;
    public final TextView priceView;
    public final ConstraintLayout rootLayout;
    public final TextView timeView;

    /**
     * rootLayout comes from the first argument. timeView, coinCountView and priceView take the
     * first, second and third TextView.
     */
    public CoinItemBinding(final ConstraintLayout constraintLayout, final ImageView imageView, final TextView textView, final TextView textView2, final ConstraintLayout constraintLayout2, final TextView textView3) {
        this.rootLayout = constraintLayout;
        this.coinCountView = textView2;
        this.priceView = textView3;
        this.timeView = textView;
    }
}
