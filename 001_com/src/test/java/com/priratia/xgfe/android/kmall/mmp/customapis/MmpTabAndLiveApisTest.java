/*
 * Tests the tab switch, the return-top anchor and the live float. The tab and anchor tests
 * subscribe to MmpEventBus and ScrollTopBridge before calling and read only the last event seen,
 * so events from before the call do not matter. Each of those APIs answers success with params and
 * failure with null. The live tests show, check and close the float through the LiveFloatManager
 * singleton over a registered container. Teardown closes the float and destroys the container when
 * one was built.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.MMPEnvHelper;
import com.priratia.xgfe.android.kmall.mmp.MmpEventBus;
import com.priratia.xgfe.android.kmall.mmp.ScrollTopBridge;
import com.priratia.xgfe.android.kmall.mrn.LiveFloatManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The MMP APIs that switch the home's tabs and run the live room's floating player. */
@RunWith(RobolectricTestRunner.class)
public class MmpTabAndLiveApisTest {

    /**
     * The success and failure counts per test are the main checks, so each list must start empty,
     * which holds because the test class is instantiated anew for each test.
     */
    private final List<JSONObject> successes = new ArrayList<>();
    private final List<JSONObject> failures = new ArrayList<>();
    /**
     * Built only by the live-float test, which is why tearDown checks for null.
     */
    private ActivityController<Activity> container;

    private final IApiCallback callback = new IApiCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            successes.add(result);
        }

        @Override
        public void onFail(JSONObject error) {
            failures.add(error);
        }

        @Override
        public void onFail() {
        }
    };

    @After
    public void tearDown() {
        // The float manager is global. Closing it here keeps a shown float from reaching the next
        // test.
        LiveFloatManager.getInstance().closeFloat(null);
        if (container != null) {
            container.destroy();
        }
    }

    @Test
    public void klSwitchTabPostsTheTabAndNoParamsFail() {
        List<Integer> tabs = new ArrayList<>();
        // Subscribed before the call so that the posted event is caught. The list records
        // selectedTabIndex from every event.
        MmpEventBus.getInstance().observe().subscribe(event -> tabs.add(event.selectedTabIndex));
        SwitchTabApi.OpenParams params = new SwitchTabApi.OpenParams();
        params.selectedTabIndex = 2;
        new SwitchTabApi().a().onInvoke("klSwitchTab", params, callback);
        new SwitchTabApi().a().onInvoke("klSwitchTab", null, callback);

        // The last index seen is 2, and the null call is the single failure.
        assertEquals(2, (int) tabs.get(tabs.size() - 1));
        assertEquals(1, successes.size());
        assertEquals(1, failures.size());
    }

    @Test
    public void switchMainTabIconTellsTheHomeToShowItsReturnTopAnchor() {
        List<Boolean> anchors = new ArrayList<>();
        // Same pattern as the tab test: subscribe first, then read the last showReturnTop value.
        ScrollTopBridge.getInstance().observe().subscribe(event -> anchors.add(event.showReturnTop));
        SwitchMainTabIconApi.OpenParams params = new SwitchMainTabIconApi.OpenParams();
        params.isMainTabShowReturnTop = true;
        new SwitchMainTabIconApi().a().onInvoke("switchMainTabIcon", params, callback);
        new SwitchMainTabIconApi().a().onInvoke("switchMainTabIcon", null, callback);

        assertTrue(anchors.get(anchors.size() - 1));
        assertEquals(1, successes.size());
        assertEquals(1, failures.size());
    }

    @Test
    public void theLiveFloatShowsOverTheContainerUntilClosed() throws Exception {
        container = Robolectric.buildActivity(Activity.class).setup();
        MMPEnvHelper.onMMPContainerCreate(container.get());
        ShowLiveFloatApi.ShowLiveFloatParams params = new ShowLiveFloatApi.ShowLiveFloatParams();
        params.liveId = 31;
        params.liveUrl = "http://127.0.0.1/live/31.m3u8";
        // Show, then check. checkLive answers the float state as success 1.
        new ShowLiveFloatApi().a().onInvoke("showLiveFloat", params, callback);
        new CheckLiveApi().a().onInvoke("checkLive", new Empty(), callback);

        assertEquals(2, successes.size());
        JSONObject live = successes.get(1);
        assertTrue(live.getBoolean("isFloat"));
        assertTrue(live.getBoolean("exists"));
        assertEquals(31, live.getLong("liveId"));

        // Closing with null params still succeeds, unlike the show and switch calls. checkLive
        // then reports no float, no live and liveId 0, so successes reach 4.
        new CloseLiveFloatApi().a().onInvoke("closeLiveFloat", null, callback);
        new CheckLiveApi().a().onInvoke("checkLive", new Empty(), callback);
        assertEquals(4, successes.size());
        JSONObject none = successes.get(3);
        assertFalse(none.getBoolean("isFloat"));
        assertFalse(none.getBoolean("exists"));
        assertEquals(0, none.getLong("liveId"));
    }

    @Test
    public void aLiveFloatWithoutRoomOrStreamFails() {
        ShowLiveFloatApi.ShowLiveFloatParams params = new ShowLiveFloatApi.ShowLiveFloatParams();
        // Only a stream url is set and no liveId, and that call fails. The null call fails as
        // well, and no float is left showing.
        params.liveUrl = "http://127.0.0.1/live/0.m3u8";
        new ShowLiveFloatApi().a().onInvoke("showLiveFloat", params, callback);
        new ShowLiveFloatApi().a().onInvoke("showLiveFloat", null, callback);

        assertEquals(2, failures.size());
        assertFalse(LiveFloatManager.getInstance().isFloatShowing());
    }
}
