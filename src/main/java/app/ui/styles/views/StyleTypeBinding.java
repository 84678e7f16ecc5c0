/*
 * Inflates one recommended style group item and exposes its root, its group name text and a second
 * LinearLayout found under styleListView.
 */
package app.ui.styles.views;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import app.style.select.LayoutIds;
import app.style.select.ViewIds;

public final class StyleTypeBinding {
    public final LinearLayout root;

    public final TextView styleGroupNameView;

    public final LinearLayout styleListView;

    /**
     * Both containers are LinearLayout, so swapping root and styleListView compiles without error.
     */
    public StyleTypeBinding(
        LinearLayout root,
        TextView styleGroupNameView,
        LinearLayout styleListView
    ) {
        this.root = root;
        this.styleGroupNameView = styleGroupNameView;
        this.styleListView = styleListView;
    }

    public static StyleTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is forwarded to inflate, and the result is cast to LinearLayout, so a
        // layout with another root type throws ClassCastException here.
        View root = inflater.inflate(LayoutIds.iht_select_style_recommend_group_item, parent, attachToParent);
        return new StyleTypeBinding((LinearLayout) root, root.findViewById(ViewIds.styleGroupNameView),
            root.findViewById(ViewIds.styleListView));
    }
}
