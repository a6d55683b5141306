/*
 * Supplies ThemeCheckViewModel objects, which take no constructor arguments, through one shared
 * factory; each get call returns a new view model.
 */
package com.dratebex.yunshi.ui.themecheck;

import dagger.internal.Factory;

public final class ThemeCheckViewModel_Factory implements Factory<ThemeCheckViewModel> {
  @Override
  public ThemeCheckViewModel get() {
    return newInstance();
  }

  public static ThemeCheckViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThemeCheckViewModel newInstance() {
    return new ThemeCheckViewModel();
  }

  /**
   * The JVM initialises this holder on first use, so the shared factory is built lazily and
   * exactly once.
   */
  private static final class InstanceHolder {
    private static final ThemeCheckViewModel_Factory INSTANCE = new ThemeCheckViewModel_Factory();
  }
}
