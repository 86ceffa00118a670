// Stand-in for React Native (see README).
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;

public class ReactApplicationContext extends ContextWrapper {
  private final LinkedHashMap<Class<?>, NativeModule> modules = new LinkedHashMap<>();
  private boolean active = true;

  public ReactApplicationContext(Context context) { super(context); }

  public void addNativeModule(NativeModule module) { modules.put(module.getClass(), module); }
  public Collection<NativeModule> getNativeModules() { return modules.values(); }
  public <T extends NativeModule> T getNativeModule(Class<T> type) { return type.cast(modules.get(type)); }
  public boolean hasActiveCatalystInstance() { return active; }
  public void destroy() { active = false; }

  /** Logs each call, under the tag ReactNativeJS. */
  public <T> T getJSModule(Class<T> type) {
    // Calls reach no JavaScript and return null, unlike React Native, which queues them for the JS
    // thread.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      Log.d("ReactNativeJS", type.getSimpleName() + "." + method.getName() + " " + Arrays.toString(args));
      return null;
    }));
  }
}
