/*
 * Holds the views of an add-coin screen: a ConstraintLayout root and nine children, among them a
 * ScrollView, a LinearLayout of sale entries, a history entry TextView and a continue button. bind
 * checks each child with its own findViewById call instead of ViewLookup.require. It keeps the id
 * last searched in a local so that the NullPointerException it throws names the first missing
 * child. The constructor only stores its arguments, and getRoot returns the root.
 */
package iht.payment.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.overlay.PaymentViewIds;
import com.beltavia.common.ui.load.IhtLoadStateView;

public final class PaymentFragmentBinding {
    /**
     * Private; only getRoot exposes the bound view.
     */
    private final ConstraintLayout rootView;
    public final ImageView closeBtn;
    public final ConstraintLayout contentContainer;
    public final TextView continueBtn;
    public final TextView descView;
    public final TextView historyEntryView;
    public final IhtLoadStateView loadStateView;
    public final LinearLayout salesContainer;
    public final ScrollView scrollContainer;
    public final TextView titleView;

    /**
     * The views of iht_add_coin_content, the root first and then the ids in alphabetical order.
     */
    public PaymentFragmentBinding(final ConstraintLayout constraintLayout, final ImageView imageView, final ConstraintLayout constraintLayout2, final TextView textView, final TextView textView2, final TextView textView3, final IhtLoadStateView ihtLoadStateView, final LinearLayout constraintLayout3, final ScrollView scrollView, final TextView textView4) {
        this.rootView = constraintLayout;
        this.closeBtn = imageView;
        this.contentContainer = constraintLayout2;
        this.continueBtn = textView;
        this.descView = textView2;
        this.historyEntryView = textView3;
        this.loadStateView = ihtLoadStateView;
        // This field is typed LinearLayout, so bind's salesContainer lookup must find a
        // LinearLayout or that assignment fails.
        this.salesContainer = constraintLayout3;
        this.scrollContainer = scrollView;
        this.titleView = textView4;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the nine ids in alphabetical order, stops at the first null, and builds the binding
     * only if every lookup succeeds.
     */
    public static PaymentFragmentBinding bind(final View view) {
        int id = PaymentViewIds.closeBtn;
        // findViewById's return type is inferred from the local's declared type, so a view of
        // another class under this id throws ClassCastException at the assignment rather than
        // yielding null.
        ImageView closeBtn = view.findViewById(id);
        if (closeBtn != null) {
            id = PaymentViewIds.contentContainer;
            ConstraintLayout contentContainer = view.findViewById(id);
            if (contentContainer != null) {
                id = PaymentViewIds.continueBtn;
                TextView continueBtn = view.findViewById(id);
                if (continueBtn != null) {
                    id = PaymentViewIds.descView;
                    TextView descView = view.findViewById(id);
                    if (descView != null) {
                        // Example: if every lookup through descView succeeds but historyEntryView
                        // is null, id still holds PaymentViewIds.historyEntryView, the remaining
                        // four lookups are skipped, and the exception names that id.
                        id = PaymentViewIds.historyEntryView;
                        TextView historyEntryView = view.findViewById(id);
                        if (historyEntryView != null) {
                            id = PaymentViewIds.loadStateView;
                            IhtLoadStateView loadStateView = view.findViewById(id);
                            if (loadStateView != null) {
                                id = PaymentViewIds.salesContainer;
                                LinearLayout salesContainer = view.findViewById(id);
                                if (salesContainer != null) {
                                    id = PaymentViewIds.scrollContainer;
                                    ScrollView scrollContainer = view.findViewById(id);
                                    if (scrollContainer != null) {
                                        id = PaymentViewIds.titleView;
                                        TextView titleView = view.findViewById(id);
                                        if (titleView != null) {
                                            // Reached only when all nine children exist; a root
                                            // that is not a ConstraintLayout throws
                                            // ClassCastException here.
                                            return new PaymentFragmentBinding((ConstraintLayout) view, closeBtn, contentContainer, continueBtn, descView, historyEntryView, loadStateView, salesContainer, scrollContainer, titleView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:type/entry name, which makes the
        // message readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
