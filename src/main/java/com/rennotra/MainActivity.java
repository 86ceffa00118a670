/*
 * Hosts the React component rennotra and registers itself as the listener of ActivityStarterModule
 * in every React context, so that module can ask for a reload or check whether an action mode is
 * showing. The action-mode flag is set and cleared only by the framework's start and finish
 * callbacks.
 */
package com.rennotra;

import android.os.Bundle;
import android.view.ActionMode;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.bridge.ReactApplicationContext;

public class MainActivity extends ReactActivity implements ActivityStarterModuleListener, ReactInstanceEventListener {
  /**
   * True from onActionModeStarted until onActionModeFinished.
   */
  private boolean mActionModeVisible;

  @Override
  protected String getMainComponentName() {
    return "rennotra";
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new MainActivityDelegate(this, getMainComponentName());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The listener is added before super.onCreate so that a context created while the root view
    // starts is also caught; a context that already exists has passed its initialization event, so
    // it is handled directly.
    getReactInstanceManager().addReactInstanceEventListener(this);
    ReactApplicationContext context = getReactInstanceManager().getCurrentReactContext();
    if (context != null) onReactContextInitialized(context);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onReactContextInitialized(ReactApplicationContext context) {
    // Each new context holds new module instances, so this must run after every reload for the
    // listener to survive it.
    context.getNativeModule(ActivityStarterModule.class).setListener(this);
  }

  @Override
  public void onReload() {
    // Posted to the UI thread so onReload can be called from any thread.
    runOnUiThread(() -> getReactInstanceManager().recreateReactContextInBackground());
  }

  @Override
  public boolean isActionModeVisible() {
    return mActionModeVisible;
  }

  @Override
  public void onActionModeStarted(ActionMode mode) {
    super.onActionModeStarted(mode);
    mActionModeVisible = true;
  }

  @Override
  public void onActionModeFinished(ActionMode mode) {
    super.onActionModeFinished(mode);
    mActionModeVisible = false;
  }
}
