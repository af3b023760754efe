/*
 * Declares the "mtpay" MSI methods and hands each one to the BusCore singleton. The synchronous
 * ones read an ApiResponse2 at once and reply before returning. boot and callAsync pass a
 * BusCallback that replies whenever BusCore calls it, building a fresh success response there.
 * getEnv copies BusCore's environment JSON into EnvInfo. requestService also gives BusCore a new
 * MsiBridge over the same context, and that bridge's events are broadcast under the name of the
 * empty onMessage declaration.
 */
package com.meituan.android.sakbus.msi.bridgge;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.b;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.core.param.ApiResponse2;
import com.meituan.android.sakbus.msi.EventPayload;
import com.meituan.android.sakbus.msi.MsiBridge;
import com.meituan.android.sakbus.msi.param.MsiBaseMessage;
import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.ApiContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * Entry points in scope "mtpay". Each forwards to BusCore and replies through the request: results
 * with status "success" go to onSuccess, all others to onError with the parsed code.
 */
public class SakBusMsiExtendedApi implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-6097632005598156079L);
    }

    @MsiApiMethod(name = "closeService", request = JsonObject.class, response = ApiResponse2.class, scope = "mtpay")
    public void closeService(JsonObject jsonObject, final ApiContext request) {
        Object[] args = new Object[]{jsonObject, request};
        ChangeQuickRedirect changeQuickRedirect = SakBusMsiExtendedApi.changeQuickRedirect;
        // A patch found by PatchProxy replaces the whole call, including the reply to the request.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14356617)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14356617);
        } else {
            // The request must be non-null, because its activity is read directly. A null
            // jsonObject reaches BusCore as null parameters.
            final ApiResponse2 result = BusCore.getInstance().closeServiceByParam(request.getActivity(), MsiBridge.toCloseParams(jsonObject));
            // Putting the literal first means a null status goes to onError instead of throwing.
            if ("success".equals(result.status)) {
                request.onSuccess(result);
            } else {
                // Integer.parseInt throws NumberFormatException when code is null or not a decimal
                // integer, so this path relies on BusCore supplying a numeric code; data becomes
                // the error message.
                request.onError(Integer.parseInt(result.code), result.data);
            }
        }
    }

    @MsiApiMethod(name = "getEnv", response = EnvInfo.class, scope = "mtpay")
    public void getEnv(final ApiContext request) {
        Object[] args = new Object[]{request};
        ChangeQuickRedirect changeQuickRedirect = SakBusMsiExtendedApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13939709)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13939709);
            return;
        }
        final JSONObject result = BusCore.getInstance().getEnv();
        EnvInfo envInfo = new EnvInfo();
        // The opt getters give false or an empty string for missing keys, so an absent field never
        // fails the call and getEnv always replies with success.
        envInfo.enabled = result.optBoolean("enabled");
        envInfo.os = result.optString("os");
        envInfo.version = result.optString("version");
        request.onSuccess(envInfo);
    }

    @MsiApiMethod(name = "heartbeat", request = JsonObject.class, scope = "mtpay")
    public void heartbeat(JsonObject jsonObject, final ApiContext request) {
        Object[] args = new Object[]{jsonObject, request};
        ChangeQuickRedirect changeQuickRedirect = SakBusMsiExtendedApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8176691)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8176691);
            return;
        }
        // With no request there is nothing to reply to, so the call returns without touching
        // BusCore.
        if (request == null) {
            return;
        }
        // A null body is rejected with 500 here, before getParams, which would otherwise
        // dereference it.
        if (jsonObject == null) {
            request.onError(500, "params is null");
        } else {
            final MsiBaseMessage message = new MsiBaseMessage(getParams(jsonObject));
            // The boolean from BusCore alone decides the reply; success carries no payload.
            if (BusCore.getInstance().heartBeat(message)) {
                request.onSuccess(null);
            } else {
                request.onError(500, "no heartbeat");
            }
        }
    }

    @MsiApiMethod(name = "requestService", request = JsonObject.class, response = ApiResponse2.class, scope = "mtpay")
    public void requestService(JsonObject jsonObject, final ApiContext request) {
        Object[] args = new Object[]{jsonObject, request};
        ChangeQuickRedirect changeQuickRedirect = SakBusMsiExtendedApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2746144)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2746144);
        } else {
            // A new MsiBridge per call binds this request's context as the listener passed to
            // BusCore, so service events for this request go to that context's dispatcher.
            final ApiResponse2 result = BusCore.getInstance().requestService(MsiBridge.getActivity(request), MsiBridge.toRequestParams(jsonObject), new MsiBridge(request));
            if ("success".equals(result.status)) {
                request.onSuccess(result);
            } else {
                request.onError(Integer.parseInt(result.code), result.data);
            }
        }
    }

    @MsiApiMethod(name = "subscribe", request = JsonObject.class, response = ApiResponse2.class, scope = "mtpay")
    public void subscribe(JsonObject jsonObject, final ApiContext request) {
        Object[] args = new Object[]{jsonObject, request};
        ChangeQuickRedirect changeQuickRedirect = SakBusMsiExtendedApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4018814)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4018814);
        } else {
            // Unlike requestService, no activity or listener is passed; only the converted
            // parameters.
            final ApiResponse2 response = BusCore.getInstance().subscribe(MsiBridge.toSubscribeParams(jsonObject));
            if ("success".equals(response.status)) {
                request.onSuccess(response);
            } else {
                request.onError(Integer.parseInt(response.code), response.data);
            }
        }
    }

    @MsiApiMethod(name = "unsubscribe", request = JsonObject.class, response = ApiResponse2.class, scope = "mtpay")
    public void unsubscribe(JsonObject jsonObject, final ApiContext request) {
        Object[] args = new Object[]{jsonObject, request};
        ChangeQuickRedirect changeQuickRedirect = SakBusMsiExtendedApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16508739)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16508739);
        } else {
            // Uses the same converter as subscribe, so both calls expect the same "params" shape.
            final ApiResponse2 response = BusCore.getInstance().unsubscribe(MsiBridge.toSubscribeParams(jsonObject));
            if ("success".equals(response.status)) {
                request.onSuccess(response);
            } else {
                request.onError(Integer.parseInt(response.code), response.data);
            }
        }
    }

    /**
     * Declares the callback-style "onMessage" API with EventPayload as its response type. The body
     * stays empty because MsiBridge.sendEvent delivers events by broadcasting under this name and
     * scope.
     */
    @MsiApiMethod(isCallback = true, name = "onMessage", response = EventPayload.class, scope = "mtpay")
    public void onMessage(ApiContext callbackEvent) {

    }

    private JsonObject getParams(JsonObject jsonObject) {
        Object[] args = new Object[]{jsonObject};
        ChangeQuickRedirect changeQuickRedirect = SakBusMsiExtendedApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4146044)) {
            return (JsonObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4146044);
        }
        // Unlike MsiBridge.getParams there is no null check, so callers must pass a non-null
        // object, as heartbeat ensures first.
        return jsonObject.getAsJsonObject("params");
    }

    /**
     * The only method here whose annotation sets onUiThread. Its parameters come from
     * toHeartbeatParams, and no reply is sent before returning: BusCore answers through the
     * callback.
     */
    @MsiApiMethod(name = "boot", onUiThread = true, request = JsonObject.class, response = ApiResponse2.class, scope = "mtpay")
    public void boot(JsonObject jsonObject, final ApiContext request) {
        Object[] args = new Object[]{jsonObject, request};
        ChangeQuickRedirect changeQuickRedirect = SakBusMsiExtendedApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14606556)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14606556);
        } else {
            BusCore.getInstance().boot(MsiBridge.getActivity(request), MsiBridge.toHeartbeatParams(jsonObject), new BusCallback() {
                @Override
                public void onSuccess(final String type) {
                    // The success reply is built here rather than taken from BusCore: status
                    // "success", code "200", and the callback's string as data.
                    final ApiResponse2 response2 = new ApiResponse2();
                    response2.status = "success";
                    response2.code = "200";
                    response2.data = type;
                    request.onSuccess(response2);
                }

                @Override
                public void onFailure(final String serviceId, final int code, final String msg) {
                    // The numeric code goes straight to onError without parsing, and serviceId is
                    // not used.
                    request.onError(code, msg);
                }
            });
        }
    }

    @MsiApiMethod(name = "callAsync", request = JsonObject.class, response = ApiResponse2.class, scope = "mtpay")
    public void callAsync(JsonObject jsonObject, final ApiContext request) {
        Object[] args = new Object[]{jsonObject, request};
        ChangeQuickRedirect changeQuickRedirect = SakBusMsiExtendedApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5646932)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5646932);
        } else {
            // Same callback shape as boot, but the parameters are an MsiRequest from
            // toCallAsyncParams; a null jsonObject reaches BusCore as null.
            BusCore.getInstance().callAsync(MsiBridge.getActivity(request), MsiBridge.toCallAsyncParams(jsonObject), new BusCallback() {
                @Override
                public void onSuccess(final String type) {
                    final ApiResponse2 response2 = new ApiResponse2();
                    response2.status = "success";
                    response2.code = "200";
                    response2.data = type;
                    request.onSuccess(response2);
                }

                @Override
                public void onFailure(final String serviceId, final int code, final String msg) {
                    request.onError(code, msg);
                }
            });
        }
    }
}
