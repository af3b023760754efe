/*
 * A screen that only hosts a customer-service dialog and then closes itself. onCreate injects the
 * routing extras, subscribes to the shared manager's data and error relays, and then asks the
 * manager to load the service entry for this order and source. A result with after-sale data opens
 * that dialog. A result with a URL is routed to, and the screen finishes. Anything else, including
 * a load error, shows a call dialog whose buttons both finish the screen. The static helpers let
 * other screens route here, or show the call dialog directly when online service is off.
 */
package com.priratia.xgfe.android.kmall.component.onlineservice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.ui.kldialog.KLDialogWrapper;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.StatusBarUtils;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.config.parser.OnlineServiceConfigParser;
import com.priratia.xgfe.android.kmall.component.config.parser.TelephoneConfigParser;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.widget.AutoAfterSaleDialog;
import com.priratia.xgfe.android.kmall.repo.http.KMResOnlineService;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.TelUtils;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/onlineService")
public class OnlineServiceDialogActivity extends StatusBarBaseActivity {

  @ParamInject(key = "orderNo")
  public String orderNo;

  /**
   * This default only lasts until injection runs. The injector overwrites it with the intent
   * extra, which may be null, so onCreate checks for an empty value.
   */
  @ParamInject(key = "source")
  public String source = OnlineServiceModel.Source.HOME;

  public AutoAfterSaleDialog dialog;
  public LinearLayout progressLayout;
  public OnlineServiceManager manager;
  public ConfigCache config;

  @Override
  public boolean isFakeStatusBarEnabled() {
    return false;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_progress);
    LogUtils2.logError("FlowCheckTag:: OnlineServiceDialogActivity");
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      // 除 Android 8.0 外固定为竖屏
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    StatusBarUtils.resetStatusBar(this);
    config = ConfigCache.getInstance();
    manager = OnlineServiceManager.getInstance();

    // Must run before the empty-source check and the load below, because it replaces orderNo and
    // source with the launching intent's values.
    RouteInjector.getInstance().inject(this);

    progressLayout = (LinearLayout) findViewById(R.id.ly_progress);

    // Subscriptions are attached before the load starts, so results the shared manager emits for
    // this request reach this screen.
    subscribeData();

    if (TextUtils.isEmpty(source)) {
      source = OnlineServiceModel.Source.HOME;
    }

    // orderNo may be null, as startOnlineServiceDefault passes, for a request not tied to an
    // order.
    manager.loadOnlineService(orderNo, source);
  }

  private void showAutoAfterSaleDialog(@NonNull KMResOnlineService.Data data) {
    progressLayout.setVisibility(View.GONE);
    // A new result replaces any dialog still on screen instead of stacking a second one.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    dialog = new AutoAfterSaleDialog(this);
    // Closing the after-sale dialog in any way finishes the activity.
    dialog.setOnDismissListener(this::onDialogDismissed);
    dialog.showAfterSale(data, orderNo);
  }

  private void onDialogDismissed(DialogInterface dialog) {
    finish();
  }

  /**
   * The reason text is not shown, so every error ends in the phone dialog.
   */
  private void onFallbackToPhone(String reason) {
    showPhoneDialog();
  }

  private void showPhoneDialog() {
    progressLayout.setVisibility(View.GONE);
    String phone = config.parseConfig(TelephoneConfigParser.class);
    // Cancel and outside-touch dismissal are turned off, so the user must press a button. Both
    // buttons finish the activity, which keeps the host screen from staying open with no dialog.
    new KLDialogWrapper.Builder2(this)
        .setTitle("欢迎致电青禾客服")
        .setMessage(phone)
        .setPositiveButton("呼叫", (dialogInterface, i) -> callAndFinish(phone, dialogInterface, i))
        .setNegativeButton("取消", (dialogInterface, i) -> cancelAndFinish(dialogInterface, i))
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .create().showSafely();
  }

  private void callAndFinish(String phone, DialogInterface dialogInterface, int which) {
    TelUtils.dial(this, phone);
    dialogInterface.dismiss();
    finish();
  }

  private void cancelAndFinish(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
    finish();
  }

  private void subscribeData() {
    manager.dataSubject.asObservable()
        .compose(mainAndLifecycle())
        .subscribe(RxSubscribers.onNextOnly(this::handleData));

    manager.errorSubject.asObservable()
        .compose(mainAndLifecycle())
        .subscribe(RxSubscribers.onNextOnly(this::onFallbackToPhone));
  }

  /**
   * After-sale data is checked first, then a non-empty URL, then the phone dialog is the fallback.
   * A response that carries both after-sale data and a URL takes the after-sale path.
   */
  private void handleData(KMResOnlineService.Data data) {
    if (data.autoAfterSale != null) {
      showAutoAfterSaleDialog(data);
    } else if (!TextUtils.isEmpty(data.url)) {
      Router.getInstance().openUrl(data.url, this);
      finish();
    } else {
      showPhoneDialog();
    }
  }

  /**
   * A null config value counts as disabled, so with no online-service setting the caller gets the
   * call dialog instead of this screen.
   */
  public static void startOnlineService(@NonNull ConfigCache config, @NonNull Activity activity, String orderNo, @NonNull String source) {
    Boolean onlineServiceEnabled = config.parseConfig(OnlineServiceConfigParser.class);
    if (onlineServiceEnabled != null && onlineServiceEnabled) {
      XGRouterHelps.getInstance().routeToOnlineService(orderNo, source, activity);
    } else {
      showServiceCallDialog(config, activity);
    }
  }

  /**
   * Unlike the instance version, its buttons only dismiss the dialog and leave the calling
   * activity open.
   */
  public static void showServiceCallDialog(@NonNull ConfigCache config, @NonNull Activity activity) {
    String phone = config.parseConfig(TelephoneConfigParser.class);
    new KLDialogWrapper.Builder2(activity)
        .setTitle("欢迎致电青禾客服")
        .setMessage(phone)
        .setPositiveButton("呼叫", (dialogInterface, i) -> callCustomerService(activity, phone, dialogInterface, i))
        .setNegativeButton("取消", (dialogInterface, i) -> dismissDialog(dialogInterface, i))
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .create().showSafely();
  }

  /**
   * Opens online service with no order number.
   */
  public static void startOnlineServiceDefault(@NonNull ConfigCache config, @NonNull Activity activity, @NonNull String source) {
    startOnlineService(config, activity, null, source);
  }

  private static void dismissDialog(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }

  private static void callCustomerService(Activity activity, String phone, DialogInterface dialogInterface, int which) {
    TelUtils.dial(activity, phone);
    dialogInterface.dismiss();
  }
}
