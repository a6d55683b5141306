/*
 * Defines the dependency-injection component tree for the app: each abstract class is a Dagger
 * component, and the small nested modules link each child component to its parent. SingletonC is
 * the root and owns ActivityRetainedC and ServiceC; ActivityRetainedC owns ActivityC and
 * ViewModelC; ActivityC owns FragmentC and ViewC; FragmentC owns ViewWithFragmentC. Each link
 * takes two parts: a module installed in the parent names the child in its subcomponents list and
 * binds the child's Builder to Hilt's generic builder type, and the parent implements an entry
 * point through which Hilt's component manager fetches that builder. A binding installed in a
 * component is visible to all of its descendants but never to its ancestors or siblings.
 */
package com.dratebex.yunshi;

import com.dratebex.yunshi.net.di.HiltWrapper_NetworkModule;
import com.dratebex.yunshi.ui.TestApiActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.config.ScannedDeviceInfoActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.config.ScannedDeviceInfoViewModel_HiltModules;
import com.dratebex.yunshi.ui.config.WifiConfigNetActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.config.WifiConfigNetViewModel_HiltModules;
import com.dratebex.yunshi.ui.device.DeviceCallPlayActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.device.DeviceCallPlayViewModel_HiltModules;
import com.dratebex.yunshi.ui.device.DeviceCallSettingActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.device.DeviceCallSettingViewModel_HiltModules;
import com.dratebex.yunshi.ui.device.DeviceDetailActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.device.DeviceMessageActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.device.DeviceMessageViewModel_HiltModules;
import com.dratebex.yunshi.ui.device.DeviceNameEditActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.device.DeviceNameEditViewModel_HiltModules;
import com.dratebex.yunshi.ui.device.QiaoAnAlarmSoundActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.device.QiaoAnDeviceBaseFunctionActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.device.QiaoAnDeviceDetailActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.device.QiaoAnDeviceDetailViewModel_HiltModules;
import com.dratebex.yunshi.ui.device.QiaoAnDeviceDetectionActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.device.QiaoAnMotionAreaActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.device.logic.DeviceDetailViewModel_HiltModules;
import com.dratebex.yunshi.ui.language.LanguageActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.language.logic.LanguageViewModel_HiltModules;
import com.dratebex.yunshi.ui.live.LiveOperatorMainActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.live.LiveOperatorMainViewModel_HiltModules;
import com.dratebex.yunshi.ui.live.LiveStreamerMainActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.live.LiveStreamerMainViewModel_HiltModules;
import com.dratebex.yunshi.ui.login.LoginActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.login.logic.LoginViewModel_HiltModules;
import com.dratebex.yunshi.ui.main.MainActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.main.MainViewModel_HiltModules;
import com.dratebex.yunshi.ui.me.FeedBackActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.me.FeedBackViewModel_HiltModules;
import com.dratebex.yunshi.ui.me.SystemSettingActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.me.SystemSettingViewModel_HiltModules;
import com.dratebex.yunshi.ui.preview.PreviewImageActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.scandevice.ScanDeviceActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.scandevice.logic.ScanDeviceViewModel_HiltModules;
import com.dratebex.yunshi.ui.scanwifi.ScanWifiActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.share.AddShareContactActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.share.AddShareContactViewModel_HiltModules;
import com.dratebex.yunshi.ui.share.ShareContactActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.share.ShareContactViewModel_HiltModules;
import com.dratebex.yunshi.ui.splash.SplashActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.splash.SplashViewModel_HiltModules;
import com.dratebex.yunshi.ui.themecheck.ThemeCheckViewModel_HiltModules;
import com.dratebex.yunshi.ui.toy.ToyDetailActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.toy.ToyDetailViewModel_HiltModules;
import com.dratebex.yunshi.ui.toy.ToyDeviceManageActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.toy.ToyDeviceManageViewModel_HiltModules;
import com.dratebex.yunshi.ui.toy.ToyMoodDiaryActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.toy.ToyWifiConfigActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.toy.ToyWifiConfigViewModel_HiltModules;
import com.dratebex.yunshi.ui.webview.OriginWebViewActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.webview.PushWebActivity_GeneratedInjector;
import com.dratebex.yunshi.ui.webview.WebViewActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class App_HiltComponents {
  /**
   * Private so the holder cannot be instantiated; it carries no state.
   */
  private App_HiltComponents() {
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_NetworkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC its child, so retained bindings can
   * depend on every singleton binding.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets the activity-retained component manager request the generic
     * ActivityRetainedComponentBuilder and receive the Dagger-generated ActivityRetainedC.Builder;
     * without this binding the builder entry point on SingletonC would have nothing to return.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Same pattern as ActivityRetainedCBuilderModule, making ServiceC a second child of SingletonC.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Maps ServiceComponentBuilder to ServiceC.Builder, which ServiceComponentManager reaches
     * through the entry point that SingletonC implements.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AddShareContactViewModel_HiltModules.KeyModule.class,
          DeviceCallPlayViewModel_HiltModules.KeyModule.class,
          DeviceCallSettingViewModel_HiltModules.KeyModule.class,
          DeviceDetailViewModel_HiltModules.KeyModule.class,
          DeviceMessageViewModel_HiltModules.KeyModule.class,
          DeviceNameEditViewModel_HiltModules.KeyModule.class,
          FeedBackViewModel_HiltModules.KeyModule.class,
          LanguageViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          ScanDeviceViewModel_HiltModules.KeyModule.class,
          ShareContactViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          SystemSettingViewModel_HiltModules.KeyModule.class,
          ThemeCheckViewModel_HiltModules.KeyModule.class,
          WifiConfigNetViewModel_HiltModules.KeyModule.class,
          ScannedDeviceInfoViewModel_HiltModules.KeyModule.class,
          QiaoAnDeviceDetailViewModel_HiltModules.KeyModule.class,
          LiveOperatorMainViewModel_HiltModules.KeyModule.class,
          LiveStreamerMainViewModel_HiltModules.KeyModule.class,
          ToyDetailViewModel_HiltModules.KeyModule.class,
          ToyDeviceManageViewModel_HiltModules.KeyModule.class,
          ToyWifiConfigViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder that Dagger implements; Hilt reaches it only through
    // ActivityRetainedComponentBuilder, bound in ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @dagger.hilt.android.scopes.ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Bound to ServiceComponentBuilder so a service's ServiceComponentManager can create the
     * component for that service.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Each _GeneratedInjector listed here lets that activity inject its members. An activity missing
   * from this list gets no injection method. TestApiActivity, PreviewImageActivity,
   * ScanWifiActivity, the QiaoAn setting screens and the web view screens have no view model
   * modules in this tree.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityScoped
  public abstract static class ActivityC implements TestApiActivity_GeneratedInjector,
      WifiConfigNetActivity_GeneratedInjector,
      DeviceCallPlayActivity_GeneratedInjector,
      DeviceCallSettingActivity_GeneratedInjector,
      DeviceDetailActivity_GeneratedInjector,
      DeviceMessageActivity_GeneratedInjector,
      DeviceNameEditActivity_GeneratedInjector,
      LanguageActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      FeedBackActivity_GeneratedInjector,
      SystemSettingActivity_GeneratedInjector,
      PreviewImageActivity_GeneratedInjector,
      ScanDeviceActivity_GeneratedInjector,
      ScanWifiActivity_GeneratedInjector,
      AddShareContactActivity_GeneratedInjector,
      ShareContactActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      WebViewActivity_GeneratedInjector,
      ScannedDeviceInfoActivity_GeneratedInjector,
      QiaoAnAlarmSoundActivity_GeneratedInjector,
      QiaoAnDeviceBaseFunctionActivity_GeneratedInjector,
      QiaoAnDeviceDetailActivity_GeneratedInjector,
      QiaoAnDeviceDetectionActivity_GeneratedInjector,
      QiaoAnMotionAreaActivity_GeneratedInjector,
      LiveOperatorMainActivity_GeneratedInjector,
      LiveStreamerMainActivity_GeneratedInjector,
      ToyDetailActivity_GeneratedInjector,
      ToyDeviceManageActivity_GeneratedInjector,
      ToyMoodDiaryActivity_GeneratedInjector,
      ToyWifiConfigActivity_GeneratedInjector,
      OriginWebViewActivity_GeneratedInjector,
      PushWebActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Reached through ActivityComponentBuilder, which ActivityComponentManager fetches from the
    // entry point on ActivityRetainedC, so an activity's component can only be built after its
    // retained component exists. Activities get Hilt's default view model factory through
    // DefaultViewModelFactories.ActivityEntryPoint, which ActivityC implements.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC its child; activity bindings therefore
   * see retained and singleton bindings, while view models, built in the sibling ViewModelC, never
   * see activity bindings.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Binds Hilt's ActivityComponentBuilder to the Dagger builder of ActivityC.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC and inherits only
   * the bindings of ActivityRetainedC and SingletonC.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Created per view model request. The BindsModules fill the map that HiltViewModelFactory reads
   * to build instances. Keep this list in step with the KeyModule list in ActivityRetainedC,
   * currently 23 entries each.
   */
  @Subcomponent(
      modules = {
          AddShareContactViewModel_HiltModules.BindsModule.class,
          DeviceCallPlayViewModel_HiltModules.BindsModule.class,
          DeviceCallSettingViewModel_HiltModules.BindsModule.class,
          DeviceDetailViewModel_HiltModules.BindsModule.class,
          DeviceMessageViewModel_HiltModules.BindsModule.class,
          DeviceNameEditViewModel_HiltModules.BindsModule.class,
          FeedBackViewModel_HiltModules.BindsModule.class,
          LanguageViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          ScanDeviceViewModel_HiltModules.BindsModule.class,
          ShareContactViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          SystemSettingViewModel_HiltModules.BindsModule.class,
          ThemeCheckViewModel_HiltModules.BindsModule.class,
          WifiConfigNetViewModel_HiltModules.BindsModule.class,
          ScannedDeviceInfoViewModel_HiltModules.BindsModule.class,
          QiaoAnDeviceDetailViewModel_HiltModules.BindsModule.class,
          LiveOperatorMainViewModel_HiltModules.BindsModule.class,
          LiveStreamerMainViewModel_HiltModules.BindsModule.class,
          ToyDetailViewModel_HiltModules.BindsModule.class,
          ToyDeviceManageViewModel_HiltModules.BindsModule.class,
          ToyWifiConfigViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  @dagger.hilt.android.scopes.ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Dagger-implemented builder behind ViewModelComponentBuilder; once built, the component
    // exposes its map of view model providers through
    // HiltViewModelFactory.ViewModelFactoriesEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Fragment-level component and child of ActivityC, so fragments see activity, retained and
   * singleton bindings. It implements the fragment entry point to Hilt's default view model
   * factory and the builder entry point for views created with a fragment context. It adds no view
   * model modules, so the set of Hilt-built view models is the same for fragments as for
   * activities.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @dagger.hilt.android.scopes.FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Reached via FragmentComponentBuilder; since the builder entry point lives on ActivityC,
     * FragmentComponentManager can build a fragment's component only once the host activity's
     * component exists.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, which makes FragmentC a child of the activity component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Binds Hilt's FragmentComponentBuilder to FragmentC.Builder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Component for views whose context is an activity; as a child of ActivityC that installs no
   * modules, such a view sees activity bindings but none from any fragment.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Builder that ViewComponentManager fetches through ViewComponentBuilderEntryPoint on
     * ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC alongside FragmentCBuilderModule, so ViewC and FragmentC are siblings
   * and neither sees the other's bindings.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Binds ViewComponentBuilder to ViewC.Builder.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Fetched through ViewWithFragmentComponentBuilderEntryPoint on FragmentC, so the fragment's
     * component must exist before one of these can be built.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed in FragmentC, which makes ViewWithFragmentC its only child.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Binds ViewWithFragmentComponentBuilder to ViewWithFragmentC.Builder, the last link in the
     * tree.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
