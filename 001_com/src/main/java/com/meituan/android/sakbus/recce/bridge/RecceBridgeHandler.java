/*
 * Serves bridgeInvoke, the single entry point called from JavaScript. It routes on bridgeName to a
 * BusCore operation, turns the raw JsonObject into typed params with a RecceBusEventBridge parser,
 * and answers through the callback with a string. Synchronous operations return an ApiResponse2,
 * which toJsonResult flattens. boot and callAsync instead give BusCore a BusCallback whose methods
 * answer the JavaScript side later. Only a status equal to "success" counts as success.
 */
package com.meituan.android.sakbus.recce.bridge;

import com.google.gson.JsonObject;
import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.android.recce.bridge.e;
import com.meituan.android.recce.bridge.f;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.core.param.ApiResponse2;
import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.android.sakbus.recce.RecceBusEventBridge;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class RecceBridgeHandler extends e {

    /**
     * Builds {status, code, data} from a response, and code must be a decimal string because it is
     * parsed to an int. The puts run in order, so if parsing fails (for example code is "ok" or
     * null) the exception is swallowed and the result holds only status, with data lost as well.
     */
    private static JSONObject toJsonResult(ApiResponse2 apiResponse) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", apiResponse.status);
            ret.put("code", Integer.parseInt(apiResponse.code));
            ret.put("data", apiResponse.data);
        } catch (Exception ignore) {
        }

        return ret;
    }


    @RecceInterface(paramsList = {"bridgeName", "params"}, resultList = {})
    public byte[] bridgeInvoke(final String bridgeName, JsonObject params, final f callback) {
        if (callback != null) {
            if ("requestService".equals(bridgeName)) {
                ApiResponse2 apiResponse = BusCore.getInstance().requestService(
                        b(),
                        RecceBusEventBridge.parseErrorParams(params),
                        new RecceBusEventBridge(g()));
                JSONObject jsonResult = toJsonResult(apiResponse);
                // The same JSON goes to onSuccess or onFail; only the status decides which one.
                if ("success".equals(apiResponse.status)) {
                    callback.onSuccess(jsonResult.toString());

                } else {
                    callback.onFail(jsonResult.toString());
                }
            } else if ("boot".equals(bridgeName)) {
                // boot answers asynchronously. On failure it sends a plain text string of the form
                // errorCode:N,errorMsg:M rather than JSON, unlike callAsync.
                BusCore.getInstance().boot(b(), RecceBusEventBridge.parseViewParams(params), new BusCallback() {
                    @Override
                    public void onFailure(String serviceId, int errorCode, String errorMsg) {
                        callback.onFail("errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        JSONObject jsonResult = new JSONObject();
                        try {
                            jsonResult.put("status", "success");
                            // HTTP_OK is 200, so the code field holds the number 200.
                            jsonResult.put("code", Integer.parseInt(HttpURLConnection.HTTP_OK + ""));
                            jsonResult.put("data", data);
                        } catch (Exception ignore) {
                        }
                        callback.onSuccess(jsonResult.toString());
                    }
                });
            } else if ("callAsync".equals(bridgeName)) {
                // callAsync failures are sent as JSON with status fail, the error code and a
                // message field; on success it builds the same 200 result as boot.
                BusCore.getInstance().callAsync(b(), RecceBusEventBridge.parseServiceParams(params), new BusCallback() {
                    @Override
                    public void onFailure(String serviceId, int errorCode, String errorMsg) {
                        JSONObject jsonResult = new JSONObject();
                        try {
                            jsonResult.put("status", "fail");
                            jsonResult.put("code", errorCode);
                            jsonResult.put("message", errorMsg);
                        } catch (Exception ignore) {
                        }
                        callback.onFail(jsonResult.toString());
                    }

                    @Override
                    public void onSuccess(String data) {
                        JSONObject jsonResult = new JSONObject();
                        try {
                            jsonResult.put("status", "success");
                            jsonResult.put("code", Integer.parseInt(HttpURLConnection.HTTP_OK + ""));
                            jsonResult.put("data", data);
                        } catch (Exception ignore) {
                        }
                        callback.onSuccess(jsonResult.toString());
                    }
                });
            } else if ("subscribe".equals(bridgeName)) {
                // subscribe and unsubscribe both parse with parseLoadParams and follow the same
                // status rule as requestService.
                ApiResponse2 apiResponse = BusCore.getInstance().subscribe(
                        RecceBusEventBridge.parseLoadParams(params));
                JSONObject jsonResult = toJsonResult(apiResponse);
                if ("success".equals(apiResponse.status)) {
                    callback.onSuccess(jsonResult.toString());

                } else {
                    callback.onFail(jsonResult.toString());
                }
            } else if ("unsubscribe".equals(bridgeName)) {
                ApiResponse2 apiResponse = BusCore.getInstance().unsubscribe(RecceBusEventBridge.parseLoadParams(params));
                JSONObject jsonResult = toJsonResult(apiResponse);
                if ("success".equals(apiResponse.status)) {
                    callback.onSuccess(jsonResult.toString());

                } else {
                    callback.onFail(jsonResult.toString());
                }
            } else if ("getEnv".equals(bridgeName)) {
                // The env object's toString is passed through with no status wrapper and never
                // reaches onFail.
                callback.onSuccess(BusCore.getInstance().getEnv().toString());
            } else if ("heartbeat".equals(bridgeName)) {
                // heartbeat sends an empty string either way, so the caller tells the outcomes
                // apart only by which callback fires.
                if (BusCore.getInstance().heartBeat(RecceBusEventBridge.parseViewParams(params))) {
                    callback.onSuccess("");
                } else {
                    callback.onFail("");
                }
            } else if ("closeService".equals(bridgeName)) {
                // closeService parses with parseRenderParams and, like requestService and boot,
                // also receives the value from b().
                ApiResponse2 apiResponse = BusCore.getInstance().closeServiceByParam(b(), RecceBusEventBridge.parseRenderParams(params));
                JSONObject jsonResult = toJsonResult(apiResponse);
                if ("success".equals(apiResponse.status)) {
                    callback.onSuccess(jsonResult.toString());

                } else {
                    callback.onFail(jsonResult.toString());
                }
            }
        }


        return new byte[0];
    }

}
