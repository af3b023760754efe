/*
 * Checks how KSDanmakuMaskManager turns video time updates into frame results for its listener.
 * Updates for another video, for a disabled manager or after release produce nothing, and a VTT
 * naming a packet on a local HTTP server yields a SUCCESS frame once the packet has arrived. Each
 * test sets the mask content and feeds times, then sleeps and idles the main looper so that
 * listener calls posted there run before the result list is read.
 */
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

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import tv.acfun.core.player.mask.model.BaseFrameResult;
import tv.acfun.core.player.mask.model.ResultCode;

@RunWith(RobolectricTestRunner.class)
public class KSDanmakuMaskManagerTest {

    /**
     * The listener appends here; iterating a CopyOnWriteArrayList walks a snapshot, so an append
     * during a scan does not disturb it.
     */
    private final List<BaseFrameResult> results = new CopyOnWriteArrayList<>();
    /**
     * Each test gets a new manager, because JUnit builds a new instance per test.
     */
    private final KSDanmakuMaskManager manager = new KSDanmakuMaskManager(RuntimeEnvironment.getApplication(),
            results::add, new DanmakuMaskConfig(true));

    /**
     * Sleeps and idles for up to about 3 s until at least count results exist; it asserts nothing,
     * so callers check the size afterwards.
     */
    private void waitForResults(int count) throws InterruptedException {
        for (int i = 0; i < 300 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void videoTimeReachesTheListenerOnTheMainThread() throws InterruptedException {
        // The content is the bare header, with no packet line like the one the third test gives.
        manager.setMaskContent("v1", "WEBVTT");
        manager.updateVideoTime("v1", 10000L);
        waitForResults(2);

        // the jump from no time to 10 s cleans at once; the fetch found no frame, and with no
        // success in the last 300 ms that cleans too
        assertEquals(2, results.size());
        assertEquals(ResultCode.CLEAN_MASK, results.get(0).getResultCode());
        BaseFrameResult fetched = results.get(1);
        assertEquals(ResultCode.CLEAN_MASK, fetched.getResultCode());
        // Both time fields carry the 10000 ms passed in.
        assertEquals(10000L, fetched.getVideoTimeMills());
        assertEquals(10000L, fetched.getCurrentVideoTime());
        manager.release();
    }

    @Test
    public void otherVideosDisabledAndReleasedManagersAreIgnored() throws InterruptedException {
        manager.setMaskContent("v1", "WEBVTT");
        // v2 is not the video whose content was set, so no result is expected within 50 ms.
        manager.updateVideoTime("v2", 10000L);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("another video's time", results.isEmpty());

        manager.setEnable(false);
        waitForResults(1);
        // Disabling alone posts one result.
        assertEquals("disabling cleans the mask", ResultCode.CLEAN_MASK, results.get(0).getResultCode());
        manager.updateVideoTime("v1", 10000L);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        // Still one result: the update to the disabled manager produced nothing.
        assertEquals(1, results.size());

        manager.release();
        // After release, getAvailable is false, and enabling again does not bring results back.
        assertFalse(manager.getAvailable());
        manager.setEnable(true);
        manager.updateVideoTime("v1", 20000L);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
    }

    /**
     * The mask of a video: its VTT names a packet on the mask server; the first time in it finds no
     * frame while the packet is fetched, later times get the frame that covers them.
     */
    @Test
    public void framesComeFromThePacketsTheVttNames() throws Exception {
        // Builds a gzip-compressed packet with DataOutputStream; the server returns these exact
        // bytes for any path under /mask/.
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(packet))) {
            out.writeInt(2);
            out.writeInt(0);
            out.writeInt(1);
            out.writeLong(0);
            out.writeInt(2000);
            out.writeInt(1);
            out.writeLong(0);
            out.write(new byte[] {7, 8});
        }
        // Port 0 lets the system choose a free port, which is read back to build the VTT URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mask/", exchange -> {
            // The declared length is the compressed size, matching the bytes written.
            exchange.sendResponseHeaders(200, packet.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(packet.toByteArray());
            }
        });
        server.start();
        try {
            String vttUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/mask/v7/index.vtt";
            // The third argument is the VTT's own URL; the server answers every path under /mask/,
            // so the packet request succeeds wherever under it p0.bin resolves.
            manager.setMaskContent("v7", "#VERSION:2\n#TIME-RANGE:0-5000\np0.bin\n", vttUrl);
            BaseFrameResult success = null;
            // Times step by 10 ms from 2500 toward 4500 with 30 ms sleeps, at most 200 rounds, and
            // the loop stops once a SUCCESS has been seen.
            for (long time = 2500; time < 4500 && success == null; time += 10) {
                manager.updateVideoTime("v7", time);
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
                // Each round rescans all results and keeps the last SUCCESS it meets.
                for (BaseFrameResult result : results) {
                    if (result.getResultCode() == ResultCode.SUCCESS) {
                        success = result;
                    }
                }
            }
            assertEquals("the frame from 2 s on", 2000L, success.getMaskFrameTime());
            // The very first result is still expected to be CLEAN_MASK, even though a frame is
            // found later.
            assertEquals(ResultCode.CLEAN_MASK, results.get(0).getResultCode());
        } finally {
            // Release and server stop run in finally, so a failed assertion still frees the
            // manager and the port.
            manager.release();
            server.stop(0);
        }
    }
}
