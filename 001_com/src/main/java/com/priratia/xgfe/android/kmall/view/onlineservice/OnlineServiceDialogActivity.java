/*
 * Opens customer service in one of two ways: by routing to an online-service page, or by showing a
 * dialog to call the service phone number stored in config. The static openOnlineService reads a
 * Boolean config flag. It either navigates to the given route or asks for the CALL_PHONE
 * permission and shows the call dialog on the caller's activity. When this routed activity is
 * created, it injects its dependencies and extras, subscribes to two view-model streams, and then
 * sends the service request. A route emission opens that URL and finishes the activity. A phone
 * emission runs the permission and dialog flow, where each button, cancel, denial or error ends in
 * finish.
 */
package com.priratia.xgfe.android.kmall.view.onlineservice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.config.parser.OnlineServiceRouteParser;
import com.priratia.xgfe.android.kmall.common.config.parser.ServicePhoneParser;
import com.priratia.xgfe.android.kmall.common.utils.PhoneUtils;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.router.api.Router;
import com.tbruyelle.rxpermissions.RxPermissions;

@Route(path = "/mall/page/onlineService")
public class OnlineServiceDialogActivity extends BaseActivity {
    public static final String KEY_ORDER_NO = "orderNo";
    public static final String KEY_SOURCE = "source";
    private static final String NO_PERMISSION_WARNING = "必须要授权才能使用！";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled from the "orderNo" extra during ARouter injection in onCreate. It may be null and is
     * passed unchanged to requestOnlineService.
     */
    @Autowired(name = KEY_ORDER_NO)
    public String orderNo;
    /**
     * Starts as "home", but injection replaces it with the extra even when the extra is missing,
     * so onCreate checks it again.
     */
    @Autowired(name = KEY_SOURCE)
    public String source = "home";

    /**
     * The view model and the config session are not assigned in this class; they are expected from
     * the component injection in onCreate, before bindOnlineService uses them.
     */
    public OnlineServiceViewModel onlineServiceViewModel;
    public ConfigSession configSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0ece006f74e696630bf08c7af6367c6d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0ece006f74e696630bf08c7af6367c6d", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        App.getAppComponent(this).page().build().inject(this);
        // Injection runs first so the view model and the extras are available. The subscriptions
        // are then attached before requestOnlineService is called, so both handlers exist when its
        // results are published.
        ARouter.getInstance().inject(this);
        bindOnlineService();
        // Covers both null and empty. For example, an intent without a "source" extra still
        // requests with "home".
        if (TextUtils.isEmpty(source)) {
            source = "home";
        }
        onlineServiceViewModel.requestOnlineService(orderNo, source);
    }

    private void bindOnlineService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e40447284c2e195e696029e1e9c17dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e40447284c2e195e696029e1e9c17dc", new Class[0], void.class);
            return;
        }
        // The route handler opens the URL with this activity as context, then finishes so this
        // waiting screen closes.
        onlineServiceViewModel.onlineServiceRoute.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.subscriber((route) -> {
                    Router.openUrl(route, OnlineServiceDialogActivity.this);
                    finish();
                }));
        // The emitted value only triggers the call flow; the number itself comes from the config.
        onlineServiceViewModel.servicePhone.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.subscriber(trigger -> {
                    new RxPermissions(OnlineServiceDialogActivity.this).request(Manifest.permission.CALL_PHONE)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(RxLogger.subscriber(granted -> {
                                // A grant shows the dialog. A denial or an error shows the same
                                // toast and finishes, so the activity never stays open without a
                                // dialog.
                                if (granted) {
                                    // The number is read from config at grant time and used both
                                    // as the dialog message and as the number dialled.
                                    String phone = configSession.getConfig(ServicePhoneParser.class);
                                    Dialog dialog = DialogHelper.create(OnlineServiceDialogActivity.this,
                                            new DialogHelper.Builder().setCancelable(false)
                                                    .setTitle("欢迎致电示例客服")
                                                    .setMessage(phone, 16)
                                                    .setCancelable(false)
                                                    .setCanceledOnTouchOutside(false)
                                                    .setNegativeButton("取消", false, view -> finish())
                                                    .setPositiveButton("呼叫", true, v -> {
                                                        PhoneUtils.callPhone(OnlineServiceDialogActivity.this, phone);
                                                        finish();
                                                    }));
                                    // Back and outside-touch cancels are turned off. This listener
                                    // still makes any other cancel end in finish, like both
                                    // buttons do.
                                    dialog.setOnCancelListener(d -> finish());
                                    DialogHelper.show(dialog);
                                } else {
                                    ToastUtils.builder().setText(NO_PERMISSION_WARNING).show(OnlineServiceDialogActivity.this);
                                    finish();
                                }
                            }, error -> {
                                ToastUtils.builder().setText(NO_PERMISSION_WARNING).show(OnlineServiceDialogActivity.this);
                                finish();
                            }));
                }));
    }

    /**
     * Entry point for other screens. Only a flag that is non-null and true sends the route and
     * params to Router.navigate; a null or false flag falls back to the call dialog. The null
     * check comes before unboxing, which would throw on null.
     */
    public static void openOnlineService(ConfigSession configSession, Activity activity, String route, String params) {
        if (PatchProxy.isSupport(new Object[]{configSession, activity, route, params}, null, changeQuickRedirect, true, "ca7e917f954de3b7c6ef1d092c677760", 4611686018427387904L, new Class[]{ConfigSession.class, Activity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{configSession, activity, route, params}, null, changeQuickRedirect, true, "ca7e917f954de3b7c6ef1d092c677760", new Class[]{ConfigSession.class, Activity.class, String.class, String.class}, void.class);
            return;
        }
        Boolean onlineServiceRouteStatus = configSession.getConfig(OnlineServiceRouteParser.class);
        if (onlineServiceRouteStatus != null && onlineServiceRouteStatus) {
            Router.navigate(route, params, activity);
        } else {
            openOnlineServiceCall(configSession, activity);
        }
    }

    /**
     * Runs the same permission and dialog flow as the activity's phone handler, but on the
     * caller's activity. Nothing is finished here: cancel has no listener and the call button only
     * dials.
     */
    private static void openOnlineServiceCall(ConfigSession configSession, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{configSession, activity}, null, changeQuickRedirect, true, "163d022cf97bac19779e26130a32b00b", 4611686018427387904L, new Class[]{ConfigSession.class, Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{configSession, activity}, null, changeQuickRedirect, true, "163d022cf97bac19779e26130a32b00b", new Class[]{ConfigSession.class, Activity.class}, void.class);
            return;
        }
        new RxPermissions(activity).request(Manifest.permission.CALL_PHONE)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RxLogger.subscriber(granted -> {
                    if (granted) {
                        String phone = configSession.getConfig(ServicePhoneParser.class);
                        DialogHelper.show(DialogHelper.create(activity,
                                new DialogHelper.Builder().setCancelable(false)
                                        .setTitle("欢迎致电示例客服")
                                        .setMessage(phone, 16)
                                        .setCancelable(false)
                                        .setCanceledOnTouchOutside(false)
                                        .setNegativeButton("取消", false, null)
                                        .setPositiveButton("呼叫", true, v -> PhoneUtils.callPhone(activity, phone))));
                    } else {
                        // On denial, only a toast is shown, and the calling screen stays as it
                        // was.
                        ToastUtils.builder().setText(NO_PERMISSION_WARNING).show(activity);
                    }
                }, error -> {
                    // Errors from the permission request are reported with the same toast as a
                    // denial.
                    ToastUtils.builder().setText(NO_PERMISSION_WARNING).show(activity);
                }));
    }

}
