/*
 * Minimal IResponseParser that only logs. Status codes other than 200 go to MTGuardLog.info, and
 * transport errors go to MTGuardLog.error. With BaseReporter an unsuccessful response is passed to
 * onError and then to onResponse, so a 500 is logged both as an error and as a response code.
 */
package com.meituan.android.common.utils.mtguard.network;

import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class EmptyResponseParser implements IResponseParser {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String TAG;

    public EmptyResponseParser() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d08dd5643403bf4483009b01995df2e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d08dd5643403bf4483009b01995df2e0", new Class[0], Void.TYPE);
        } else {
            this.TAG = "MTGuard";
        }
    }

    /**
     * Returns false only for a null response; every other response returns true after any logging.
     * The check is for exactly 200, so a successful 204 is logged too and still returns true. The
     * response body is neither read nor closed here.
     */
    @Override
    public boolean onResponse(Response response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "6bae2cbb4510f9e0f24f6079606b7be7", 4611686018427387904L, new Class[]{Response.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "6bae2cbb4510f9e0f24f6079606b7be7", new Class[]{Response.class}, Boolean.TYPE)).booleanValue();
        }
        if (response == null) {
            return false;
        }
        int code = response.code();
        if (code != 200) {
            MTGuardLog.info("MTGuard", "response code = " + code);
        }
        return true;
    }

    /**
     * The body logs the exception and returns false whatever the exception is.
     */
    @Override
    public boolean onError(Call call, IOException exception) {
        if (PatchProxy.isSupport(new Object[]{call, exception}, this, changeQuickRedirect, false, "d2a00ad6065ca517112a853a78d590e5", 4611686018427387904L, new Class[]{Call.class, IOException.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{call, exception}, this, changeQuickRedirect, false, "d2a00ad6065ca517112a853a78d590e5", new Class[]{Call.class, IOException.class}, Boolean.TYPE)).booleanValue();
        }
        MTGuardLog.error(exception);
        return false;
    }
}
