package com.priratia.xgfe.android.kmall.common.di;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule;
import com.priratia.xgfe.android.kmall.common.di.module.HttpModule;
import com.priratia.xgfe.android.kmall.common.di.module.LoggerModule;
import com.priratia.xgfe.android.kmall.common.di.module.MtModule;
import com.priratia.xgfe.android.kmall.common.di.module.PageModule;
import com.priratia.xgfe.android.kmall.view.detail.ImageViewerActivity;
import com.priratia.xgfe.android.kmall.view.home.advertisement.AdvertisementDialogActivity;
import com.priratia.xgfe.android.kmall.view.home.city.CityPickActivity;
import com.priratia.xgfe.android.kmall.view.home.coupon.CouponListDialogActivity;
import com.priratia.xgfe.android.kmall.view.home.search.SearchActivity;
import com.priratia.xgfe.android.kmall.view.login.LoginActivity;
import com.priratia.xgfe.android.kmall.view.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.view.order.ConfirmOrderActivity;
import com.priratia.xgfe.android.kmall.view.order.ConfirmOrderController;
import com.priratia.xgfe.android.kmall.view.order.CouponPickActivity;
import com.priratia.xgfe.android.kmall.view.pay.PayActivity;
import com.priratia.xgfe.android.kmall.view.pay.PayResultActivity;
import com.priratia.xgfe.android.kmall.view.pay.WebPayActivity;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartCouponListActivity;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartActivity;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartEpoxyController;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartCsuGoodsItem;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartPkgGroupHeaderItem;
import com.priratia.xgfe.android.kmall.view.splash.SplashActivity;
import com.priratia.xgfe.android.kmall.view.user.OrderCancelReasonActivity;
import com.priratia.xgfe.android.kmall.view.user.OrderDetailActivity;
import com.priratia.xgfe.android.kmall.view.user.OrderListActivity;
import com.priratia.xgfe.android.kmall.view.user.coupon.MyCouponActivity;

import dagger.internal.Preconditions;

