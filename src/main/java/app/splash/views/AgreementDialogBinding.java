/*
 * Groups the agreement dialog's views into one object whose public final fields are set once in
 * the constructor.
 */
package app.splash.views;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class AgreementDialogBinding {
    public final FrameLayout dialogContainer;
    public final TextView descView;
    public final ConstraintLayout bottomContainer;
    public final TextView negativeBtn;
    public final TextView positiveBtn;
    public final TextView titleView;

    /** The views of iht_splash_agreement_dialog, in the alphabetical order of their ids. */
    public AgreementDialogBinding(
            FrameLayout dialogContainer,
            TextView descView,
            ConstraintLayout bottomContainer,
            TextView negativeBtn,
            TextView positiveBtn,
            TextView titleView
    ) {
        // Four of the six parameters are TextViews, and negativeBtn, positiveBtn and titleView sit
        // next to each other. A swapped argument compiles and silently binds the wrong view.
        this.dialogContainer = dialogContainer;
        this.descView = descView;
        this.bottomContainer = bottomContainer;
        this.negativeBtn = negativeBtn;
        this.positiveBtn = positiveBtn;
        this.titleView = titleView;
    }
}
