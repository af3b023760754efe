/*
 * Exposes BusCore to React Native JavaScript as a promise-based native module. Each @ReactMethod
 * turns the incoming ReadableMap into a typed parameter, calls the BusCore singleton, and settles
 * the promise exactly once. requestService, subscribe, unsubscribe and closeService get a
 * synchronous ApiResponse2: a status of "success" resolves with a status/code/data map, and any
 * other status rejects with code and data. callAsync and boot settle later through a BusCallback.
 * The one shared piece of state is the React context captured at construction, which supplies the
 * current Activity for calls that need one.
 */
package com.meituan.android.sakbus.mrn.bridge;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.core.param.ApiResponse2;
import com.meituan.android.sakbus.mrn.MrnParamParser;
import com.meituan.android.sakbus.mrn.param.HeartbeatParam;
import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * RNModule Easy Wrapper for SakBusCore
 */
@Keep
@ReactModule(name = MRNBusBridgeAdapter.MODULE_NAME)
public class MRNBusBridgeAdapter extends ReactContextBaseJavaModule {
	public static final String MODULE_NAME = "MrnBusBridgeAdapter";
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Assigned only in the constructor after the redirect check. requestService, closeService,
	 * callAsync and boot read getCurrentActivity from it, and that result is null when no Activity
	 * is attached.
	 */
	public ReactApplicationContext mReactApplicationContext;

	static {
		Paladin.record(-6065029748932558798L);
	}

