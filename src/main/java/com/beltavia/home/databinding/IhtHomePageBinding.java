/*
 * Inflates iht_home_page and looks up its tab views once, so callers reach them through final
 * fields.
 */
package com.beltavia.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.home.res.IdRes;
import app.home.res.LayoutRes;

/** The views of iht_home_page: the two tab containers and the tab bar. */
public final class IhtHomePageBinding {
    private final View root;
    public final FrameLayout homeTabContainer;
    public final View homeTabIndicator;
    public final FrameLayout meTabContainer;
    public final View meTabIndicator;
    public final View tabViews;

    private IhtHomePageBinding(View root) {
        this.root = root;
        // findViewById gives null for an id not in the layout.
        homeTabContainer = root.findViewById(IdRes.homeTabContainer);
        homeTabIndicator = root.findViewById(IdRes.homeTabIndicator);
        meTabContainer = root.findViewById(IdRes.meTabContainer);
        meTabIndicator = root.findViewById(IdRes.meTabIndicator);
        tabViews = root.findViewById(IdRes.tabViews);
    }

    public View getRoot() {
        return root;
    }

    public static IhtHomePageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent instead of the layout's
        // root, so getRoot then gives the parent and the lookups search under it.
        return new IhtHomePageBinding(inflater.inflate(LayoutRes.iht_home_page, parent, attachToParent));
    }
}
