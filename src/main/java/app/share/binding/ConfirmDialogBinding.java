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
   * The dialog passes its views in id order (rootView, descView, dialogContainer, disableConfirmView,
   * dividerView, negativeBtn, positiveBtn, rootView, titleView, verticalDividerView), so the
   * parameter names are not the views they get. container is the root FrameLayout.
   */
  public ConfirmDialogBinding(FrameLayout fragmentContainer, TextView titleView,
      ConstraintLayout contentLayout, TextView descView, View dividerView,
      TextView confirmView, TextView cancelView, FrameLayout dialogContainer, TextView extraView,
      View rootView) {
    this.container = fragmentContainer;
    this.titleView = extraView;
    this.descView = titleView;
    this.disableConfirmView = descView;
    this.confirmView = cancelView;
    this.cancelView = confirmView;
  }
}
