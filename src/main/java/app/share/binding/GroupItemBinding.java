/*
 * Holds the four views of one image-group item in final fields. The constructor copies each
 * argument in unchanged and does not check for null, so the binding keeps exactly the views it was
 * built with.
 */
package app.share.binding;

import android.widget.TextView;

import com.beltavia.business.ui.IhtImageContainer;
import com.beltavia.select.photos.picker.view.SquareFrameLayout;

public final class GroupItemBinding {
  public final SquareFrameLayout imageFrame;
  public final TextView hdView;
  public final IhtImageContainer imageContainer;
  public final TextView shareSelectTagView;
  /**
   * Both TextViews share a type: the HD badge comes before the share-select tag.
   */
  public GroupItemBinding(SquareFrameLayout imageFrame, TextView hdView,
      IhtImageContainer imageContainer, TextView shareSelectTagView) {
    this.imageFrame = imageFrame;
    this.hdView = hdView;
    this.imageContainer = imageContainer;
    this.shareSelectTagView = shareSelectTagView;
  }
}
