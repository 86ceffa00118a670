// Stand-in for React Native (see README).
package com.facebook.react.modules.appregistry;

import android.os.Bundle;

import com.facebook.react.bridge.WritableMap;

public interface AppRegistry {
  void runApplication(String appKey, Bundle appParameters);
  void startHeadlessTask(int taskId, String taskKey, WritableMap data);
}
