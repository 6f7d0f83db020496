/*
 * Builds and holds the library's object graph as Hilt/Dagger components: an application component
 * keeps one provider per binding, and activity-retained, activity, fragment, view, view-model and
 * service components hang off it. Builder.build() takes an ApplicationContextModule and creates
 * AppComponentImpl, whose initialize() fills every provider field before any object exists.
 * Nothing is constructed until a getter such as adManager() or an inject method calls get(), which
 * then builds the dependency chain on demand. Each provider is a SwitchingProvider whose integer
 * id selects the constructor to run, and most are wrapped in DoubleCheck so the first get() builds
 * the object and later calls return that same object. Child components receive references to all
 * their ancestors through their builders and draw every injected value from the app-level
 * providers.
 */
package com.milafen.plankton.internal;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.milafen.plankton.ads.AdEventLogger;
import com.milafen.plankton.ads.MediationProviderFactory;
import com.milafen.plankton.ads.PlanktonAd;
import com.milafen.plankton.ads.cyclemanagers.BannerCycleManager;
import com.milafen.plankton.ads.cyclemanagers.InterstitialCycleManager;
import com.milafen.plankton.ads.cyclemanagers.RewardedCycleManager;
import com.milafen.plankton.ads.providers.admob.AdMobMediationProvider;
import com.milafen.plankton.ads.providers.admob.AdMobRevenueListener;
import com.milafen.plankton.ads.providers.applovin.AppLovinProvider;
import com.milafen.plankton.ads.providers.applovin.AppLovinRevenueTracker;
import com.milafen.plankton.ads.providers.tapsellplus.TapsellPlusProvider;
import com.milafen.plankton.analytics.AnalyticsHelper;
import com.milafen.plankton.analytics.GATracker;
import com.milafen.plankton.analytics.PlanktonAnalytics;
import com.milafen.plankton.analytics.providers.AppMetricaAnalytics;
import com.milafen.plankton.analytics.providers.AppsFlyerAnalytics;
import com.milafen.plankton.analytics.providers.FirebaseAnalytics2;
import com.milafen.plankton.analytics.providers.MetrixAnalytics2;
import com.milafen.plankton.analytics.providers.tenjin.PurchaseTracker;
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics;
import com.milafen.plankton.billing.BillingHelper;
import com.milafen.plankton.billing.BillingInitializer;
import com.milafen.plankton.billing.PlanktonBilling;
import com.milafen.plankton.cloudmessaging.FirebaseTokenAspect;
import com.milafen.plankton.consentmanager.PlanktonConsentManager;
import com.milafen.plankton.consentmanager.providers.google.GoogleConsentManager;
import com.milafen.plankton.internal.helper.DeviceInfoHelper2;
import com.milafen.plankton.internal.helper.ConfigHelper;
import com.milafen.plankton.internal.helper.PreferenceStore;
import com.milafen.plankton.internal.http.interceptor.LoggingInterceptor;
import com.milafen.plankton.internal.manager.CoreManager;
import com.milafen.plankton.internal.manager.LocalLogManager;
import com.milafen.plankton.internal.manager.NetworkManager;
import com.milafen.plankton.internal.manager.RuntimeInfoManager;
import com.milafen.plankton.internal.manager.TimeManager;
import com.milafen.plankton.internal.module.OkHttpClientFactory;
import com.milafen.plankton.internal.module.NetworkComponentModule;
import com.milafen.plankton.internal.module.NetworkModule;
import com.milafen.plankton.internal.module.PreferencesModule;
import com.milafen.plankton.internal.module.RetrofitFactory;
import com.milafen.plankton.internal.module.SharedPreferencesFactory;
import com.milafen.plankton.internal.module.StorageComponentModule;
import com.milafen.plankton.internal.security.SecurityCheck;
import com.milafen.plankton.playservices.PlayServicesClient;
import com.milafen.plankton.playservices.SavingService;
import com.milafen.plankton.playservices.TransparentActivity;
import com.milafen.plankton.rateapp.RateApp;
import com.milafen.plankton.remoteconfig.PlanktonRemoteConfig;
import com.milafen.plankton.sharing.PlanktonSharing;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Entry point for the graph: callers obtain a Builder, supply the application context module and
 * receive the ApplicationComponent. All component and builder types are nested here so they can
 * pass each other's instances directly.
 */
public final class DaggerPlanktonComponent {

    /**
     * @return A builder for {@link com.milafen.plankton.internal.HiltComponents.ApplicationComponent}.
     */
    public static Builder builder() {
        // Every call returns a fresh builder with no module set; setContextModule must be called
        // before build() or build() throws.
        return new Builder();
    }

    /**
     * Collects the modules for one application component; only the context module is kept, and the
     * other setters exist for API compatibility.
     */
    public static final class Builder {
        /**
         * Stays null until setContextModule runs; build() checks it and fails rather than building
         * a component without a context source.
         */
        public ApplicationContextModule contextModule;

        public Builder() {
        }

