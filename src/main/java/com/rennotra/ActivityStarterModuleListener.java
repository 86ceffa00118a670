/*
 * Callbacks that MainActivity gives ActivityStarterModule: reload React, report action-mode
 * visibility.
 */
package com.rennotra;

public interface ActivityStarterModuleListener {
  void onReload();

  boolean isActionModeVisible();
}
