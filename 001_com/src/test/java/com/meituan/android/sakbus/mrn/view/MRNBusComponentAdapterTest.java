/*
 * Shows a component service's view inside the React Native `MRNBusComponentAdapter` view. The test
 * registers a `ComponentProxy` for "c1" by hand, sets the "serviceId" prop and ends the update
 * transaction, after which the service's view is the page view's first child. A second transaction
 * keeps that same child and does not ask the service again. The base view manager's accessibility
 * update is shadowed to do nothing so the props can be applied.
 */
package com.meituan.android.sakbus.mrn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;
import com.meituan.android.sakbus.BusTestService;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.core.heartbeat.HeartbeatTimer;
import com.meituan.android.sakbus.core.proxy.ComponentProxy;
import com.meituan.android.sakbus.mrn.MrnParamParser;
import com.meituan.android.sakbus.protocol.server.BusComponentServer;
import com.meituan.android.sakbus.protocol.server.param.ComponentParam;
import com.meituan.android.sakbus.statistics.session.StatisticsSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A React Native page shows a bus component service's view in its MrnBusComponentAdapter view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MRNBusComponentAdapterTest.ShadowBaseViewManager.class)
public class MRNBusComponentAdapterTest {
    /** React Native's accessibility delegate needs androidx, which no registry here serves: its update is skipped. */
    @Implements(BaseViewManager.class)
    public static class ShadowBaseViewManager {
        /**
         * Does nothing, so prop updates can run without the accessibility delegate.
         */
        @Implementation
        protected void updateViewAccessibility(View view) {
        }
    }

    /** A component service whose view is a text of the page it was built for. */
    static class CardService extends BusTestService implements BusComponentServer<View> {
        /**
         * Counts `getView` calls, letting the test prove a later update reuses the shown view.
         */
        int built;

        @Override
        public View getView(ComponentParam param) {
            built++;
            // The card is built on the param's activity and shows its pageId, so the text reveals
            // which page the view was made for.
            TextView card = new TextView(param.activity);
            card.setText("card for " + param.pageId);
            return card;
        }
    }

    @After
    public void tearDown() {
        // Removes "c1" from the shared singleton so other tests don't see it.
        BusCore.getInstance().proxies.remove("c1");
    }

    @Test
    public void theComponentsViewFillsThePageViewOnceItsServiceIdIsSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext app = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The React context is resumed with a live activity before the view is built.
        app.onHostResume(activity);
        ThemedReactContext context = new ThemedReactContext(app, activity);
        // Statistics are set up here because the proxy is built by hand rather than through
        // `BusTestService.install`.
        BusTestService.initStatistics();
        CardService service = new CardService();
        // A component proxy for "c1" whose client parses params against the same React context.
        BusCore.getInstance().proxies.put("c1", new ComponentProxy("c1", service, new MrnParamParser(app),
                new StatisticsSession("c1"), new HeartbeatTimer("c1")));

        MRNBusComponentAdapter manager = new MRNBusComponentAdapter();
        // The view is created with null for everything but the context.
        MRNView view = manager.createView(context, null, null, null);
        // Applies the "serviceId" prop "c1"; the child view appears only after the transaction end
        // on the next line.
        ViewManagerPropertyUpdater.updateProps(manager, view, new ReactStylesDiffMap(JavaOnlyMap.of("serviceId", "c1")));
        manager.onAfterUpdateTransaction(view);
        View card = view.getChildAt(0);
        // The text reads "card for c1", so the pageId passed to `getView` here equals the service
        // id.
        assertEquals("card for c1", ((TextView) card).getText().toString());

        // a later prop update keeps the component that is shown
        manager.onAfterUpdateTransaction(view);
        // The same child stays, and `getView` ran once in total.
        assertSame(card, view.getChildAt(0));
        assertEquals(1, service.built);
    }
}
