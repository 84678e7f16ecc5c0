/*
 * Keeps final references to the child views of one grid layout. bind takes the root view, casts it
 * to ConstraintLayout, looks up each child by its ViewIds constant and passes the results to the
 * constructor, which stores fifteen of them. findViewById returns null when no descendant has the
 * id, and nothing here checks for null, so a view missing from the layout shows up as a null
 * field.
 */
package app.share.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavia.common.ui.load.IhtLoadStateView;
import com.beltavia.common.ui.title.TitleBar;

import app.ui.generatedimages.ViewIds;

public final class GridBinding {
  public final ConstraintLayout root;
  public final TextView cancelShareBtn;
  public final TextView coinDescView;
  public final ImageView coinIconView;
  public final TextView createdDescView;
  public final RecyclerView groupsContainer;
  public final IhtLoadStateView loadStateView;
  public final View navGuideView;
  public final TextView selectedDescView;
  public final TextView shareBtn;
  public final LinearLayout shareBtnContainer;
  public final LinearLayout shareContainer;
  public final ImageView sharePrefixView;
  public final View statusBarPaddingView;
  public final TitleBar titleBar;
  /**
   * guideView is accepted but not kept. The runs of TextViews and
   * LinearLayouts share types, so argument order alone decides which field gets which view, and a
   * swap still compiles.
   */
  public GridBinding(ConstraintLayout root, TextView cancelShareBtn, TextView coinDescView,
      ImageView coinIconView, TextView createdDescView, RecyclerView groupsContainer, View guideView,
      IhtLoadStateView loadStateView, View navGuideView, TextView selectedDescView, TextView shareBtn,
      LinearLayout shareBtnContainer, LinearLayout shareContainer, ImageView sharePrefixView,
      View statusBarPaddingView, TitleBar titleBar) {
    this.root = root;
    this.cancelShareBtn = cancelShareBtn;
    this.coinDescView = coinDescView;
    this.coinIconView = coinIconView;
    this.createdDescView = createdDescView;
    this.groupsContainer = groupsContainer;
    this.loadStateView = loadStateView;
    this.navGuideView = navGuideView;
    this.selectedDescView = selectedDescView;
    this.shareBtn = shareBtn;
    this.shareBtnContainer = shareBtnContainer;
    this.shareContainer = shareContainer;
    this.sharePrefixView = sharePrefixView;
    this.statusBarPaddingView = statusBarPaddingView;
    this.titleBar = titleBar;
  }

  /**
   * Each findViewById result takes its type from the constructor parameter in the same position,
   * so a view of another class throws ClassCastException here, as does a root that is not a
   * ConstraintLayout. For example, the view found by ViewIds.shareBtn becomes the eleventh
   * argument and must be a TextView. guideView is looked up only to fill its slot.
   */
  public static GridBinding bind(View view) {
    return new GridBinding((ConstraintLayout) view,
        view.findViewById(ViewIds.cancelShareBtn), view.findViewById(ViewIds.coinDescView),
        view.findViewById(ViewIds.coinIconView), view.findViewById(ViewIds.createdDescView),
        view.findViewById(ViewIds.groupsContainer), view.findViewById(ViewIds.guideView),
        view.findViewById(ViewIds.loadStateView), view.findViewById(ViewIds.navGuideView),
        view.findViewById(ViewIds.selectedDescView), view.findViewById(ViewIds.shareBtn),
        view.findViewById(ViewIds.shareBtnContainer), view.findViewById(ViewIds.shareContainer),
        view.findViewById(ViewIds.sharePrefixView), view.findViewById(ViewIds.statusBarPaddingView),
        view.findViewById(ViewIds.titleBar));
  }
}
