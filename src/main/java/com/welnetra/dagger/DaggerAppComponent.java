/*
 * Wires the app's object graph by hand: AppComponentBuilder takes the Application, the constructor
 * creates the app-level providers, and injectAppApplication gives the Application a dispatching
 * injector and a worker factory. The injector maps SplashActivity, MainActivity,
 * ModalWebViewActivity and WebViewFragment to builders, and each builder creates a fresh
 * subcomponent for every object it injects. App-level providers wrapped in DoubleCheck keep one
 * instance for the component's life, and the inner subcomponent classes read them directly, so all
 * screens share those services and stores. Each subcomponent memoizes its own repositories, use
 * cases and view model.
 */
package com.welnetra.dagger;

import android.app.Application;

import androidx.work.ListenableWorker;

import com.welnetra.application.AppApplication;
import com.welnetra.application.AppApplicationInjector;
import com.welnetra.application.notification.PushReadWorker;
import com.welnetra.application.notification.PushReadWorkerFactory_Factory;
import com.welnetra.dagger.data.PushServiceFactory;
import com.welnetra.dagger.data.AccountServiceFactory;
import com.welnetra.dagger.data.CdnServiceFactory;
import com.welnetra.dagger.data.MemoryCacheFactory;
import com.welnetra.dagger.data.MemoryModule;
import com.welnetra.dagger.data.NclickServiceFactory;
import com.welnetra.dagger.data.NetworkModule;
import com.welnetra.dagger.data.PreferenceStoreFactory;
import com.welnetra.dagger.data.PreferencesModule;
import com.welnetra.dagger.data.SessionStoreFactory;
import com.welnetra.dagger.domain.LocalRepositoryFactory;
import com.welnetra.dagger.domain.AppReviewUseCaseFactory;
import com.welnetra.dagger.domain.NclickRepositoryFactory;
import com.welnetra.dagger.domain.ApiRepositoryFactory;
import com.welnetra.dagger.domain.LoadPageStateUseCaseFactory;
import com.welnetra.dagger.domain.RepositoryModule;
import com.welnetra.dagger.domain.SessionRepositoryFactory;
import com.welnetra.dagger.domain.EventLogUseCaseFactory;
import com.welnetra.dagger.domain.TabRepositoryFactory;
import com.welnetra.dagger.domain.TabUseCaseFactory;
import com.welnetra.dagger.domain.UseCaseModule;
import com.welnetra.dagger.domain.PushRepositoryFactory;
import com.welnetra.dagger.domain.WebTabUseCaseFactory;
import com.welnetra.dagger.main.MainViewModelFactory;
import com.welnetra.dagger.main.MainViewModelModule;
import com.welnetra.dagger.modal.ModalViewModelFactory;
import com.welnetra.dagger.modal.ModalViewModelModule;
import com.welnetra.dagger.webview.WebViewViewModelFactory;
import com.welnetra.dagger.webview.WebViewViewModelModule;
import com.welnetra.dagger.worker.ChildWorkerFactory;
import com.welnetra.dagger.worker.MapWorkerFactory;
import com.welnetra.dagger.worker.WorkerUseCaseFactory;
import com.welnetra.dagger.worker.WorkerUseCaseModule;
import com.welnetra.data.datasource.local.LocalSettingsStore;
import com.welnetra.data.datasource.local.LocalUserStore;
import com.welnetra.data.datasource.memory.PendingIdBuffer;
import com.welnetra.data.datasource.remote.network.AccountService;
import com.welnetra.data.datasource.remote.network.AnalyticsService;
import com.welnetra.data.datasource.remote.network.BottomTabService;
import com.welnetra.data.datasource.remote.network.PushService;
import com.welnetra.domain.repository.EventLogRepositoryContract;
import com.welnetra.domain.repository.AppReviewRepository;
import com.welnetra.domain.repository.ApiRepository;
import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.TabMenuRepositoryContract;
import com.welnetra.domain.repository.PushRepositoryContract;
import com.welnetra.domain.usecase.LoadPageStateUseCase;
import com.welnetra.domain.usecase.EventLogUseCase;
import com.welnetra.domain.usecase.AppReviewUseCase;
import com.welnetra.domain.usecase.NavigationUseCase;
import com.welnetra.domain.usecase.PageEventUseCase;
import com.welnetra.domain.usecase.ReadPushUseCase;
import com.welnetra.view.base.ViewModelBinder;
import com.welnetra.view.main.MainActivity;
import com.welnetra.view.modal.ModalWebViewActivity;
import com.welnetra.view.splash.SplashActivity;
import com.welnetra.view.splash.SplashInjector;
import com.welnetra.view.webkit.ui.WebViewFragment;
import com.welnetra.view.webkit.ui.WebViewFragmentBinder;
import com.welnetra.view.webkit.viewmodel.WebViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Collections;
import java.util.Map;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Provider fields are named after the type they provide. For example,
   * analyticsServiceProvider holds the AnalyticsService and bottomTabServiceProvider the
   * BottomTabService.
   */
  public javax.inject.Provider<Application> applicationProvider;

  /**
   * Yields the LocalUserStore made by SessionStoreFactory: one instance, used by the read-push use
   * case and by each subcomponent's session and push repositories.
   */
  public javax.inject.Provider<LocalUserStore> localPreferencesProvider;

  /**
   * One PushService per component, read by the read-push use case and by each screen's push and
   * API repositories.
   */
  public javax.inject.Provider<PushService> pushServiceProvider;

  /**
   * The same PendingIdBuffer goes to the worker's read-push use case and to each screen's push
   * repository, so both hold one buffer instance.
   */
  public javax.inject.Provider<PendingIdBuffer> pendingIdBufferProvider;

  /**
   * This provider is not wrapped in DoubleCheck, so no instance is cached at this level.
   */
  public javax.inject.Provider<ReadPushUseCase> readPushUseCaseProvider;

  /**
   * Feeds SessionRepositoryFactory in every subcomponent that builds an AuthRepositoryContract.
   */
  public javax.inject.Provider<AccountService> accountServiceProvider;

  /**
   * Made by NclickServiceFactory; only the event log repositories of the main and modal screens
   * read it.
   */
  public javax.inject.Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * Made by CdnServiceFactory; only TabRepositoryFactory in the main and modal screens reads it.
   */
  public javax.inject.Provider<BottomTabService> bottomTabServiceProvider;

  /**
   * The only entry in the worker map, registered under PushReadWorker; it wraps
   * readPushUseCaseProvider and adds no caching.
   */
  public javax.inject.Provider<PushReadWorker.PushReadWorkerFactory> bindPushReadWorkerFactoryProvider;

  /**
   * Yields the LocalSettingsStore from PreferenceStoreFactory; every app review repository is
   * built over it.
   */
  public javax.inject.Provider<LocalSettingsStore> localStoreProvider;

  /**
   * Callers must call application(...) and then build(); build() without an Application fails.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Creates a new MapWorkerFactory on every call, but each one wraps a map built from the same
   * provider fields.
   */
  public final MapWorkerFactory workerFactory() {
    return new MapWorkerFactory(getMapOfClassOfAndProviderOfChildWorkerFactory());
  }

  /**
   * Creates a new injector on every call over the four class-keyed builders; the string-keyed map
   * is empty. For example, injecting a MainActivity looks up MainActivity.class, gets a
   * MainSubcomponentBuilder, creates a MainSubcomponentImpl and lets it set the view model.
   */
  public final DispatchingAndroidInjector<Object> injector() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  /**
   * Registered under SplashActivity in the injector map; assigned in initialize.
   */
  public javax.inject.Provider<SplashActivitySubcomponent.Builder> splashSubcomponentBuilderProvider;

  /**
   * Registered under WebViewFragment in the injector map; assigned in initialize.
   */
  public javax.inject.Provider<WebViewActivitySubcomponent.Builder> webViewSubcomponentBuilderProvider;

  /**
   * Runs once, from the constructor, before any injection. Each factory receives references to
   * providers that are already assigned, so moving a line above the provider it takes would pass a
   * null field into that factory.
   */
  @SuppressWarnings("unchecked")
  public final void initialize(final WorkerUseCaseModule workerUseCaseModule, final NetworkModule networkModule, final PreferencesModule preferencesModule, final MemoryModule memoryModule, final Application applicationParam) {
    // The four builder providers return a new builder on every get() and read no provider fields
    // when created, so their place in this order does not matter.
    this.splashSubcomponentBuilderProvider = new javax.inject.Provider<SplashActivitySubcomponent.Builder>() {
      @Override
      public SplashActivitySubcomponent.Builder get() {
        return new SplashSubcomponentBuilder();
      }
    };
    this.webViewSubcomponentBuilderProvider = new javax.inject.Provider<WebViewActivitySubcomponent.Builder>() {
      @Override
      public WebViewActivitySubcomponent.Builder get() {
        return new WebViewSubcomponentBuilder();
      }
    };
    this.modalSubcomponentBuilderProvider = new javax.inject.Provider<ModalWebViewActivitySubcomponent.Builder>() {
      @Override
      public ModalWebViewActivitySubcomponent.Builder get() {
        return new ModalSubcomponentBuilder();
      }
    };
    this.mainSubcomponentBuilderProvider = new javax.inject.Provider<MainActivitySubcomponent.Builder>() {
      @Override
      public MainActivitySubcomponent.Builder get() {
        return new MainSubcomponentBuilder();
      }
    };
    // Wraps the Application, already checked for null by the builder, so factories can take it as
    // a provider; it must come before every factory below that uses applicationProvider.
    this.applicationProvider = dagger.internal.InstanceFactory.create(applicationParam);
    // DoubleCheck creates the store on the first get() and returns that same instance afterwards,
    // which makes it a singleton for the component.
    this.localPreferencesProvider = dagger.internal.DoubleCheck.provider(SessionStoreFactory.create(preferencesModule));
    // Needs applicationProvider, assigned just above.
    this.pushServiceProvider = dagger.internal.DoubleCheck.provider(PushServiceFactory.create(networkModule, applicationProvider));
    // Takes only the memory module and no other provider.
    this.pendingIdBufferProvider = dagger.internal.DoubleCheck.provider(MemoryCacheFactory.create(memoryModule));
    this.accountServiceProvider = dagger.internal.DoubleCheck.provider(AccountServiceFactory.create(networkModule, applicationProvider));
    // The account, analytics and tab services follow the same pattern: one instance each, built
    // with the Application on first use.
    this.analyticsServiceProvider = dagger.internal.DoubleCheck.provider(NclickServiceFactory.create(networkModule, applicationProvider));
    this.bottomTabServiceProvider = dagger.internal.DoubleCheck.provider(CdnServiceFactory.create(networkModule, applicationProvider));
    // Comes after the store, buffer and push service it takes.
    this.readPushUseCaseProvider = WorkerUseCaseFactory.create(workerUseCaseModule, applicationProvider, localPreferencesProvider, pendingIdBufferProvider, pushServiceProvider);
    // Must follow readPushUseCaseProvider, which it wraps.
    this.bindPushReadWorkerFactoryProvider = PushReadWorkerFactory_Factory.create(readPushUseCaseProvider);
    // Takes no other provider; it only has to exist before any subcomponent is created, because
    // the app review repositories read it.
    this.localStoreProvider = dagger.internal.DoubleCheck.provider(PreferenceStoreFactory.create(preferencesModule));
  }

  /**
   * Called with the Application to set its injector and worker factory.
   */
  @Override
  public void inject(AppApplication application) {
    injectAppApplication(application);
  }

  /**
   * Each call builds a fresh injector and worker factory, hands them to the instance through
   * AppApplicationInjector, and returns the same instance.
   */
  public final AppApplication injectAppApplication(AppApplication instance) {
    AppApplicationInjector.injectAndroidInjector(instance, injector());
    AppApplicationInjector.injectWorkerFactory(instance, workerFactory());
    return instance;
  }

  /**
   * The 4 passed to newMapBuilder matches the four puts; the raw Provider casts let each typed
   * builder provider fit the map's AndroidInjector.Factory value type.
   */
  public final Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return dagger.internal.MapBuilder.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>newMapBuilder(4).put(WebViewFragment.class, (javax.inject.Provider) webViewSubcomponentBuilderProvider).put(ModalWebViewActivity.class, (javax.inject.Provider) modalSubcomponentBuilderProvider).put(MainActivity.class, (javax.inject.Provider) mainSubcomponentBuilderProvider).put(SplashActivity.class, (javax.inject.Provider) splashSubcomponentBuilderProvider).build();
  }

  /**
   * A single-entry map that cannot be changed, so PushReadWorker is the only worker class
   * registered.
   */
  public final Map<Class<? extends ListenableWorker>, javax.inject.Provider<ChildWorkerFactory>> getMapOfClassOfAndProviderOfChildWorkerFactory() {
    return Collections.<Class<? extends ListenableWorker>, javax.inject.Provider<ChildWorkerFactory>>singletonMap(PushReadWorker.class, (javax.inject.Provider) bindPushReadWorkerFactoryProvider);
  }

  /**
   * All wiring happens in initialize; the builder passes fresh module instances.
   */
  public DaggerAppComponent(WorkerUseCaseModule workerUseCaseModuleParam, NetworkModule networkModuleParam, PreferencesModule preferencesModuleParam, MemoryModule memoryModuleParam, Application applicationParam) {
    initialize(workerUseCaseModuleParam, networkModuleParam, preferencesModuleParam, memoryModuleParam, applicationParam);
  }

  /**
   * Registered under ModalWebViewActivity in the injector map; assigned in initialize with the
   * other builder providers.
   */
  public javax.inject.Provider<ModalWebViewActivitySubcomponent.Builder> modalSubcomponentBuilderProvider;

  /**
   * Registered under MainActivity in the injector map; assigned in initialize.
   */
  public javax.inject.Provider<MainActivitySubcomponent.Builder> mainSubcomponentBuilderProvider;

  /**
   * Static, so it can exist before any component does; it holds the one required input.
   */
  public static final class AppComponentBuilder implements AppComponent.Builder {
    public Application application;

    @Override
    public AppComponentBuilder application(Application application) {
      // A null Application is rejected here with a NullPointerException.
      this.application = dagger.internal.Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application(...) was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(application, Application.class);
      // The modules are new for each build, so two built components share no provider or instance.
      return new DaggerAppComponent(new WorkerUseCaseModule(), new NetworkModule(), new PreferencesModule(), new MemoryModule(), application);
    }
  }

  /**
   * An inner class, so it reads the outer component's app-level providers directly; its own
   * providers are memoized per instance, and the dispatching injector creates one instance per
   * injected ModalWebViewActivity.
   */
  public final class ModalSubcomponentImpl implements ModalWebViewActivitySubcomponent {
    /**
     * Wraps the injected activity so ModalViewModelFactory can take it.
     */
    public javax.inject.Provider<ModalWebViewActivity> modalWebViewActivityProvider;

    /**
     * Built by LocalRepositoryFactory over the shared LocalSettingsStore.
     */
    public javax.inject.Provider<AppReviewRepository> appReviewRepositoryProvider;

    /**
     * Holds the LoadPageStateUseCase built by LoadPageStateUseCaseFactory.
     */
    public javax.inject.Provider<LoadPageStateUseCase> loadPageStateUseCaseProvider;

    /**
     * Built from the shared PushService only.
     */
    public javax.inject.Provider<ApiRepository> apiRepositoryProvider;

    /**
     * Combines the Application, LocalUserStore, PendingIdBuffer and PushService, all of them
     * app-level singletons.
     */
    public javax.inject.Provider<PushRepositoryContract> pushRepositoryContractProvider;

    /**
     * One per subcomponent, so each modal screen gets its own session repository over the shared
     * LocalUserStore and AccountService.
     */
    public javax.inject.Provider<AuthRepositoryContract> authRepositoryContractProvider;

    /**
     * Combines the event log repository with the session repository.
     */
    public javax.inject.Provider<EventLogUseCase> eventLogUseCaseProvider;

    /**
     * Wraps the shared AnalyticsService.
     */
    public javax.inject.Provider<EventLogRepositoryContract> eventLogRepositoryContractProvider;

    /**
     * Combines the app review repository with the session repository.
     */
    public javax.inject.Provider<AppReviewUseCase> appReviewUseCaseProvider;

    /**
     * Built by TabUseCaseFactory from the tab menu repository.
     */
    public javax.inject.Provider<NavigationUseCase> navigationUseCaseProvider;

    /**
     * Built by WebTabUseCaseFactory from the push, session and API repositories.
     */
    public javax.inject.Provider<PageEventUseCase> pageEventUseCaseProvider;

    /**
     * Built from the Application and the shared BottomTabService.
     */
    public javax.inject.Provider<TabMenuRepositoryContract> tabMenuRepositoryContractProvider;

    /**
     * The only provider this class calls get() on; the others are reached only through the
     * factories it was built with.
     */
    public javax.inject.Provider<WebViewModel> webViewModelProvider;

    /**
     * Modules arrive fresh from ModalSubcomponentBuilder.
     */
    public ModalSubcomponentImpl(ModalViewModelModule modalViewModelModuleParam, UseCaseModule useCaseModuleParam, RepositoryModule repositoryModuleParam, ModalWebViewActivity activityParam) {
      initialize(modalViewModelModuleParam, useCaseModuleParam, repositoryModuleParam, activityParam);
    }

    /**
     * authRepositoryContractProvider must come first. The same AuthRepositoryContract instance
     * feeds the product, web tab, sync and app review use cases of this activity.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final ModalViewModelModule modalViewModelModuleParam, final UseCaseModule useCaseModuleParam, final RepositoryModule repositoryModuleParam, final ModalWebViewActivity activityParam) {
      // The activity is wrapped first, then the session repository, which the load-page, page
      // event, event log and app review use cases all take as one memoized provider.
      this.modalWebViewActivityProvider = dagger.internal.InstanceFactory.create(activityParam);
      this.authRepositoryContractProvider = dagger.internal.DoubleCheck.provider(SessionRepositoryFactory.create(repositoryModuleParam, localPreferencesProvider, accountServiceProvider));
      // Needs only the session repository.
      this.loadPageStateUseCaseProvider = dagger.internal.DoubleCheck.provider(LoadPageStateUseCaseFactory.create(useCaseModuleParam, authRepositoryContractProvider));
      this.pushRepositoryContractProvider = dagger.internal.DoubleCheck.provider(PushRepositoryFactory.create(repositoryModuleParam, applicationProvider, localPreferencesProvider, pendingIdBufferProvider, pushServiceProvider));
      this.apiRepositoryProvider = dagger.internal.DoubleCheck.provider(ApiRepositoryFactory.create(repositoryModuleParam, pushServiceProvider));
      // Needs the push, session and API repositories, so it comes after all three.
      this.pageEventUseCaseProvider = dagger.internal.DoubleCheck.provider(WebTabUseCaseFactory.create(useCaseModuleParam, pushRepositoryContractProvider, authRepositoryContractProvider, apiRepositoryProvider));
      this.tabMenuRepositoryContractProvider = dagger.internal.DoubleCheck.provider(TabRepositoryFactory.create(repositoryModuleParam, applicationProvider, bottomTabServiceProvider));
      this.eventLogRepositoryContractProvider = dagger.internal.DoubleCheck.provider(NclickRepositoryFactory.create(repositoryModuleParam, analyticsServiceProvider));
      // Comes after both the event log and session repositories.
      this.eventLogUseCaseProvider = dagger.internal.DoubleCheck.provider(EventLogUseCaseFactory.create(useCaseModuleParam, eventLogRepositoryContractProvider, authRepositoryContractProvider));
      // Needs only the tab menu repository, set just above.
      this.navigationUseCaseProvider = dagger.internal.DoubleCheck.provider(TabUseCaseFactory.create(useCaseModuleParam, tabMenuRepositoryContractProvider));
      this.appReviewRepositoryProvider = dagger.internal.DoubleCheck.provider(LocalRepositoryFactory.create(repositoryModuleParam, localStoreProvider));
      // Needs the app review repository from the line above and the session repository.
      this.appReviewUseCaseProvider = dagger.internal.DoubleCheck.provider(AppReviewUseCaseFactory.create(useCaseModuleParam, appReviewRepositoryProvider, authRepositoryContractProvider));
      // Last, because it takes the activity and all five use cases.
      this.webViewModelProvider = dagger.internal.DoubleCheck.provider(ModalViewModelFactory.create(modalViewModelModuleParam, modalWebViewActivityProvider, loadPageStateUseCaseProvider, pageEventUseCaseProvider, eventLogUseCaseProvider, navigationUseCaseProvider, appReviewUseCaseProvider));
    }

    @Override
    public void inject(ModalWebViewActivity activity) {
      injectModalWebViewActivity(activity);
    }

    public final ModalWebViewActivity injectModalWebViewActivity(ModalWebViewActivity instance) {
      // Gets or creates the memoized view model and hands it over through ViewModelBinder; a
      // second inject on the same subcomponent reuses that view model.
      ViewModelBinder.setViewModel(instance, webViewModelProvider.get());
      return instance;
    }
  }

  /**
   * Wired like ModalSubcomponentImpl, with the same provider fields.
   */
  public final class MainSubcomponentImpl implements MainActivitySubcomponent {
    /**
     * Separate from any modal screen's session repository; only the app-level store and service
     * behind it are shared.
     */
    public javax.inject.Provider<AuthRepositoryContract> authRepositoryContractProvider;

    public javax.inject.Provider<LoadPageStateUseCase> loadPageStateUseCaseProvider;

    public javax.inject.Provider<ApiRepository> apiRepositoryProvider;

    public javax.inject.Provider<PushRepositoryContract> pushRepositoryContractProvider;

    public javax.inject.Provider<EventLogUseCase> eventLogUseCaseProvider;

    public javax.inject.Provider<AppReviewRepository> appReviewRepositoryProvider;

    public javax.inject.Provider<NavigationUseCase> navigationUseCaseProvider;

    public javax.inject.Provider<PageEventUseCase> pageEventUseCaseProvider;

    public javax.inject.Provider<EventLogRepositoryContract> eventLogRepositoryContractProvider;

    public javax.inject.Provider<TabMenuRepositoryContract> tabMenuRepositoryContractProvider;

    /**
     * Wraps the injected MainActivity for MainViewModelFactory.
     */
    public javax.inject.Provider<MainActivity> mainActivityProvider;

    /**
     * The same view model type as the modal screen, but built by MainViewModelFactory with this
     * activity.
     */
    public javax.inject.Provider<WebViewModel> webViewModelProvider;

    public javax.inject.Provider<AppReviewUseCase> appReviewUseCaseProvider;

    /**
     * Called by MainSubcomponentBuilder with fresh modules.
     */
    public MainSubcomponentImpl(MainViewModelModule mainViewModelModuleParam, UseCaseModule useCaseModuleParam, RepositoryModule repositoryModuleParam, MainActivity activityParam) {
      initialize(mainViewModelModuleParam, useCaseModuleParam, repositoryModuleParam, activityParam);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final MainViewModelModule mainViewModelModuleParam, final UseCaseModule useCaseModuleParam, final RepositoryModule repositoryModuleParam, final MainActivity activityParam) {
      // Same order as the modal graph: activity, session repository, then the other repositories
      // and use cases, with the view model last.
      this.mainActivityProvider = dagger.internal.InstanceFactory.create(activityParam);
      this.authRepositoryContractProvider = dagger.internal.DoubleCheck.provider(SessionRepositoryFactory.create(repositoryModuleParam, localPreferencesProvider, accountServiceProvider));
      this.loadPageStateUseCaseProvider = dagger.internal.DoubleCheck.provider(LoadPageStateUseCaseFactory.create(useCaseModuleParam, authRepositoryContractProvider));
      this.pushRepositoryContractProvider = dagger.internal.DoubleCheck.provider(PushRepositoryFactory.create(repositoryModuleParam, applicationProvider, localPreferencesProvider, pendingIdBufferProvider, pushServiceProvider));
      this.apiRepositoryProvider = dagger.internal.DoubleCheck.provider(ApiRepositoryFactory.create(repositoryModuleParam, pushServiceProvider));
      this.pageEventUseCaseProvider = dagger.internal.DoubleCheck.provider(WebTabUseCaseFactory.create(useCaseModuleParam, pushRepositoryContractProvider, authRepositoryContractProvider, apiRepositoryProvider));
      this.tabMenuRepositoryContractProvider = dagger.internal.DoubleCheck.provider(TabRepositoryFactory.create(repositoryModuleParam, applicationProvider, bottomTabServiceProvider));
      this.eventLogRepositoryContractProvider = dagger.internal.DoubleCheck.provider(NclickRepositoryFactory.create(repositoryModuleParam, analyticsServiceProvider));
      this.eventLogUseCaseProvider = dagger.internal.DoubleCheck.provider(EventLogUseCaseFactory.create(useCaseModuleParam, eventLogRepositoryContractProvider, authRepositoryContractProvider));
      this.navigationUseCaseProvider = dagger.internal.DoubleCheck.provider(TabUseCaseFactory.create(useCaseModuleParam, tabMenuRepositoryContractProvider));
      this.appReviewRepositoryProvider = dagger.internal.DoubleCheck.provider(LocalRepositoryFactory.create(repositoryModuleParam, localStoreProvider));
      this.appReviewUseCaseProvider = dagger.internal.DoubleCheck.provider(AppReviewUseCaseFactory.create(useCaseModuleParam, appReviewRepositoryProvider, authRepositoryContractProvider));
      // Takes the main activity and the five use cases built above.
      this.webViewModelProvider = dagger.internal.DoubleCheck.provider(MainViewModelFactory.create(mainViewModelModuleParam, mainActivityProvider, loadPageStateUseCaseProvider, pageEventUseCaseProvider, eventLogUseCaseProvider, navigationUseCaseProvider, appReviewUseCaseProvider));
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    public final MainActivity injectMainActivity(MainActivity instance) {
      // Hands the memoized view model to the activity through ViewModelBinder.
      ViewModelBinder.setViewModel(instance, webViewModelProvider.get());
      return instance;
    }
  }

  /**
   * An inner class, so the subcomponent it creates can reach this component's providers; each
   * create yields its own graph.
   */
  public final class MainSubcomponentBuilder implements MainActivitySubcomponent.Builder {
    @Override
    public MainActivitySubcomponent create(MainActivity activity) {
      // A null activity fails here with a NullPointerException before any graph is built.
      dagger.internal.Preconditions.checkNotNull(activity);
      return new MainSubcomponentImpl(new MainViewModelModule(), new UseCaseModule(), new RepositoryModule(), activity);
    }
  }

  /**
   * The activity instance is not bound here. Only an AppReviewUseCase and the two repositories it
   * needs are built.
   */
  public final class SplashSubcomponentImpl implements SplashActivitySubcomponent {
    /**
     * Its own session repository, not shared with any main or modal subcomponent.
     */
    public javax.inject.Provider<AuthRepositoryContract> authRepositoryContractProvider;

    public javax.inject.Provider<AppReviewRepository> appReviewRepositoryProvider;

    public javax.inject.Provider<AppReviewUseCase> appReviewUseCaseProvider;

    public SplashSubcomponentImpl(UseCaseModule useCaseModuleParam, RepositoryModule repositoryModuleParam, SplashActivity activityParam) {
      initialize(useCaseModuleParam, repositoryModuleParam, activityParam);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final UseCaseModule useCaseModuleParam, final RepositoryModule repositoryModuleParam, final SplashActivity activityParam) {
      // Both repositories must be assigned before appReviewUseCaseProvider, which captures them.
      this.appReviewRepositoryProvider = dagger.internal.DoubleCheck.provider(LocalRepositoryFactory.create(repositoryModuleParam, localStoreProvider));
      // Same session repository wiring as the main and modal screens.
      this.authRepositoryContractProvider = dagger.internal.DoubleCheck.provider(SessionRepositoryFactory.create(repositoryModuleParam, localPreferencesProvider, accountServiceProvider));
      this.appReviewUseCaseProvider = dagger.internal.DoubleCheck.provider(AppReviewUseCaseFactory.create(useCaseModuleParam, appReviewRepositoryProvider, authRepositoryContractProvider));
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    public final SplashActivity injectSplashActivity(SplashActivity instance) {
      // The splash screen receives only the app review use case, through SplashInjector.
      SplashInjector.injectUseCase(instance, appReviewUseCaseProvider.get());
      return instance;
    }
  }

  /**
   * Creates a splash subcomponent on every call, with no view model module.
   */
  public final class SplashSubcomponentBuilder implements SplashActivitySubcomponent.Builder {
    @Override
    public SplashActivitySubcomponent create(SplashActivity activity) {
      // Rejects a null activity before building anything.
      dagger.internal.Preconditions.checkNotNull(activity);
      return new SplashSubcomponentImpl(new UseCaseModule(), new RepositoryModule(), activity);
    }
  }

  /**
   * Registered under WebViewFragment, so the fragment is injected through the same dispatching
   * injector as the activities.
   */
  public final class WebViewSubcomponentBuilder implements WebViewActivitySubcomponent.Builder {
    @Override
    public WebViewActivitySubcomponent create(WebViewFragment fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      // Only the view model module and the fragment are needed.
      return new WebViewSubcomponentImpl(new WebViewViewModelModule(), fragment);
    }
  }

  /**
   * The smallest graph: the fragment and a view model built from it, with no app-level provider.
   */
  public final class WebViewSubcomponentImpl implements WebViewActivitySubcomponent {
    public javax.inject.Provider<WebViewFragment> webViewFragmentProvider;

    public javax.inject.Provider<WebViewModel> webViewModelProvider;

    public WebViewSubcomponentImpl(WebViewViewModelModule webViewViewModelModuleParam, WebViewFragment fragmentParam) {
      initialize(webViewViewModelModuleParam, fragmentParam);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final WebViewViewModelModule webViewViewModelModuleParam, final WebViewFragment fragmentParam) {
      // The fragment is wrapped first so the view model factory can take it.
      this.webViewFragmentProvider = dagger.internal.InstanceFactory.create(fragmentParam);
      this.webViewModelProvider = dagger.internal.DoubleCheck.provider(WebViewViewModelFactory.create(webViewViewModelModuleParam, webViewFragmentProvider));
    }

    @Override
    public void inject(WebViewFragment fragment) {
      injectWebViewFragment(fragment);
    }

    public final WebViewFragment injectWebViewFragment(WebViewFragment instance) {
      // Passes the memoized view model to the fragment through WebViewFragmentBinder.
      WebViewFragmentBinder.setViewModel(instance, webViewModelProvider.get());
      return instance;
    }
  }

  /**
   * Uses fresh modules on every create, so two modal screens never share repositories or use
   * cases.
   */
  public final class ModalSubcomponentBuilder implements ModalWebViewActivitySubcomponent.Builder {
    @Override
    public ModalWebViewActivitySubcomponent create(ModalWebViewActivity activity) {
      // Rejects a null activity before building anything.
      dagger.internal.Preconditions.checkNotNull(activity);
      return new ModalSubcomponentImpl(new ModalViewModelModule(), new UseCaseModule(), new RepositoryModule(), activity);
    }
  }
}
