/*
 * Binds the views of profile_fragment to typed fields. inflate builds the tree and hands its root
 * to bind, which looks up the status-bar padding view, title bar, host switch button and item
 * container by id and casts each to its type. The root is kept as the LinearLayout that getRoot
 * returns.
 */
package com.beltavia.sixcolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.beltavia.common.ui.title.TitleBar;
import com.beltavia.sixcolor.R;

/** Binding for layout/profile_fragment.xml. */
public final class ProfileFragmentBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final View statusBarPaddingView;
  public final TitleBar titleBar;
  public final TextView hostSwitchBtn;
  public final LinearLayout profileItemContainer;

  private ProfileFragmentBinding(LinearLayout rootView, View statusBarPaddingView, TitleBar titleBar,
      TextView hostSwitchBtn, LinearLayout profileItemContainer) {
    this.rootView = rootView;
    this.statusBarPaddingView = statusBarPaddingView;
    this.titleBar = titleBar;
    this.hostSwitchBtn = hostSwitchBtn;
    this.profileItemContainer = profileItemContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProfileFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so bind gets the layout's own root.
    // Passing true here would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileFragmentBinding bind(View rootView) {
    // The cast means bind accepts only this layout's LinearLayout root. findViewById returns null
    // for an id the tree lacks, and the matching field is then null.
    return new ProfileFragmentBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.statusBarPaddingView),
        (TitleBar) rootView.findViewById(R.id.titleBar),
        (TextView) rootView.findViewById(R.id.hostSwitchBtn),
        (LinearLayout) rootView.findViewById(R.id.profileItemContainer));
  }
}
