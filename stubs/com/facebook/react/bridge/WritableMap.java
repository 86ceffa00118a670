// Stand-in for React Native (see README).
package com.facebook.react.bridge;

/**
 * A class here; React Native's WritableMap is an interface.
 */
public class WritableMap extends ReadableMap {
  public void putString(String key, String value) { values.put(key, value); }
  public void putBoolean(String key, boolean value) { values.put(key, value); }
  public void putDouble(String key, double value) { values.put(key, value); }
}
