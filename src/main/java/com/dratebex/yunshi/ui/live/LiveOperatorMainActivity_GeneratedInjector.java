/*
 * Lets the dependency graph inject a LiveOperatorMainActivity's fields through one method.
 */
package com.dratebex.yunshi.ui.live;

public interface LiveOperatorMainActivity_GeneratedInjector {
  void injectLiveOperatorMainActivity(LiveOperatorMainActivity activity);
}
