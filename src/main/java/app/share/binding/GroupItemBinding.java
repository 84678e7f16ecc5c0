package app.share.binding;

import android.widget.TextView;

import com.beltavia.business.ui.IhtImageContainer;
import com.beltavia.common.ui.layout.SquareFrameLayout;

/**
 * Holds one group cell's square frame, image container, title and badge.
 */
public final class GroupItemBinding {
  public final SquareFrameLayout imageFrame;
  public final TextView titleView;
  public final IhtImageContainer imageContainer;
  public final TextView badgeView;
  /**
   * Both TextViews share a type: the title comes before the badge.
   */
  public GroupItemBinding(SquareFrameLayout imageFrame, TextView titleView,
      IhtImageContainer imageContainer, TextView badgeView) {
    this.imageFrame = imageFrame;
    this.titleView = titleView;
    this.imageContainer = imageContainer;
    this.badgeView = badgeView;
  }
}
