/*
 * Runs the injection of DeviceCallSettingActivity at most once and keeps a saved-state holder for
 * the activity's lifetime. Both go through one ActivityComponentManager that is created on first
 * request and reused. Order matters: the constructor registers inject before any context exists,
 * onCreate obtains the holder, and onDestroy clears it. VM passes unchanged to BaseActivity.
 */
package com.dratebex.yunshi.ui.device;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dratebex.yunshi.ui.base.BaseActivity;
import com.dratebex.yunshi.ui.base.BaseViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Written in place of the base class Hilt's processor generates for the @AndroidEntryPoint DeviceCallSettingActivity:
 * injects it from ActivityC once its context is available and hands its view models Hilt's factory.
 */
public abstract class Hilt_DeviceCallSettingActivity<VM extends BaseViewModel> extends BaseActivity<VM>
    implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  protected Hilt_DeviceCallSettingActivity() {
    super();
    // Injection is deferred to the context-available callback because the component manager
    // reaches the activity's application, which is not set while the constructor runs.
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer test skips the lock once the manager exists, and the inner
    // one stops two threads that both saw null from building two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // The flag is set before injecting, so any repeated call returns at once.
    if (!injected) {
      injected = true;
      ((DeviceCallSettingActivity_GeneratedInjector) generatedComponent())
          .injectDeviceCallSettingActivity(UnsafeCasts.<DeviceCallSettingActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wrapping keeps the base factory as the fallback for view models Hilt does not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