/**
 * Root component for the app. Every non-trivial method here first asks PatchProxy.isSupport; when
 * it returns true, the call goes to PatchProxy.accessDispatch and that result, cast to the
 * declared return type, is used instead of the body below. The original body runs only when
 * isSupport returns false.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each nested class declares its own changeQuickRedirect, and each check reads only the field of
   * its own class. Setting this one therefore does not redirect calls inside the builders or the
   * page component.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * This is an inner class because it needs DaggerAppComponent.this. That is why its constructor
   * check passes the enclosing instance in the argument array and DaggerAppComponent.class in the
   * type array.
   */
  private final class PageComponentBuilder implements PageComponent.Builder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PageModule pageModule;

    public PageComponentBuilder() {
      // A constructor cannot return a different object, so a dispatch here can only add work. The
      // new builder is still created, with pageModule left null until build().
      if(PatchProxy.isSupport(new Object[]{DaggerAppComponent.this},this,changeQuickRedirect,false,"640a8976730f04b0a1a4c27e61771da9",4611686018427387904L,new Class[]{DaggerAppComponent.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{DaggerAppComponent.this},this,changeQuickRedirect,false,"640a8976730f04b0a1a4c27e61771da9",new Class[]{DaggerAppComponent.class},Void.TYPE);
      }
    }

    @Override
    public PageComponent build() {
      if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"b37d13e452cb61d3fa0efe6bdb30c514",4611686018427387904L,new Class[0],PageComponent.class)) {
        return (PageComponent) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"b37d13e452cb61d3fa0efe6bdb30c514",new Class[0],PageComponent.class);
      } else {
        // No setter for pageModule exists in this builder, so the first build() always creates a
        // fresh PageModule. Later build() calls on the same builder reuse it.
        if (pageModule == null) {
          this.pageModule = new PageModule();
        }
        // PageComponentImpl takes the builder but keeps nothing from it. Each build() returns a
        // new page component tied to this DaggerAppComponent.
        return new PageComponentImpl(this);
      }
    }
  }

  /**
   * This is an inner class, so every page component holds a reference to the DaggerAppComponent
   * that created it.
   */
  private final class PageComponentImpl implements PageComponent {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PageComponentImpl(PageComponentBuilder builder) {
    }

    @Override
    public void inject(SplashActivity activity) {
      // In every inject check, the Object[] arguments and the Class[] types must list the
      // parameters in the same order as the method signature. If a parameter type changes, update
      // both arrays in both the isSupport and the accessDispatch calls.
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"c03f9055138955bdd64fa020a920720f",4611686018427387904L,new Class[]{SplashActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"c03f9055138955bdd64fa020a920720f",new Class[]{SplashActivity.class},Void.TYPE);
      } else {
        injectSplashActivity(activity);
      }
    }

    @Override
    public void inject(SearchActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"eaf7d14ffccde63d9df25c5c72b9791b",4611686018427387904L,new Class[]{SearchActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"eaf7d14ffccde63d9df25c5c72b9791b",new Class[]{SearchActivity.class},Void.TYPE);
      } else {
        injectSearchActivity(activity);
      }
    }

    @Override
    public void inject(CityPickActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"62ae080c323ea97f5919cf3c4786ed25",4611686018427387904L,new Class[]{CityPickActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"62ae080c323ea97f5919cf3c4786ed25",new Class[]{CityPickActivity.class},Void.TYPE);
      } else {
        injectCityPickActivity(activity);
      }
    }

    @Override
    public void inject(CouponPickActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"e5e42a2a41cd68dd05d199ee81c5f4f8",4611686018427387904L,new Class[]{CouponPickActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"e5e42a2a41cd68dd05d199ee81c5f4f8",new Class[]{CouponPickActivity.class},Void.TYPE);
      } else {
        injectCouponPickActivity(activity);
      }
    }

    @Override
    public void inject(OnlineServiceDialogActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"f733752880df825672e51b5fa4415627",4611686018427387904L,new Class[]{OnlineServiceDialogActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"f733752880df825672e51b5fa4415627",new Class[]{OnlineServiceDialogActivity.class},Void.TYPE);
      } else {
        injectOnlineServiceDialogActivity(activity);
      }
    }

    @Override
    public void inject(CouponListDialogActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"50eaa91c1c80085440a2686b9d43d201",4611686018427387904L,new Class[]{CouponListDialogActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"50eaa91c1c80085440a2686b9d43d201",new Class[]{CouponListDialogActivity.class},Void.TYPE);
      } else {
        injectCouponListDialogActivity(activity);
      }
    }

    @Override
    public void inject(ConfirmOrderActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"dea1b4f21d8e5a1cc6b9384cdb9313fb",4611686018427387904L,new Class[]{ConfirmOrderActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"dea1b4f21d8e5a1cc6b9384cdb9313fb",new Class[]{ConfirmOrderActivity.class},Void.TYPE);
      } else {
        injectConfirmOrderActivity(activity);
      }
    }

    @Override
    public void inject(ConfirmOrderController controller) {
      if(PatchProxy.isSupport(new Object[]{controller},this,changeQuickRedirect,false,"946967810669a923cef4e7c11d132c41",4611686018427387904L,new Class[]{ConfirmOrderController.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{controller},this,changeQuickRedirect,false,"946967810669a923cef4e7c11d132c41",new Class[]{ConfirmOrderController.class},Void.TYPE);
      } else {
        injectConfirmOrderController(controller);
      }
    }

    @Override
    public void inject(PayActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"0472d569cabf7c255396198209371953",4611686018427387904L,new Class[]{PayActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"0472d569cabf7c255396198209371953",new Class[]{PayActivity.class},Void.TYPE);
      } else {
        injectPayActivity(activity);
      }
    }

    @Override
    public void inject(PayResultActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"13f01c0ca85cbfb87a9c5566aef27094",4611686018427387904L,new Class[]{PayResultActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"13f01c0ca85cbfb87a9c5566aef27094",new Class[]{PayResultActivity.class},Void.TYPE);
      } else {
        injectPayResultActivity(activity);
      }
    }

    @Override
    public void inject(WebPayActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"300362103f9b3ea71a0962178ea35306",4611686018427387904L,new Class[]{WebPayActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"300362103f9b3ea71a0962178ea35306",new Class[]{WebPayActivity.class},Void.TYPE);
      } else {
        injectWebPayActivity(activity);
      }
    }

    @Override
    public void inject(ShoppingCartActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"22a765d0e4bb5dbd5612b2e631bd1dd4",4611686018427387904L,new Class[]{ShoppingCartActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"22a765d0e4bb5dbd5612b2e631bd1dd4",new Class[]{ShoppingCartActivity.class},Void.TYPE);
      } else {
        injectShoppingCartActivity(activity);
      }
    }

    @Override
    public void inject(CartCouponListActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"ce6ff467101d8fc214ade75280f33139",4611686018427387904L,new Class[]{CartCouponListActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"ce6ff467101d8fc214ade75280f33139",new Class[]{CartCouponListActivity.class},Void.TYPE);
      } else {
        injectCartCouponListActivity(activity);
      }
    }

    @Override
    public void inject(ShoppingCartEpoxyController controller) {
      if(PatchProxy.isSupport(new Object[]{controller},this,changeQuickRedirect,false,"ec8d6cdd57bd30bd0c734891065aebde",4611686018427387904L,new Class[]{ShoppingCartEpoxyController.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{controller},this,changeQuickRedirect,false,"ec8d6cdd57bd30bd0c734891065aebde",new Class[]{ShoppingCartEpoxyController.class},Void.TYPE);
      } else {
        injectShoppingCartEpoxyController(controller);
      }
    }

    /**
     * The helper names do not follow the item names. CartCsuGoodsItem.Holder goes to
     * injectHolder2, and CartPkgGroupHeaderItem.Holder goes to injectHolder below. Keep that
     * pairing when adding or renaming helpers.
     */
    @Override
    public void inject(CartCsuGoodsItem.Holder holder) {
      if(PatchProxy.isSupport(new Object[]{holder},this,changeQuickRedirect,false,"5d5093c46092cef4e0125871f0bc1068",4611686018427387904L,new Class[]{CartCsuGoodsItem.Holder.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{holder},this,changeQuickRedirect,false,"5d5093c46092cef4e0125871f0bc1068",new Class[]{CartCsuGoodsItem.Holder.class},Void.TYPE);
      } else {
        injectHolder2(holder);
      }
    }

    @Override
    public void inject(CartPkgGroupHeaderItem.Holder holder) {
      if(PatchProxy.isSupport(new Object[]{holder},this,changeQuickRedirect,false,"a4fee439f4d574df6caf3ead2d8caa3c",4611686018427387904L,new Class[]{CartPkgGroupHeaderItem.Holder.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{holder},this,changeQuickRedirect,false,"a4fee439f4d574df6caf3ead2d8caa3c",new Class[]{CartPkgGroupHeaderItem.Holder.class},Void.TYPE);
      } else {
        injectHolder(holder);
      }
    }

    @Override
    public void inject(OrderListActivity activity) {
    }

    @Override
    public void inject(OrderDetailActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"f02d0630785b02f327d73517a4852f1d",4611686018427387904L,new Class[]{OrderDetailActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"f02d0630785b02f327d73517a4852f1d",new Class[]{OrderDetailActivity.class},Void.TYPE);
      } else {
        injectOrderDetailActivity(activity);
      }
    }

    @Override
    public void inject(AdvertisementDialogActivity activity) {
    }

    @Override
    public void inject(OrderCancelReasonActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"5e63998682a0fc2f13509c181af9075c",4611686018427387904L,new Class[]{OrderCancelReasonActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"5e63998682a0fc2f13509c181af9075c",new Class[]{OrderCancelReasonActivity.class},Void.TYPE);
      } else {
        injectOrderCancelReasonActivity(activity);
      }
    }

    @Override
    public void inject(ImageViewerActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"df8fcb7d45d5396b512f17d79722fbf9",4611686018427387904L,new Class[]{ImageViewerActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"df8fcb7d45d5396b512f17d79722fbf9",new Class[]{ImageViewerActivity.class},Void.TYPE);
      } else {
        injectImageViewerActivity(activity);
      }
    }

    @Override
    public void inject(LoginActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"a5e9c6c24d36002df6851346c21a8600",4611686018427387904L,new Class[]{LoginActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"a5e9c6c24d36002df6851346c21a8600",new Class[]{LoginActivity.class},Void.TYPE);
      } else {
        injectLoginActivity(activity);
      }
    }

    @Override
    public void inject(MyCouponActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"55688cb6fa4736d632794b3e5f3646f6",4611686018427387904L,new Class[]{MyCouponActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"55688cb6fa4736d632794b3e5f3646f6",new Class[]{MyCouponActivity.class},Void.TYPE);
      } else {
        injectMyCouponActivity(activity);
      }
    }
  }

  /**
   * This class is static, so it can be created before any component instance exists.
   */
  public static final class Builder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private AppModule appModule;

    private MtModule mtModule;

    private LoggerModule loggerModule;

    private HttpModule httpModule;

    public Builder() {
      if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"aceba10c6ea0123cdb37798d54450361",4611686018427387904L,new Class[0],Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"aceba10c6ea0123cdb37798d54450361",new Class[0],Void.TYPE);
      }
    }

    public AppComponent build() {
      // When a patch handles build(), none of the module checks or defaults below run.
      if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"d87c387f329298752fa2312f9472e6c6",4611686018427387904L,new Class[0],AppComponent.class)) {
        return (AppComponent) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"d87c387f329298752fa2312f9472e6c6",new Class[0],AppComponent.class);
      } else {
        // appModule is the only module without a default. It is checked before the others are
        // filled in, so a failed build() leaves the other fields exactly as the caller set them.
        // The message reads "com.priratia.xgfe.android.kmall.common.di.module.AppModule must be set".
        if (appModule == null) {
          throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        }
        // mtModule, loggerModule and httpModule are created only when their setter was never
        // called. After one build() these fields are set, so a second build() on the same builder
        // shares those module instances with the first component.
        if (mtModule == null) {
          this.mtModule = new MtModule();
        }
        if (loggerModule == null) {
          this.loggerModule = new LoggerModule();
        }
        if (httpModule == null) {
          this.httpModule = new HttpModule();
        }
        // Each successful build() returns a new DaggerAppComponent.
        return new DaggerAppComponent(this);
      }
    }

    public Builder appModule(AppModule appModule) {
      if(PatchProxy.isSupport(new Object[]{appModule},this,changeQuickRedirect,false,"fd01a09b90892f4b666dfc3106862137",4611686018427387904L,new Class[]{AppModule.class},Builder.class)) {
        return (Builder) PatchProxy.accessDispatch(new Object[]{appModule},this,changeQuickRedirect,false,"fd01a09b90892f4b666dfc3106862137",new Class[]{AppModule.class},Builder.class);
      } else {
        // A null argument is rejected with a NullPointerException from Preconditions.checkNotNull,
        // so null cannot be used to fall back to a default. Calling the setter again replaces the
        // earlier module. Returning this allows calls to be chained.
        this.appModule = Preconditions.checkNotNull(appModule);
        return this;
      }
    }

    public Builder mtModule(MtModule mtModule) {
      if(PatchProxy.isSupport(new Object[]{mtModule},this,changeQuickRedirect,false,"d360d3a2a94403b62d530235cbb8a3e1",4611686018427387904L,new Class[]{MtModule.class},Builder.class)) {
        return (Builder) PatchProxy.accessDispatch(new Object[]{mtModule},this,changeQuickRedirect,false,"d360d3a2a94403b62d530235cbb8a3e1",new Class[]{MtModule.class},Builder.class);
      } else {
        // As with appModule, null is rejected, and the last value set wins. Only a setter that was
        // never called leads to a new MtModule in build().
        this.mtModule = Preconditions.checkNotNull(mtModule);
        return this;
      }
    }

    public Builder loggerModule(LoggerModule loggerModule) {
      if(PatchProxy.isSupport(new Object[]{loggerModule},this,changeQuickRedirect,false,"b1ddd298f0510e74e0cf2c41adc56a3a",4611686018427387904L,new Class[]{LoggerModule.class},Builder.class)) {
        return (Builder) PatchProxy.accessDispatch(new Object[]{loggerModule},this,changeQuickRedirect,false,"b1ddd298f0510e74e0cf2c41adc56a3a",new Class[]{LoggerModule.class},Builder.class);
      } else {
        // Null is rejected here too. Leaving this setter uncalled is the only way build() creates
        // a new LoggerModule.
        this.loggerModule = Preconditions.checkNotNull(loggerModule);
        return this;
      }
    }

    public Builder httpModule(HttpModule httpModule) {
      if(PatchProxy.isSupport(new Object[]{httpModule},this,changeQuickRedirect,false,"0cfa7b72ba14649d03fd6e40ce4136e4",4611686018427387904L,new Class[]{HttpModule.class},Builder.class)) {
        return (Builder) PatchProxy.accessDispatch(new Object[]{httpModule},this,changeQuickRedirect,false,"0cfa7b72ba14649d03fd6e40ce4136e4",new Class[]{HttpModule.class},Builder.class);
      } else {
        // Null is rejected here too. Leaving this setter uncalled is the only way build() creates
        // a new HttpModule.
        this.httpModule = Preconditions.checkNotNull(httpModule);
        return this;
      }
    }
  }
}
