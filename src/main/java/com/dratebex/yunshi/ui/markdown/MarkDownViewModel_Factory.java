package com.dratebex.yunshi.ui.markdown;

import dagger.internal.Factory;

public final class MarkDownViewModel_Factory implements Factory<MarkDownViewModel> {
  @Override
  public MarkDownViewModel get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so one instance is shared, but get() still returns a new view
   * model.
   */
  public static MarkDownViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MarkDownViewModel newInstance() {
    return new MarkDownViewModel();
  }

  private static final class InstanceHolder {
    private static final MarkDownViewModel_Factory INSTANCE = new MarkDownViewModel_Factory();
  }
}
