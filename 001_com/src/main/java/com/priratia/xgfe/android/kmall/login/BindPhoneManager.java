/*
 * Fetches the signed-in account's details with the current EPassport token and opens
 * ReBindPhoneActivity with them. bindPhone runs the request on an IO thread and hands the result
 * to onBindPhoneSuccess, or the failure to onBindPhoneError, on the main thread. When the account
 * already has a login phone, the success path passes that phone and its international code to the
 * activity as extras. Every method first asks PatchProxy whether a patch handles the call and, if
 * so, returns the dispatched result without running its own body.
 */
package com.priratia.xgfe.android.kmall.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.EPassportException;
import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ResponseTransformer;
import com.meituan.epassport.manage.forgot.model.BizAccountInfo;
import com.meituan.epassport.manage.network.ManagerApiImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rentenia.android.toast.KLToast;
import com.priratia.xgfe.android.kmall.login.ui.activity.ReBindPhoneActivity;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class BindPhoneManager {
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * instance rather than a partly constructed one.
     */
    public static volatile BindPhoneManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-4702392012811828450L);
    }

    public static BindPhoneManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BindPhoneManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14178608)) {
            return (BindPhoneManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14178608);
        }
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the second check inside the lock keeps two threads that both saw null from each creating
        // an instance.
        if (instance == null) {
            synchronized (BindPhoneManager.class) {
                if (instance == null) {
                    instance = new BindPhoneManager();
                }
            }
        }
        return instance;
    }

    private static void onBindPhoneSuccess(Context context, EPassportApiResponse<BizAccountInfo> response) {
        Object[] args = {context, response};
        ChangeQuickRedirect changeQuickRedirect = BindPhoneManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11287382)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11287382);
            return;
        }
        // An account counts as already bound when its login phone is non-empty; TextUtils.isEmpty
        // also treats null as empty, so a missing phone opens the activity with no extras at all.
        boolean rebind = !TextUtils.isEmpty(response.getData().getBizAccount().getLoginPhone());
        LogUtils2.logError("EpassportSDKCustomer bindPhoneV2 success rebind:" + rebind);
        Intent intent = new Intent(context, ReBindPhoneActivity.class);
        if (rebind) {
            intent.putExtra("inter_code", response.getData().getBizAccount().getLoginPhoneInterCode());
            intent.putExtra("phone_num", response.getData().getBizAccount().getLoginPhone());
            intent.putExtra("current_account_already_binded", true);
        }
        // This runs on the main thread because bindPhone observes its results there.
        context.startActivity(intent);
    }

    private static void onBindPhoneError(Context context, Throwable e) {
        Object[] args = {context, e};
        ChangeQuickRedirect changeQuickRedirect = BindPhoneManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11359042)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11359042);
            return;
        }
        LogUtils2.logError("EpassportSDKCustomer bindPhoneV2 failed {0}", e);
        // Only a refusal from the server shows a toast, with its message; any other error is only
        // logged.
        if (e instanceof EPassportException) {
            EPassportException apiException = (EPassportException) e;
            KLToast.create(context, apiException.message, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("PrintStackTrace")
    public void bindPhone(@NonNull Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = BindPhoneManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11309282)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11309282);
            return;
        }
        LogUtils2.logError("EpassportSDKCustomer bindPhoneV2");
        // subscribeOn puts the account lookup on an IO thread, and observeOn moves both callbacks
        // to the main thread, where starting the activity and showing the toast happen.
        ManagerApiImpl.getInstance().getCurrentAccountInfo(EPassportSdkManager.getToken())
                .compose(ResponseTransformer.create())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        getCurrentAccountInfo -> onBindPhoneSuccess(context, getCurrentAccountInfo),
                        e -> onBindPhoneError(context, e)
                );
    }
}
