/*
 * Keeps final references to the views of a generated-image list screen; the constructor takes
 * fourteen views, stores ten, and renames several of them on the way.
 */
package app.share.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.beltavia.common.ui.title.TitleBar;

public final class GeneratedListBinding {
  public final ConstraintLayout root;
  public final ImageView backView;
  public final ImageView shareView;
  public final TextView titleView;
  public final TextView descView;
  public final ViewPager2 viewPager;
  public final TextView countView;
  public final LinearLayout bottomBar;
  public final View statusBarPadding;
  public final TitleBar titleBar;
  /**
   * rootView, shareContainer, sharePrefixView and shareSelectTagView are accepted but not stored,
   * yet their positions still fix the order of the other arguments.
   */
  public GeneratedListBinding(ConstraintLayout root, TextView rootView, ImageView backView,
      ImageView hdView, TextView titleView, ConstraintLayout shareContainer, View sharePrefixView,
      TextView descView, ViewPager2 viewPager, TextView indicatorView, TextView shareSelectTagView,
      LinearLayout bottomBar, View statusBarPaddingView, TitleBar titleBar) {
    this.root = root;
    this.backView = backView;
    // shareView takes the fourth argument, the one named hdView.
    this.shareView = hdView;
    this.titleView = titleView;
    this.descView = descView;
    this.viewPager = viewPager;
    // countView takes the tenth argument, the one named indicatorView.
    this.countView = indicatorView;
    this.bottomBar = bottomBar;
    this.statusBarPadding = statusBarPaddingView;
    this.titleBar = titleBar;
  }
}
