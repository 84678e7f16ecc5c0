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
  public final TextView confirmView;
  public final TextView cancelView;
  /**
   * container is taken from fragmentContainer, not dialogContainer. contentLayout, dividerView,
   * dialogContainer, extraView and rootView are dropped.
   */
  public ConfirmDialogBinding(FrameLayout fragmentContainer, TextView titleView,
      ConstraintLayout contentLayout, TextView descView, View dividerView,
      TextView confirmView, TextView cancelView, FrameLayout dialogContainer, TextView extraView,
      View rootView) {
    this.container = fragmentContainer;
    this.titleView = titleView;
    this.descView = descView;
    this.confirmView = confirmView;
    this.cancelView = cancelView;
  }
}
