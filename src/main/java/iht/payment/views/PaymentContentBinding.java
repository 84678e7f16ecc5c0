package iht.payment.views;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavia.common.ui.load.IhtLoadStateView;

public final class PaymentContentBinding {
    public final ImageView iconView;
    public final RecyclerView historiesContainer;
    public final IhtLoadStateView loadStateView;
    public final ProgressBar loadingProgressBar;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView tipsView;

    /**
     * This constructor is positional. titleView is the first TextView argument, subtitleView the
     * second and tipsView the fourth. iconView is the only ImageView, so keep the argument order
     * exact.
     */
    public PaymentContentBinding(final ConstraintLayout constraintLayout, final TextView textView, final ImageView imageView, final TextView textView2, final ConstraintLayout constraintLayout2, final TextView textView3, final RecyclerView recyclerView, final IhtLoadStateView ihtLoadStateView, final ProgressBar progressBar, final TextView textView4) {
        this.iconView = imageView;
        this.historiesContainer = recyclerView;
        this.loadStateView = ihtLoadStateView;
        this.loadingProgressBar = progressBar;
        this.subtitleView = textView2;
        this.titleView = textView;
        this.tipsView = textView4;
    }
}
