/*
 * A React Native native module whose bridge methods let JavaScript integration tests exercise each
 * native call style: promise resolve and reject, two-callback success and failure,
 * fire-and-forget, blocking synchronous, and an uncaught native exception. Each method either
 * builds a greeting from the given name or fails on purpose, so the JS side can check that results
 * and errors cross the bridge as expected.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class IntegrationTestModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "IntegrationTestModule";

    /**
     * Throws on every call and never catches, so the exception leaves the bridge method and tests
     * how uncaught native exceptions are handled.
     */
    @ReactMethod
    public void testMakeCrash() throws Exception {
        throw new Exception("alice MRN 崩溃测试");
    }


    @ReactMethod
    public void testNativeModuleBridge(String name, Promise promise) {
        try {
            promise.resolve(String.format("Hi %s, This is from NativeModule message", name));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Runs on the JS thread and returns before JS continues, but since it is void JS receives no
     * value; the built string only goes to standard output.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void testNativeModuleBridgeBlockingSync(String name) throws Exception {
        String result = "Hello " + name + " This is Synchronous method";
        System.out.println("这里找个跟NSlog等同的方法" + result);
    }

    @ReactMethod
    public void testNativeModuleBridgeCallback(String name, Callback success, Callback failed) throws Exception {
        String result = "Hello " + name + " This is callback from NativeModule";
        // Only the exact string "error" picks the failure callback, and at most one of the two
        // callbacks is invoked per call; a null name throws here before either runs.
        if (!name.equals("error")) {
            success.invoke(result);
        } else {
            failed.invoke("Hello This is callback error from NativeModule");
        }
    }

    @ReactMethod
    public void testNativeModuleBridgeNoCallback(String name) throws Exception {
        String result = "Hello " + name + " This is from NativeModule NoCallback";
        System.out.println("这里找个跟NSlog等同的方法" + result);
    }

    @ReactMethod
    public void testNativeModuleExceptionBridge(String name, Promise promise) {
        try {
            String result = String.format("Hi %s, This is from NativeModule message", name);
            // Deliberately out of bounds to exercise the rejection path
            List<Object> list = new ArrayList<>();
            list.get(3);
            // The get(3) above always throws IndexOutOfBoundsException on the empty list, so
            // control jumps to the catch and the promise is always rejected.
            promise.resolve(result);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    public IntegrationTestModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * JS looks this module up by the name returned here.
     */
    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

}
