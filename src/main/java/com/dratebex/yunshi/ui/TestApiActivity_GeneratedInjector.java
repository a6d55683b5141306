/*
 * Declares one method that fills the injected fields of a given TestApiActivity.
 */
package com.dratebex.yunshi.ui;

public interface TestApiActivity_GeneratedInjector {
  void injectTestApiActivity(TestApiActivity testApiActivity);
}
