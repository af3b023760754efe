/*
 * Turns a failed request into a Yoda confirmation when the error is an ApiException2 that carries
 * both a confirm type and a confirm token. In every unpatched branch handleError returns an error
 * Observable; for a confirmable error it also schedules postYodaConfirm, which runs
 * startYodaConfirm on the main thread through a Handler created on first use. When Yoda succeeds,
 * the listener fills the caller's map with the request code, the response code, secondVerify and
 * the ticket, then passes the map to the action. The verified follow-up therefore travels through
 * that callback, not through the returned stream.
 */
package com.meituan.epassport.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.ProgressHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class YodaVerifyHelper {

    /**
     * Created on first use by postYodaConfirm and reused afterwards; it is bound to the main
     * Looper.
     */
    public static Handler mainHandler;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(3157040829594433740L);
    }

    /**
     * 处理需要Yoda验证的异常
     *
     * @param activity 当前页面
     * @param e        请求异常
     * @param map      最终需要返回的map
     * @param action   这里Action1的参数，需要为Map<String, String>类型, 处理Yoda验证成功之后，需要返回的Map, 这里会自动补充{"requestCode", requestCode},{"responseCode", responseCode},{"secondVerify", String},以及存在时的{"ticket", ticket}
     * @return 携带异常的Observable
     */
    public static <T> Observable<EPassportApiResponse<T>> handleError(final FragmentActivity activity, Throwable e, final Map<String, String> map, final Action1<Map<String, String>> action) {
        Object[] objArr = {activity, e, map, action};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14236964)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14236964);
        } else if (ActivityUtils.isUnavailable(activity)) {
            return Observable.error(e);
        } else if (!(e instanceof ApiException2)) {
            return Observable.error(e);
        } else {
            ApiException2 apiException = (ApiException2) e;
            String confirmToken = apiException.getConfirmToken();
            if (TextUtils.isEmpty(apiException.getConfirmType()) || TextUtils.isEmpty(confirmToken)) {
                // 缺少Yoda验证所需的信息，直接返回原异常
                return Observable.error(e);
            }
            // Verification starts asynchronously while the returned stream still fails with the
            // same exception; the verified parameters arrive later through the action.
            postYodaConfirm(activity, apiException, confirmToken, map, action);
            return Observable.error(apiException);
        }
    }

    private static void postYodaConfirm(final FragmentActivity activity, final ApiException2 apiException, final String confirmToken, final Map<String, String> map, final Action1<Map<String, String>> action) {
        Object[] objArr = {activity, apiException, confirmToken, map, action};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7371418)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7371418);
            return;
        }
        // Yoda SDK 需要在主线程中执行
        if (null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Posting instead of calling directly also means that, on the main thread, the
        // confirmation starts only after handleError has returned.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                startYodaConfirm(activity, map, apiException, action, confirmToken);
            }
        });
    }

    private static void startYodaConfirm(FragmentActivity activity, final Map<String, String> map, final ApiException2 apiException, final Action1<Map<String, String>> action, String confirmToken) {
        Object[] objArr = {activity, map, apiException, action, confirmToken};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10908175)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10908175);
            return;
        }
        try {
            YodaConfirm.getInstance(activity, new YodaResponseListener() {
                @Override
                public void onYodaResponse(String requestCode, String responseCode) {
                    // Every listener outcome dismisses the shared progress indicator first.
                    ProgressHelper.dismiss();
                    // Writes into the caller's map in place, overwriting any existing requestCode,
                    // responseCode or secondVerify keys; secondVerify is stored as text via
                    // String.valueOf.
                    map.put("requestCode", requestCode);
                    map.put("responseCode", responseCode);
                    map.put("secondVerify", String.valueOf(apiException.getSecondVerify()));
                    String ticket = apiException.getTicket();
                    // The ticket is added only when it is non-empty, so an earlier ticket entry in
                    // the map is left as it was otherwise.
                    if (!TextUtils.isEmpty(ticket)) {
                        map.put("ticket", ticket);
                    }
                    // A null action is allowed; the map is then filled but no one is called.
                    if (action != null) {
                        action.call(map);
                    }
                }

                @Override
                public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                    ProgressHelper.dismiss();
                    // Copies Yoda's error message onto the exception object that handleError's
                    // caller already received.
                    apiException.setErrorMessage(error.message);
                    Observable.error(apiException);
                }

                @Override
                public void onCancel(String requestCode) {
                    // Cancelling only dismisses the progress; the map and the action are left
                    // untouched.
                    ProgressHelper.dismiss();
                }
            }).startConfirm(confirmToken);
        } catch (Exception e) {
            Observable.error(e);
        }
    }
}
