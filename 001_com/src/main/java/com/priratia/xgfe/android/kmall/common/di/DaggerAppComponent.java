/*
 * Builds the app's dependency graph and two kinds of child graph from it: one per screen (page)
 * and one per older home page, whose tabs get their own small components. Builder takes a required
 * AppModule and an optional LoggerModule, and initialize() turns them into providers for the
 * logger, event bus, statistics report, Gson and user session. page() and home() hand out fresh
 * builders, and the graphs they build read the outer instance's providers, so one
 * DaggerAppComponent's logger and event bus are shared by every child graph. Providers wrapped in
 * DoubleCheck create their object on first get() and then return it for the life of the component
 * that owns them. Methods that start with PatchProxy.isSupport run PatchProxy.accessDispatch
 * instead of their own body when that check answers true.
 */
package com.priratia.xgfe.android.kmall.common.di;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.google.gson.Gson;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_GsonFactory;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_RxEventBusFactory;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_StatisticReportFactory;
import com.priratia.xgfe.android.kmall.common.di.module.LoggerModule;
import com.priratia.xgfe.android.kmall.common.di.module.LoggerModule_LoggerFactory;
import com.priratia.xgfe.android.kmall.common.statistics.KMReportData;
import com.priratia.xgfe.android.kmall.common.statistics.StatisticReport;
import com.priratia.xgfe.android.common.Dimens;
import com.priratia.xgfe.android.common.rxsupport.helper.SubscriptionHelper;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule_ForMainCollectionFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule_ForMainPageListFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule_ForMainPromotionFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule_HelperFactory;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.data.CollectManager;
import com.priratia.xgfe.android.kmall.data.event.HomeEventBus;
import com.priratia.xgfe.android.kmall.data.event.TabEvents;
import com.priratia.xgfe.android.kmall.data.repo.BannerRepository;
import com.priratia.xgfe.android.kmall.data.repository.OrderRepository;
import com.priratia.xgfe.android.kmall.data.store.CategoryStore;
import com.priratia.xgfe.android.kmall.data.store.CollectionPresenter;
import com.priratia.xgfe.android.kmall.data.store.GoodsListPresenter;
import com.priratia.xgfe.android.kmall.domain.data.CouponRepo;
import com.priratia.xgfe.android.kmall.domain.data.PageSwitchNotifier;
import com.priratia.xgfe.android.kmall.domain.viewmodel.CategoryTabStatistics;
import com.priratia.xgfe.android.kmall.domain.viewmodel.CategoryViewModel;
import com.priratia.xgfe.android.kmall.domain.viewmodel.Main2ViewModel;
import com.priratia.xgfe.android.kmall.model.CartComponent;
import com.priratia.xgfe.android.kmall.feature.cart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.presenter.aftersale.RefundDetailViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.CouponModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.CouponStateUpdateViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.view.KMDownloadProgressActivity;
import com.priratia.xgfe.android.kmall.view.KMDownloadProgressActivity_MembersInjector;
import com.priratia.xgfe.android.kmall.view.KMallCouponDialogActivity;
import com.priratia.xgfe.android.kmall.view.KMallCouponDialogActivity_MembersInjector;
import com.priratia.xgfe.android.kmall.view.aftersale.RefundDetailActivity;
import com.priratia.xgfe.android.kmall.view.aftersale.RefundDetailInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartPage;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartPage_MembersInjector;
import com.priratia.xgfe.android.kmall.view.webview.JsBridge;
import com.priratia.xgfe.android.kmall.view.webview.SalesActivity;
import com.priratia.xgfe.android.kmall.view.webview.SalesActivity_MembersInjector;
import com.priratia.xgfe.android.kmall.view.interceptor.LoginInterceptor;
import com.priratia.xgfe.android.kmall.view.interceptor.LoginInterceptorInjector;
import com.priratia.xgfe.android.kmall.view.main.BackToTopEvents;
import com.priratia.xgfe.android.kmall.view.main.BannerViewCoordinators;
import com.priratia.xgfe.android.kmall.view.main.CategoryCoordinator;
import com.priratia.xgfe.android.kmall.view.main.HomeTabInjector;
import com.priratia.xgfe.android.kmall.view.main.Main2Coordinator;
import com.priratia.xgfe.android.kmall.view.main.Main2Fragment;
import com.priratia.xgfe.android.kmall.view.main.MainPagerCollectionCoordinator;
import com.priratia.xgfe.android.kmall.view.main.MainPagerListCoordinator;
import com.priratia.xgfe.android.kmall.view.main.PreOpenCoordinators;
import com.priratia.xgfe.android.kmall.view.main.RefreshNotifier;
import com.priratia.xgfe.android.kmall.view.main.SearchViewCoordinators;
import com.priratia.xgfe.android.kmall.view.main.UnpaidCoordinator;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsListViewHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsListViewHolder_MembersInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartButton;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartButton_MembersInjector;
import com.rentenia.android.rxsupport.eventbus.RxEventBus;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

