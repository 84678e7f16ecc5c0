/*
 * Holds two image containers of one item.
 */
package app.share.binding;

import com.beltavia.business.ui.IhtImageContainer;

public final class ImagePairBinding {
  public final IhtImageContainer root;
  public final IhtImageContainer imageContainer;
  public ImagePairBinding(IhtImageContainer leftImage, IhtImageContainer rightImage) {
    // root takes the first argument and imageContainer the second.
    this.root = leftImage;
    this.imageContainer = rightImage;
  }
}
