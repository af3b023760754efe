/*
 * Listens for a fixed set of in-process local broadcasts and turns each action into a native step:
 * opening app settings, reporting the notification switch state back to web pages, restoring a
 * session id from the web cookie and routing to login, posting an address-updated event, or
 * clearing login info. Callers share one instance through getInstance(), and
 * registerReceiver()/unregisterReceiver() check the registered flag, so repeating either call does
 * nothing. onReceive() chooses a handler by comparing the intent action with the same strings that
 * registerReceiver() puts in its filter.
 */
package com.priratia.xgfe.android.kmall.component.knb.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.annimon.stream.Optional;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyer;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.RxEventBus;
import com.rentenia.android.toast.KLToast;

import java.util.concurrent.atomic.AtomicBoolean;

public final class KnbActionReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Registration is guarded with getAndSet, so a second registerReceiver() with no unregister in
     * between, or an unregister while not registered, does nothing, even when callers race.
     */
    public AtomicBoolean registered;

    static {
        Paladin.record(2460438870470350889L);
    }

    public KnbActionReceiver() {
        // When PatchProxy.isSupport reports a redirect for this member, the call goes to
        // PatchProxy.accessDispatch and the body is skipped; every guarded method in these files
        // follows this pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14074600)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14074600);
        } else {
            // Starts unregistered. Only registerReceiver() and unregisterReceiver() flip this
            // flag.
            this.registered = new AtomicBoolean(false);
        }
    }

    @NonNull
    public static KnbActionReceiver getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15739950)) {
            return (KnbActionReceiver) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15739950);
        }
        // The instance is built when SingletonHolder is first loaded, so JVM class initialization
        // creates it once with no explicit locking.
        return SingletonHolder.getInstance();
    }

    /**
     * Does nothing when the cookie for the current host is empty or has no usable ep_bsid pair;
     * otherwise it stores the value on UserManager and routes to login with the application
     * context, stopping after the first match.
     */
    private void updateSessionFromCookie() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3353394)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3353394);
            return;
        }
        String cookie = CookieManager.getInstance().getCookie(KMallEnv.getInstance().getCurrentWXHost());
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        // take the first non-empty ep_bsid value from the web cookie
        String[] pairs = cookie.split(";");
        for (String pair : pairs) {
            if (pair != null && pair.contains("ep_bsid")) {
                int equalsIndex = pair.indexOf("=");
                // There must be at least one character after '=': in " ep_bsid=abc" the index is 8
                // and the length 12, so "abc" is taken, while "ep_bsid=" gives 7 < 7 and is
                // skipped. The value is not trimmed.
                if (equalsIndex >= 0 && equalsIndex < pair.length() - 1) {
                    String bsid = pair.substring(equalsIndex + 1, pair.length());
                    if (!TextUtils.isEmpty(bsid)) {
                        UserManager.getInstance().setBsid(bsid);
                        Router.getInstance().toLogin(KmallApplication.getInstance());
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 11517813)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 11517813);
            return;
        }
        // A null intent or a null action becomes "", which matches no branch below, so such a
        // broadcast is only logged.
        String action = Optional.ofNullable(intent).map(Intent::getAction).orElse("");
        LogUtils2.logInfo("KnbActionReceiver onReceive(): {0}", action);
        if ("kl_h5_action_open_native_notification_setting".equals(action)) {
            promptNotificationSettings();
        } else if ("kl_app_action_subscribe_success".equals(action)) {
            // A subscription success is answered by publishing the current notification switch
            // state to the web side.
            KnbActionSender.sendNotificationSwitchState();
        } else if ("kl_h5_action_user_offline".equals(action)) {
            updateSessionFromCookie();
        } else if ("KLMAddressNotChangeButEditFromPreviewVcForRN".equals(action)) {
            showAddressUpdated();
        } else if ("kl_app_action_register_audit".equals(action)) {
            // Login info is cleared first; then a buyer object carrying only code 100302 goes to
            // onBuyerInfoChanged, so the change is reported after the local login state is gone.
            UserManager.getInstance().clearLoginInfo();
            KMResBuyer buyer = new KMResBuyer();
            buyer.setCode(100302);
            UserManager.getInstance().onBuyerInfoChanged(buyer);
        }
    }

    private void showAddressUpdated() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9186166)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9186166);
            return;
        }
        // Posts a fixed message string on the receiverUpdated bus, with no other payload.
        RxEventBus.instance.receiverUpdated.post("修改收货人信息成功");
    }

    private void promptNotificationSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3933801)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3933801);
        } else if (!AppUtils2.openAppSettings()) {
            KmallApplication kmallApplication = KmallApplication.getInstance();
            KLToast.create(kmallApplication, kmallApplication.getString(R.string.open_notification_setting_fail), Toast.LENGTH_SHORT).show();
        }
    }

    public void registerReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3228292)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3228292);
        } else if (!this.registered.getAndSet(true)) {
            IntentFilter intentFilter = new IntentFilter();
            KmallApplication kmallApplication = KmallApplication.getInstance();
            intentFilter.addAction("kl_h5_action_open_native_notification_setting");
            intentFilter.addAction("kl_h5_action_user_offline");
            intentFilter.addAction("kl_app_action_subscribe_success");
            intentFilter.addAction("KLMAddressNotChangeButEditFromPreviewVcForRN");
            intentFilter.addAction("kl_app_action_register_audit");
            // Registration is with LocalBroadcastManager, so only broadcasts sent through that
            // manager in this process reach onReceive(), not system or cross-app broadcasts.
            LocalBroadcastManager.getInstance(kmallApplication).registerReceiver(this, intentFilter);
            LogUtils2.logInfo("KnbActionReceiver registerReceiver()");
        }
    }

    public void unregisterReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11800786)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11800786);
        } else if (this.registered.getAndSet(false)) {
            LocalBroadcastManager.getInstance(KmallApplication.getInstance()).unregisterReceiver(this);
            LogUtils2.logInfo("KnbActionReceiver unregisterReceiver()");
        }
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final KnbActionReceiver INSTANCE = new KnbActionReceiver();

        public static KnbActionReceiver getInstance() {
            return INSTANCE;
        }
    }
}
