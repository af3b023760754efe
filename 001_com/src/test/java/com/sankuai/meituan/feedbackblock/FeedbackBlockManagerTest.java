/*
 * Follows the feedback-block monitor from remote config to reports. A config file served by
 * LocalHornServer is fetched once Horn starts and stored in the feedback_block CIPStorageCenter.
 * That stored config then takes effect on the next FeedbackBlockMonitorAdapter.init. Other tests
 * check the WebFMsi bridge answers, the page-matching rules of the PagesSampleConfig serializer,
 * and ExitInfoFiller tagging page views from earlier process exit records. The background fetch is
 * awaited by polling storage up to a deadline.
 */
package com.sankuai.meituan.feedbackblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.common.horn.server.LocalHornServer;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IPageLoadFailedListener;
import com.google.gson.JsonObject;
import com.meituan.metrics.Metrics;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.bean.ApiContext;
import com.talmetia.android.wrapper.ffp_feedback_block.FeedbackBlockMonitorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackBlockManagerTest {

    @Test
    public void servedConfigTurnsTheMonitorsOnAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The config is written into the local Horn server's root as feedback_block_mt.json before
        // Horn starts, so the fetch finds it.
        try (FileOutputStream out = new FileOutputStream(new File(LocalHornServer.shared().root(), "feedback_block_mt.json"))) {
            out.write(("{\"enable\":true,\"sampleRate\":1,\"notifyPageExit\":true,"
                    + "\"whiteScreenSnapshot\":{\"enable\":true,\"webTimerCheck\":true,\"pages\":{\"*\":1}}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        List<IPageLoadFailedListener> registered = new ArrayList<>();
        // The provider collects each load-failure listener the adapter registers, so the list size
        // shows whether init turned the monitors on.
        FeedbackBlockConfig provider = registered::add;

        // This first init runs before any config exists, so nothing is registered and sampling
        // stays off.
        FeedbackBlockMonitorAdapter.init(app, provider);
        assertTrue("off until a config turns it on", registered.isEmpty());
        assertFalse(FeedbackBlockManager.isFeedbackBlockSample());

        // Starting Horn begins the fetch. Device level 10 is the only value this configuration
        // overrides.
        Horn.init(app, new HornConfiguration() {
            @Override
            public int getDeviceLevel() {
                return 10;
            }
        });
        CIPStorageCenter storage = CIPStorageCenter.instance(app, "feedback_block");
        // Polls every 50 ms for up to 20 s.
        long end = System.currentTimeMillis() + 20000;
        // the config change stores this value last
        while (!storage.isExist(FeedbackBlockManager.KEY_ENABLE_EXTRA_EXIT_REASONS) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue("the served switch is kept", storage.getBoolean("feedback_block_enable", false));

        // The second init reads the stored config. One listener reaches the provider, a sampleRate
        // of 1 samples the session, and the "*" entry of 1 samples any page name.
        FeedbackBlockMonitorAdapter.init(app, provider);
        assertEquals("the load-failure listener goes to the provider", 1, registered.size());
        assertTrue("a sample rate of 1 samples the session", FeedbackBlockManager.isFeedbackBlockSample());
        assertTrue(FeedbackBlockManager.remoteConfig.notifyPageExit);
        assertTrue("the stored snapshot config reads back", FeedbackBlockManager.remoteConfig.whiteScreenSnapshot.isWebTimerCheck());
        assertTrue(FeedbackBlockManager.remoteConfig.whiteScreenSnapshot.isSampled("any.Page"));
    }

    @Test
    public void webPageArrivalIsRefusedUntilCustomArrivalIsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsiApiDispatcher dispatcher = new MsiApiDispatcher(activity);
        // Registering WebFMsi makes its methods callable by name through the dispatcher.
        dispatcher.register(new WebFMsi());

        JsonObject args = new JsonObject();
        args.addProperty("pageId", "detail");
        args.addProperty("timeStamp", 1200L);
        // Custom arrival is not switched on in this test, so reportArrival is refused with status
        // 20001 and a fixed message. notifyPageExitForFeedbackBlock still succeeds, even with null
        // args.
        ApiContext refused = dispatcher.invoke("reportArrival", args);
        assertEquals(20001, refused.status);
        assertEquals("report arrival failed", refused.errorMsg);

        ApiContext exit = dispatcher.invoke("notifyPageExitForFeedbackBlock", null);
        assertEquals(ApiContext.STATUS_SUCCESS, exit.status);
    }

    @Test
    public void snapshotConfigPrefersTheExactPageAndDropsPagesWhenOff() {
        // An exact page name wins over "*": home maps to 0 and is not sampled, while detail falls
        // back to "*" with 1.
        FeedbackBlockManager.PagesSampleConfig config = FeedbackBlockManager.PagesSampleConfig.SERIALIZER
                .deserializeFromString("{\"enable\":true,\"pages\":{\"home\":0,\"*\":1}}");
        assertFalse("an exact page name wins over *", config.isSampled("home"));
        assertTrue(config.isSampled("detail"));
        assertFalse("no web timer unless configured", config.isWebTimerCheck());

        FeedbackBlockManager.PagesSampleConfig off = FeedbackBlockManager.PagesSampleConfig.SERIALIZER
                .deserializeFromString("{\"enable\":false,\"pages\":{\"*\":1}}");
        // With enable false no page is sampled, and serialization drops the pages map, writing
        // only enable.
        assertFalse(off.isSampled("detail"));
        assertEquals("{\"enable\":false}", FeedbackBlockManager.PagesSampleConfig.SERIALIZER.serializeAsString(off));
        // Unparseable JSON yields a config with no sample pages instead of throwing.
        assertFalse("bad JSON reads as disabled",
                FeedbackBlockManager.PagesSampleConfig.SERIALIZER.deserializeFromString("{").hasSamplePages());
    }

    @Test
    public void previousProcessExitTagsItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        Metrics.j().m(app, null);
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        // Two exit records go into the shadow activity manager. Pid 4001 is an ANR in the
        // foreground at timestamp 1000, and pid 4002 is a user-requested exit while cached at
        // timestamp 2000.
        am.addApplicationExitInfo(ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setPid(4001).setReason(ApplicationExitInfo.REASON_ANR).setTimestamp(1000L)
                .setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND).build());
        am.addApplicationExitInfo(ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setPid(4002).setReason(ApplicationExitInfo.REASON_USER_REQUESTED).setTimestamp(2000L)
                .setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED).build());
        ExitInfoFiller filler = new ExitInfoFiller();
        List<Boolean> results = new ArrayList<>();

        // fillOrDefer finds the exit record by pid. For 4001 the page gets out tag gexit, event
        // tag anr and the record's timestamp 1000 as its end, and the callback reports true.
        PageViewEvent anr = new PageViewEvent(null, 0);
        filler.fillOrDefer(anr, 4001, 500L, (success, event) -> results.add(success));
        assertEquals("gexit", anr.pageOutTag);
        assertEquals("an ANR is tagged as such, not as a foreground exit", "anr", anr.pageEventTag);
        assertEquals(1000L, anr.pageEndTs);

        PageViewEvent userKill = new PageViewEvent(null, 0);
        // For the user-requested exit, the out tag is user_kill and the event tag stays empty.
        filler.fillOrDefer(userKill, 4002, 500L, (success, event) -> results.add(success));
        assertEquals("user_kill", userKill.pageOutTag);
        assertEquals("", userKill.pageEventTag);

        PageViewEvent unknown = new PageViewEvent(null, 0);
        // Pid 4003 has no record, so the event stays unfilled and the callback reports false. All
        // three results are in the list, in call order, by the assertion below.
        filler.fillOrDefer(unknown, 4003, 500L, (success, event) -> results.add(success));
        assertEquals("no exit record: not filled", null, unknown.pageOutTag);
        assertEquals(Arrays.asList(true, true, false), results);
    }
}
