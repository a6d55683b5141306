/*
 * Declares one method that injects dependencies into a given ShareContactActivity.
 */
package com.dratebex.yunshi.ui.share;

public interface ShareContactActivity_GeneratedInjector {
  void injectShareContactActivity(ShareContactActivity activity);
}
