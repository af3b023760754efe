/*
 * Native module exposed to JavaScript as MRNBoxModule, with a synchronous sum, a toast call that
 * only logs, and an asynchronous device-time query resolved through a promise. It may replace a
 * module already registered under the same name.
 */
package com.meituan.android.mrn.component.boxview.module;

import android.support.annotation.NonNull;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = MRNBoxModule.MODULE_NAME)
public class MRNBoxModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNBoxModule";
    public ReactApplicationContext mContext;

    public MRNBoxModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    /**
     * As a blocking synchronous method it returns its value to JS directly instead of through a
     * promise, and the sum is logged first, e.g. 1.5 and 2 return 3.5.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public double sum(double a, double b) {
        double c = a + b;
        FLog.i("[MRNBoxModule@sum]", "c: " + c);
        return c;
    }

    @ReactMethod
    public void toast(String componentName) {
        // Only logs the call time and the given text; the method does nothing else.
        FLog.i("[MRNBoxModule@toast]", "time of toast() called: " + System.currentTimeMillis()
                + ", content: " + componentName);
    }

    @ReactMethod
    public void getTime(Promise promise) {
        FLog.i("[MRNBoxModule@getTime]", "time of getTime() called: " + System.currentTimeMillis());
        WritableMap writableMap = Arguments.createMap();
        // The millisecond timestamp is stored as a double, the number type JS uses, and the
        // promise resolves with a map holding deviceTime. The logged time and the returned time
        // are read separately and can differ slightly.
        writableMap.putDouble("deviceTime",System.currentTimeMillis());
        promise.resolve(writableMap);
    }
}
