/*
 * Lets the dependency graph inject a ToyDeviceManageActivity's fields through one method.
 */
package com.dratebex.yunshi.ui.toy;

public interface ToyDeviceManageActivity_GeneratedInjector {
  void injectToyDeviceManageActivity(ToyDeviceManageActivity activity);
}
