/*
 * Drives the shopping-cart list. onBindView binds rvShoppingCart, injects this object through
 * component, gives the list a vertical LinearLayoutManager and a new ShoppingCartEpoxyController,
 * then subscribes that controller to four streams from cartFeature and cartEditFeature. The
 * editable flag and navigator given to the constructor are held until the controller is built.
 * Each value a stream emits is pushed into the matching controller setter.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.architecture.RxArchitectureBase;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.ShoppingCartComponent;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartEditFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;

public class ShoppingCartListCoordinator extends RxArchitectureBase {
  /**
   * Every method here reads this first. When PatchProxy.isSupport reports a redirect for the
   * method's key, accessDispatch runs the redirected code with the same arguments and the method's
   * own body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public Logger logger;

  @BindView(R.id.rvShoppingCart)
  public EpoxyRecyclerView rvShoppingCart;

  /**
   * Must be assigned before onBindView, which dereferences it to inject both this coordinator and
   * the new controller.
   */
  public ShoppingCartComponent component;

  public ShoppingCartFeature cartFeature;

  public ShoppingCartEditFeature cartEditFeature;

  private boolean editable;
  /**
   * Created in setupRecyclerView, so this field and getController stay null until onBindView has
   * run.
   */
  private ShoppingCartEpoxyController controller;

  private ShoppingCartBaseFragment.ShoppingCartNavigator navigator;

  public ShoppingCartListCoordinator(boolean editable,
      ShoppingCartBaseFragment.ShoppingCartNavigator navigator) {
    // The boolean travels in the Object[] argument array boxed as a Byte of 1 or 0, while the
    // class array still lists boolean.class.
    if (PatchProxy.isSupport(new Object[]{new Byte(editable ? (byte) 1 : (byte) 0), navigator},
        this, changeQuickRedirect, false, "bdec6f69405b7103528afdd62f2b4cac", 4611686018427387904L, new Class[]{
            boolean.class, ShoppingCartBaseFragment.ShoppingCartNavigator.class
        }, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{new Byte(editable ? (byte) 1 : (byte) 0), navigator}, this,
              changeQuickRedirect, false, "bdec6f69405b7103528afdd62f2b4cac", new Class[]{boolean.class, ShoppingCartBaseFragment.ShoppingCartNavigator.class}, void.class);
    } else {
      // Only stored here; both values are used later when setupRecyclerView builds the controller.
      this.editable = editable;
      this.navigator = navigator;
    }
  }

  @Override
  public void onBindView(final View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2efba7833901c67e20e8ef2bda7d7ad9", 4611686018427387904L, new Class[]{View.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2efba7833901c67e20e8ef2bda7d7ad9", new Class[]{View.class}, void.class);
    } else {
      super.onBindView(view);
      // Order matters. Binding fills rvShoppingCart and injection comes before setupRecyclerView,
      // which needs both. The controller must exist before subscribeFeatures, because
      // controller::setX evaluates the current controller and throws on null.
      ButterKnife.bind(this, view);
      component.inject(this);

      setupRecyclerView(view);
      subscribeFeatures();
    }
  }

  private void setupRecyclerView(final View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "da2c2fa48c14b1d48b06ebcd63e6f5bb", 4611686018427387904L, new Class[]{View.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "da2c2fa48c14b1d48b06ebcd63e6f5bb", new Class[]{View.class}, void.class);
    } else {
      // Vertical and not reversed, so rows run top to bottom.
      this.rvShoppingCart.setLayoutManager(new LinearLayoutManager(view.getContext(),
          LinearLayoutManager.VERTICAL, false));
      // The controller is injected before it is attached, so its dependencies are set by the time
      // the list holds it.
      this.controller = new ShoppingCartEpoxyController(navigator, editable);
      this.component.inject(this.controller);
      this.rvShoppingCart.setController(controller);
    }
  }

  private void subscribeFeatures() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a197cfb6ce494593b5dade8d80ee9ac9", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a197cfb6ce494593b5dade8d80ee9ac9", new Class[0], void.class);
    } else {
      // Each stream goes through the base class's bindToLifecycle() transformer.
      // RxLogger.loggingSubscriber wraps the controller setter that receives every emitted value.
      cartFeature.normalGoodsVModels.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.loggingSubscriber(controller::setNormalGoodsVModels));
      cartFeature.aleaVModels.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.loggingSubscriber(controller::setAleaVModels));
      cartEditFeature.editStatus.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.loggingSubscriber(controller::setEditStatus));
      cartEditFeature.detailActionProcessor.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.loggingSubscriber(controller::setDetailActionProcessor));
    }
  }

  public final ShoppingCartEpoxyController getController() {

    return controller;
  }
}
