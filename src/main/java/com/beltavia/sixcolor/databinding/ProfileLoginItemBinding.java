/*
 * Binds the four text views of profile_login_item, a merge layout whose children go straight into
 * a parent. inflate adds those children to the given parent and passes that parent to bind, so the
 * binding's root is the parent itself, not a view of its own.
 */
package com.beltavia.sixcolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.beltavia.sixcolor.R;

/** Binding for layout/profile_login_item.xml, a merge layout: its root is the parent. */
public final class ProfileLoginItemBinding implements ViewBinding {
  private final View rootView;
  public final TextView loginView;
  public final TextView logoutView;
  public final TextView nicknameView;
  public final TextView channelView;

  private ProfileLoginItemBinding(View rootView, TextView loginView, TextView logoutView,
      TextView nicknameView, TextView channelView) {
    this.rootView = rootView;
    this.loginView = loginView;
    this.logoutView = logoutView;
    this.nicknameView = nicknameView;
    this.channelView = channelView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ProfileLoginItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A merge layout cannot be inflated without a parent, so a null parent is rejected before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent, this two-argument inflate attaches the children; bind then finds the login,
    // logout, nickname and channel views inside that parent.
    inflater.inflate(R.layout.profile_login_item, parent);
    return bind(parent);
  }

  public static ProfileLoginItemBinding bind(View rootView) {
    return new ProfileLoginItemBinding(rootView,
        (TextView) rootView.findViewById(R.id.loginView),
        (TextView) rootView.findViewById(R.id.logoutView),
        (TextView) rootView.findViewById(R.id.nicknameView),
        (TextView) rootView.findViewById(R.id.channelView));
  }
}
