/*
 * Replaces the stored search history with a list sent through an MMP api call. createFunction
 * builds a KLSetHistoryApiFunction, whose constructor creates the store helper. Its onInvoke casts
 * the raw param to SetHistoryParams and hands it to setHistory. setHistory clears the store and
 * then writes back at most 20 entries. Each outcome goes to the callback: success with an empty
 * JSONObject, or failure code 10000 with a message.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.support.annotation.Keep;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.store.IStoreHelper;
import com.priratia.xgfe.android.kmall.repo.store.StoreSpHelperImpl;
import com.priratia.xgfe.android.kmall.repo.store.bean.SearchHistoryBean;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.List;

import org.json.JSONObject;

public class KLSetHistoryApi implements com.meituan.mmp.lib.api.d {
    /**
     * Robust sets this when a patch for the class is loaded, and each PatchProxy.isSupport check
     * in the class reads it; while it is null, the original bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ApiFunction a() {
        return createFunction();
    }

    public KLSetHistoryApiFunction createFunction() {
        // When PatchProxy reports a patch for this method, the patched body runs and its result is
        // returned; otherwise a fresh function object is built on every call.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0bbd2c56168112257218d6a2ac82fb3", 4611686018427387904L)) {
            return (KLSetHistoryApiFunction) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0bbd2c56168112257218d6a2ac82fb3");
        } else {
            return new KLSetHistoryApiFunction();
        }
    }

    static class KLSetHistoryApiFunction extends ApiFunction {
        public static ChangeQuickRedirect changeQuickRedirect;
        public IStoreHelper storeHelper;

        public KLSetHistoryApiFunction() {
            // A patched constructor returns before storeHelper is assigned, so the patch must set
            // the field itself.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7620f727ccaccc9dcb1e022e422a6c66", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7620f727ccaccc9dcb1e022e422a6c66");
                return;
            }
            storeHelper = new StoreSpHelperImpl();
        }

        @Override
        public void onInvoke(String event, Object param, IApiCallback callback) {
            // The cast runs outside setHistory's try block, so a param of another type throws here
            // instead of giving a failure callback; a null param passes the cast and is reported
            // by setHistory.
            setHistory(event, (SetHistoryParams) param, callback);
        }

        public void setHistory(String event, SetHistoryParams params, IApiCallback callback) {
            if (PatchProxy.isSupport(new Object[]{event, params, callback}, this, changeQuickRedirect, false, "8a53e16753b2bf3c2891923718a85b60", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{event, params, callback}, this, changeQuickRedirect, false, "8a53e16753b2bf3c2891923718a85b60");
                return;
            }
            try {
                LogUtils.info("MMP=>KLSetHistoryApi");
                if (params == null) {
                    returnFail(10000, "KLSetHistoryApi params is null", callback);
                    LogUtils.error("MMP=>KLSetHistoryApi params is null");
                    return;
                }
                // An empty or absent list means "clear": the history is deleted and success is
                // still returned.
                if (ListUtils.isEmpty(params.history)) {
                    storeHelper.deleteAll();
                    returnSuccess(new JSONObject(), callback);
                } else {
                    // The old entries go before the insert, so the store ends up equal to the new
                    // list rather than a merge, and a throw from insertAll is reported with the
                    // old entries already gone. For example, 25 incoming entries leave entries 0
                    // to 19 stored and drop the last five.
                    storeHelper.deleteAll();
                    // Keep at most the first 20 history entries
                    storeHelper.insertAll(Stream.of(params.history.iterator())
                            .limit(20L)
                            .collect(Collectors.toList())
                    );
                    returnSuccess(new JSONObject(), callback);
                }
            } catch (Throwable e) {
                LogUtils.exception(e, "MMP=>KLSetHistoryApi error");
                returnFail(10000, "KLSetHistoryApi error:" + e.toString(), callback);
            }
        }
    }

    @Keep
    static class SetHistoryParams extends Empty {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<SearchHistoryBean> history;

        public SetHistoryParams() {}
    }
}
