// Stand-in for the MRN (React Native) container activity, whose engine is not in the first commit
// and is not rebuilt: no JavaScript bundle can load here, so every page shows its load-failure view.
// The native modules of the host's React package are made for the page and found by name.
package com.meituan.android.mrn.container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.android.mrn.R;
import com.priratia.xgfe.android.kmall.mrn.KLMReactPackage;

import java.util.HashMap;
import java.util.Map;

public class MRNBaseActivity extends RoboActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(b(this));
    }

    /** The view shown when the page's bundle fails to load. */
    public View b(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.mrn_page_load_failed);
        return view;
    }

    /** Read by the React Native engine, which this stand-in does not run. */
    public int r() {
        return 0;
    }

    private ReactApplicationContext reactContext;
    private final Map<String, NativeModule> nativeModules = new HashMap<>();

    /** The host's React package, whose modules the page's JavaScript calls. */
    public ReactPackage getPackage() {
        return new KLMReactPackage();
    }

    /** The page's native module that its JavaScript calls by this name; null when the package has none. */
    public NativeModule getNativeModule(String name) {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(this);
            reactContext.onHostResume(this);
            for (NativeModule module : getPackage().createNativeModules(reactContext)) {
                module.initialize();
                nativeModules.put(module.getName(), module);
            }
        }
        return nativeModules.get(name);
    }

    /** A page's result goes on to its modules, as the React instance hands it on. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (reactContext != null) {
            reactContext.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reactContext != null) {
            reactContext.onHostDestroy();
            for (NativeModule module : nativeModules.values()) {
                module.onCatalystInstanceDestroy();
            }
        }
    }
}
