package com.dratebex.yunshi.ui.webview;

/**
 * Implemented by the activity's Hilt component to fill in its injected members.
 */
public interface WebViewActivity_GeneratedInjector {
  void injectWebViewActivity(WebViewActivity activity);
}
