/*
 * Checks each response body that reaches this interceptor for a JSON code of 100303, 100304 or
 * 100306. For a matching code it runs an app-wide side effect, then fails the call with an
 * ApiException that carries the body's message, the code and the trace id. handleIntercept parses
 * the body and passes the code, request URL and message to processLoginError, which notifies
 * PageEventDispatcher or ShopRefreshBus. A body that is not JSON is only logged, and any other
 * code leaves the response untouched.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.response;

import android.support.annotation.NonNull;

import com.google.common.collect.ImmutableSet;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.splash.viewmodel.PageEventDispatcher;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.ShopRefreshBus;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class KLSaleAreaErrorInterceptor extends KLBaseResponseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(7582268887357167627L);
    }

    @Override
    public void handleIntercept(@NonNull Interceptor.Chain chain, String responseBody, int statusCode) {
        // When a hot patch is registered for this method, PatchProxy runs it instead and the body
        // below is skipped; the same guard opens every method in this class.
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[]{chain, responseBody, new Integer(statusCode)}, this, changeQuickRedirect, 939295))) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{chain, responseBody, new Integer(statusCode)}, this, changeQuickRedirect, 939295);
            return;
        }

        try {
            JSONObject respJson = new JSONObject(responseBody);
            // A missing or non-numeric code becomes Integer.MIN_VALUE, which matches none of the
            // codes below, so such bodies pass through.
            int code = respJson.optInt("code", Integer.MIN_VALUE);
            String message = respJson.optString("message");
            // The side effect runs before the throw below, so the dispatcher or refresh bus is
            // notified even though the call then ends with an ApiException.
            processLoginError(code, parseRequestUrl(chain), message);

            if (code == 100303 || code == 100304 || code == 100306) {
                throw new ApiException(message, code, getMtTraceId());
            }
        } catch (JSONException e) {
           // A body that is not a JSON object is logged, and the response is left as it is.
           LogUtils2.logError("KLSaleAreaErrorInterceptor handleIntercept() error: {0}", e);
        }

    }

    /**
     * 处理售卖区域与门店解绑错误
     */
    private void processLoginError(int errorCode, String url, String errorMessage) {
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[]{errorCode, url, errorMessage}, this, changeQuickRedirect, 16611188))) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{errorCode, url, errorMessage}, this, changeQuickRedirect, 16611188);
            return;
        }
        // Codes 100303 and 100304 are handled the same way: each is logged at info level and
        // reported through PageEventDispatcher.handleSaleAreaError.
        if (errorCode == 100303) {
            LogUtils2.logInfo("售卖区域-门店区域未开通或账号错误, Code={0}, Url={1}, Message={2}",
                errorCode, url, errorMessage);
            PageEventDispatcher.getInstance().handleSaleAreaError();

        } else if(errorCode == 100304){
            LogUtils2.logInfo("售卖区域-门店区域未开通或账号错误, Code={0}, Url={1}, Message={2}",
                    errorCode, url, errorMessage);
            PageEventDispatcher.getInstance().handleSaleAreaError();
        } else if(errorCode == 100306){
            boolean appCoolStart = UpdateCheckState.getInstance().isUpdateCheckFlag();
            boolean isAppBackground =AppModule.getKmallUtils().isInBackground();
            LogUtils2.logError("门店被解绑,设置解绑状态，Code={0}, Url={1}, Message={2},isAppBackground={3},coolStart={4}",
                    errorCode, url, errorMessage, isAppBackground, appCoolStart);
            // For 100306 the refresh event, carrying the server message, is emitted only when the
            // update-check flag is set and the app is in the foreground. For example, a set flag
            // with the app in the background only logs the error.
            if (appCoolStart && !isAppBackground) {
                ShopRefreshBus.instance.refreshSubject.emit(errorMessage);
            }

        }
    }

    @Override
    @NonNull
    public Set<String> getExcludeInterceptPathSet() {
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 703350)))
            return (Set<String>) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 703350);
        // Returns an immutable set of request paths that this interceptor lists as excluded, so
        // callers cannot add to it.
        return ImmutableSet.copyOf(new String[]{"/api/cart/item/list", "/api/kl/token", "api/cms/pushtoken/report"});
    }

    public KLSaleAreaErrorInterceptor() {
        super(true);
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9463319))) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9463319);
            return;
        }
    }

}
