/*
 * Lets the dependency graph inject a LiveStreamerMainActivity's fields through one method.
 */
package com.dratebex.yunshi.ui.live;

public interface LiveStreamerMainActivity_GeneratedInjector {
  void injectLiveStreamerMainActivity(LiveStreamerMainActivity activity);
}
