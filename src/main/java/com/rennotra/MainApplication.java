/*
 * Supplies the app's single React Native host, whose one package builds ActivityStarterModule and
 * AmazonMessagingModule for each React context.
 */
package com.rennotra;

import android.app.Application;

import com.amazon.library.AmazonMessagingModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
  /**
   * A single field, so every getReactNativeHost caller shares one host and its instance manager.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    protected List<ReactPackage> getPackages() {
      // Called for each new context, so the modules are created afresh and bound to that context.
      ReactPackage appPackage = context -> Arrays.<NativeModule>asList(new ActivityStarterModule(context), new AmazonMessagingModule(context));
      return Collections.singletonList(appPackage);
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
}
