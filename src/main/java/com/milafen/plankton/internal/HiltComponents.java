package com.milafen.plankton.internal;

import com.milafen.plankton.Plankton;
import com.milafen.plankton.internal.module.NetworkComponentModule;
import com.milafen.plankton.internal.module.StorageComponentModule;
import com.milafen.plankton.playservices.ActivityInjector;
import com.milafen.plankton.playservices.ServiceInjector;

import dagger.Binds;
import dagger.Component;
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
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Declares the component hierarchy: application component at the root, activity-retained and
 * service subcomponents below it, activity below activity-retained, and fragment and view layers
 * below activity.
 */
public final class HiltComponents {
  /**
   * Each builder module registers one subcomponent and binds its Builder to the generic builder
   * interface the component managers look up.
   */
  @dagger.Module(subcomponents = ServiceSubcomponent.class)
  public interface ServiceBuilderModule {
    @Binds
    ServiceComponentBuilder bindServiceComponentBuilder(ServiceSubcomponent.Builder builder);
  }

  @dagger.Module(subcomponents = ActivitySubcomponent.class)
  public interface ActivityBuilderModule {
    @Binds
    ActivityComponentBuilder bindActivityComponentBuilder(ActivitySubcomponent.Builder builder);
  }

  @dagger.Module(subcomponents = ViewModelSubcomponent.class)
  public interface ViewModelBuilderModule {
    @Binds
    ViewModelComponentBuilder bindViewModelComponentBuilder(ViewModelSubcomponent.Builder builder);
  }

  @dagger.Module(subcomponents = ActivityRetainedSubcomponent.class)
  public interface ActivityRetainedBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bindActivityRetainedComponentBuilder(
        ActivityRetainedSubcomponent.Builder builder);
  }

  @dagger.Module(subcomponents = ViewSubcomponent.class)
  public interface ViewBuilderModule {
    @Binds
    ViewComponentBuilder bindViewComponentBuilder(ViewSubcomponent.Builder builder);
  }

  @dagger.Module(subcomponents = ViewWithFragmentSubcomponent.class)
  public interface ViewWithFragmentBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bindViewWithFragmentComponentBuilder(
        ViewWithFragmentSubcomponent.Builder builder);
  }

  @dagger.Module(subcomponents = FragmentSubcomponent.class)
  public interface FragmentBuilderModule {
    @Binds
    FragmentComponentBuilder bindFragmentComponentBuilder(FragmentSubcomponent.Builder builder);
  }

  /**
   * Root singleton component; only the modules listed here contribute bindings at application
   * scope, and builder modules determine which subcomponents can be created directly from it.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          StorageComponentModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkComponentModule.class,
          ActivityRetainedBuilderModule.class,
          ServiceBuilderModule.class
      }
  )
  @Singleton
  public abstract static class ApplicationComponent implements Plankton.PlanktonEntryPoint,
      ApplicationInjector,
      PlanktonInitProvider.InitProviderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Activity-retained level survives configuration changes and parents both activity and
   * view-model subcomponents.
   */
  @Subcomponent(modules = {
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      ActivityBuilderModule.class,
      ViewModelBuilderModule.class
  })
  public abstract static class ActivityRetainedSubcomponent implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {

    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Activity subcomponent implements ShortcutInjector and ActivityInjector, which is what the
   * activity casts to when calling inject.
   */
  @Subcomponent(modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      FragmentBuilderModule.class,
      ViewBuilderModule.class
  })
  public abstract static class ActivitySubcomponent implements ShortcutInjector,
      ActivityInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Fragment subcomponent sits under the activity and can create view-with-fragment components.
   */
  @Subcomponent(modules = ViewWithFragmentBuilderModule.class)
  public abstract static class FragmentSubcomponent implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Service subcomponent implements ServiceInjector for injecting services; it has no modules of
   * its own.
   */
  @Subcomponent
  public abstract static class ServiceSubcomponent implements ServiceInjector,
      ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * View subcomponent adds no bindings of its own beyond what its parent provides.
   */
  @Subcomponent
  public abstract static class ViewSubcomponent implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * View-model subcomponent carries the module that supplies view-model factories.
   */
  @Subcomponent(modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class)
  public abstract static class ViewModelSubcomponent implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Leaf component for views inside fragments, with no modules of its own.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentSubcomponent implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
