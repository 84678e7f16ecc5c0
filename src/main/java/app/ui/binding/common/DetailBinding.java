/*
 * Holds five views of a detail item in final fields, each copied unchanged from the constructor.
 */
package app.ui.binding.common;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class DetailBinding {
  public final View container;
  public final TextView titleView;
  public final TextView subtitleView;
  public final ProgressBar progressBar;
  public final TextView statusView;
  /**
   * The two TextViews before progressBar go to titleView and then subtitleView, and swapping them
   * still compiles.
   */
  public DetailBinding(View container, TextView titleView, TextView subtitleView,
      ProgressBar progressBar, TextView statusView) {
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.progressBar = progressBar;
    this.statusView = statusView;
  }
}
