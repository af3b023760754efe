/*
 * React Native module, registered under the name KLMGoodsDetailRNBridgeModule, that JavaScript
 * calls when the customer-service entry on the goods detail page is tapped. didClickDetailService
 * logs the tap and, when a current activity exists, opens the online-service dialog through
 * OnlineServiceDialogActivity. It passes the ConfigCache singleton and the source string
 * "goodsDetail". Nothing is returned to JavaScript.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import javax.annotation.Nonnull;

public class KLMGoodsDetailRNBridgeModule extends ReactContextBaseJavaModule {
    /**
     * 热修复
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public KLMGoodsDetailRNBridgeModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // JavaScript looks the module up by this string.
        return "KLMGoodsDetailRNBridgeModule";
    }

    /**
     * 点击客服
     * RN 调用时的方法名
     */
    @ReactMethod
    public void didClickDetailService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0828d6b4d38cb081e1de1e480f2008c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0828d6b4d38cb081e1de1e480f2008c3");
            return;
        }
        LogUtils.logFormat("FlowCheckTag:KLMGoodsDetailRNBridgeModule-didClickDetailService");
        LogUtils.log("[商品详情页桥]-点击客服");
        // Without a foreground activity there is nothing to launch from, so the tap is only
        // logged.
        if (getCurrentActivity() == null) {
            LogUtils.logFormat("[商品详情页桥]-点击客服 activity is null");
            return;
        }

        OnlineServiceDialogActivity.startOnlineServiceDefault(ConfigCache.getInstance(), getCurrentActivity(), "goodsDetail");
    }
}
