/*
 * Holds a frame container and its loading message view.
 */
package app.ui.binding.common;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class FrameBinding {
  public final FrameLayout container;
  public final TextView loadingMsg;
  /**
   * The ProgressBar and the inner fragmentContainer are accepted but not stored.
   */
  public FrameBinding(FrameLayout container, TextView textView, ProgressBar ignored,
      FrameLayout fragmentContainer) {
    this.container = container;
    this.loadingMsg = textView;
  }
}
