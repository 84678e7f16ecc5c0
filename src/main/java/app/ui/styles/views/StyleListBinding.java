/*
 * Inflates one typed style group item and exposes its root layout, group and type name texts, and
 * style list as fields.
 */
package app.ui.styles.views;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import app.style.select.LayoutIds;
import app.style.select.ViewIds;

public final class StyleListBinding {
    public final LinearLayout root;

    public final TextView styleGroupNameView;

    public final RecyclerView styleListView;

    public final TextView styleTypeNameView;

    public StyleListBinding(
        LinearLayout root,
        TextView styleGroupNameView,
        RecyclerView styleListView,
        TextView styleTypeNameView
    ) {
        this.root = root;
        this.styleGroupNameView = styleGroupNameView;
        this.styleListView = styleListView;
        this.styleTypeNameView = styleTypeNameView;
    }

    public static StyleListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unlike the photo bindings, attachToParent goes straight to inflate instead of to a
        // separate addView call.
        View root = inflater.inflate(LayoutIds.iht_select_style_typed_group_item, parent, attachToParent);
        // The root is cast to LinearLayout, which throws ClassCastException for another root type;
        // the three lookups use ids from app.style.select.ViewIds in constructor order.
        return new StyleListBinding((LinearLayout) root, root.findViewById(ViewIds.styleGroupNameView),
            root.findViewById(ViewIds.styleListView), root.findViewById(ViewIds.styleTypeNameView));
    }
}
