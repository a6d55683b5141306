package com.dratebex.yunshi.ui.webview;

/**
 * Injects dependencies into an {@link OriginWebViewActivity}.
 */
public interface OriginWebViewActivity_GeneratedInjector {
  /**
   * Supplies the given activity's dependencies; call before it uses any injected member.
   */
  void injectOriginWebViewActivity(OriginWebViewActivity originWebViewActivity);
}
