/*
 * Drives MultiVideoModule through the JS engine's bridge call and checks which index
 * MultiVideoManager reports as playing for each player id. Indices entering and leaving the rect
 * are tracked separately per playerId, and malformed arguments or an unknown method must leave
 * that state unchanged.
 */
package com.sankuai.waimai.media.components.mach.video;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dianping.jscore.Value;
import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.js.MachJSEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiVideoModuleTest {

    private final MachJSEngine engine = new MachJSEngine();

    @After
    public void tearDown() {
        // The engine is destroyed after each test; each test instance gets its own.
        engine.destroy();
    }

    /**
     * Sends a bridge call to the MachMultiVideo module with the given method and JSON argument
     * text; "cb" is passed as the callback name, and no reply is read.
     */
    private void call(String method, String args) {
        engine.callJavaScriptInterface("bridge", new Value("MachMultiVideo"), new Value(method), new Value(args), new Value("cb"));
    }

    @Test
    public void theFirstVideoInTheRectIsTheOneToPlay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The module is registered on a Mach built on a real activity and this test's engine, so
        // the bridge calls reach it.
        new Mach(activity, engine, null).registerNativeModule(new MultiVideoModule());
        MultiVideoManager manager = MultiVideoManager.getInstance();

        call("videoInRect", "{\"index\":2,\"playerId\":\"feed\"}");
        call("videoInRect", "{\"index\":1,\"playerId\":\"feed\"}");
        call("videoInRect", "{\"index\":0,\"playerId\":\"banner\"}");
        // Index 2 entered before 1, yet 1 is expected to play, the first index present in the
        // rect; banner's 0 does not affect feed.
        assertEquals(1, manager.getPlayingIndex("feed"));

        call("videoOutRect", "{\"index\":1,\"playerId\":\"feed\"}");
        // Once 1 leaves, 2 is the only feed index left and becomes the playing one, while banner
        // keeps 0.
        assertEquals(2, manager.getPlayingIndex("feed"));
        assertEquals(0, manager.getPlayingIndex("banner"));

        // no index, no player, not JSON, an unknown method: all ignored
        call("videoInRect", "{\"playerId\":\"feed\"}");
        call("videoInRect", "{\"index\":0}");
        call("videoInRect", "index 0");
        call("videoPause", "{\"index\":0,\"playerId\":\"feed\"}");
        // Still 2: none of the four calls above changed the feed state.
        assertEquals(2, manager.getPlayingIndex("feed"));

        call("videoOutRect", "{\"index\":2,\"playerId\":\"feed\"}");
        // With its last index gone, feed reports NONE.
        assertEquals(MultiVideoManager.NONE, manager.getPlayingIndex("feed"));
    }
}
