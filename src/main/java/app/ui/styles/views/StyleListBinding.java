package app.ui.styles.views;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of one style list section. Each is final and assigned once, and none is checked for null.
 */
public final class StyleListBinding {
    public final LinearLayout rootContainer;

    public final TextView titleView;

    public final RecyclerView listView;

    public final TextView moreView;

    public StyleListBinding(
        LinearLayout rootContainer,
        TextView titleView,
        RecyclerView listView,
        TextView moreView
    ) {
        this.rootContainer = rootContainer;
        this.titleView = titleView;
        this.listView = listView;
        this.moreView = moreView;
    }
}
