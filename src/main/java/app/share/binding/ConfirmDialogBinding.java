package app.share.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the title, description, confirm and cancel views of a confirm dialog.
 */
public final class ConfirmDialogBinding {
  public final FrameLayout container;
  public final TextView titleView;
  public final TextView descView;
  public final TextView disableConfirmView;
  public final TextView confirmView;
  public final TextView cancelView;
  /**
   * The dialog passes its views in id order, the root FrameLayout twice: first as the container,
   * then as rootView. confirmView is the positive button and cancelView the negative one.
   */
  public ConfirmDialogBinding(FrameLayout container, TextView descView,
      ConstraintLayout dialogContainer, TextView disableConfirmView, View dividerView,
      TextView negativeBtn, TextView positiveBtn, FrameLayout rootView, TextView titleView,
      View verticalDividerView) {
    this.container = container;
    this.titleView = titleView;
    this.descView = descView;
    this.disableConfirmView = disableConfirmView;
    this.confirmView = positiveBtn;
    this.cancelView = negativeBtn;
  }
}
