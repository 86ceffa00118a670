// Stand-in for React Native (see README).
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.ReactRootView;

import java.util.List;

public class NativeViewHierarchyManager {
  private final List<ReactRootView> rootViews;

  NativeViewHierarchyManager(List<ReactRootView> rootViews) { this.rootViews = rootViews; }

  public View resolveView(int tag) {
    for (ReactRootView rootView : rootViews) {
      View view = rootView.findViewById(tag);
      if (view != null) return view;
    }
    // React Native throws IllegalViewOperationException here, not IllegalArgumentException.
    throw new IllegalArgumentException("No view with tag " + tag);
  }
}
