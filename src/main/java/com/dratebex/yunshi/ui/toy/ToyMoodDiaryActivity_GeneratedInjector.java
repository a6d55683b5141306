/*
 * Lets the dependency graph inject a ToyMoodDiaryActivity's fields through one method.
 */
package com.dratebex.yunshi.ui.toy;

public interface ToyMoodDiaryActivity_GeneratedInjector {
  void injectToyMoodDiaryActivity(ToyMoodDiaryActivity activity);
}
