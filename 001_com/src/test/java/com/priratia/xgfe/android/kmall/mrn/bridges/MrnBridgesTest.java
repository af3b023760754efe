/*
 * Tests CartBridge and KLMGoodsDetailRNBridgeModule against Host, a ReactApplicationContext whose
 * getJSModule returns a proxy that records the arguments of each JavaScript call instead of
 * sending them. The cart tests follow data in both directions through the CartButtonViewModel
 * singleton. A cart sent from RN is posted there and echoed to JS, while a cart posted natively
 * reaches JS only on triggerEvent. Each test's cart bridge is passed to onCatalystInstanceDestroy
 * afterwards.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The app's RN bridges answering a page's call: the cart notice both ways, the goods detail's service button. */
@RunWith(RobolectricTestRunner.class)
public class MrnBridgesTest {

    /** The RN host as far as the bridges use it: the events they emit to JavaScript are kept. */
    static final class Host extends ReactApplicationContext {
        final List<Object[]> emitted = new ArrayList<>();

        Host() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
            // Any JS module interface gets a proxy whose method calls append their argument array,
            // so for an emit call element 0 is the event name and element 1 the payload.
            return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class[]{jsInterface},
                    (proxy, method, args) -> emitted.add(args));
        }
    }

    /**
     * Kept in a field so tearDown can reach it.
     */
    private CartBridge cartBridge;

    @After
    public void tearDown() {
        if (cartBridge != null) {
            // Only the cart tests create a bridge, so the field stays null after the
            // service-button test.
            cartBridge.onCatalystInstanceDestroy();
        }
    }

    @Test
    public void aCartSentFromRnReachesNativeAndIsEchoedToJs() {
        Host host = new Host();
        cartBridge = new CartBridge(host);
        JavaOnlyMap cart = new JavaOnlyMap();
        cart.putString("toastMessage", "已加入购物车");
        cart.putString("poiAddress", "朝阳区");

        // This one call both posts the cart to the view model and emits it back to JS.
        cartBridge.sendEventToNative(cart);

        CartListResponseData posted = CartButtonViewModel.getInstance().lastCartData;
        assertEquals("已加入购物车", posted.data.toastMessage);
        // Exactly one JS call: the KLMCartNotificationEvent event with the cart map as its
        // payload.
        assertEquals(1, host.emitted.size());
        assertEquals("KLMCartNotificationEvent", host.emitted.get(0)[0]);
        assertEquals("朝阳区", ((ReadableMap) host.emitted.get(0)[1]).getString("poiAddress"));
    }

    @Test
    public void aNativeCartIsSentToJsOnlyWhenAsked() {
        Host host = new Host();
        cartBridge = new CartBridge(host);
        CartListResponseData nativeCart = new CartListResponseData();
        nativeCart.data = new CartListResponseData.Data();
        nativeCart.data.cartBottomHintInfo = "满99元免运费";

        CartButtonViewModel.getInstance().post(nativeCart);
        // Posting a native cart emits nothing by itself; triggerEvent then sends the view model's
        // current cart.
        assertEquals(0, host.emitted.size());
        cartBridge.triggerEvent();

        assertEquals("满99元免运费", ((ReadableMap) host.emitted.get(0)[1]).getString("cartBottomHintInfo"));
    }

    @Test
    public void theServiceButtonOpensTheServiceCallOnThePageAndNothingWithoutOne() {
        Host host = new Host();
        KLMGoodsDetailRNBridgeModule module = new KLMGoodsDetailRNBridgeModule(host);
        // With no current activity on the host, the service button opens no dialog.
        module.didClickDetailService();
        assertNull(ShadowDialog.getLatestDialog());

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Resuming the host with a page gives the module an activity, and because the dialog is
        // posted, the looper is idled before the check.
        host.onHostResume(page);
        module.didClickDetailService();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
