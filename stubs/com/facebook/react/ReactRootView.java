// Stand-in for React Native (see README).
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
  String moduleName;
  private Bundle appProperties;

  public ReactRootView(Context context) { super(context); }

  public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
    this.moduleName = moduleName;
    appProperties = initialProperties;
    manager.attachRootView(this);
  }

  public Bundle getAppProperties() { return appProperties; }
}
