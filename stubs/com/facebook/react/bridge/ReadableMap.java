// Stand-in for React Native (see README).
package com.facebook.react.bridge;

import java.util.HashMap;

public class ReadableMap {
  final HashMap<String, Object> values = new HashMap<>();

  public String getString(String name) { return (String) values.get(name); }
  public boolean getBoolean(String name) { return (Boolean) values.get(name); }
  public int getInt(String name) { return ((Number) values.get(name)).intValue(); }
  public HashMap<String, Object> toHashMap() { return new HashMap<>(values); }
  @Override public String toString() { return values.toString(); }
}
