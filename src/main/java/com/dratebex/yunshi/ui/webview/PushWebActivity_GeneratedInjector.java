package com.dratebex.yunshi.ui.webview;

/**
 * Injects dependencies into a {@link PushWebActivity}.
 */
public interface PushWebActivity_GeneratedInjector {
  /**
   * Supplies the given activity's dependencies; call before it uses any injected member.
   */
  void injectPushWebActivity(PushWebActivity pushWebActivity);
}
