/*
 * Holds the icon, title, divider, arrow and description views of one list item.
 */
package app.ui.binding.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageItemBinding {
  public final ImageView iconView;
  public final TextView titleView;
  public final View divider;
  public final ImageView arrowView;
  public final TextView descView;
  /**
   * rootView is not stored, so the binding gives no access to the item's root.
   */
  public ImageItemBinding(View rootView, ImageView iconView, TextView titleView, View divider,
      ImageView arrowView, TextView descView) {
    this.iconView = iconView;
    this.titleView = titleView;
    this.divider = divider;
    this.arrowView = arrowView;
    this.descView = descView;
  }
}
