// Stand-in for React Native (see README).
package com.facebook.react;

import com.facebook.react.bridge.ReactApplicationContext;

public interface ReactInstanceEventListener {
  void onReactContextInitialized(ReactApplicationContext context);
}
