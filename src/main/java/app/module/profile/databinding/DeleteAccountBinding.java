/*
 * Holds the delete-account page's views as public final fields that the constructor assigns once,
 * and getRoot returns root.
 */
package app.module.profile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DeleteAccountBinding {
    public final ConstraintLayout root;
    public final ImageView backIconView;
    public final TextView deleteAccountBtn;
    /**
     * rootLayout is stored apart from root; nothing here relates the two.
     */
    public final ConstraintLayout rootLayout;
    public final View statusBarPaddingView;
    public final TextView titleView;
    public final TextView warningDesc1View;
    public final TextView warningDesc2View;
    public final TextView warningTitleView;

    /**
     * Views after root come in alphabetical order; five TextViews and two ConstraintLayouts sit
     * among the arguments, so the compiler can't catch two of the same type swapped.
     */
    public DeleteAccountBinding(ConstraintLayout root, ImageView backIconView, TextView deleteAccountBtn,
                                ConstraintLayout rootLayout, View statusBarPaddingView, TextView titleView,
                                TextView warningDesc1View, TextView warningDesc2View, TextView warningTitleView) {
        this.root = root;
        this.backIconView = backIconView;
        this.deleteAccountBtn = deleteAccountBtn;
        this.rootLayout = rootLayout;
        this.statusBarPaddingView = statusBarPaddingView;
        this.titleView = titleView;
        this.warningDesc1View = warningDesc1View;
        this.warningDesc2View = warningDesc2View;
        this.warningTitleView = warningTitleView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
