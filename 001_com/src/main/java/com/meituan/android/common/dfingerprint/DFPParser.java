/*
 * Turns the HTTP reply to a dfp request into a stored id and a callback result. onResponse reads
 * the body as JSON. It reports a 403 or a nonzero code through DFPIdCallBack.onFailed. On success
 * it writes the dfp id and expiry to MTGuard.mDfpID and EncStore, then calls onSuccess. onError
 * reports a transport failure as code -2. Both handlers use the context and callback stored by the
 * constructor.
 */
package com.meituan.android.common.dfingerprint;

import android.content.Context;

import com.meituan.android.common.dfingerprint.store.EncStore;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.android.common.utils.mtguard.network.IResponseParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class DFPParser implements IResponseParser{
    public static ChangeQuickRedirect changeQuickRedirect;
    private String DFP = "dfp";

    private DFPIdCallBack mCallBack = null;
    private Context mContext = null;

    /**
     * The context is checked before the callback. A null for either is only logged and leaves both
     * fields null, so with both null only the context error appears.
     */
    public DFPParser(Context ctx, DFPIdCallBack callback) {
        // When PatchProxy.isSupport reports a replacement, accessDispatch runs it and the return
        // skips the checks below.
        if (PatchProxy.isSupport(new Object[]{ctx, callback}, this, changeQuickRedirect, false, "cdc884de01e2e82fb2c98616ed873579", 4611686018427387904L, new Class[]{Context.class, DFPIdCallBack.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, callback}, this, changeQuickRedirect, false, "cdc884de01e2e82fb2c98616ed873579", new Class[]{Context.class, DFPIdCallBack.class}, Void.TYPE);
            return;
        }
        if(ctx == null){
            MTGuardLog.error(new NullPointerException("can not init dfp processor, context = null"));
            return;
        }
        if(callback == null ){
            MTGuardLog.error(new NullPointerException("can not init dfp processr, callback = null"));
            return;
        }
        mContext = ctx;
        mCallBack = callback;
    }

    /**
     * Returns true only when a non-empty id and a nonzero expiry were stored and onSuccess was
     * called. Every other path returns false. Any exception from reading or parsing the body is
     * logged and ends in false with no callback.
     */
    @Override
    public boolean onResponse(Response response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "7c407b71973e57f83bc41ce27193b129", 4611686018427387904L, new Class[]{Response.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "7c407b71973e57f83bc41ce27193b129", new Class[]{Response.class}, Boolean.TYPE)).booleanValue();
        }
        if(response == null) {
            return false;
        }
        // A 403 is treated as a signing failure before the body is read, so its content is
        // ignored.
        if(response.code() == 403) {
            mCallBack.onFailed(403, "MTGuard sign error");
            MTGuardLog.error(new Throwable("MTGuard sign error during refresh dfp"));
            return false;
        }
        try {
            ResponseBody body = response.body();
            if (body == null) {
                return false;
            }
            // body.string() consumes the stream, so the body can only be read once here.
            String result = body.string();
            if(result.isEmpty()) {
                return false;
            }

            JSONObject data = new JSONObject(result);
            // A reply with no code field is only logged; the callback is not told.
            if(! data.has("code")) {
                MTGuardLog.error(new RuntimeException("get dfp invalid response"));
                return false;
            }

            int code = data.optInt("code");
            // Any nonzero code fails through the callback, using the server message if present and
            // otherwise text built from the code. For example, code 5 with no message gives
            // onFailed(5, text ending in "= 5").
            if(code != 0) {
                if(data.has("message")){
                    String msg = data.optString("message");
                    mCallBack.onFailed(code,msg);
                }
                else{
                    mCallBack.onFailed(code,"erorr code = " + code);
                }
                return false;
            }

            if(data.has("data")) {
                // The data value is taken as a string and parsed again, so both a nested object
                // and a JSON string holding one are accepted.
                JSONObject infoJSON = new JSONObject(data.optString("data"));
                String dfpId = "";
                long exp = 0;
                if(infoJSON.has("dfp")) {
                    dfpId = infoJSON.optString("dfp");
                }

                if(infoJSON.has("exp")) {
                    exp = infoJSON.optLong("exp");
                }

                // Both parts are required. For example, {"dfp":"x"} with no exp leaves exp at 0,
                // falls through and returns false with no callback at all.
                if(!dfpId.equals("") && exp != 0) {
                    // The id goes to the static MTGuard.mDfpID before it is persisted. The
                    // callback then receives the server message, or an empty string if there is
                    // none.
                    MTGuard.mDfpID = dfpId;
                    EncStore.getInstance(mContext).saveDfp(dfpId,exp);
                    if(data.has("message")){
                        String msg = data.optString("message");
                        mCallBack.onSuccess(dfpId,exp,msg);
                    }
                    else{
                        mCallBack.onSuccess(dfpId,exp,"");
                    }
                    return true;
                }

            }
            body.close();
        } catch (Exception e) {
           MTGuardLog.error(e);
        }
        return false;
    }

    /**
     * A null exception is ignored. Otherwise the localized message, which may be null, is passed
     * with code -2 and the exception is logged. Both of its own paths return false.
     */
    @Override
    public boolean onError(Call call, IOException e) {
        if (PatchProxy.isSupport(new Object[]{call, e}, this, changeQuickRedirect, false, "4e77ee16c61c839e699272a046ac698c", 4611686018427387904L, new Class[]{Call.class, IOException.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{call, e}, this, changeQuickRedirect, false, "4e77ee16c61c839e699272a046ac698c", new Class[]{Call.class, IOException.class}, Boolean.TYPE)).booleanValue();
        }
        if(e == null) {
            return false;
        }
        String msg = e.getLocalizedMessage();
        mCallBack.onFailed(-2,msg);
        MTGuardLog.error(e);
        return false;
    }
}
