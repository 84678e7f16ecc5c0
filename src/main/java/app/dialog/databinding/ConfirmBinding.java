/*
 * Holds the views of a confirm dialog as public final fields that the constructor sets once: a
 * title, a description, positive and negative buttons, a horizontal and a vertical divider, and
 * two containers.
 */
package app.dialog.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of iht_confirm_dialog. */
public final class ConfirmBinding {
    public final FrameLayout container;
    public final TextView descView;
    public final ConstraintLayout dialogContainer;
    public final View dividerView;
    public final TextView negativeBtn;
    public final TextView positiveBtn;
    public final TextView titleView;
    public final View verticalDividerView;

    /**
     * Parameters come in alphabetical order of name, so callers must pass views in that order;
     * several TextViews and two FrameLayouts share a type, so a swap still compiles.
     */
    public ConfirmBinding(FrameLayout container, TextView descView, ConstraintLayout dialogContainer, View dividerView,
            TextView negativeBtn, TextView positiveBtn, FrameLayout root, TextView titleView, View verticalDividerView) {
        this.container = container;
        this.descView = descView;
        this.dialogContainer = dialogContainer;
        this.dividerView = dividerView;
        this.negativeBtn = negativeBtn;
        this.positiveBtn = positiveBtn;
        this.titleView = titleView;
        this.verticalDividerView = verticalDividerView;
    }
}
