/*
 * Hosts a web page whose address is fetched at runtime. onCreate fills openFrom and orderId from
 * the route, subscribes to the URL and error relays of the shared WalletViewModel, and only then
 * starts the fetch. A fetched URL is loaded into the web content, while any error shows a toast
 * and closes the page. Closing through finish sends a page opened with openFrom 1 on to that
 * order's detail page.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.toast.KLToast;
import com.priratia.xgfe.android.kmall.component.knb.KnbWebActivity;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.prepayment.viewmodel.WalletViewModel;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/inputVerifyCode", needLogin = true)
public class SetupPayPasswordActivity extends KnbWebActivity {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.c(6740098173633793606L);
  }

  @ParamInject(key = "key_int_open_from")
  public int openFrom;

  @ParamInject(key = "key_long_order_id")
  public long orderId;

  @Override
  public boolean isFakeStatusBarEnabled() {
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 1291099)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 1291099);
      return;
    }
    super.onCreate(savedInstanceState);
    LogUtils2.logError("FlowCheckTag:SetupPayPasswordActivity");

    // Must run before the log line and before finish can be reached. Otherwise openFrom and
    // orderId still hold their defaults of 0, and the order-detail hop is skipped.
    RouteInjector.getInstance().inject(this);

    LogUtils2.logInfo("SetupPayPasswordActivity openFrom: {0}, orderId: {1}", openFrom, orderId);

    // Subscribing before the fetch starts gives the result of that fetch a listener.
    // WalletViewModel is a shared instance, so emissions started elsewhere also reach this page
    // while its subscriptions are alive.
    observeViewModel();

    WalletViewModel.getInstance().fetchWalletPasswordSetupJumpUrl();
  }

  private void observeViewModel() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15325582)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15325582);
      return;
    }
    // bindToLifecycle ties both subscriptions to the activity's lifecycle, so results arriving
    // after the page is gone are not delivered to it.
    WalletViewModel.getInstance().jumpUrlSubject.asObservable()
        .compose(this.bindToLifecycle())
        .subscribe(RxSubscribers.onNextAndError(this::onJumpUrlFetched, this::handleJumpUrlError));

    // Items on errorSubject and a failure of either stream itself both take the same
    // toast-and-close path.
    WalletViewModel.getInstance().errorSubject.asObservable()
        .compose(this.bindToLifecycle())
        .subscribe(RxSubscribers.onNextAndError(this::handleJumpUrlError, this::handleJumpUrlError));
  }

  private void handleJumpUrlError(Throwable e) {
    if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 15962383)) {
      PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 15962383);
      return;
    }
    LogUtils2.logError("SetupPayPasswordActivity onFetchJumpUrlError(), {0}", e);

    KLToast.create(this, ErrorMessages.getNetworkErrorMessage(e), 0)
        .show();

    // This call runs the overridden finish below, so an openFrom 1 launch still moves on to the
    // order detail page after an error.
    finish();
  }

  private void onJumpUrlFetched(String jumpUrl) {
    if (PatchProxy.isSupport(new Object[]{jumpUrl}, this, changeQuickRedirect, 605641)) {
      PatchProxy.accessDispatch(new Object[]{jumpUrl}, this, changeQuickRedirect, 605641);
      return;
    }
    LogUtils2.logInfo("SetupPayPasswordActivity onFetchJumpUrlSuccess(), {0}", jumpUrl);

    loadUrl(jumpUrl);
  }

  @Override
  public void finish() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16727383)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16727383);
      return;
    }
    // The page is closed first, and the route is started afterwards with this activity as context.
    // For example, openFrom 1 with orderId 42 closes this page and then opens the detail of order
    // 42, while openFrom 0 only closes.
    super.finish();

    // Opened with open-from 1: continue to the order's detail page after closing
    if (openFrom == 1) {
      LogUtils2.logInfo("SetupPayPasswordActivity onFinish(), routeToOrderDetail for orderId: {0}", orderId);

      XGRouterHelps.getInstance().routeToOrderDetailByPay(orderId, true, this);
    }
  }
}
