/*
 * Makes this package's native modules available to a React instance and contributes no view
 * managers. Each call to createNativeModules builds a fresh set of twenty module objects bound to
 * the context it is given, so two React instances never share a module object.
 */
package com.meituan.android.mrn.debug;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.debug.module.AppProviderModule;
import com.meituan.android.mrn.debug.module.CIPSModule;
import com.meituan.android.mrn.debug.module.CityProviderModule;
import com.meituan.android.mrn.debug.module.DeveloperSettingsModule;
import com.meituan.android.mrn.debug.module.IOModule;
import com.meituan.android.mrn.debug.module.IntegrationTestModule;
import com.meituan.android.mrn.debug.module.LogCollectionModule;
import com.meituan.android.mrn.debug.module.MRNBundleInfoModule;
import com.meituan.android.mrn.debug.module.MRNBundleManagerModule;
import com.meituan.android.mrn.debug.module.MRNEngineModule;
import com.meituan.android.mrn.debug.module.MRNDevModule;
import com.meituan.android.mrn.debug.module.MRNFeatureManagerModule;
import com.meituan.android.mrn.debug.module.MRNLoggerModule;
import com.meituan.android.mrn.debug.module.MRNObtainOptimizerNodeModule;
import com.meituan.android.mrn.debug.module.MRNScanModule;
import com.meituan.android.mrn.debug.module.MRNStorageManagerModule;
import com.meituan.android.mrn.debug.module.MRNUpdaterModule;
import com.meituan.android.mrn.debug.module.NetworkModule;
import com.meituan.android.mrn.debug.websocket.MRNDebuggerBridgeModule;
import com.meituan.android.mrn.module.MRNPageRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the MRN debug native modules, and the page router the engine's own package would, with a
 * React instance.
 */
public class MRNDebugPackage implements ReactPackage {

    /**
     * Called with each React instance's context. Each module is constructed here with that
     * context, so state a module holds belongs to one instance only.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList alone gives a fixed-size list, so it is copied into an ArrayList that a
        // caller can add to or remove from. The explicit NativeModule type argument types the list
        // as NativeModule, rather than a type inferred from the twenty module classes.
        return new ArrayList<>(Arrays.<NativeModule>asList(
                new AppProviderModule(reactContext),
                new CityProviderModule(reactContext),
                new IOModule(reactContext),
                new IntegrationTestModule(reactContext),
                new MRNLoggerModule(reactContext),
                new MRNObtainOptimizerNodeModule(reactContext),
                new MRNStorageManagerModule(reactContext),
                new NetworkModule(reactContext),
                new CIPSModule(reactContext),
                new DeveloperSettingsModule(reactContext),
                new LogCollectionModule(reactContext),
                new MRNBundleInfoModule(reactContext),
                new MRNDevModule(reactContext),
                new MRNUpdaterModule(reactContext),
                new MRNDebuggerBridgeModule(reactContext),
                new MRNScanModule(reactContext),
                new MRNFeatureManagerModule(reactContext),
                new MRNBundleManagerModule(reactContext),
                new MRNEngineModule(reactContext),
                new MRNPageRouter(reactContext)));
    }

    /**
     * No view managers, so pages on this instance get no native UI components from this package.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Collections.emptyList is immutable: a caller that tries to add a view manager to this
        // list gets an UnsupportedOperationException.
        return Collections.emptyList();
    }
}
