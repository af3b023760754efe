/*
 * Drives the /mmp mini-program page under Robolectric. RouteData turns a link into an intent, the
 * activity is built from that intent, and its view, app id, tracker registration and API dispatch
 * are checked. The second test subscribes to the MmpEventBus and ScrollTopBridge singletons before
 * calling invokeApi, so the events the handlers publish are caught. Each test ends by driving the
 * controller through pause, stop and destroy.
 */
package com.priratia.xgfe.android.kmall.mmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.utils.ActivityTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The mini-program page of route /mmp, opened on the intent the router builds for its link. */
@RunWith(RobolectricTestRunner.class)
public class MMPActivityTest {

    @Test
    public void theMmpRouteOpensTheMiniProgramOnItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // the route's intent as the router builds it (once the launch has run, the router's home
        // interceptor sends /mmp on to the MSC page instead)
        Uri link = Uri.parse("mallapp://mall.example/mmp?appId=kmall-mmp&targetPath=/pages/coupon/index");
        // RouteData is keyed by the link's path, "/mmp". setUri carries the query, with appId and
        // targetPath, into the intent that createIntent builds.
        RouteData route = new RouteData(link.getPath());
        route.setUri(link);
        Intent intent = route.createIntent(app);
        // The target class is checked before the page is built, so a routing change fails here
        // rather than inside the page checks.
        assertEquals(MMPActivity.class.getName(), intent.getComponent().getClassName());

        // setup() runs create, start, resume and visible, so the page has read the link's appId
        // and targetPath by the time the checks below run.
        ActivityController<MMPActivity> controller = Robolectric.buildActivity(MMPActivity.class, intent).setup();
        MMPActivity page = controller.get();
        // The container view shows the decoded targetPath query value as its text:
        // "/pages/coupon/index".
        assertEquals("/pages/coupon/index", ((TextView) page.findViewById(R.id.container)).getText().toString());
        assertEquals("kmall-mmp", page.getMmpAppId());
        // the router counts it among the open pages, and a screenshot of it carries no share info
        assertTrue(ActivityTracker.getInstance().getActivities().contains(page));
        assertTrue(page.getShotScreenInfo().isEmpty());

        // Runs the full tear-down; isDestroyed confirms the activity reached its destroyed state.
        controller.pause().stop().destroy();
        assertTrue(page.isDestroyed());
    }

    @Test
    public void theMiniProgramCallsTheAppsApisByNameThroughItsPage() throws Exception {
        Uri link = Uri.parse("mallapp://mall.example/mmp?appId=kmall-mmp&targetPath=/pages/home/index");
        RouteData route = new RouteData(link.getPath());
        route.setUri(link);
        ActivityController<MMPActivity> controller = Robolectric.buildActivity(MMPActivity.class,
                route.createIntent(RuntimeEnvironment.getApplication())).setup();
        List<JSONObject> answers = new ArrayList<>();
        IApiCallback callback = new IApiCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                answers.add(result);
            }

            @Override
            public void onFail(JSONObject error) {
                answers.add(error);
            }

            @Override
            public void onFail() {
            }
        };
        List<Integer> tabs = new ArrayList<>();
        // Subscribed before the calls so each published event is recorded. selectedTabIndex is the
        // tab the mini program asked for, 2 here.
        MmpEventBus.getInstance().observe().subscribe(event -> tabs.add(event.selectedTabIndex));
        List<Boolean> anchors = new ArrayList<>();
        // Records showReturnTop from each scroll-top event. switchMainTabIcon's
        // isMainTabShowReturnTop is expected to arrive here as true.
        ScrollTopBridge.getInstance().observe().subscribe(event -> anchors.add(event.showReturnTop));

        // the arguments are read as the API's parameter type, or as the type its handler takes
        controller.get().invokeApi("klSwitchTab", new JSONObject("{\"selectedTabIndex\":2}"), callback);
        controller.get().invokeApi("switchMainTabIcon", new JSONObject("{\"isMainTabShowReturnTop\":true}"), callback);
        // An API name the page does not know still gets an answer through the callback, not
        // silence.
        controller.get().invokeApi("klNoSuchApi", new JSONObject(), callback);

        assertEquals(Collections.singletonList(2), tabs);
        assertEquals(Collections.singletonList(true), anchors);
        // One answer per call, because both onSuccess and onFail(JSONObject) add to the same list.
        // The third answer, for the unknown name, carries errno 404.
        assertEquals(3, answers.size());
        assertEquals(404, answers.get(2).getInt("errno"));
        controller.pause().stop().destroy();
    }
}
