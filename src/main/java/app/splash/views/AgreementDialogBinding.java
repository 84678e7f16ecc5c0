package app.splash.views;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class AgreementDialogBinding {
    public final FrameLayout dialogContainer;
    public final TextView titleView;
    public final TextView descView;
    public final TextView positiveBtn;

    /**
     * rootLayout and negativeBtn are taken but not stored, so only the positive button can be
     * reached through this binding.
     */
    public AgreementDialogBinding(
            FrameLayout dialogContainer,
            TextView titleView,
            ConstraintLayout rootLayout,
            TextView descView,
            TextView positiveBtn,
            TextView negativeBtn
    ) {
        this.dialogContainer = dialogContainer;
        this.titleView = titleView;
        this.descView = descView;
        this.positiveBtn = positiveBtn;
    }
}
