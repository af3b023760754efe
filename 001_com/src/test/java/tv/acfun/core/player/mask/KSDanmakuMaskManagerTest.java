package tv.acfun.core.player.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.acfun.core.player.mask.model.BaseFrameResult;
import tv.acfun.core.player.mask.model.ResultCode;

@RunWith(RobolectricTestRunner.class)
public class KSDanmakuMaskManagerTest {

    private final List<BaseFrameResult> results = new CopyOnWriteArrayList<>();
    private final KSDanmakuMaskManager manager = new KSDanmakuMaskManager(RuntimeEnvironment.getApplication(),
            results::add, new DanmakuMaskConfig(true));

    private void waitForResults(int count) throws InterruptedException {
        for (int i = 0; i < 300 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void videoTimeReachesTheListenerOnTheMainThread() throws InterruptedException {
        manager.setMaskContent("v1", "WEBVTT");
        manager.updateVideoTime("v1", 10000L);
        waitForResults(2);

        // the jump from no time to 10 s cleans at once; the fetch found no frame, and with no
        // success in the last 300 ms that cleans too
        assertEquals(2, results.size());
        assertEquals(ResultCode.CLEAN_MASK, results.get(0).getResultCode());
        BaseFrameResult fetched = results.get(1);
        assertEquals(ResultCode.CLEAN_MASK, fetched.getResultCode());
        assertEquals(10000L, fetched.getVideoTimeMills());
        assertEquals(10000L, fetched.getCurrentVideoTime());
        manager.release();
    }

    @Test
    public void otherVideosDisabledAndReleasedManagersAreIgnored() throws InterruptedException {
        manager.setMaskContent("v1", "WEBVTT");
        manager.updateVideoTime("v2", 10000L);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("another video's time", results.isEmpty());

        manager.setEnable(false);
        waitForResults(1);
        assertEquals("disabling cleans the mask", ResultCode.CLEAN_MASK, results.get(0).getResultCode());
        manager.updateVideoTime("v1", 10000L);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());

        manager.release();
        assertFalse(manager.getAvailable());
        manager.setEnable(true);
        manager.updateVideoTime("v1", 20000L);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
    }
}
