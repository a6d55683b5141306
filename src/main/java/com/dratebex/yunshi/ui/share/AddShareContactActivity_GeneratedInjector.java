/*
 * Declares one method that injects dependencies into a given AddShareContactActivity.
 */
package com.dratebex.yunshi.ui.share;

public interface AddShareContactActivity_GeneratedInjector {
  void injectAddShareContactActivity(AddShareContactActivity activity);
}