	public MRNBusBridgeAdapter(ReactApplicationContext reactContext) {
		super(reactContext);
		Object[] os = {reactContext};
		ChangeQuickRedirect changeQuickRedirect = MRNBusBridgeAdapter.changeQuickRedirect;
		// When PatchProxy reports a redirect for this method id, accessDispatch runs in place of
		// the body and the method returns at once, so the assignment below is skipped. Every
		// method in the file opens with the same guard, each under its own id.
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13005185)) {
			PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13005185);
			return;
		}
		mReactApplicationContext = reactContext;
	}

	@NonNull
	@Override
	public String getName() {
		Object[] os = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = MRNBusBridgeAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16427263)) {
			return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16427263);
		}
		return MODULE_NAME;
	}

	@ReactMethod
	public void requestService(ReadableMap readableMap, Promise promise) {
		Object[] os = {readableMap, promise};
		ChangeQuickRedirect changeQuickRedirect = MRNBusBridgeAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12819163)) {
			PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12819163);
			return;
		}
		// requestService is the only call that also gets a parser instance, built from
		// getReactApplicationContext, in addition to the parsed request parameter.
		ApiResponse2 serviceResult = BusCore.getInstance().requestService(mReactApplicationContext.getCurrentActivity(), MrnParamParser.parseRequestParam(readableMap), new MrnParamParser(getReactApplicationContext()));
		// Comparing from the literal tolerates a null status, which then takes the reject branch.
		// On rejection, code becomes the JS error code and data becomes the message.
		if ("success".equals(serviceResult.status)) {
			WritableMap writableMap = Arguments.createMap();
			writableMap.putString("status", serviceResult.status);
			writableMap.putString("code", serviceResult.code);
			writableMap.putString("data", serviceResult.data);
			promise.resolve(writableMap);
		} else {
			promise.reject(serviceResult.code, serviceResult.data);
		}
	}

	@ReactMethod
	public void subscribe(ReadableMap map, Promise promise) {
		Object[] os = {map, promise};
		ChangeQuickRedirect changeQuickRedirect = MRNBusBridgeAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14765741)) {
			PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14765741);
			return;
		}
		// Unlike requestService and closeService, subscribe passes no Activity to BusCore.
		ApiResponse2 result = BusCore.getInstance().subscribe(MrnParamParser.parseSubscribeParam(map));
		if ("success".equals(result.status)) {
			WritableMap writableMap = Arguments.createMap();
			writableMap.putString("code", result.code);
			writableMap.putString("status", result.status);
			writableMap.putString("data", result.data);
			promise.resolve(writableMap);
		} else {
			promise.reject(result.code, result.data);
		}
	}

	@ReactMethod
	public void unsubscribe(ReadableMap map, Promise promise) {
		Object[] os = {map, promise};
		ChangeQuickRedirect changeQuickRedirect = MRNBusBridgeAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15589260)) {
			PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15589260);
			return;
		}
		ApiResponse2 result = BusCore.getInstance().unsubscribe(MrnParamParser.parseSubscribeParam(map));
		if ("success".equals(result.status)) {
			WritableMap writableMap = Arguments.createMap();
			// On success, unsubscribe resolves with a fixed code "200" and status "success" rather
			// than echoing result.code and result.status.
			writableMap.putString("code", "200");
			writableMap.putString("status", "success");
			writableMap.putString("data", result.data);
			promise.resolve(writableMap);
		} else {
			promise.reject(result.code, result.data);
		}
	}

	@ReactMethod
	public void closeService(ReadableMap map, Promise promise) {
		Object[] os = {map, promise};
		ChangeQuickRedirect changeQuickRedirect = MRNBusBridgeAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4224677)) {
			PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4224677);
			return;
		}
		ApiResponse2 result = BusCore.getInstance().closeServiceByParam(mReactApplicationContext.getCurrentActivity(), MrnParamParser.parseCloseParam(map));
		if ("success".equals(result.status)) {
			WritableMap writableMap = Arguments.createMap();
			writableMap.putString("status", result.status);
			writableMap.putString("code", result.code);
			writableMap.putString("data", result.data);
			promise.resolve(writableMap);
		} else {
			promise.reject(result.code, result.data);
		}
	}

	@ReactMethod
	public void callAsync(ReadableMap map, final Promise promise) {
		Object[] os = {map, promise};
		ChangeQuickRedirect changeQuickRedirect = MRNBusBridgeAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15636335)) {
			PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15636335);
			return;
		}
		// The promise is settled from the callback, possibly after this method has returned, which
		// is why the parameter is final. onFailure converts the int code to text (for example 404
		// becomes "404") and drops the stage argument.
		BusCore.getInstance().callAsync(mReactApplicationContext.getCurrentActivity(), MrnParamParser.parseAsyncParam(map), new BusCallback() {
			@Override
			public void onSuccess(String response) {
				WritableMap writableMap = Arguments.createMap();
				writableMap.putString("code", "200");
				writableMap.putString("status", "success");
				writableMap.putString("data", response);
				promise.resolve(writableMap);
			}

			@Override
			public void onFailure(String stage, int code, String error) {
				promise.reject(String.valueOf(code), error);
			}
		});
	}

	@ReactMethod
	public void getEnv(ReadableMap map, Promise promise) {
		Object[] os = {map, promise};
		ChangeQuickRedirect changeQuickRedirect = MRNBusBridgeAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10632572)) {
			PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10632572);
			return;
		}
		// Resolves with getEnv's JSON text, without wrapping it in a status map.
		promise.resolve(BusCore.getInstance().getEnv().toString());
	}

	@ReactMethod
	public void boot(ReadableMap map, final Promise promise) {
		Object[] os = {map, promise};
		ChangeQuickRedirect changeQuickRedirect = MRNBusBridgeAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11663951)) {
			PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11663951);
			return;
		}
		// On success, boot resolves with only status and code; the response string from the
		// callback is not forwarded.
		BusCore.getInstance().boot(mReactApplicationContext.getCurrentActivity(), MrnParamParser.parseBootParam(map), new BusCallback() {
			@Override
			public void onSuccess(String response) {
				WritableMap writableMap = Arguments.createMap();
				writableMap.putString("status", "success");
				writableMap.putString("code", "200");
				promise.resolve(writableMap);
			}

			@Override
			public void onFailure(String stage, int code, String error) {
				promise.reject(String.valueOf(code), error);
			}
		});
	}

	@ReactMethod
	public void heartbeat(ReadableMap map, Promise promise) {
		Object[] os = {map, promise};
		ChangeQuickRedirect changeQuickRedirect = MRNBusBridgeAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5075035)) {
			PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5075035);
			return;
		}
		// The heartbeat parameter is built straight from the map instead of through
		// MrnParamParser. A true result resolves with null, and false rejects with code "500".
		HeartbeatParam param = new HeartbeatParam(map);
		if (BusCore.getInstance().heartBeat(param)) {
			promise.resolve(null);
		} else {
			promise.reject("500", "no heartbeat");
		}
	}
}
