/*
 * A Robolectric test used as a launcher: it builds an intent from the link and extras system
 * properties, launches MainActivity with it, then prints the launch options and every native
 * module name.
 */
package com.rennotra;

import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in its host (see README). */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
  @Test
  public void start() {
    String link = System.getProperty("link");
    // With a link, the intent is ACTION_VIEW on that URI; without one, it is empty.
    Intent intent = link == null ? new Intent() : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    for (String pair : System.getProperty("extras", "").split(",")) {
      // extras is a comma list of key=value; a pair without = is skipped, and only the first =
      // splits, so a=b=c puts b=c under a.
      if (pair.contains("=")) intent.putExtra(pair.split("=")[0], pair.split("=", 2)[1]);
    }
    MainActivity activity = AppTest.launch(intent);
    System.out.println("Launch options: " + AppTest.rootView(activity).getAppProperties());
    for (NativeModule module : AppTest.context().getNativeModules()) {
      System.out.println("Module: " + module.getName());
    }
  }
}
