/*
 * Handles responses for the "/api/buyer/info" path and is built as not retryable. When the JSON
 * body's own "code" field is 200 and it carries a "data" object, that object is handed to
 * UserManager as the updated buyer info.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.response;

import android.support.annotation.NonNull;

import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.Set;

import org.json.JSONObject;

/**
 * 买家信息接口解析
 */
public class KLBuyerInfoInterceptor extends KLBaseResponseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_DATA = "data";

    static {
        //hotfix
        b.c(-7909672700969009922L);
    }

    public KLBuyerInfoInterceptor() {
        super(false);
        //hotfix
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2849176)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    2849176);
            return;
        }
    }

    @NonNull
    @Override
    public Set<String> getSpecifiedInterceptPathSet() {
        //hotfix
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5083686)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    5083686);
        }
        // The only path this interceptor handles.
        return ImmutableSet.copyOf(new String[]{"/api/buyer/info"});
    }

    @Override
    public void handleIntercept(@NonNull Interceptor.Chain chain, String bodyString, int code) {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{chain, bodyString, Integer.valueOf(code)}, this, changeQuickRedirect, 10457734)) {
            PatchProxy.accessDispatch(new Object[]{chain, bodyString, Integer.valueOf(code)}, this, changeQuickRedirect,
                    10457734);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(bodyString);

            // The status comes from the body's "code" field, not the HTTP status; a missing field
            // reads as -1, e.g. {"code":401} or {} both return without updating.
            final int status = jsonObject.optInt("code", -1);
            if (status != 200) {
                return;
            }

            // A "data" value that is absent or not an object, such as an array or null, also
            // leaves the buyer info untouched.
            JSONObject dataObj = jsonObject.optJSONObject(KEY_DATA);
            if (dataObj == null) {
                return;
            }

            JsonParser jsonParser = new JsonParser();
            // Re-serialises the org.json object and parses it with Gson, because UserManager takes
            // a Gson JsonObject.
            JsonObject jsonData = jsonParser.parse(dataObj.toString()).getAsJsonObject();
            UserManager.getInstance().updateBuyerInfo(jsonData);
        } catch (Throwable ex) {
            // Any failure, including a body that is not JSON, is only logged, so a bad body never
            // disturbs the response chain.
            LogUtils2.logErrorWithThrowable(ex, "KLBuyerInfoInterceptor handleIntercept error");
        }
    }
}
