/*
 * Holds the title, Group and progress views of a loading layout.
 */
package app.ui.binding.common;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

public final class LoadingBinding {
  public final TextView titleView;
  public final Group group;
  public final ProgressBar progressBar;
  /**
   * Only titleView, group and progressBar are kept; the other three View arguments are dropped.
   */
  public LoadingBinding(View ignored, TextView titleView, View groupsContainer, View guideView1,
      Group group, ProgressBar progressBar) {
    this.titleView = titleView;
    this.group = group;
    this.progressBar = progressBar;
  }
}
