/*
 * Sets view props by reflection inside a UI block that runs against the native view hierarchy. The
 * promise resolves with null once every prop but tag is set, or rejects with the first exception,
 * including one from resolving the tag.
 */
package com;

import android.view.View;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;

import java.lang.reflect.Method;
import java.util.Map;

/** Sets each prop but "tag" on the view of that react tag, through its setter. */
public class CustomNativeProps implements UIBlock {
  private final ReadableMap props;
  private final Promise promise;

  public CustomNativeProps(ReadableMap props, Promise promise) {
    this.props = props;
    this.promise = promise;
  }

  @Override
  public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
    try {
      View view = nativeViewHierarchyManager.resolveView(props.getInt("tag"));
      for (Map.Entry<String, Object> prop : props.toHashMap().entrySet()) {
        // Props are set in HashMap order, so when one prop fails, others may already be applied.
        if (!"tag".equals(prop.getKey())) setProp(view, prop.getKey(), prop.getValue());
      }
      promise.resolve(null);
    } catch (Exception e) {
      promise.reject(e);
    }
  }

  private static void setProp(View view, String name, Object value) throws Exception {
    // For example, alpha becomes setAlpha; the first letter is upper-cased and the rest is kept as
    // given.
    String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (Method method : view.getClass().getMethods()) {
      if (method.getName().equals(setter) && method.getParameterCount() == 1) {
        Class<?> type = method.getParameterTypes()[0];
        // Numbers from JS arrive as doubles, so 0.5 becomes 0.5f for setAlpha(float) and 42.0
        // becomes 42 for an int setter; other values pass through unchanged.
        method.invoke(view, type == float.class ? ((Number) value).floatValue() : type == int.class ? ((Number) value).intValue() : value);
        return;
      }
    }
    // The setter name, such as setNoSuchProp, becomes the rejection message.
    throw new NoSuchMethodException(setter);
  }
}
