// Stand-in for React Native (see README).
package com.facebook.react.module.annotations;

public @interface ReactModule {
  String name();
}
