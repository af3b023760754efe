/*
 * Drives the MSI bus bridge inside a Robolectric activity. A component service is requested and
 * booted through the extended API. The SAKBusView call then lays a SakBusCoverView over the
 * activity's content, holding the service's root view. Measuring that cover records an onMessage
 * event named after the service id among the dispatcher's events. The BusCore singleton keeps the
 * proxies that requestService creates, so they are cleared after each test.
 */
package com.meituan.android.sakbus.msi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.sakbus.BusTestService;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.core.param.ApiResponse2;
import com.meituan.android.sakbus.core.proxy.ComponentProxy;
import com.meituan.android.sakbus.msi.bridgge.SakBusMsiExtendedApi;
import com.meituan.android.sakbus.msi.view.SakBusCoverView;
import com.meituan.android.sakbus.msi.view.SakBusMsiViewApi;
import com.meituan.android.sakbus.recce.RecceComponentService;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.bean.ApiContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A mini-program page shows a bus component service as its SAKBusView native view. */
@RunWith(RobolectricTestRunner.class)
public class SakBusMsiViewApiTest {

    @After
    public void closeServices() {
        BusCore.getInstance().proxies.clear();
    }

    /**
     * Wraps JSON text under a "params" key, the shape requestService and boot read their arguments
     * from; for example, params("{\"serviceId\":\"x\"}") gives {"params":{"serviceId":"x"}}.
     */
    private static JsonObject params(String json) {
        JsonObject args = new JsonObject();
        args.add("params", JsonParser.parseString(json));
        return args;
    }

    @Test
    public void componentServiceViewIsShownOnThePageAndReportsItsSize() throws Exception {
        BusTestService.startBus();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsiApiDispatcher host = new MsiApiDispatcher(activity);
        host.register(new SakBusMsiExtendedApi());
        host.register(new SakBusMsiViewApi());
        ApiContext requested = host.invoke("requestService", params("{\"serviceName\":\"wallet\",\"serviceVersion\":\"1.0.0\",\"type\":\"component\"}"));
        // requestService answers with an ApiResponse2 whose data is the new service id, which then
        // addresses boot, the view call and the proxy lookup.
        String serviceId = ((ApiResponse2) requested.data).data;
        host.invoke("boot", params("{\"serviceId\":\"" + serviceId + "\"}"));

        // Unlike the bridge calls above, SAKBusView reads serviceId at the top level, not under
        // params.
        JsonObject view = new JsonObject();
        view.addProperty("serviceId", serviceId);
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("SAKBusView", view).status);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The cover is taken as the last child of the content frame, the one added most recently.
        SakBusCoverView cover = (SakBusCoverView) content.getChildAt(content.getChildCount() - 1);
        RecceComponentService service = (RecceComponentService) ((ComponentProxy) BusCore.getInstance().getProxy(serviceId)).componentServer;
        assertSame(service.rootView, cover.contentView);

        // Zero specs are UNSPECIFIED with size 0, which is enough to make the cover report its
        // size; the newest recorded event is then that report.
        cover.measure(0, 0);
        Object[] measured = host.eventDispatcher.events.get(host.eventDispatcher.events.size() - 1);
        assertEquals("onMessage", measured[0]);
        assertEquals("bus_event_measured_" + serviceId, ((EventPayload) measured[1]).eventName);
    }

    @Test
    public void anUnknownServiceGivesAnEmptyCover() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsiApiDispatcher host = new MsiApiDispatcher(activity);
        host.register(new SakBusMsiViewApi());
        JsonObject view = new JsonObject();
        view.addProperty("serviceId", "gone");
        // An id with no registered proxy still adds a cover, only one without any child view; the
        // call's status is not checked here.
        host.invoke("SAKBusView", view);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(0, ((SakBusCoverView) content.getChildAt(content.getChildCount() - 1)).getChildCount());
    }
}
