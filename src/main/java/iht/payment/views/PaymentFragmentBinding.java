package iht.payment.views;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltavia.common.ui.load.IhtLoadStateView;

public final class PaymentFragmentBinding {
    public final LinearLayout containerLayout;
    public final TextView descView;
    public final ImageView imageView;
    public final IhtLoadStateView loadStateView;
    public final TextView titleView;

    /**
     * This constructor is positional. titleView is the first TextView argument, descView the
     * third, and containerLayout is the LinearLayout passed as constraintLayout3. Keep this order
     * when calling.
     */
    public PaymentFragmentBinding(final ConstraintLayout constraintLayout, final ImageView imageView, final ConstraintLayout constraintLayout2, final TextView textView, final TextView textView2, final TextView textView3, final IhtLoadStateView ihtLoadStateView, final LinearLayout constraintLayout3, final ScrollView scrollView, final TextView textView4) {
        this.containerLayout = constraintLayout3;
        this.descView = textView3;
        this.imageView = imageView;
        this.loadStateView = ihtLoadStateView;
        this.titleView = textView;
    }
}
