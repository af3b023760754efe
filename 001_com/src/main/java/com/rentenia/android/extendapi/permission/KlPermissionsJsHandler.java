/*
 * Handles the kl.requestPermissions bridge call. It reads a params object from the call's JSON
 * arguments, turns its permissions array into a String array and asks PermissionManager to request
 * them with the given sceneToken and readonly flag. Per-permission flags from onItemResult are
 * gathered into one JSONObject. onFinished returns that object with the overall result as
 * {granted, permissionCodes}. An invalid context or input is reported with KNB error 521 before
 * any request is made.
 */
package com.rentenia.android.extendapi.permission;

import android.app.Activity;
import android.util.Log;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.rentenia.android.privacy.klpermission.PermissionManager;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * window.kl.requestPermissions
 */
public class KlPermissionsJsHandler extends BaseJsHandler {
    public static final String KEY = "kl.requestPermissions";

    private static final String KEY_OF_PARAMS = "params";
    private static final String KEY_OF_PARAMS_PERMISSIONS = "permissions";
    private static final String KEY_OF_PARAMS_READONLY = "readonly";
    private static final String KEY_OF_PARAMS_SCENETOKEN = "sceneToken";

    static {
        b.c(-4078131384674855830L);
    }

    @Override
    public void exec() {
        try {
            Activity activity = jsHost().getActivity();
            // A missing or finishing activity cannot host the permission request, so the call
            // fails early.
            if (activity == null || activity.isFinishing()) {
                jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid.getErrorCode(), "context is valid!");
                return;
            }
            JSONObject params = getParamJSONObject();
            if (params == null) {
                jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid.getErrorCode(), "params must not be null!");
                return;
            }
            JSONArray permissionsArray = params.optJSONArray(KEY_OF_PARAMS_PERMISSIONS);
            // An absent or empty array is rejected. When missing, readonly defaults to false and
            // sceneToken to an empty string.
            if (permissionsArray == null || permissionsArray.length() <= 0 ) {
                jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid.getErrorCode(), "permissions must not be null!");
                return;
            }
            String[] permissions = new String[permissionsArray.length()];
            for (int i = 0; i < permissionsArray.length(); i++) {
                // A JSON null entry makes getString throw, and the outer catch reports that as
                // error -1 with the stack trace.
                permissions[i] = permissionsArray.getString(i);
            }
            boolean readonly = params.optBoolean(KEY_OF_PARAMS_READONLY, false);
            String sceneToken = params.optString(KEY_OF_PARAMS_SCENETOKEN, "");
            // Shared by both callbacks: onItemResult adds permission-to-flag pairs and onFinished
            // sends the whole object. A repeated permission keeps its last flag.
            final JSONObject permissionCodes = new JSONObject();

            PermissionManager.getInstance().requestWithFlag(activity, sceneToken, readonly,new PermissionManager.PermissionCallback() {
                @Override
                protected void onItemResult(String permission, boolean result, int flag) {
                    try {
                        permissionCodes.put(permission, flag);
                    } catch (Exception e) {
                        com.dianping.codelog.b.a(KlPermissionsJsHandler.class, Log.getStackTraceString(e));
                    }
                }

                //此处完成回调
                @Override
                protected void onFinished(boolean result) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("granted", result);
                        jsonObject.put("permissionCodes", permissionCodes);
                        jsCallback(jsonObject);
                    } catch (Exception e) {
                            com.dianping.codelog.b.a(KlPermissionsJsHandler.class, Log.getStackTraceString(e));
                    }
                }
            }, permissions);

        } catch (Throwable e) {
            // Any Throwable, including one from PermissionManager, is returned to the page as code
            // -1 rather than propagating.
            jsCallbackError(-1, Log.getStackTraceString(e));
        }
    }

    protected JSONObject getParamJSONObject() {
        return jsBean().argsJson.optJSONObject(KEY_OF_PARAMS);
    }

    public String getSignature() {
        return "NMRAF06Ires6yFWCuat2+d+y6AY+ExN5vTrc6MP91Dnh50CtzILr6kCAxnoDiNhQDcmhY5akx5yQ0jv40lkiaw==";
    }
}
