package app.share.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavia.common.ui.load.IhtLoadStateView;
import com.beltavia.common.ui.title.TitleBar;

/**
 * Holds the views of a grid screen with a title bar, list, load state and bottom bars.
 */
public final class GridBinding {
  public final ConstraintLayout root;
  public final TextView titleView;
  public final TextView subtitleView;
  public final ImageView backView;
  public final TextView emptyView;
  public final RecyclerView recyclerView;
  public final IhtLoadStateView loadStateView;
  public final View dividerView;
  public final TextView countView;
  public final LinearLayout bottomLeft;
  public final LinearLayout bottomRight;
  public final ImageView closeView;
  public final View overlay;
  public final TitleBar titleBar;
  /**
   * loadStateViewWrap and extraTextView are accepted but not kept. The runs of TextViews and
   * LinearLayouts share types, so argument order alone decides which field gets which view, and a
   * swap still compiles.
   */
  public GridBinding(ConstraintLayout root, TextView titleView, TextView subtitleView,
      ImageView backView, TextView emptyView, RecyclerView recyclerView, View loadStateViewWrap,
      IhtLoadStateView loadStateView, View dividerView, TextView countView, TextView extraTextView,
      LinearLayout bottomLeft, LinearLayout bottomRight, ImageView closeView, View overlay,
      TitleBar titleBar) {
    this.root = root;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.backView = backView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.loadStateView = loadStateView;
    this.dividerView = dividerView;
    this.countView = countView;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
    this.closeView = closeView;
    this.overlay = overlay;
    this.titleBar = titleBar;
  }
}
