// Stand-in for React Native (see README).
package com.facebook.react;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.facebook.react.jstasks.HeadlessJsTaskConfig;
import com.facebook.react.modules.appregistry.AppRegistry;

public abstract class HeadlessJsTaskService extends Service {
  private static PowerManager.WakeLock wakeLock;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    HeadlessJsTaskConfig config = getTaskConfig(intent);
    if (config == null) return START_NOT_STICKY;
    ReactInstanceManager manager = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    if (manager.getCurrentReactContext() == null) manager.recreateReactContextInBackground();
    // Starts the task directly, with no wake lock or timeout; React Native goes through
    // HeadlessJsTaskContext.
    manager.getCurrentReactContext().getJSModule(AppRegistry.class).startHeadlessTask(startId, config.taskKey, config.data);
    return START_REDELIVER_INTENT;
  }

  protected HeadlessJsTaskConfig getTaskConfig(Intent intent) { return null; }

  public static void acquireWakeLockNow(Context context) {
    if (wakeLock == null || !wakeLock.isHeld()) {
      wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
          .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HeadlessJsTask");
      wakeLock.acquire();
    }
  }

  @Override
  public IBinder onBind(Intent intent) { return null; }
}
