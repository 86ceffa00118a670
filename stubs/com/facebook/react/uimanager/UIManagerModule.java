// Stand-in for React Native (see README).
package com.facebook.react.uimanager;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;

import java.util.List;

public class UIManagerModule implements NativeModule {
  private final NativeViewHierarchyManager views;

  public UIManagerModule(List<ReactRootView> rootViews) { views = new NativeViewHierarchyManager(rootViews); }

  /**
   * Posts to the main looper at once, not with React Native's next UI batch.
   */
  public void addUIBlock(UIBlock block) { new Handler(Looper.getMainLooper()).post(() -> block.execute(views)); }

  @Override
  public String getName() { return "UIManager"; }
}
