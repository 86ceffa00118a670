/*
 * Builds the base app properties that React Native receives as launch options and globals, and
 * checks the device. initBaseAppProps fills a new Bundle with fixed strings and adds three
 * computed values: the debug flag, the screen density from Utils.getDensityDpi and the isKindle
 * result. Each call returns a fresh Bundle, so callers may add to it.
 */
package com.library.utilities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

public class AppUtils {

    /**
     * Returns the constant false, so the debugMode prop is always false.
     */
    public static boolean isDebug() {
        return false;

    }

    /**
     * True when the manufacturer or model strings match the patterns below. Otherwise it falls
     * back to the ADM class probe, so any device with that class on its classpath also counts. For
     * example, a model starting with "KF" passes without the probe.
     */
    public static boolean isKindle() {
        if (Build.MANUFACTURER.contains("Amazon") || (Build.MODEL.contains("Kindle")
                && Build.MODEL.contains("Fire")) || Build.MODEL.startsWith("KF")) {
            return true;
        } else {
            try {
                Class.forName("com.amazon.device.messaging.ADM");
                return true;
            } catch (ClassNotFoundException | LinkageError e) {
                // ADM is not available, so this is not an Amazon device
                return false;
            }
        }
    }

    /**
     * Fixed value, published below as androidAppId.
     */
    public static String getApplicationId(){
        return "com.phillyburbs.IntellOnTheGo";
    }

    public static Bundle initBaseAppProps(final Context context) {
        // A new bundle is made on each call; MainActivityDelegate merges intent props over it with
        // putAll, so a matching key from the intent overrides these defaults.
        Bundle bundledProps = new Bundle();
        bundledProps.putString("pSetup", "intelligencer_rn_3314");
        bundledProps.putString("machine", "https://news-app.example");
        bundledProps.putString("language", "en");

        bundledProps.putString("splashBgColor", "#FFFFFF");
        bundledProps.putString("loadingColor", "#000000");
       
        bundledProps.putString("androidVersionName", "");
        bundledProps.putString("appName", "The Intelligencer");
        bundledProps.putString("appVersionName", "3.3.14");
        bundledProps.putString("appVersionCode", "2021071333");
        bundledProps.putString("amazonIapDeveloperSecret", "");
        bundledProps.putString("iosIapSharedSecret", "");
        bundledProps.putString("androidAppId", AppUtils.getApplicationId());
        bundledProps.putString("pushService", "firebase");
        bundledProps.putString("pushChannel", "PUSH_NOTIFICATION_TECNAVIA_CHANNEL");
        bundledProps.putString("pushChannelSilent", "PUSH_NOTIFICATION_TECNAVIA_SILENT_CHANNEL");
        bundledProps.putString("oneSignalAppId", "");
        bundledProps.putString("googleAdmobAppId ", "");
        bundledProps.putBoolean("isTecnaviaHelperApp", false);
        bundledProps.putBoolean("debugMode", AppUtils.isDebug());
        bundledProps.putDouble("densityDPI", Utils.getDensityDpi(context));
        bundledProps.putBoolean("isKindle", AppUtils.isKindle());
        return bundledProps;
    }
}