/**
 * Holds the app-scoped providers and answers AppComponent's accessors and injections from them;
 * the inner page and home graphs reach these same fields through DaggerAppComponent.this.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Static, so every DaggerAppComponent instance passes the same value to its PatchProxy checks;
     * each nested class declares its own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * DoubleCheck-wrapped, so logger() and every page and home graph get the same Logger from this
     * component.
     */
    private Provider<Logger> loggerProvider;

    /**
     * DoubleCheck-wrapped: eventBus() and KMDownloadProgressActivity injections share one
     * RxEventBus per component.
     */
    private Provider<RxEventBus> rxEventBusProvider;

    /**
     * DoubleCheck-wrapped; the home graph's CategoryTabStatistics receives this same
     * StatisticReport.
     */
    private Provider<StatisticReport> statisticReportProvider;

    /**
     * Not wrapped in DoubleCheck, so each get() goes through the factory again rather than
     * returning a cached Gson.
     */
    private Provider<Gson> gsonProvider;

    /** The app's session: this version's login state, UserManager. */
    private Provider<UserManager> appSessionProvider;

    /**
     * initialize() runs only when the patch check answers false; in that case every provider field
     * is set before the constructor returns.
     */
    public DaggerAppComponent(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "f7de567b8f989c29011598c25721e364", 4611686018427387904L, new Class[]{Builder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "f7de567b8f989c29011598c25721e364", new Class[]{Builder.class}, Void.TYPE);
        } else {
            this.initialize(builder);
        }
    }

    /**
     * Each call returns a new Builder unless the patch check dispatches elsewhere.
     */
    public static Builder builder() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9a5c9f007476debcf603cc100626e69b", 4611686018427387904L, new Class[0], Builder.class) ? (Builder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9a5c9f007476debcf603cc100626e69b", new Class[0], Builder.class) : new Builder();
    }

    /**
     * No provider here depends on another, so the order of these assignments does not matter. Both
     * builder modules are non-null by the time Builder.build() calls this, because build() rejects
     * a missing AppModule and fills in a missing LoggerModule.
     */
    private void initialize(final Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "044e20b871f3f2ec3da1dcc8375cd7a7", 4611686018427387904L, new Class[]{Builder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "044e20b871f3f2ec3da1dcc8375cd7a7", new Class[]{Builder.class}, Void.TYPE);
        } else {
            this.loggerProvider = DoubleCheck.provider(LoggerModule_LoggerFactory.create(builder.loggerModule));
            this.rxEventBusProvider = DoubleCheck.provider(AppModule_RxEventBusFactory.create(builder.appModule));
            // A method reference rather than a DoubleCheck, so each get() calls
            // UserManager.getInstance() again; nothing is cached in this component.
            this.appSessionProvider = UserManager::getInstance;
            this.statisticReportProvider = DoubleCheck.provider(AppModule_StatisticReportFactory.create(builder.appModule));
            this.gsonProvider = AppModule_GsonFactory.create(builder.appModule);
        }
    }

    /**
     * Returns the same instance it was given after injecting the session, unless the patch check
     * returns a different object.
     */
    private LoginInterceptor injectLoginInterceptor(LoginInterceptor instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false,
                "e48ecbf9d0749b16ee3ec200b4b392a9", 4611686018427387904L, new Class[]{LoginInterceptor.class},
                LoginInterceptor.class)) {
            return (LoginInterceptor) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect,
                    false,
                    "e48ecbf9d0749b16ee3ec200b4b392a9",
                    new Class[]{LoginInterceptor.class}, LoginInterceptor.class);
        }
        LoginInterceptorInjector.inject(instance, appSessionProvider.get());
        return instance;
    }

    @Override
    public void inject(LoginInterceptor interceptor) {
        if (PatchProxy.isSupport(new Object[]{interceptor}, this, changeQuickRedirect, false,
                "8a57c280c5f35a66a69deb018f5f6193", 4611686018427387904L, new Class[]{LoginInterceptor.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{interceptor}, this, changeQuickRedirect, false,
                    "8a57c280c5f35a66a69deb018f5f6193",
                    new Class[]{LoginInterceptor.class}, void.class);
            return;
        }
        // The instance returned by injectLoginInterceptor is not needed here, since the
        // interceptor is injected in place.
        injectLoginInterceptor(interceptor);
    }

    @Override
    public RxEventBus eventBus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "d89e59eccfe557ef6e708ce0479994f3", 4611686018427387904L, new Class[0], RxEventBus.class)) {
            return (RxEventBus) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d89e59eccfe557ef6e708ce0479994f3",
                    new Class[0], RxEventBus.class);
        }
        // DoubleCheck returns the bus created on the first call to every later call.
        return rxEventBusProvider.get();
    }


    @Override
    public Logger logger() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f9989500859d888fdd4c8f05b4425339", 4611686018427387904L, new Class[0], Logger.class)) {
            return (Logger) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f9989500859d888fdd4c8f05b4425339",
                    new Class[0], Logger.class);
        }
        return loggerProvider.get();
    }

    @Override
    public StatisticReport statisticReport() {
        // Unlike eventBus() and logger(), this accessor has no patch check and always reads the
        // provider directly.
        return statisticReportProvider.get();
    }

    @Override
    public HomeComponent.Builder home() {
        // Each call returns a new builder; each home page gets its own home graph.
        return new HomeComponentBuilder();
    }

    @Override
    public PageComponent.Builder page() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "5d1321f31482cf48692c5f8e3f207ca5", 4611686018427387904L, new Class[0], PageComponent.Builder.class)) {
            return (PageComponent.Builder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5d1321f31482cf48692c5f8e3f207ca5",
                    new Class[0], PageComponent.Builder.class);
        }
        // Each call returns a new builder, and no builder is reused across callers.
        return new PageComponentBuilder();
    }


  /**
   * Inner (non-static) class, so it uses the outer component's logger, bus, Gson and session
   * providers. Its own state is the report data module and one cart, both fixed for the life of
   * this page graph.
   */
  private final class PageComponentImpl implements PageComponent {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Never null: PageComponentBuilder.build() supplies an empty-report-data module when none was
     * set.
     */
    private final KMReportDataModule kmReportDataModule;

    /** One cart for the page and its badge. */
    private final Provider<ShoppingCartFeature> shoppingCartFeatureProvider = DoubleCheck.provider(ShoppingCartFeature::new);

    /**
     * Copies the builder's module reference once; calling the builder's setter after build() does
     * not change this page graph.
     */
    public PageComponentImpl(PageComponentBuilder builder) {
      this.kmReportDataModule = builder.kmReportDataModule;
    }

    @Override
    public void inject(KMDownloadProgressActivity instance) {
      // These are the app-wide Logger and RxEventBus, the same objects logger() and eventBus()
      // return.
      KMDownloadProgressActivity_MembersInjector.injectLogger(instance, DaggerAppComponent.this.loggerProvider.get());
      KMDownloadProgressActivity_MembersInjector.injectEventBus(instance, DaggerAppComponent.this.rxEventBusProvider.get());
    }

    @Override
    public void inject(KMallCouponDialogActivity instance) {
      // kmReportData() is asked again on each injection; whether it returns the same object is up
      // to KMReportDataModule.
      KMallCouponDialogActivity_MembersInjector.injectKmReportData(instance, kmReportDataModule.kmReportData());
      // A new CouponStateUpdateViewModel is made for each injected activity, each wrapping
      // whatever CouponModel.getInstance() returns.
      KMallCouponDialogActivity_MembersInjector.injectMyCouponStateUpdateViewModel(instance,
          new CouponStateUpdateViewModel(CouponModel.getInstance()));
    }

    @Override
    public void inject(RefundDetailActivity instance) {
      // A new view model for each page.
      RefundDetailInjector.injectRefundDetailViewModel(instance, new RefundDetailViewModel());
    }

    @Override
    public void inject(SalesActivity instance) {
      // A new JsBridge is made per injection, while the cart comes from this page graph's single
      // ShoppingCartFeature. The page component itself is the last argument, so the activity
      // receives the graph that injected it.
      SalesActivity_MembersInjector.inject(instance, kmReportDataModule.kmReportData(), appSessionProvider.get(),
          shoppingCartFeatureProvider.get(), gsonProvider.get(), new JsBridge(), loggerProvider.get(), this);
    }

    @Override
    public ShoppingCartPage inject(ShoppingCartPage instance) {
      // The same ShoppingCartFeature that SalesActivity gets from this page graph; a different
      // PageComponentImpl holds a different cart, and so does the home graph.
      ShoppingCartPage_MembersInjector.injectShoppingCartFeature(instance, shoppingCartFeatureProvider.get());
      return instance;
    }
  }

  /**
   * Inner class, so the page graph it builds can reach the outer component's providers.
   */
  private final class PageComponentBuilder implements PageComponent.Builder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the setter or build() assigns it.
     */
    private KMReportDataModule kmReportDataModule;

    public PageComponentBuilder() {
      // A constructor cannot return a different object, so a dispatch here can only add work. The
      // new builder is still created, with kmReportDataModule left null until set or build().
      if(PatchProxy.isSupport(new Object[]{DaggerAppComponent.this},this,changeQuickRedirect,false,"640a8976730f04b0a1a4c27e61771da9",4611686018427387904L,new Class[]{DaggerAppComponent.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{DaggerAppComponent.this},this,changeQuickRedirect,false,"640a8976730f04b0a1a4c27e61771da9",new Class[]{DaggerAppComponent.class},Void.TYPE);
      }
    }

    @Override
    public PageComponent build() {
      if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"b37d13e452cb61d3fa0efe6bdb30c514",4611686018427387904L,new Class[0],PageComponent.class)) {
        return (PageComponent) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"b37d13e452cb61d3fa0efe6bdb30c514",new Class[0],PageComponent.class);
      } else {
        // The screens hand in their report data; a page built without it gets empty report data.
        if (kmReportDataModule == null) {
          this.kmReportDataModule = new KMReportDataModule(new KMReportData());
        }
        // Each build() makes a new PageComponentImpl. Repeated builds from one builder share the
        // same KMReportDataModule but each gets its own cart provider.
        return new PageComponentImpl(this);
      }
    }

    @Override
    public PageComponent.Builder kmReportDataModule(KMReportDataModule kmReportDataModule) {
      // A null argument makes Preconditions.checkNotNull throw NullPointerException and leaves the
      // field unchanged; a later call replaces an earlier module.
      this.kmReportDataModule = Preconditions.checkNotNull(kmReportDataModule);
      return this;
    }
  }

  /**
   * Unlike the page builder, this one has no default: build() fails unless module() was called
   * first.
   */
  private final class HomeComponentBuilder implements HomeComponent.Builder {
    private HomeModule homeModule;

    @Override
    public HomeComponent build() {
      // Throws IllegalStateException whose message starts with HomeModule's canonical class name;
      // no component is created.
      if (homeModule == null) {
        throw new IllegalStateException(HomeModule.class.getCanonicalName() + " must be set");
      }
      return new HomeComponentImpl(this);
    }

    @Override
    public HomeComponent.Builder module(HomeModule module) {
      // Null is rejected with NullPointerException; calling again replaces the module for later
      // build() calls.
      this.homeModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * The older home page's graph, one per home page: its state, stores and event sources are single
   * instances here, shared by all its tabs. The often-bought, category-list and promotion tabs each
   * get their own tab graph (HomeModule's for* bindings).
   */
  private final class HomeComponentImpl implements HomeComponent {
    private final HomeModule homeModule;

    /**
     * One helper per home graph; its forMain, forMainCollection and forMainPageList methods supply
     * the ReportData handed to tabs, rows and coordinators below.
     */
    private final Provider<HomeReportDataHelper> helperProvider;

    /**
     * This and the next two providers are DoubleCheck-wrapped, so each of the three tab components
     * is built once per home graph and then reused.
     */
    private final Provider<HomeTabComponent> forMainCollectionProvider;

    private final Provider<HomeTabComponent> forMainPageListProvider;

    private final Provider<HomeTabComponent> forMainPromotionProvider;

    /**
     * Every DoubleCheck field from here down creates its object on first get() and reuses it for
     * this HomeComponentImpl only; a new home graph from home() gets new ones.
     */
    private final Provider<Main2ViewModel> main2ViewModelProvider = DoubleCheck.provider(Main2ViewModel::new);

    private final Provider<PageSwitchNotifier> pageSwitchNotifierProvider = DoubleCheck.provider(PageSwitchNotifier::new);

    private final Provider<RefreshNotifier> refreshNotifierProvider = DoubleCheck.provider(RefreshNotifier::new);

    private final Provider<CouponRepo> couponRepoProvider = DoubleCheck.provider(CouponRepo::new);

    private final Provider<CategoryViewModel> categoryViewModelProvider = DoubleCheck.provider(CategoryViewModel::new);

    private final Provider<CategoryStore> categoryStoreProvider = DoubleCheck.provider(CategoryStore::new);

    private final Provider<BackToTopEvents> backToTopEventsProvider = DoubleCheck.provider(BackToTopEvents::new);

    private final Provider<HomeEventBus> homeEventBusProvider = DoubleCheck.provider(HomeEventBus::new);

    private final Provider<TabEvents> tabEventsProvider = DoubleCheck.provider(TabEvents::new);

    private final Provider<BannerRepository> bannerRepositoryProvider = DoubleCheck.provider(BannerRepository::new);

    private final Provider<OrderRepository> orderRepositoryProvider = DoubleCheck.provider(OrderRepository::new);

    private final Provider<CollectManager> collectManagerProvider = DoubleCheck.provider(CollectManager::new);

    private final Provider<CartComponent> cartComponentProvider = DoubleCheck.provider(CartComponent::new);

    /**
     * Separate from each PageComponentImpl's cart: the home page's rows share this one.
     */
    private final Provider<ShoppingCartFeature> shoppingCartFeatureProvider = DoubleCheck.provider(ShoppingCartFeature::new);

    private final Provider<Dimens> dimensProvider;

    public HomeComponentImpl(HomeComponentBuilder builder) {
      this.homeModule = builder.homeModule;
      // get() always returns this HomeComponentImpl; the tab providers below are handed it.
      Provider<HomeComponent> homeComponentProvider = InstanceFactory.create(this);
      // DoubleCheck delays the factory's get() until this provider's first get(). The constructor
      // calls no get(), so the HomeComponent handed to the factory is fully built before it is
      // used.
      this.forMainCollectionProvider = DoubleCheck.provider(HomeModule_ForMainCollectionFactory.create(homeModule, homeComponentProvider));
      this.forMainPageListProvider = DoubleCheck.provider(HomeModule_ForMainPageListFactory.create(homeModule, homeComponentProvider));
      this.forMainPromotionProvider = DoubleCheck.provider(HomeModule_ForMainPromotionFactory.create(homeModule, homeComponentProvider));
      this.helperProvider = DoubleCheck.provider(HomeModule_HelperFactory.create(homeModule));
      // The lambda reads homeModule when first called, which is after the constructor has assigned
      // it; the Dimens made then is reused by every coordinator.
      this.dimensProvider = DoubleCheck.provider(() -> new Dimens(homeModule.home()));
    }

    @Override
    public HomeTabComponent.Builder tab() {
      // A new builder on every call. Each builder yields its own HomeTabComponentImpl.
      return HomeTabComponentImpl::new;
    }

    /**
     * Has no fields of its own, so every scoped object it hands out is the enclosing home graph's.
     * Two tab components from one home graph share those singletons and differ only in the objects
     * built fresh per call, such as presenters and SubscriptionHelper.
     */
    private final class HomeTabComponentImpl implements HomeTabComponent {

      @Override
      public void inject(Main2Fragment instance) {
        // A new SubscriptionHelper is made per fragment, while the view model and page-switch
        // notifier are the home graph's single instances.
        HomeTabInjector.inject(instance, main2ViewModelProvider.get(), this, new SubscriptionHelper(),
            helperProvider.get().forMain(), pageSwitchNotifierProvider.get());
      }

      @Override
      public MainPagerListCoordinator.ListAdapter inject(MainPagerListCoordinator.ListAdapter instance) {
        // Returns whatever HomeTabInjector.inject returns, passing this tab component along with
        // the adapter.
        return HomeTabInjector.inject(instance, this);
      }

      /** A collection row reports under the often-bought tab's report data, any other under the list's. */
      @Override
      public GoodsListViewHolder inject(GoodsListViewHolder instance) {
        // Fetched once so both the cart lookup and the report data choice use the same helper.
        HomeReportDataHelper helper = helperProvider.get();
        // The choice is made by runtime type, so any subclass of CouponGoodsListViewHolder also
        // gets forMainCollection report data.
        GoodsListViewHolder_MembersInjector.inject(instance, cartComponentProvider.get(), this,
            collectManagerProvider.get(), instance instanceof GoodsListViewHolder.CouponGoodsListViewHolder
                ? helper.forMainCollection() : helper.forMainPageList());
        return instance;
      }

      /** The rows' cart controls share the home page's cart. */
      @Override
      public CartButton inject(CartButton instance) {
        // The report data is always the page-list one, whichever tab the button sits in, and the
        // session and logger are the app-wide providers.
        CartButton_MembersInjector.inject(instance, shoppingCartFeatureProvider.get(),
            helperProvider.get().forMainPageList(), appSessionProvider.get(), loggerProvider.get(), null);
        return instance;
      }

      @Override
      public PreOpenCoordinators preOpenCoordinators() {
        // Makes a new PreOpenCoordinators on each call; only the view model and session are shared
        // objects.
        return HomeTabInjector.inject(new PreOpenCoordinators(), appSessionProvider.get(), homeModule.home(),
            main2ViewModelProvider.get());
      }

      @Override
      public Main2Coordinator main2Coordinator() {
        // Read once, so the same ReportData object goes to all five coordinators and to
        // CategoryTabStatistics.
        ReportData forMain = helperProvider.get().forMain();
        // The three tab components come from DoubleCheck providers, so every CategoryCoordinator
        // built by repeated calls receives the same three.
        CategoryCoordinator categoryCoordinator = HomeTabInjector.inject(new CategoryCoordinator(),
            categoryViewModelProvider.get(), homeModule.home(), forMain, this,
            new CategoryTabStatistics(statisticReportProvider.get(), forMain), forMainCollectionProvider.get(),
            forMainPageListProvider.get(), forMainPromotionProvider.get());
        // Shares the home graph's Dimens with the banner, collection and list coordinators.
        SearchViewCoordinators searchCoordinator = HomeTabInjector.inject(new SearchViewCoordinators(), forMain,
            homeModule.home(), appSessionProvider.get(), dimensProvider.get());
        // The OrderRepository is the home graph's single instance.
        UnpaidCoordinator unpaidCoordinator = HomeTabInjector.inject(new UnpaidCoordinator(), forMain,
            orderRepositoryProvider.get());
        // The TabEvents passed here is the home graph's single instance.
        BannerViewCoordinators bannerCoordinator = HomeTabInjector.inject(new BannerViewCoordinators(),
            bannerRepositoryProvider.get(), dimensProvider.get(), forMain, tabEventsProvider.get());
        // The four child coordinators are built first because Main2Coordinator takes them as
        // arguments. Each call builds a new coordinator tree over the same shared singletons.
        return HomeTabInjector.inject(new Main2Coordinator(), categoryCoordinator, searchCoordinator,
            unpaidCoordinator, bannerCoordinator, forMain, couponRepoProvider.get(), loggerProvider.get(),
            pageSwitchNotifierProvider.get(), refreshNotifierProvider.get());
      }

      @Override
      public MainPagerCollectionCoordinator main2CollectionCoordinator() {
        // A new CollectionPresenter per call, paired with the shared CollectManager, HomeEventBus,
        // Dimens and BackToTopEvents.
        return HomeTabInjector.inject(new MainPagerCollectionCoordinator(), new CollectionPresenter(),
            collectManagerProvider.get(), this, homeEventBusProvider.get(), dimensProvider.get(),
            backToTopEventsProvider.get());
      }

      @Override
      public MainPagerListCoordinator mainListCoordinator() {
        // A new GoodsListPresenter per call; the CategoryStore, CartComponent and event sources
        // are the home graph's shared instances.
        return HomeTabInjector.inject(new MainPagerListCoordinator(), new GoodsListPresenter(), dimensProvider.get(),
            categoryStoreProvider.get(), helperProvider.get().forMainPageList(), homeEventBusProvider.get(),
            cartComponentProvider.get(), backToTopEventsProvider.get(), this);
      }
    }
  }

  /**
   * Collects the modules for DaggerAppComponent; build() must be called after appModule() or it
   * throws.
   */
  public static final class Builder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Required: build() throws while this is null.
     */
    private AppModule appModule;

    /**
     * Optional: build() creates a LoggerModule when none was set.
     */
    private LoggerModule loggerModule;

    /**
     * The builder is created whether or not the patch check dispatches, since a constructor cannot
     * return another object.
     */
    public Builder() {
      if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"aceba10c6ea0123cdb37798d54450361",4611686018427387904L,new Class[0],Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"aceba10c6ea0123cdb37798d54450361",new Class[0],Void.TYPE);
      }
    }

    public AppComponent build() {
      if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"d87c387f329298752fa2312f9472e6c6",4611686018427387904L,new Class[0],AppComponent.class)) {
        return (AppComponent) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"d87c387f329298752fa2312f9472e6c6",new Class[0],AppComponent.class);
      } else {
        // appModule is the only module without a default. It is checked before the others are
        // filled in, so a failed build() leaves the other fields exactly as the caller set them.
        // The message reads "com.priratia.xgfe.android.kmall.common.di.module.AppModule must be set".
        if (appModule == null) {
          throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        }
        // loggerModule is created only when its setter was never called. After one build() it is
        // set, so a second build() on the same builder shares that module with the first component.
        if (loggerModule == null) {
          this.loggerModule = new LoggerModule();
        }
        return new DaggerAppComponent(this);
      }
    }

    /**
     * Null makes Preconditions.checkNotNull throw NullPointerException; a later call replaces an
     * earlier module.
     */
    public Builder appModule(AppModule appModule) {
      if(PatchProxy.isSupport(new Object[]{appModule},this,changeQuickRedirect,false,"fd01a09b90892f4b666dfc3106862137",4611686018427387904L,new Class[]{AppModule.class},Builder.class)) {
        return (Builder) PatchProxy.accessDispatch(new Object[]{appModule},this,changeQuickRedirect,false,"fd01a09b90892f4b666dfc3106862137",new Class[]{AppModule.class},Builder.class);
      } else {
        this.appModule = Preconditions.checkNotNull(appModule);
        return this;
      }
    }

    /**
     * Null is rejected with NullPointerException; setting this stops build() from creating its own
     * LoggerModule.
     */
    public Builder loggerModule(LoggerModule loggerModule) {
      if(PatchProxy.isSupport(new Object[]{loggerModule},this,changeQuickRedirect,false,"b1ddd298f0510e74e0cf2c41adc56a3a",4611686018427387904L,new Class[]{LoggerModule.class},Builder.class)) {
        return (Builder) PatchProxy.accessDispatch(new Object[]{loggerModule},this,changeQuickRedirect,false,"b1ddd298f0510e74e0cf2c41adc56a3a",new Class[]{LoggerModule.class},Builder.class);
      } else {
        this.loggerModule = Preconditions.checkNotNull(loggerModule);
        return this;
      }
    }

  }
}
