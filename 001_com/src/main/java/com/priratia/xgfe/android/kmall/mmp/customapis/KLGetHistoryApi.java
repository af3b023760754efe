/*
 * Returns up to 20 stored history entries to the mini-program. Each function instance builds its
 * own StoreSpHelperImpl in its constructor. getHistory reads all entries from that helper and
 * keeps the first 20 in iteration order. It then serializes that list with the app's shared Gson
 * and returns it as a JSON string under the "history" key of a JSONObject. Null params or any
 * throwable produce failure code 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.repo.store.IStoreHelper;
import com.priratia.xgfe.android.kmall.repo.store.StoreSpHelperImpl;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取历史记录，以JSON字符串的形式放在"history"字段中返回
 */

public class KLGetHistoryApi implements com.meituan.mmp.lib.api.d {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ApiFunction a() {
        return createKLGetHistoryApiFunction();
    }

    public KLGetHistoryApiFunction createKLGetHistoryApiFunction() {
        // A registered patch redirect supplies the function object instead of the constructor
        // below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79ab1c8e2864c8be9b858e6d12b1f0f6", 4611686018427387904L)) {
            return (KLGetHistoryApiFunction)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79ab1c8e2864c8be9b858e6d12b1f0f6");
        } else {
            return new KLGetHistoryApiFunction();
        }
    }

    static class KLGetHistoryApiFunction extends ApiFunction<Empty, org.json.JSONObject> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Source of the history entries, set once per function instance in the constructor.
         */
        public IStoreHelper storeHelper;

        public KLGetHistoryApiFunction() {
            // When a patch redirect handles construction, the default store helper below is not
            // created.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf10782353541a9e9fcde1c669f01e98", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf10782353541a9e9fcde1c669f01e98");
            } else {
                this.storeHelper = new StoreSpHelperImpl();
            }
        }

        @Override
        public void onInvoke(String action, Empty params, IApiCallback callback) {
            getHistory(action, params, callback);
        }

        /**
         * 获取历史记录
         * 一次获取20条
         */
        public void getHistory(String action, Empty params, IApiCallback callback) {
            if (PatchProxy.isSupport(new Object[]{action, params, callback}, this, changeQuickRedirect, false, "bf94d1dd138710e3773e98e47e8ebcab", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{action, params, callback}, this, changeQuickRedirect, false, "bf94d1dd138710e3773e98e47e8ebcab");
                return;
            }
            try {
                LogUtils.logInfo("MMP=>KLGetHistoryApiFunction");
                // Null params is rejected even though Empty carries no fields, so a call must
                // still send a params object.
                if (params != null) {
                    // limit(20) caps the reply: with 35 stored entries, only the first 20 the
                    // iterator yields are sent; with 0 entries, an empty list is serialized as
                    // "[]".
                    List list = (List)
                            Stream.of(storeHelper.getAll().iterator())
                                    .limit(20)
                                    .collect(Collectors.toList());
                    JSONObject json = new JSONObject();
                    // The list goes out as a JSON string, not a nested JSON array, so the caller
                    // has to parse the "history" value again.
                    json.put("history", AppModule.getGson().toJson(list));
                    returnSuccess(json, callback);
                } else {
                    returnFail(10000, "KLGetHistoryApiFunction error: params null", callback);
                }
            } catch (Throwable e) {
                LogUtils.error(e, "MMP=>KLGetHistoryApiFunction catch error");
                // Covers failures from the store read, the Gson serialization and JSONObject.put
                // alike, each reported with code 10000.
                returnFail(10000, "KLGetHistoryApiFunction error:" + e.toString(), callback);
            }
        }

    }

}
