// Stand-in for React Native (see README).
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.appregistry.AppRegistry;
import com.facebook.react.uimanager.UIManagerModule;

import java.util.ArrayList;
import java.util.List;

/** Makes each React context at once, on the calling thread. */
public class ReactInstanceManager {
  private final Context context;
  private final List<ReactPackage> packages;
  private final List<ReactRootView> rootViews = new ArrayList<>();
  private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
  private ReactApplicationContext current;

  ReactInstanceManager(Context context, List<ReactPackage> packages) {
    this.context = context;
    this.packages = packages;
  }

  public ReactApplicationContext getCurrentReactContext() { return current; }
  public void addReactInstanceEventListener(ReactInstanceEventListener listener) { listeners.add(listener); }

  public void recreateReactContextInBackground() {
    if (current != null) current.destroy();
    current = new ReactApplicationContext(context);
    current.addNativeModule(new UIManagerModule(rootViews));
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : reactPackage.createNativeModules(current)) current.addNativeModule(module);
    }
    for (ReactRootView rootView : rootViews) runApplication(rootView);
    for (ReactInstanceEventListener listener : listeners) listener.onReactContextInitialized(current);
  }

  void attachRootView(ReactRootView rootView) {
    rootViews.add(rootView);
    if (current == null) recreateReactContextInBackground();
    else runApplication(rootView);
  }

  private void runApplication(ReactRootView rootView) {
    // Passes the props bare; React Native wraps them with the root tag in one map.
    current.getJSModule(AppRegistry.class).runApplication(rootView.moduleName, rootView.getAppProperties());
  }
}
