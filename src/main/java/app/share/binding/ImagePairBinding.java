package app.share.binding;

import com.beltavia.business.ui.IhtImageContainer;

public final class ImagePairBinding {
  public final IhtImageContainer leftImage;
  public final IhtImageContainer rightImage;
  /**
   * Both arguments share a type, so their order alone decides left and right.
   */
  public ImagePairBinding(IhtImageContainer leftImage, IhtImageContainer rightImage) {
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }
}
