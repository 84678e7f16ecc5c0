/*
 * Holds the root, list and text views of one share list.
 */
package app.share.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ShareListBinding {
  public final LinearLayout root;
  public final RecyclerView imageListView;
  public final TextView styleNameView;
  public ShareListBinding(LinearLayout root, RecyclerView recyclerView, TextView rootView) {
    this.root = root;
    this.imageListView = recyclerView;
    // styleNameView takes the third argument, the one named rootView.
    this.styleNameView = rootView;
  }
}
