/*
 * Reports the application's isMMPSearch flag to the mini-program. a() returns a new
 * GetIsMMPSearchApiFunction from the patchable factory, and its onInvoke forwards to
 * getIsMMPSearch. That method reads the flag from the KmallApplication singleton and replies with
 * an MMPSearchResult. Any throwable turns into failure code 10000 carrying the exception text.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.support.annotation.Keep;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

/**
 * 获得当前是否是MMP搜索
 */

public class GetIsMMPSearchApi implements com.meituan.mmp.lib.api.d {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ApiFunction a() {
        return createGetIsMMPSearchApiFunction();
    }

    public GetIsMMPSearchApiFunction createGetIsMMPSearchApiFunction() {
        // A registered patch redirect supplies the function object instead of the constructor
        // below.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "52a3d163f37712a00113dc560b5cfd2a", 4611686018427387904L)) {
            return (GetIsMMPSearchApiFunction) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "52a3d163f37712a00113dc560b5cfd2a");
        }
        return new GetIsMMPSearchApiFunction();
    }

    static class GetIsMMPSearchApiFunction extends ApiFunction<Empty, MMPSearchResult> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public GetIsMMPSearchApiFunction() {}

        @Override
        public void onInvoke(String action, Empty params, IApiCallback callback) {
            getIsMMPSearch(action, params,callback);
        }
        public void getIsMMPSearch(String action, Empty params,IApiCallback callback){
            // A registered patch redirect handles the whole call, and the body below is skipped.
            if (PatchProxy.isSupport(new Object[]{action, params, callback}, this, changeQuickRedirect, false, "19c4302a6cc247ae595485f93e14b899", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{action, params, callback}, this, changeQuickRedirect, false, "19c4302a6cc247ae595485f93e14b899");
                return;
            }
            try {
                // The flag is read fresh on each call, so a change between calls is seen by the
                // next query.
                boolean isMMPSearch = KmallApplication.getInstance().isMMPSearch();
                returnSuccess(new MMPSearchResult(isMMPSearch), callback);
                // Logged only after the reply has been sent.
                LogUtils.logInfo("MMP=>isMMPSearch:{0}", isMMPSearch);
            } catch (Throwable e) {
                LogUtils.error(e, "MMP=>isMMPSearch onInvoke error");
                returnFail(10000, "MMP=>isMMPSearch error: " + e.toString(), callback);
            }
        }

    }

    @Keep
    static class MMPSearchResult extends Empty {
        public boolean isMMPSearch;
        public MMPSearchResult(boolean isMMPSearch) {
            this.isMMPSearch = isMMPSearch;
        }
    }
}
