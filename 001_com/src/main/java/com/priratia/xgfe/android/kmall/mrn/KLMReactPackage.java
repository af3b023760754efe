/*
 * Supplies the React Native bridge with the app's native modules and view managers, building fresh
 * instances on every call so no React instance shares them with another.
 */
package com.priratia.xgfe.android.kmall.mrn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.priratia.xgfe.android.kmall.mrn.bridges.CartBridge;
import com.priratia.xgfe.android.kmall.mrn.bridges.CartCouponMRNBridge;
import com.priratia.xgfe.android.kmall.mrn.bridges.CommonBridge;
import com.priratia.xgfe.android.kmall.mrn.bridges.ContinueBuyDialogMRNModule;
import com.priratia.xgfe.android.kmall.mrn.bridges.GoodsDetailBridge;
import com.priratia.xgfe.android.kmall.mrn.bridges.KLMGoodsDetailRNBridgeModule;
import com.priratia.xgfe.android.kmall.mrn.bridges.MtCatManager;
import com.priratia.xgfe.android.kmall.mrn.bridges.OrderDetailMRNBridge;
import com.priratia.xgfe.android.kmall.mrn.bridges.OrderPreviewBridge;
import com.priratia.xgfe.android.kmall.mrn.bridges.SubscribeNoticeBridge;
import com.priratia.xgfe.android.kmall.mrn.bridges.WxBindMRNModule;
import com.priratia.xgfe.android.kmall.mrn.videoplayer.RCTVideoPlayerPlayManager;
import com.priratia.xgfe.android.kmall.mrn.widget.MapViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's React Native modules and views, which the MRN container registers with a page's React instance.
 */
public class KLMReactPackage implements ReactPackage {

    /**
     * Each module gets the React context it is created for.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The explicit NativeModule type makes asList yield a List<NativeModule>, and the
        // ArrayList copy makes the fixed-size list resizable. RCTNativeEnv and RCTDetailLiveModule
        // need no import because they share this package.
        return new ArrayList<>(Arrays.<NativeModule>asList(
                new CartBridge(reactContext),
                new CartCouponMRNBridge(reactContext),
                new CommonBridge(reactContext),
                new ContinueBuyDialogMRNModule(reactContext),
                new GoodsDetailBridge(reactContext),
                new KLMGoodsDetailRNBridgeModule(reactContext),
                new MtCatManager(reactContext),
                new OrderDetailMRNBridge(reactContext),
                new OrderPreviewBridge(reactContext),
                new SubscribeNoticeBridge(reactContext),
                new WxBindMRNModule(reactContext),
                new RCTNativeEnv(reactContext),
                new RCTDetailLiveModule(reactContext)));
    }

    /**
     * View managers are made without the context; two are registered, RCTVideoPlayerPlayManager
     * and MapViewManager.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Same ArrayList wrapping as the module list, so the returned list is resizable.
        return new ArrayList<>(Arrays.<ViewManager>asList(new RCTVideoPlayerPlayManager(), new MapViewManager()));
    }
}
