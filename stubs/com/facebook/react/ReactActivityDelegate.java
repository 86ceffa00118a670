// Stand-in for React Native (see README).
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ReactActivityDelegate {
  private final Activity activity;
  private final String mainComponentName;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  protected Bundle getLaunchOptions() { return null; }
  protected ReactRootView createRootView() { return new ReactRootView(activity); }

  public ReactInstanceManager getReactInstanceManager() {
    return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
  }

  protected void onCreate(Bundle savedInstanceState) {
    ReactRootView rootView = createRootView();
    rootView.startReactApplication(getReactInstanceManager(), mainComponentName, getLaunchOptions());
    activity.setContentView(rootView);
  }

  /**
   * Hands the intent to nothing; React Native's passes it to the instance manager when one exists.
   */
  public boolean onNewIntent(Intent intent) { return getReactInstanceManager().getCurrentReactContext() != null; }
}
