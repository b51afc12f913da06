package com.welnetra.dagger;

import android.app.Application;

import androidx.work.ListenableWorker;

import com.welnetra.application.AppApplication;
import com.welnetra.application.AppApplicationInjector;
import com.welnetra.application.notification.PushReadWorker;
import com.welnetra.application.notification.PushReadWorkerFactory_Factory;
import com.welnetra.dagger.data.ApiServiceFactory;
import com.welnetra.dagger.data.ApiV2ServiceFactory;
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
import com.welnetra.dagger.domain.ProductUseCaseFactory;
import com.welnetra.dagger.domain.RepositoryModule;
import com.welnetra.dagger.domain.SessionRepositoryFactory;
import com.welnetra.dagger.domain.SyncUseCaseFactory;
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
import com.welnetra.domain.usecase.LoadPageUseCase;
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

/**
 * Application-wide graph. The inner subcomponent classes read the provider fields directly, so
 * every field must be set in initialize before any subcomponent is created.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Field names do not describe what they hold, so go by the generic type. For example,
   * networkCacheProvider holds the AnalyticsService and networkApiProvider the BottomTabService.
   */
  public javax.inject.Provider<Application> applicationProvider;

  public javax.inject.Provider<LocalUserStore> localPreferencesProvider;

  public javax.inject.Provider<PushService> networkServiceProvider;

  public javax.inject.Provider<PendingIdBuffer> memoryDataSourceProvider;

  public javax.inject.Provider<ReadPushUseCase> readPushUseCaseProvider;

  public javax.inject.Provider<AccountService> networkAuthProvider;

  public javax.inject.Provider<AnalyticsService> networkCacheProvider;

  public javax.inject.Provider<BottomTabService> networkApiProvider;

  public javax.inject.Provider<PushReadWorker.PushReadWorkerFactory> bindPushReadWorkerFactoryProvider;

  public javax.inject.Provider<LocalSettingsStore> localStoreProvider;

  /**
   * build throws unless application was set first.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Builds a new factory on every call. PushReadWorker is the only worker class in its map.
   */
  public final MapWorkerFactory workerFactory() {
    return new MapWorkerFactory(getMapOfClassOfAndProviderOfChildWorkerFactory());
  }

  /**
   * Dispatches by exact class to the four subcomponent builders. The second, string-keyed map is
   * empty. Every call makes a new injector.
   */
  public final DispatchingAndroidInjector<Object> injector() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  public javax.inject.Provider<SplashActivitySubcomponent.Builder> splashSubcomponentBuilderProvider;

  public javax.inject.Provider<WebViewActivitySubcomponent.Builder> webViewSubcomponentBuilderProvider;

  /**
   * Order matters here. Each factory captures the provider objects passed to it, so a provider
   * must be assigned before any line that hands it on. The four builder providers return a fresh
   * builder on every get().
   */
  @SuppressWarnings("unchecked")
  public final void initialize(final WorkerUseCaseModule workerUseCaseModule, final NetworkModule networkModule, final PreferencesModule preferencesModule, final MemoryModule memoryModule, final Application applicationParam) {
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
    // Always returns the same Application instance.
    this.applicationProvider = dagger.internal.InstanceFactory.create(applicationParam);
    // DoubleCheck keeps the first instance it creates, so these stores and services exist once per
    // component, shared by every subcomponent.
    this.localPreferencesProvider = dagger.internal.DoubleCheck.provider(SessionStoreFactory.create(preferencesModule));
    this.networkServiceProvider = dagger.internal.DoubleCheck.provider(ApiServiceFactory.create(networkModule, applicationProvider));
    this.memoryDataSourceProvider = dagger.internal.DoubleCheck.provider(MemoryCacheFactory.create(memoryModule));
    this.networkAuthProvider = dagger.internal.DoubleCheck.provider(ApiV2ServiceFactory.create(networkModule, applicationProvider));
    this.networkCacheProvider = dagger.internal.DoubleCheck.provider(NclickServiceFactory.create(networkModule, applicationProvider));
    this.networkApiProvider = dagger.internal.DoubleCheck.provider(CdnServiceFactory.create(networkModule, applicationProvider));
    // Not cached. Every get() builds a new ReadPushUseCase, and the worker factory provider below
    // also builds a new factory each time.
    this.readPushUseCaseProvider = WorkerUseCaseFactory.create(workerUseCaseModule, applicationProvider, localPreferencesProvider, memoryDataSourceProvider, networkServiceProvider);
    this.bindPushReadWorkerFactoryProvider = PushReadWorkerFactory_Factory.create(readPushUseCaseProvider);
    // This is assigned last, but only subcomponent initialization reads it, and that runs after
    // this method returns.
    this.localStoreProvider = dagger.internal.DoubleCheck.provider(PreferenceStoreFactory.create(preferencesModule));
  }

  @Override
  public void inject(AppApplication arg0) {
    injectAppApplication(arg0);
  }

  /**
   * Both injected objects are created fresh by this call.
   */
  public final AppApplication injectAppApplication(AppApplication instance) {
    AppApplicationInjector.injectAndroidInjector(instance, injector());
    AppApplicationInjector.injectWorkerFactory(instance, workerFactory());
    return instance;
  }

  /**
   * Keys are exact classes, so an instance of an unlisted class gets no injector from this map. A
   * new subcomponent needs its own put here, and the expected size of 4 should be raised.
   */
  public final Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return dagger.internal.MapBuilder.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>newMapBuilder(4).put(WebViewFragment.class, (javax.inject.Provider) webViewSubcomponentBuilderProvider).put(ModalWebViewActivity.class, (javax.inject.Provider) modalSubcomponentBuilderProvider).put(MainActivity.class, (javax.inject.Provider) mainSubcomponentBuilderProvider).put(SplashActivity.class, (javax.inject.Provider) splashSubcomponentBuilderProvider).build();
  }

  /**
   * An immutable single-entry map. The raw cast lets the PushReadWorker factory provider serve as
   * a ChildWorkerFactory provider.
   */
  public final Map<Class<? extends ListenableWorker>, javax.inject.Provider<ChildWorkerFactory>> getMapOfClassOfAndProviderOfChildWorkerFactory() {
    return Collections.<Class<? extends ListenableWorker>, javax.inject.Provider<ChildWorkerFactory>>singletonMap(PushReadWorker.class, (javax.inject.Provider) bindPushReadWorkerFactoryProvider);
  }

  /**
   * All providers are wired once, here, so the component can be used as soon as construction ends.
   */
  public DaggerAppComponent(WorkerUseCaseModule workerUseCaseModuleParam, NetworkModule networkModuleParam, PreferencesModule preferencesModuleParam, MemoryModule memoryModuleParam, Application applicationParam) {
    initialize(workerUseCaseModuleParam, networkModuleParam, preferencesModuleParam, memoryModuleParam, applicationParam);
  }

  public javax.inject.Provider<ModalWebViewActivitySubcomponent.Builder> modalSubcomponentBuilderProvider;

  public javax.inject.Provider<MainActivitySubcomponent.Builder> mainSubcomponentBuilderProvider;

  /**
   * Collects the one required input, the Application, and builds the component with fresh module
   * instances.
   */
  public static final class AppComponentBuilder implements AppComponent.Builder {
    public Application application;

    @Override
    public AppComponentBuilder application(Application application) {
      // A null application throws NullPointerException.
      this.application = dagger.internal.Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application was never set.
      dagger.internal.Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(new WorkerUseCaseModule(), new NetworkModule(), new PreferencesModule(), new MemoryModule(), application);
    }
  }

  /**
   * One instance per create call. Each ModalWebViewActivity gets its own cached repositories, use
   * cases and view model, while stores and services come from the enclosing component.
   */
  public final class ModalSubcomponentImpl implements ModalWebViewActivitySubcomponent {
    public javax.inject.Provider<ModalWebViewActivity> arg0Provider;

    public javax.inject.Provider<AppReviewRepository> localRepositoryProvider;

    /**
     * Holds the LoadPageStateUseCase built by ProductUseCaseFactory.
     */
    public javax.inject.Provider<LoadPageStateUseCase> presenterProvider;

    public javax.inject.Provider<ApiRepository> headerProvider;

    public javax.inject.Provider<PushRepositoryContract> determineProvider;

    public javax.inject.Provider<AuthRepositoryContract> checkProvider;

    public javax.inject.Provider<LoadPageUseCase> interceptProvider;

    public javax.inject.Provider<EventLogRepositoryContract> postFilterProvider;

    public javax.inject.Provider<AppReviewUseCase> collectProvider;

    public javax.inject.Provider<NavigationUseCase> preBindProvider;

    public javax.inject.Provider<PageEventUseCase> uploadPathProvider;

    public javax.inject.Provider<TabMenuRepositoryContract> syncProvider;

    public javax.inject.Provider<WebViewModel> loadProvider;

    public ModalSubcomponentImpl(ModalViewModelModule modalViewModelModuleParam, UseCaseModule useCaseModuleParam, RepositoryModule repositoryModuleParam, ModalWebViewActivity arg0Param) {
      initialize(modalViewModelModuleParam, useCaseModuleParam, repositoryModuleParam, arg0Param);
    }

    /**
     * checkProvider must come first. The same AuthRepositoryContract instance feeds the product, web
     * tab, sync and local sync use cases of this activity.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final ModalViewModelModule modalViewModelModuleParam, final UseCaseModule useCaseModuleParam, final RepositoryModule repositoryModuleParam, final ModalWebViewActivity arg0Param) {
      this.arg0Provider = dagger.internal.InstanceFactory.create(arg0Param);
      this.checkProvider = dagger.internal.DoubleCheck.provider(SessionRepositoryFactory.create(repositoryModuleParam, localPreferencesProvider, networkAuthProvider));
      this.presenterProvider = dagger.internal.DoubleCheck.provider(ProductUseCaseFactory.create(useCaseModuleParam, checkProvider));
      this.determineProvider = dagger.internal.DoubleCheck.provider(PushRepositoryFactory.create(repositoryModuleParam, applicationProvider, localPreferencesProvider, memoryDataSourceProvider, networkServiceProvider));
      this.headerProvider = dagger.internal.DoubleCheck.provider(ApiRepositoryFactory.create(repositoryModuleParam, networkServiceProvider));
      // Needs the web, session and product repositories above, so it must stay after them.
      this.uploadPathProvider = dagger.internal.DoubleCheck.provider(WebTabUseCaseFactory.create(useCaseModuleParam, determineProvider, checkProvider, headerProvider));
      this.syncProvider = dagger.internal.DoubleCheck.provider(TabRepositoryFactory.create(repositoryModuleParam, applicationProvider, networkApiProvider));
      this.postFilterProvider = dagger.internal.DoubleCheck.provider(NclickRepositoryFactory.create(repositoryModuleParam, networkCacheProvider));
      // Needs the event log repository assigned just above.
      this.interceptProvider = dagger.internal.DoubleCheck.provider(SyncUseCaseFactory.create(useCaseModuleParam, postFilterProvider, checkProvider));
      this.preBindProvider = dagger.internal.DoubleCheck.provider(TabUseCaseFactory.create(useCaseModuleParam, syncProvider));
      this.localRepositoryProvider = dagger.internal.DoubleCheck.provider(LocalRepositoryFactory.create(repositoryModuleParam, localStoreProvider));
      this.collectProvider = dagger.internal.DoubleCheck.provider(AppReviewUseCaseFactory.create(useCaseModuleParam, localRepositoryProvider, checkProvider));
      // The view model takes the activity and five use cases, so it must be assigned last. It is
      // built on the first get().
      this.loadProvider = dagger.internal.DoubleCheck.provider(ModalViewModelFactory.create(modalViewModelModuleParam, arg0Provider, presenterProvider, uploadPathProvider, interceptProvider, preBindProvider, collectProvider));
    }

    @Override
    public void inject(ModalWebViewActivity arg0) {
      injectModalWebViewActivity(arg0);
    }

    /**
     * The first call creates the WebViewModel. Later calls on this subcomponent return the same
     * one.
     */
    public final ModalWebViewActivity injectModalWebViewActivity(ModalWebViewActivity instance) {
      ViewModelBinder.setViewModel(instance, loadProvider.get());
      return instance;
    }
  }

  /**
   * Wired like ModalSubcomponentImpl, except that here loadProvider holds the AppReviewUseCase and
   * collectProvider holds the view model.
   */
  public final class MainSubcomponentImpl implements MainActivitySubcomponent {
    public javax.inject.Provider<AuthRepositoryContract> checkProvider;

    public javax.inject.Provider<LoadPageStateUseCase> presenterProvider;

    public javax.inject.Provider<ApiRepository> headerProvider;

    public javax.inject.Provider<PushRepositoryContract> determineProvider;

    public javax.inject.Provider<LoadPageUseCase> interceptProvider;

    public javax.inject.Provider<AppReviewRepository> localRepositoryProvider;

    public javax.inject.Provider<NavigationUseCase> preBindProvider;

    public javax.inject.Provider<PageEventUseCase> uploadPathProvider;

    public javax.inject.Provider<EventLogRepositoryContract> postFilterProvider;

    public javax.inject.Provider<TabMenuRepositoryContract> syncProvider;

    public javax.inject.Provider<MainActivity> arg0Provider;

    public javax.inject.Provider<WebViewModel> collectProvider;

    public javax.inject.Provider<AppReviewUseCase> loadProvider;

    public MainSubcomponentImpl(MainViewModelModule mainViewModelModuleParam, UseCaseModule useCaseModuleParam, RepositoryModule repositoryModuleParam, MainActivity arg0Param) {
      initialize(mainViewModelModuleParam, useCaseModuleParam, repositoryModuleParam, arg0Param);
    }

    /**
     * Same ordering rule: repositories before the use cases that take them, and use cases before
     * the view model.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final MainViewModelModule mainViewModelModuleParam, final UseCaseModule useCaseModuleParam, final RepositoryModule repositoryModuleParam, final MainActivity arg0Param) {
      this.arg0Provider = dagger.internal.InstanceFactory.create(arg0Param);
      this.checkProvider = dagger.internal.DoubleCheck.provider(SessionRepositoryFactory.create(repositoryModuleParam, localPreferencesProvider, networkAuthProvider));
      this.presenterProvider = dagger.internal.DoubleCheck.provider(ProductUseCaseFactory.create(useCaseModuleParam, checkProvider));
      this.determineProvider = dagger.internal.DoubleCheck.provider(PushRepositoryFactory.create(repositoryModuleParam, applicationProvider, localPreferencesProvider, memoryDataSourceProvider, networkServiceProvider));
      this.headerProvider = dagger.internal.DoubleCheck.provider(ApiRepositoryFactory.create(repositoryModuleParam, networkServiceProvider));
      this.uploadPathProvider = dagger.internal.DoubleCheck.provider(WebTabUseCaseFactory.create(useCaseModuleParam, determineProvider, checkProvider, headerProvider));
      this.syncProvider = dagger.internal.DoubleCheck.provider(TabRepositoryFactory.create(repositoryModuleParam, applicationProvider, networkApiProvider));
      this.postFilterProvider = dagger.internal.DoubleCheck.provider(NclickRepositoryFactory.create(repositoryModuleParam, networkCacheProvider));
      this.interceptProvider = dagger.internal.DoubleCheck.provider(SyncUseCaseFactory.create(useCaseModuleParam, postFilterProvider, checkProvider));
      this.preBindProvider = dagger.internal.DoubleCheck.provider(TabUseCaseFactory.create(useCaseModuleParam, syncProvider));
      this.localRepositoryProvider = dagger.internal.DoubleCheck.provider(LocalRepositoryFactory.create(repositoryModuleParam, localStoreProvider));
      this.loadProvider = dagger.internal.DoubleCheck.provider(AppReviewUseCaseFactory.create(useCaseModuleParam, localRepositoryProvider, checkProvider));
      this.collectProvider = dagger.internal.DoubleCheck.provider(MainViewModelFactory.create(mainViewModelModuleParam, arg0Provider, presenterProvider, uploadPathProvider, interceptProvider, preBindProvider, loadProvider));
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    /**
     * Repeated calls on one subcomponent set the same view model instance.
     */
    public final MainActivity injectMainActivity(MainActivity instance) {
      ViewModelBinder.setViewModel(instance, collectProvider.get());
      return instance;
    }
  }

  /**
   * Each create call builds a new subcomponent with fresh modules, so cached repositories are
   * never shared between two MainActivity instances.
   */
  public final class MainSubcomponentBuilder implements MainActivitySubcomponent.Builder {
    @Override
    public MainActivitySubcomponent create(MainActivity arg0) {
      // A null activity throws NullPointerException.
      dagger.internal.Preconditions.checkNotNull(arg0);
      return new MainSubcomponentImpl(new MainViewModelModule(), new UseCaseModule(), new RepositoryModule(), arg0);
    }
  }

  /**
   * The activity instance is not bound here. Only an AppReviewUseCase and the two repositories it
   * needs are built.
   */
  public final class SplashSubcomponentImpl implements SplashActivitySubcomponent {
    public javax.inject.Provider<AuthRepositoryContract> repositoryProvider;

    public javax.inject.Provider<AppReviewRepository> initializeProvider;

    public javax.inject.Provider<AppReviewUseCase> uiProvider;

    public SplashSubcomponentImpl(UseCaseModule useCaseModuleParam, RepositoryModule repositoryModuleParam, SplashActivity arg0Param) {
      initialize(useCaseModuleParam, repositoryModuleParam, arg0Param);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final UseCaseModule useCaseModuleParam, final RepositoryModule repositoryModuleParam, final SplashActivity arg0Param) {
      // Both repositories must be assigned before uiProvider, which captures them.
      this.initializeProvider = dagger.internal.DoubleCheck.provider(LocalRepositoryFactory.create(repositoryModuleParam, localStoreProvider));
      this.repositoryProvider = dagger.internal.DoubleCheck.provider(SessionRepositoryFactory.create(repositoryModuleParam, localPreferencesProvider, networkAuthProvider));
      this.uiProvider = dagger.internal.DoubleCheck.provider(AppReviewUseCaseFactory.create(useCaseModuleParam, initializeProvider, repositoryProvider));
    }

    @Override
    public void inject(SplashActivity arg0) {
      injectSplashActivity(arg0);
    }

    public final SplashActivity injectSplashActivity(SplashActivity instance) {
      // Only the use case is injected, through SplashInjector. It is created on the first call and
      // reused afterwards.
      SplashInjector.injectUseCase(instance, uiProvider.get());
      return instance;
    }
  }

  /**
   * A new subcomponent with fresh modules for every SplashActivity passed in.
   */
  public final class SplashSubcomponentBuilder implements SplashActivitySubcomponent.Builder {
    @Override
    public SplashActivitySubcomponent create(SplashActivity arg0) {
      // A null activity throws NullPointerException.
      dagger.internal.Preconditions.checkNotNull(arg0);
      return new SplashSubcomponentImpl(new UseCaseModule(), new RepositoryModule(), arg0);
    }
  }

  /**
   * Takes the fragment, not an activity. A null fragment throws NullPointerException.
   */
  public final class WebViewSubcomponentBuilder implements WebViewActivitySubcomponent.Builder {
    @Override
    public WebViewActivitySubcomponent create(WebViewFragment arg0) {
      dagger.internal.Preconditions.checkNotNull(arg0);
      return new WebViewSubcomponentImpl(new WebViewViewModelModule(), arg0);
    }
  }

  /**
   * The view model depends only on the fragment, so no repositories or use cases are created here.
   */
  public final class WebViewSubcomponentImpl implements WebViewActivitySubcomponent {
    public javax.inject.Provider<WebViewFragment> arg0Provider;

    public javax.inject.Provider<WebViewModel> fetchProvider;

    public WebViewSubcomponentImpl(WebViewViewModelModule webViewViewModelModuleParam, WebViewFragment arg0Param) {
      initialize(webViewViewModelModuleParam, arg0Param);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final WebViewViewModelModule webViewViewModelModuleParam, final WebViewFragment arg0Param) {
      this.arg0Provider = dagger.internal.InstanceFactory.create(arg0Param);
      // One WebViewModel per fragment subcomponent, created on the first get().
      this.fetchProvider = dagger.internal.DoubleCheck.provider(WebViewViewModelFactory.create(webViewViewModelModuleParam, arg0Provider));
    }

    @Override
    public void inject(WebViewFragment arg0) {
      injectWebViewFragment(arg0);
    }

    public final WebViewFragment injectWebViewFragment(WebViewFragment instance) {
      WebViewFragmentBinder.setViewModel(instance, fetchProvider.get());
      return instance;
    }
  }

  /**
   * A new subcomponent with fresh modules for every ModalWebViewActivity passed in.
   */
  public final class ModalSubcomponentBuilder implements ModalWebViewActivitySubcomponent.Builder {
    @Override
    public ModalWebViewActivitySubcomponent create(ModalWebViewActivity arg0) {
      // A null activity throws NullPointerException.
      dagger.internal.Preconditions.checkNotNull(arg0);
      return new ModalSubcomponentImpl(new ModalViewModelModule(), new UseCaseModule(), new RepositoryModule(), arg0);
    }
  }
}
