/*
 * Serializes a service launch request into a JSON string shaped as {"BusLaunchRawParams": {...}}.
 * buildRequestJson takes the page id from BaseParam and the environment from the BusCore
 * singleton. Name, key, token, headers and meta come from ExtendedParams. The two helper methods
 * each supply a candidate page adapter type, one from the first callback param and one from the
 * query map. Any exception during the build is swallowed. Because the root object is only filled
 * at the last step, a failure yields "{}".
 */
package com.meituan.android.sakbus.core.utils;

import android.text.TextUtils;

import com.google.gson.JsonPrimitive;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.core.param.ExtendedParams;
import com.meituan.android.sakbus.protocol.server.param.BaseParam;
import com.meituan.android.sakbus.protocol.server.param.BusParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RequestJsonBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-2542898772267617355L);
    }

    public static String buildRequestJson(BaseParam baseParam, ExtendedParams extendedParams, List<BusParam> jsCallBackBusParams) {
        ChangeQuickRedirect changeQuickRedirect = RequestJsonBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{baseParam, extendedParams, jsCallBackBusParams}, null, changeQuickRedirect, 11334793)) {
            return (String) PatchProxy.accessDispatch(new Object[]{baseParam, extendedParams, jsCallBackBusParams}, null, changeQuickRedirect, 11334793);
        }
        JSONObject rootJson = new JSONObject();
        try {
            JSONObject busLaunchRawParamsJson = new JSONObject();
            busLaunchRawParamsJson.put("serviceId", baseParam.pageId);
            busLaunchRawParamsJson.put("env",BusCore.getInstance().getEnv()) ;
            // serverArgs
            JSONObject busLaunchRawParamsServerArgsJson = new JSONObject();
            String jsCallBackPageAdapterType = getFirstPageAdapterType(jsCallBackBusParams);
            String schemePageAdapterType = getPageAdapterType(extendedParams);
            // The query value replaces the callback value whenever the two differ, including when
            // the query has none. For example, callback "a" with query "" gives "", and then no
            // pageAdapterType key is written. When they match, the shared value is used.
            String finalAdapterType = jsCallBackPageAdapterType;
            if(!TextUtils.equals(jsCallBackPageAdapterType,schemePageAdapterType))
            {
                finalAdapterType = schemePageAdapterType;
            }
            if(!TextUtils.isEmpty(finalAdapterType))
            {
                busLaunchRawParamsServerArgsJson.put("pageAdapterType", finalAdapterType);
            }
            // This same serverArgs object is attached again under requestParams below, so it
            // appears in both places in the output.
            busLaunchRawParamsJson.put("serverArgs", busLaunchRawParamsServerArgsJson);

            // requestParams
            JSONObject busLaunchRawParamsRequestParamsJson = new JSONObject();
            // extendedParams must be non-null here; a null throws, the exception is swallowed, and
            // the method returns "{}".
            busLaunchRawParamsRequestParamsJson.put("serviceName", extendedParams.getName());
            busLaunchRawParamsRequestParamsJson.put("type", extendedParams.getKey());
            busLaunchRawParamsRequestParamsJson.put("serviceVersion", extendedParams.getToken());

            // bizArgs
            if (extendedParams.getHeaders() != null && extendedParams.getHeaders().isEmpty() == false) {
                JSONObject busLaunchRawParamsRequestParamBizArgsJson = new JSONObject();
                Map<String, Object> headers = extendedParams.getHeaders();

                for (Map.Entry<String, Object> entry : headers.entrySet()) {
                    // org.json's put removes the key when the value is null, so null header values
                    // are left out of bizArgs.
                    busLaunchRawParamsRequestParamBizArgsJson.put(entry.getKey().toString(), entry.getValue());
                }
                busLaunchRawParamsRequestParamsJson.put("bizArgs", busLaunchRawParamsRequestParamBizArgsJson);
            } else {
                busLaunchRawParamsRequestParamsJson.put("bizArgs", new JSONObject());
            }

            busLaunchRawParamsRequestParamsJson.put("serverArgs", busLaunchRawParamsServerArgsJson);

            // meta
            JSONObject metaInfo = new JSONObject();
            // getMeta() must return non-null, since it is read five times without a check.
            metaInfo.put("sourcePackage", extendedParams.getMeta().getSourcePackage());
            metaInfo.put("sourceType", extendedParams.getMeta().getSourceType());
            metaInfo.put("traceId", extendedParams.getMeta().getTraceId());
            metaInfo.put("sourceVersion", extendedParams.getMeta().getSourceVersion());
            metaInfo.put("feStartTimestamp", extendedParams.getMeta().getFeStartTimestamp());
            busLaunchRawParamsRequestParamsJson.put("meta", metaInfo);

            busLaunchRawParamsJson.put("requestParams", busLaunchRawParamsRequestParamsJson);
            rootJson.put("BusLaunchRawParams", busLaunchRawParamsJson);

        } catch (Exception e) {
        }

        return rootJson.toString();
    }

    /**
     * Reads only the first BusParam's value, ignoring later entries. Returns "" for a null or
     * empty list.
     */
    public static String getFirstPageAdapterType(List<BusParam> jsCallBackBusParams) {
        ChangeQuickRedirect changeQuickRedirect = RequestJsonBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{jsCallBackBusParams}, null, changeQuickRedirect, 3493710)) {
            return (String) PatchProxy.accessDispatch(new Object[]{jsCallBackBusParams}, null, changeQuickRedirect, 3493710);
        }
        if(jsCallBackBusParams != null && !jsCallBackBusParams.isEmpty()) {
            return jsCallBackBusParams.get(0).getValue();
        } else {
            return "";
        }
    }

    /**
     * Reads "pageAdapterType" from the query map, accepting either a plain String or a Gson
     * JsonPrimitive. A null params object, a null query, a missing key or any other value type
     * gives "".
     */
    public static String getPageAdapterType(ExtendedParams extendedParams) {
        ChangeQuickRedirect changeQuickRedirect = RequestJsonBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{extendedParams}, null, changeQuickRedirect, 10144084)) {
            return (String) PatchProxy.accessDispatch(new Object[]{extendedParams}, null, changeQuickRedirect, 10144084);
        }
        if(extendedParams == null)
        {
            return "";
        }
        if(extendedParams.getQuery() == null)
        {
            return "";
        }
        if(extendedParams.getQuery().containsKey("pageAdapterType"))
        {
            Object pageAdapterType =  extendedParams.getQuery().get("pageAdapterType");
            if(pageAdapterType instanceof String)
            {
                return  (String) pageAdapterType;
            }else if(pageAdapterType instanceof JsonPrimitive)
            {
                // getAsString also turns numeric or boolean primitives into text; for example, 2
                // becomes "2".
                return ((JsonPrimitive) pageAdapterType).getAsString();
            }
        }
        return  "";

    }
}
