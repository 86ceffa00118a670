/*
 * Static helpers for the ADM code: emitting device events to JavaScript, converting a message
 * Bundle into a map, and testing whether this app's process is in the foreground.
 */
package com.amazon.library.adm;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;

public class Utils {
    public static void sendEvent(ReactApplicationContext context, String eventName, Object body) {
        // Goes through RCTDeviceEventEmitter, so JS listeners for eventName receive body.
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, body);
    }

    public static WritableMap parseMessage(Bundle message) {
        return Arguments.fromBundle(message);
    }

    public static boolean isAppInForeground(Context context) {
        List<RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // getRunningAppProcesses may return null, which counts as not in the foreground.
        if (processes == null) return false;
        for (RunningAppProcessInfo process : processes) {
            // Only the process named after the package counts, and only at IMPORTANCE_FOREGROUND;
            // a cached or visible process gives false.
            if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
