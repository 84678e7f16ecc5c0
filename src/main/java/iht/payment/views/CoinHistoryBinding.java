package iht.payment.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltavia.common.ui.load.IhtLoadStateView;

public final class CoinHistoryBinding {
    public final TextView continueBtn;
    public final TextView descView;
    public final ImageView iconView;
    public final IhtLoadStateView loadStateView;
    public final TextView titleView;

    /**
     * This constructor takes fifteen positional arguments. titleView is the first TextView,
     * descView the fourth and continueBtn the fifth. loadStateView is the only IhtLoadStateView,
     * so keep the order exact.
     */
    public CoinHistoryBinding(final ConstraintLayout constraintLayout, final ImageView imageView, final TextView textView, final TextView textView2, final TextView textView3, final TextView textView4, final View view, final LinearLayout linearLayout, final View view2, final View view3, final IhtLoadStateView ihtLoadStateView, final TextView textView5, final ConstraintLayout constraintLayout2, final TextView textView6, final TextView textView7) {
        this.iconView = imageView;
        this.loadStateView = ihtLoadStateView;
        this.continueBtn = textView5;
        this.titleView = textView;
        this.descView = textView4;
    }
}