        /**
         * Like the other deprecated setters below, this rejects a null argument with a
         * NullPointerException and then discards the module: it is not stored, so passing it has
         * no effect on the built component.
         */
        @Deprecated
        public Builder fragmentGetContextFixModule(
                HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule fragmentGetContextFixModule) {
            Preconditions.checkNotNull(fragmentGetContextFixModule);
            return this;
        }

        @Deprecated
        public Builder networkModule(NetworkModule networkModule) {
            Preconditions.checkNotNull(networkModule);
            return this;
        }

        @Deprecated
        public Builder networkComponentModule(
                NetworkComponentModule storageModule) {
            Preconditions.checkNotNull(storageModule);
            return this;
        }

        @Deprecated
        public Builder storageComponentModule(
                StorageComponentModule remoteModule) {
            Preconditions.checkNotNull(remoteModule);
            return this;
        }

        @Deprecated
        public Builder preferencesModule(PreferencesModule analyticsModule) {
            Preconditions.checkNotNull(analyticsModule);
            return this;
        }

        public Builder setContextModule(ApplicationContextModule contextModule) {
            // checkNotNull throws NullPointerException on null, so a null module fails here
            // instead of later inside a provider that reads the context.
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        /**
         * @return {@link com.milafen.plankton.internal.HiltComponents.ApplicationComponent}.
         */
        public com.milafen.plankton.internal.HiltComponents.ApplicationComponent build() {
            // Throws IllegalStateException naming ApplicationContextModule when setContextModule
            // was never called; with the check passed every context lookup in SwitchingProvider
            // has a module to read.
            Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
            // The constructor runs initialize(), so the returned component already has all
            // provider fields set, though no bound object has been created yet.
            return new AppComponentImpl(contextModule);
        }
    }

    /**
     * Hands out activity-retained components that share this single application component.
     */
    public static final class ActivityRetainedComponentBuilderImpl implements HiltComponents.ActivityRetainedSubcomponent.Builder {
        public final AppComponentImpl appComponentImpl;

        @Override
        public com.milafen.plankton.internal.HiltComponents.ActivityRetainedSubcomponent build() {
            // Each build() yields a new retained component with its own lifecycle provider, so two
            // retained components never share an ActivityRetainedLifecycle.
            return new ActivityRetainedComponentImpl(appComponentImpl);
        }

        public ActivityRetainedComponentBuilderImpl(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * Holds the parent components and waits for the Activity, which is the only required input for
     * an activity component.
     */
    public static final class ActivityComponentBuilderImpl implements HiltComponents.ActivitySubcomponent.Builder {
        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        /**
         * Null until activity(...) is called; build() refuses to proceed while it is still null.
         */
        public Activity activity;

        @Override
        public ActivityComponentBuilderImpl activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public com.milafen.plankton.internal.HiltComponents.ActivitySubcomponent build() {
            // Throws IllegalStateException if activity(...) was skipped, matching the rule for
            // every builder in this class that takes an instance.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, activity);
        }

        /**
         * The parents are fixed at construction by
         * ActivityRetainedComponentImpl.activityComponentBuilder(), so a builder always creates
         * children of the retained component that made it.
         */
        public ActivityComponentBuilderImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * Collects the fragment for a fragment component; the app, retained and activity components
     * come from the ActivityComponentImpl that created this builder.
     */
    public static final class FragmentComponentBuilderImpl implements HiltComponents.FragmentSubcomponent.Builder {
        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public final ActivityComponentImpl activityComponentImpl;

        public Fragment fragment;

        @Override
        public FragmentComponentBuilderImpl fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public com.milafen.plankton.internal.HiltComponents.FragmentSubcomponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // The fragment is checked but FragmentComponentImpl does not keep it; only the parent
            // chain is carried into the new component.
            return new FragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
        }

        public FragmentComponentBuilderImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ActivityComponentImpl activityComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }
    }

    /**
     * Builder for views created inside a fragment, so it carries the full chain up to the fragment
     * component in addition to the view.
     */
    public static final class ViewWithFragmentComponentBuilderImpl implements HiltComponents.ViewWithFragmentSubcomponent.Builder {
        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public final ActivityComponentImpl activityComponentImpl;

        public final FragmentComponentImpl fragmentComponentImpl;

        public View view;

        @Override
        public ViewWithFragmentComponentBuilderImpl view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public com.milafen.plankton.internal.HiltComponents.ViewWithFragmentSubcomponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            // All four ancestors are passed on so the new component can reach the application
            // providers like its parents do.
            return new ViewWithFragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, view);
        }

        public ViewWithFragmentComponentBuilderImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ActivityComponentImpl activityComponentImpl,
                FragmentComponentImpl fragmentComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
            this.fragmentComponentImpl = fragmentComponentImpl;
        }
    }

    /**
     * Builder for views attached straight to an activity; unlike
     * ViewWithFragmentComponentBuilderImpl it has no fragment parent.
     */
    public static final class ViewComponentBuilderImpl implements HiltComponents.ViewSubcomponent.Builder {
        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public final ActivityComponentImpl activityComponentImpl;

        public View view;

        @Override
        public ViewComponentBuilderImpl view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public com.milafen.plankton.internal.HiltComponents.ViewSubcomponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            // A null or missing view fails the check above; otherwise a view component under the
            // same activity chain is returned.
            return new ViewComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, view);
        }

        public ViewComponentBuilderImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ActivityComponentImpl activityComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }
    }

    /**
     * Builder for view-model components; its only required input is the SavedStateHandle and it
     * sits under the retained component, not under a particular activity.
     */
    public static final class ViewModelComponentBuilderImpl implements HiltComponents.ViewModelSubcomponent.Builder {
        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public SavedStateHandle savedStateHandle;

        @Override
        public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public com.milafen.plankton.internal.HiltComponents.ViewModelSubcomponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            // Throws IllegalStateException if no SavedStateHandle was supplied, even though
            // ViewModelComponentImpl does not keep the handle.
            return new ViewModelComponentImpl(appComponentImpl, activityRetainedComponentImpl, savedStateHandle);
        }

        public ViewModelComponentBuilderImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * Builder for service components, which hang directly off the application component with no
     * activity chain.
     */
    public static final class ServiceComponentBuilderImpl implements HiltComponents.ServiceSubcomponent.Builder {
        public final AppComponentImpl appComponentImpl;

        public Service service;

        @Override
        public ServiceComponentBuilderImpl service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public com.milafen.plankton.internal.HiltComponents.ServiceSubcomponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            // Requires the service instance; the service itself is not kept by
            // ServiceComponentImpl, which only needs the app component to inject SavingService.
            return new ServiceComponentImpl(appComponentImpl, service);
        }

        public ServiceComponentBuilderImpl(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * Component for a view inside a fragment; it offers no bindings of its own and only holds its
     * ancestors.
     */
    public static final class ViewWithFragmentComponentImpl extends HiltComponents.ViewWithFragmentSubcomponent {
        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public final ActivityComponentImpl activityComponentImpl;

        public final FragmentComponentImpl fragmentComponentImpl;

        /**
         * Self reference kept alongside the ancestor fields so every component in the chain can be
         * passed around in the same way.
         */
        public final ViewWithFragmentComponentImpl viewWithFragmentComponentImpl = this;

        public ViewWithFragmentComponentImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ActivityComponentImpl activityComponentImpl,
                FragmentComponentImpl fragmentComponentImpl, View viewParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
            // viewParam is accepted but not stored, because no binding at this level uses the
            // view.
            this.fragmentComponentImpl = fragmentComponentImpl;
        }
    }

    /**
     * Component for one fragment; it can start view-with-fragment components and shares the
     * activity's view-model factory.
     */
    public static final class FragmentComponentImpl extends HiltComponents.FragmentSubcomponent {
        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public final ActivityComponentImpl activityComponentImpl;

        public final FragmentComponentImpl fragmentComponentImpl = this;

        public FragmentComponentImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // Passes itself as the fragment parent, so views built through this builder belong to
            // this fragment component.
            return new ViewWithFragmentComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the activity component, so a fragment gets the same empty view-model
            // key set and builder wiring as its activity.
            return activityComponentImpl.getHiltInternalFactoryFactory();
        }
    }

    /**
     * Component for a view attached to an activity; like the fragment-view variant it holds only
     * its ancestors and adds no bindings.
     */
    public static final class ViewComponentImpl extends HiltComponents.ViewSubcomponent {
        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public final ActivityComponentImpl activityComponentImpl;

        public final ViewComponentImpl viewComponentImpl = this;

        public ViewComponentImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ActivityComponentImpl activityComponentImpl, View viewParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }
    }

    /**
     * Component for one activity: it performs field injection into ShortcutActivity and
     * TransparentActivity and creates fragment, view and view-model builders.
     */
    public static final class ActivityComponentImpl extends HiltComponents.ActivitySubcomponent {
        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public final ActivityComponentImpl activityComponentImpl = this;

        public ActivityComponentImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                Activity activityParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public void injectShortcutActivity(ShortcutActivity shortcutActivity) {
            // Forwards to the helper that sets the field; the helper's return value is dropped
            // because the caller already holds the activity.
            injectShortcutActivity2(shortcutActivity);
        }

        @Override
        public void injectTransparentActivity(TransparentActivity transparentActivity) {
            // Same forwarding pattern as injectShortcutActivity, here filling the play-services
            // field.
            injectTransparentActivity2(transparentActivity);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Each call gives a new builder bound to this activity component, so fragments always
            // attach to the activity that asked.
            return new FragmentComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // The factory is given an empty key set and a fresh view-model builder; the empty set
            // agrees with getViewModelKeys below and with the empty map in ViewModelComponentImpl.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptySet(), new ViewModelComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl));
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Returns a new builder on each call, tied to this component's retained parent rather
            // than to the activity.
            return new ViewModelComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl);
        }

        @Override
        public Set<String> getViewModelKeys() {
            // No view-model keys are registered at any level of this graph.
            return Collections.emptySet();
        }

        public final ShortcutActivity injectShortcutActivity2(ShortcutActivity instance) {
            // Reads the app-wide scoped provider, so every ShortcutActivity instance receives the
            // same PlanktonSharing object, built on first use.
            instance.planktonSharing = appComponentImpl.sharingProvider.get();
            return instance;
        }

        public final TransparentActivity injectTransparentActivity2(TransparentActivity instance) {
            // The PlayServicesClient comes from the scoped app provider, so all
            // TransparentActivity instances share one client.
            instance.playServices = appComponentImpl.playServicesProvider.get();
            return instance;
        }
    }

    /**
     * Component for one service; its only job here is injecting SavingService from the app-level
     * providers.
     */
    public static final class ServiceComponentImpl extends HiltComponents.ServiceSubcomponent {
        public final AppComponentImpl appComponentImpl;

        public final ServiceComponentImpl serviceComponentImpl = this;

        public ServiceComponentImpl(AppComponentImpl appComponentImpl, Service serviceParam) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public void injectSavingService(SavingService savingService) {
            injectSavingService2(savingService);
        }

        public final SavingService injectSavingService2(SavingService instance) {
            // Draws PlanktonAnalytics from the scoped provider, so the service uses the same
            // analytics instance as every other consumer.
            instance.planktonAnalytics = appComponentImpl.planktonAnalyticsProvider.get();
            return instance;
        }
    }

    /**
     * View-model component; it exposes no view-model bindings and keeps no reference to its
     * SavedStateHandle.
     */
    public static final class ViewModelComponentImpl extends HiltComponents.ViewModelSubcomponent {
        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public final ViewModelComponentImpl viewModelComponentImpl = this;

        public ViewModelComponentImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                SavedStateHandle savedStateHandleParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Empty map: this graph provides no view models, so no key resolves to a provider.
            return Collections.emptyMap();
        }
    }

    /**
     * Component that outlives activity recreation; it owns one ActivityRetainedLifecycle and
     * creates activity components beneath itself.
     */
    public static final class ActivityRetainedComponentImpl extends HiltComponents.ActivityRetainedSubcomponent {
        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

        /**
         * Set by initialize() from the constructor; read through getActivityRetainedLifecycle().
         */
        public Provider<ActivityRetainedLifecycle> lifecycleProvider;

        public ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            // Must run before any method is called, since getActivityRetainedLifecycle()
            // dereferences lifecycleProvider.
            initialize();
        }

        public final void initialize() {
            // DoubleCheck makes the lifecycle a per-component singleton: the first get() creates
            // it and later calls return the same object.
            this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(appComponentImpl, activityRetainedComponentImpl, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // First call creates the lifecycle through SwitchingProvider id 0; every later call on
            // this component returns that instance.
            return lifecycleProvider.get();
        }

        /**
         * Id-based provider for the retained component's own bindings; id 0 is the only one it
         * knows.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final AppComponentImpl appComponentImpl;

            public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            public final int id;

            public SwitchingProvider(AppComponentImpl appComponentImpl,
                    ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.id = id;
            }

            @Override
            @SuppressWarnings("unchecked")
            public T get() {
                // Only the retained lifecycle (id 0) is provided here
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // newInstance creates a new lifecycle on every call; uniqueness comes only from
                // the DoubleCheck wrapper in initialize(), so a direct get() on this provider
                // would not be memoized.
                return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }
        }
    }

    /**
     * Root component: one provider field per binding, helper methods for the unscoped composite
     * objects, and the public getters that expose the main managers.
     */
    public static final class AppComponentImpl extends HiltComponents.ApplicationComponent {
        public final ApplicationContextModule contextModule;

        /**
         * Passed to every SwitchingProvider and child builder so they resolve dependencies against
         * this one component.
         */
        public final AppComponentImpl appComponentImpl = this;

        /**
         * Provider fields are assigned in initialize(); a field read before that would be null,
         * and a SwitchingProvider reads them only inside get(), which is why assigning them in any
         * order works.
         */
        public Provider<SharedPreferences> provideSharedPreferencesProvider;

        public Provider<PreferenceStore> preferenceStoreProvider;

        public Provider<DeviceInfoHelper2> cacheProvider;

        public Provider<ConfigHelper> configHelperProvider;

        public Provider<RuntimeInfoManager> runtimeInfoManagerProvider;

        public Provider<AnalyticsHelper> analyticsHelperProvider;

        public Provider<FirebaseAnalytics2> firebaseAnalyticsClientProvider;

        public Provider<AppMetricaAnalytics> appMetricaAnalyticsProvider;

        public Provider<TenjinAnalytics> tenjinAnalyticsProvider;

        public Provider<AppsFlyerAnalytics.PurchaseClientHolder> purchaseClientHolderProvider;

        public Provider<AppsFlyerAnalytics> appsFlyerAnalyticsProvider;

        public Provider<MetrixAnalytics2> metrixAnalyticsProvider;

        public Provider<PlanktonAnalytics> planktonAnalyticsProvider;

        public Provider<GATracker> gATrackerProvider;

        public Provider<AdEventLogger> adEventLoggerProvider;

        public Provider<AdMobMediationProvider> adMobMediationProvider;

        public Provider<AppLovinRevenueTracker> appLovinRevenueTrackerProvider;

        public Provider<AppLovinProvider> appLovinProvider;

        public Provider<TapsellPlusProvider> tapsellPlusProvider;

        public Provider<BannerCycleManager> bannerCycleManagerProvider;

        public Provider<InterstitialCycleManager> interstitialCycleManagerProvider;

        public Provider<RewardedCycleManager> rewardedCycleManagerProvider;

        public Provider<PlanktonAd> planktonAdProvider;

        public Provider<PlanktonRemoteConfig> remoteConfigProvider;

        public Provider<PlayServicesClient> playServicesProvider;

        public Provider<RateApp> rateAppProvider;

        public Provider<PlanktonSharing> sharingProvider;

        public Provider<BillingHelper> billingHelperProvider;

        public Provider<PurchaseTracker> purchaseTrackerProvider;

        public Provider<PlanktonBilling> planktonBillingProvider;

        public Provider<GoogleConsentManager> googleConsentManagerProvider;

        public Provider<PlanktonConsentManager> planktonConsentManagerAspectProvider;

        public Provider<FirebaseTokenAspect> firebaseTokenAspectProvider;

        public Provider<OkHttpClient> httpClientProvider;

        public Provider<Retrofit> retrofitProvider;

        public Provider<TimeManager> storageProvider;

        public Provider<NetworkManager> networkManagerProvider;

        public Provider<SecurityCheck> securityCheckProvider;

        public Provider<CoreManager> coreManagerProvider;

        /**
         * The module is stored first because context lookups in SwitchingProvider read it;
         * initialize() only creates providers and builds no objects.
         */
        public AppComponentImpl(ApplicationContextModule contextModuleParam) {
            this.contextModule = contextModuleParam;
            initialize(contextModuleParam);
        }

        public final AdMobRevenueListener adMobRevenueListener() {
            // Unscoped helper: each call makes a new listener, and because
            // appsFlyerAnalyticsProvider is not wrapped in DoubleCheck each listener gets its own
            // AppsFlyerAnalytics, while the logger and Tenjin instance are the shared ones.
            return new AdMobRevenueListener(adEventLoggerProvider.get(), appsFlyerAnalyticsProvider.get(), tenjinAnalyticsProvider.get());
        }

        public final BillingInitializer billingInitializer() {
            // Builds a new BillingInitializer per call from the two scoped billing dependencies;
            // it is reached only through case 27, which runs once because PlanktonBilling is
            // scoped.
            return new BillingInitializer(billingHelperProvider.get(), purchaseTrackerProvider.get());
        }

        public final LocalLogManager localLogManager() {
            // A new LocalLogManager per call, sharing the scoped remote config and runtime info;
            // case 33 calls it once when CoreManager is first built.
            return new LocalLogManager(remoteConfigProvider.get(), runtimeInfoManagerProvider.get());
        }

        public final MediationProviderFactory mediationProviderFactory() {
            // Hands the factory lazies instead of instances, so no ad network provider is
            // constructed until the factory asks for it; since the three providers are scoped, all
            // lazies resolve to the same shared objects.
            return new MediationProviderFactory(DoubleCheck.lazy(adMobMediationProvider), DoubleCheck.lazy(appLovinProvider), DoubleCheck.lazy(tapsellPlusProvider));
        }

        /**
         * Assigns every binding's provider; ids are paired with field types by hand here and in
         * SwitchingProvider.get(), so adding a binding needs a new field, a new id and a matching
         * case.
         */
        public final void initialize(final ApplicationContextModule contextModuleParam) {
            // Ids from 0 to 38 are each used by exactly one field; an id with no case would only
            // fail when get() is first called, with an AssertionError.
            this.provideSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(appComponentImpl, 9));
            this.preferenceStoreProvider = DoubleCheck.provider(new SwitchingProvider<PreferenceStore>(appComponentImpl, 8));
            this.cacheProvider = DoubleCheck.provider(new SwitchingProvider<DeviceInfoHelper2>(appComponentImpl, 7));
            this.configHelperProvider = DoubleCheck.provider(new SwitchingProvider<ConfigHelper>(appComponentImpl, 10));
            this.runtimeInfoManagerProvider = DoubleCheck.provider(new SwitchingProvider<RuntimeInfoManager>(appComponentImpl, 6));
            this.analyticsHelperProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsHelper>(appComponentImpl, 5));
            // This provider is not wrapped in DoubleCheck, so every get() builds a new
            // FirebaseAnalytics2; it reaches PlanktonAnalytics only through DoubleCheck.lazy,
            // which holds one instance per lazy.
            this.firebaseAnalyticsClientProvider = new SwitchingProvider<FirebaseAnalytics2>(appComponentImpl, 4);
            this.appMetricaAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<AppMetricaAnalytics>(appComponentImpl, 11));
            this.tenjinAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<TenjinAnalytics>(appComponentImpl, 12));
            this.purchaseClientHolderProvider = DoubleCheck.provider(new SwitchingProvider<AppsFlyerAnalytics.PurchaseClientHolder>(appComponentImpl, 14));
            // Unscoped: each get() builds a new AppsFlyerAnalytics. PlanktonAnalytics holds one
            // through its lazy, while AdMobRevenueListener and AppLovinRevenueTracker each call
            // get() and receive separate instances.
            this.appsFlyerAnalyticsProvider = new SwitchingProvider<AppsFlyerAnalytics>(appComponentImpl, 13);
            // Unscoped like FirebaseAnalytics2, and only reached through a DoubleCheck.lazy
            // in PlanktonAnalytics.
            this.metrixAnalyticsProvider = new SwitchingProvider<MetrixAnalytics2>(appComponentImpl, 15);
            // Scoped: one PlanktonAnalytics for the whole graph, shared by AdEventLogger,
            // BillingHelper, CoreManager and SavingService.
            this.planktonAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonAnalytics>(appComponentImpl, 3));
            this.gATrackerProvider = DoubleCheck.provider(new SwitchingProvider<GATracker>(appComponentImpl, 16));
            this.adEventLoggerProvider = DoubleCheck.provider(new SwitchingProvider<AdEventLogger>(appComponentImpl, 2));
            this.adMobMediationProvider = DoubleCheck.provider(new SwitchingProvider<AdMobMediationProvider>(appComponentImpl, 1));
            this.appLovinRevenueTrackerProvider = DoubleCheck.provider(new SwitchingProvider<AppLovinRevenueTracker>(appComponentImpl, 18));
            this.appLovinProvider = DoubleCheck.provider(new SwitchingProvider<AppLovinProvider>(appComponentImpl, 17));
            this.tapsellPlusProvider = DoubleCheck.provider(new SwitchingProvider<TapsellPlusProvider>(appComponentImpl, 19));
            this.bannerCycleManagerProvider = DoubleCheck.provider(new SwitchingProvider<BannerCycleManager>(appComponentImpl, 20));
            this.interstitialCycleManagerProvider = DoubleCheck.provider(new SwitchingProvider<InterstitialCycleManager>(appComponentImpl, 21));
            this.rewardedCycleManagerProvider = DoubleCheck.provider(new SwitchingProvider<RewardedCycleManager>(appComponentImpl, 22));
            // Top of the ad subgraph; its first get() pulls in the cycle managers, the
            // AdEventLogger and through it the analytics stack.
            this.planktonAdProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonAd>(appComponentImpl, 0));
            this.remoteConfigProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonRemoteConfig>(appComponentImpl, 23));
            this.playServicesProvider = DoubleCheck.provider(new SwitchingProvider<PlayServicesClient>(appComponentImpl, 24));
            this.rateAppProvider = DoubleCheck.provider(new SwitchingProvider<RateApp>(appComponentImpl, 25));
            this.sharingProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonSharing>(appComponentImpl, 26));
            this.billingHelperProvider = DoubleCheck.provider(new SwitchingProvider<BillingHelper>(appComponentImpl, 28));
            this.purchaseTrackerProvider = DoubleCheck.provider(new SwitchingProvider<PurchaseTracker>(appComponentImpl, 29));
            this.planktonBillingProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonBilling>(appComponentImpl, 27));
            // Unscoped: a new GoogleConsentManager per get(), held once by the lazy inside
            // PlanktonConsentManager.
            this.googleConsentManagerProvider = new SwitchingProvider<GoogleConsentManager>(appComponentImpl, 31);
            this.planktonConsentManagerAspectProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonConsentManager>(appComponentImpl, 30));
            this.firebaseTokenAspectProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseTokenAspect>(appComponentImpl, 32));
            this.httpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(appComponentImpl, 36));
            // Retrofit and OkHttpClient are both scoped, so NetworkManager and anything else
            // sharing this graph use one HTTP client.
            this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(appComponentImpl, 35));
            this.storageProvider = DoubleCheck.provider(new SwitchingProvider<TimeManager>(appComponentImpl, 37));
            this.networkManagerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkManager>(appComponentImpl, 34));
            this.securityCheckProvider = DoubleCheck.provider(new SwitchingProvider<SecurityCheck>(appComponentImpl, 38));
            // CoreManager is created last in this list only by position; because creation happens
            // in get(), ordering here does not affect which objects exist first.
            this.coreManagerProvider = DoubleCheck.provider(new SwitchingProvider<CoreManager>(appComponentImpl, 33));
        }

        /**
         * Hook for injecting the application object; it sets nothing, so PlanktonApplication
         * receives no fields from this graph.
         */
        @Override
        public void inject(PlanktonApplication planktonApplication) {
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // Contributes no values to the flag set, so no override for the fragment getContext
            // behaviour comes from this graph.
            return Collections.<Boolean>emptySet();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call returns a new builder; every retained component built from it shares this
            // application component.
            return new ActivityRetainedComponentBuilderImpl(appComponentImpl);
        }

        @Override
        public PlanktonAd adManager() {
            // The first call builds PlanktonAd through case 0 and caches it; for example, that
            // first call runs ids 20, 2, 3, 5, 6, 7, 8 and 9 in that order through the cycle
            // managers, logger and analytics chain before the constructor completes.
            return planktonAdProvider.get();
        }

        @Override
        public PlanktonAnalytics planktonAnalytics() {
            return planktonAnalyticsProvider.get();
        }

        @Override
        public PlanktonBilling billingManager() {
            return planktonBillingProvider.get();
        }

        @Override
        public FirebaseTokenAspect firebaseMessagingManager() {
            return firebaseTokenAspectProvider.get();
        }

        @Override
        public GATracker gameAnalytics() {
            return gATrackerProvider.get();
        }

        @Override
        public CoreManager getSessionManager() {
            // The first call builds the core stack via case 33: runtime info (6, pulling 7, 8, 9
            // and 10), analytics (3), NetworkManager (34, pulling 35, 36 and 37), a new
            // LocalLogManager reading remote config (23), and SecurityCheck (38), which reuses the
            // TimeManager already built.
            return coreManagerProvider.get();
        }

        @Override
        public PlanktonConsentManager consentManager() {
            return planktonConsentManagerAspectProvider.get();
        }

        @Override
        public PlanktonRemoteConfig remoteConfigManager() {
            return remoteConfigProvider.get();
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // New builder per call; services hang directly off this component without any activity
            // chain.
            return new ServiceComponentBuilderImpl(appComponentImpl);
        }

        @Override
        public PlanktonSharing sharingManager() {
            return sharingProvider.get();
        }

        @Override
        public PlayServicesClient playServicesManager() {
            // Returns the same client that TransparentActivity receives through injection, since
            // both read the one scoped provider.
            return playServicesProvider.get();
        }

        @Override
        public RateApp rateAppManager() {
            // Scoped like the other getters: RateApp is built once with the application context
            // and then reused.
            return rateAppProvider.get();
        }

        // Creates the binding registered under the given id
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final AppComponentImpl appComponentImpl;

            public final int id;

            /**
             * Pairs the component with a binding id; the id is final, so each instance always
             * builds the same type.
             */
            public SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.id = id;
            }

            @Override
            @SuppressWarnings("unchecked")
            public T get() {
                // Every case constructs a new object; whether callers share it depends only on
                // whether the field wrapping this provider is a DoubleCheck.
                switch (id) {
                    case 0:
                    // mediationProviderFactory() runs on every case 0 call, but case 0 runs once
                    // because planktonAdProvider is scoped, so only one factory is made.
                    return (T) new PlanktonAd(appComponentImpl.mediationProviderFactory(), appComponentImpl.bannerCycleManagerProvider.get(), appComponentImpl.interstitialCycleManagerProvider.get(), appComponentImpl.rewardedCycleManagerProvider.get(), appComponentImpl.cacheProvider.get());

                    case 1:
                    // The context comes from the stored module at call time; the revenue listener
                    // is built new here with the scoped logger and Tenjin instance.
                    return (T) new AdMobMediationProvider(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.adMobRevenueListener());

                    case 2:
                    return (T) new AdEventLogger(appComponentImpl.planktonAnalyticsProvider.get(), appComponentImpl.runtimeInfoManagerProvider.get(), appComponentImpl.gATrackerProvider.get());

                    case 3:
                    // Each DoubleCheck.lazy delays creation until PlanktonAnalytics first uses
                    // that client and then keeps the result; for the unscoped Firebase and Metrix
                    // providers this lazy is what keeps a single instance.
                    return (T) new PlanktonAnalytics(DoubleCheck.lazy(appComponentImpl.firebaseAnalyticsClientProvider), appComponentImpl.analyticsHelperProvider.get(), DoubleCheck.lazy(appComponentImpl.appMetricaAnalyticsProvider), DoubleCheck.lazy(appComponentImpl.tenjinAnalyticsProvider), DoubleCheck.lazy(appComponentImpl.appsFlyerAnalyticsProvider), DoubleCheck.lazy(appComponentImpl.metrixAnalyticsProvider));

                    case 4:
                    // Shares the scoped AnalyticsHelper, so every FirebaseAnalytics2 built from
                    // this case sees the same helper.
                    return (T) new FirebaseAnalytics2(appComponentImpl.analyticsHelperProvider.get());

                    case 5:
                    return (T) new AnalyticsHelper(appComponentImpl.runtimeInfoManagerProvider.get());

                    case 6:
                    // Needs device info, preferences and config first; the
                    // preferenceStoreProvider.get() here returns the instance case 7 already
                    // created, since both read the same scoped provider.
                    return (T) new RuntimeInfoManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.cacheProvider.get(), appComponentImpl.preferenceStoreProvider.get(), appComponentImpl.configHelperProvider.get());

                    case 7:
                    return (T) new DeviceInfoHelper2(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.preferenceStoreProvider.get());

                    case 8:
                    return (T) new PreferenceStore(appComponentImpl.provideSharedPreferencesProvider.get());

                    case 9:
                    // Delegates to SharedPreferencesFactory with the application context; the
                    // result is scoped, so PreferenceStore is the only direct user of the
                    // SharedPreferences object.
                    return (T) SharedPreferencesFactory.provideSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

                    case 10:
                    return (T) new ConfigHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

                    case 11:
                    return (T) new AppMetricaAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.runtimeInfoManagerProvider.get(), appComponentImpl.analyticsHelperProvider.get());

                    case 12:
                    return (T) new TenjinAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), appComponentImpl.analyticsHelperProvider.get());

                    case 13:
                    // Purchase client holder is passed as a lazy, so the holder is built only when
                    // AppsFlyerAnalytics first uses it; because that provider is scoped, every
                    // AppsFlyerAnalytics shares one holder.
                    return (T) new AppsFlyerAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), DoubleCheck.lazy(appComponentImpl.purchaseClientHolderProvider), appComponentImpl.analyticsHelperProvider.get());

                    case 14:
                    return (T) new AppsFlyerAnalytics.PurchaseClientHolder(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

                    case 15:
                    return (T) new MetrixAnalytics2(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

                    case 16:
                    return (T) new GATracker();

                    case 17:
                    return (T) new AppLovinProvider(appComponentImpl.appLovinRevenueTrackerProvider.get());

                    case 18:
                    // Receives its own AppsFlyerAnalytics from the unscoped provider, separate
                    // from the one held by PlanktonAnalytics.
                    return (T) new AppLovinRevenueTracker(appComponentImpl.tenjinAnalyticsProvider.get(), appComponentImpl.adEventLoggerProvider.get(), appComponentImpl.appsFlyerAnalyticsProvider.get());

                    case 19:
                    return (T) new TapsellPlusProvider();

                    case 20:
                    return (T) new BannerCycleManager(appComponentImpl.adEventLoggerProvider.get());

                    case 21:
                    return (T) new InterstitialCycleManager(appComponentImpl.adEventLoggerProvider.get());

                    case 22:
                    return (T) new RewardedCycleManager(appComponentImpl.adEventLoggerProvider.get());

                    case 23:
                    return (T) new PlanktonRemoteConfig();

                    case 24:
                    return (T) new PlayServicesClient();

                    case 25:
                    return (T) new RateApp(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

                    case 26:
                    return (T) new PlanktonSharing(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

                    case 27:
                    // billingInitializer() builds BillingHelper (28) and PurchaseTracker (29)
                    // first, pulling in analytics and preferences before PlanktonBilling exists.
                    return (T) new PlanktonBilling(appComponentImpl.billingInitializer());

                    case 28:
                    return (T) new BillingHelper(appComponentImpl.planktonAnalyticsProvider.get(), appComponentImpl.preferenceStoreProvider.get(), appComponentImpl.runtimeInfoManagerProvider.get());

                    case 29:
                    return (T) new PurchaseTracker(appComponentImpl.tenjinAnalyticsProvider.get(), appComponentImpl.preferenceStoreProvider.get());

                    case 30:
                    // The lazy defers building GoogleConsentManager until PlanktonConsentManager
                    // first needs it, and then holds that one instance.
                    return (T) new PlanktonConsentManager(DoubleCheck.lazy(appComponentImpl.googleConsentManagerProvider));

                    case 31:
                    return (T) new GoogleConsentManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

                    case 32:
                    return (T) new FirebaseTokenAspect();

                    case 33:
                    // Several arguments share runtime info: the runtime info, analytics, network
                    // and security paths all resolve to the same scoped RuntimeInfoManager.
                    return (T) new CoreManager(appComponentImpl.runtimeInfoManagerProvider.get(), appComponentImpl.planktonAnalyticsProvider.get(), appComponentImpl.networkManagerProvider.get(), appComponentImpl.localLogManager(), appComponentImpl.securityCheckProvider.get());

                    case 34:
                    // Building NetworkManager forces Retrofit, which forces OkHttpClient, so the
                    // HTTP stack exists once any network user is created.
                    return (T) new NetworkManager(appComponentImpl.runtimeInfoManagerProvider.get(), appComponentImpl.retrofitProvider.get(), appComponentImpl.storageProvider.get());

                    case 35:
                    return (T) RetrofitFactory.provideRetrofit(appComponentImpl.httpClientProvider.get());

                    case 36:
                    // A new LoggingInterceptor is made here, but only once, because the
                    // OkHttpClient provider is scoped.
                    return (T) OkHttpClientFactory.provideOkHttpClient(new LoggingInterceptor());

                    case 37:
                    return (T) new TimeManager();

                    case 38:
                    // NetworkManager arrives as a lazy, so SecurityCheck can be built without
                    // creating the network stack until it first uses it; TimeManager and runtime
                    // info are the shared scoped instances.
                    return (T) new SecurityCheck(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule), DoubleCheck.lazy(appComponentImpl.networkManagerProvider), appComponentImpl.storageProvider.get(), appComponentImpl.runtimeInfoManagerProvider.get());

                    // Reached only if a SwitchingProvider is created with an id outside 0 to 38;
                    // the error carries the bad id.
                    default: throw new AssertionError(id);
                }
            }
        }
    }
}
