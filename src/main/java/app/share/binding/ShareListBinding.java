package app.share.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ShareListBinding {
  public final LinearLayout root;
  public final RecyclerView recyclerView;
  public final TextView emptyView;
  /**
   * emptyView is taken from the argument named rootView.
   */
  public ShareListBinding(LinearLayout root, RecyclerView recyclerView, TextView rootView) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.emptyView = rootView;
  }
}
