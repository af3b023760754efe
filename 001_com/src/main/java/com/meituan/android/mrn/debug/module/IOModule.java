/*
 * Gives JavaScript two file helpers. getAssetsContent reads a bundled asset holding a JSON array
 * and resolves a map from each entry's name to its version. selectFile opens the system document
 * picker and resolves the chosen document's URI as a string. Before the picker starts, selectFile
 * registers a DocumentPickerListener holding the promise; the listener unregisters itself when a
 * result with READ_REQUEST_CODE arrives, then settles that promise.
 */
package com.meituan.android.mrn.debug.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.meituan.android.mrn.utils.AssetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class IOModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "MRNIOModule";
    /**
     * The same code is passed to startActivityForResult and checked by the listener. Results
     * arriving with any other request code are ignored.
     */
    public static final int READ_REQUEST_CODE = 42;
    public static ChangeQuickRedirect changeQuickRedirect;

    public IOModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 6020244)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 6020244);
        }
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2668228)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2668228);
        }
        return MODULE_NAME;
    }

    @ReactMethod
    public void getAssetsContent(String fileName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, promise}, this, changeQuickRedirect, 535110)) {
            PatchProxy.accessDispatch(new Object[]{fileName, promise}, this, changeQuickRedirect, 535110);
            return;
        }
        // Null or empty names are rejected before the assets are touched.
        if (TextUtils.isEmpty(fileName)) {
            promise.reject("ILLEGAL_ARGUMENT", "文件名为空");
            return;
        }
        try {
            String content = AssetUtils.readAsset(getReactApplicationContext(), fileName, false);
            // An empty or unreadable asset is rejected as EMPTY_RESULT rather than handed to the
            // JSON parser.
            if (TextUtils.isEmpty(content)) {
                promise.reject("EMPTY_RESULT", "文件内容为空");
                return;
            }
            WritableMap writableMap = Arguments.createMap();
            JsonParser parser = new JsonParser();
            // The content must be a JSON array of objects, each with string name and version
            // fields. For example, [{"name":"a","version":"1.0"}] resolves to {a: "1.0"}. Content
            // that is not an array, or an entry missing either field, throws into the catch and
            // rejects.
            JsonArray jsonArray = parser.parse(content).getAsJsonArray();
            for (JsonElement element : jsonArray) {
                writableMap.putString(element.getAsJsonObject().get("name").getAsString(), element.getAsJsonObject().get("version").getAsString());
            }
            promise.resolve(writableMap);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void selectFile(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, 14871629)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, 14871629);
            return;
        }
        // Built before the try so the catch can unregister this same instance if starting the
        // picker fails.
        DocumentPickerListener listener = new DocumentPickerListener(getReactApplicationContext(), promise);
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            // Registered before the activity starts, so a result cannot arrive while no listener
            // is attached.
            getReactApplicationContext().addActivityEventListener(listener);
            getReactApplicationContext().startActivityForResult(intent, READ_REQUEST_CODE, null);
        } catch (Exception e) {
            getReactApplicationContext().removeActivityEventListener(listener);
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Bridges one picker result to one promise. The context is held weakly, so a pending listener
     * does not keep the React context reachable, while the promise is held until a matching result
     * comes.
     */
    private static class DocumentPickerListener implements ActivityEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ReactApplicationContext> contextRef;
        private Promise promise;

        DocumentPickerListener(ReactApplicationContext reactContext, Promise promise) {
            if (PatchProxy.isSupport(new Object[]{reactContext, promise}, this, changeQuickRedirect, 2205866)) {
                PatchProxy.accessDispatch(new Object[]{reactContext, promise}, this, changeQuickRedirect, 2205866);
                return;
            }
            contextRef = new WeakReference<>(reactContext);
            this.promise = promise;
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{activity, requestCode, resultCode, intent}, this, changeQuickRedirect, 16439641)) {
                PatchProxy.accessDispatch(new Object[]{activity, requestCode, resultCode, intent}, this, changeQuickRedirect, 16439641);
                return;
            }
            // Results for other request codes leave this listener registered and its promise
            // pending.
            if (requestCode == READ_REQUEST_CODE) {
                // If the weak context has already been cleared, removal is skipped but the promise
                // is still settled.
                if (contextRef != null && contextRef.get() != null) {
                    contextRef.get().removeActivityEventListener(this);
                }
                // A cancelled picker or a missing result intent both reject with FAIL. Otherwise
                // the data URI is resolved as its string form.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Uri uri = intent.getData();
                    promise.resolve(uri.toString());
                } else {
                    promise.reject("FAIL", "打开文件失败！");
                }
            }
        }

        @Override
        public void onNewIntent(Intent intent) {
        }
    }
}
