/*
 * Binds iht_bottom_popup_fragment: a FrameLayout root with a background view and a ViewStub for
 * the popup's content. inflate builds the tree and adds it to the parent only when asked. bind
 * looks up the two children by id.
 */
package com.beltavia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.beltavia.ui.R;

/** Binding for layout/iht_bottom_popup_fragment.xml. */
public final class IhtBottomPopupFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View bgView;
  public final ViewStub contentContainer;

  private IhtBottomPopupFragmentBinding(FrameLayout rootView, View bgView, ViewStub contentContainer) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.contentContainer = contentContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static IhtBottomPopupFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the root afterwards means bind receives the layout's own
    // FrameLayout, not the parent.
    View root = inflater.inflate(R.layout.iht_bottom_popup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IhtBottomPopupFragmentBinding bind(View rootView) {
    // contentContainer stays a stub until it is inflated, and inflating it replaces the stub in
    // the tree.
    return new IhtBottomPopupFragmentBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.bgView),
        (ViewStub) rootView.findViewById(R.id.contentContainer));
  }
}
