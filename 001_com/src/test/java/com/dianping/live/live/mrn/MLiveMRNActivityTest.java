package com.dianping.live.live.mrn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.horn2.InnerHorn;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MLiveMRNActivityTest {
    /** The room-address server, one for the class: Horn keeps the first config it fetched that names it. */
    private static HttpServer server;
    private static final AtomicReference<String> ASKED = new AtomicReference<>();
    private static volatile int status;
    private static volatile String answer;
    /** The address is answered once this is open. */
    private static volatile CountDownLatch held = new CountDownLatch(0);

    private static Intent room(String query) {
        return new Intent(RuntimeEnvironment.getApplication(), MLiveMRNActivity.class)
                .setData(Uri.parse("imeituan://live/room?" + query));
    }

    private static Fragment pageOf(MLiveMRNActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Serves the first-frame switch on, for rooms of type 1, with the room address asked of the local server. */
    private static void serveFftConfig(int answerStatus, String answerBody) throws Exception {
        status = answerStatus;
        answer = answerBody;
        ASKED.set(null);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/live/room", exchange -> {
                ASKED.set(exchange.getRequestURI().getQuery());
                try {
                    held.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
        final String requestUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/live/room";
        String cached = Horn.accessCache("live_fft_optimization_switch");
        if (cached != null && cached.contains(requestUrl)) {
            return;
        }
        AppHornConfigs.serve("live_fft_optimization_switch", "{\"fftSwitch\":true,\"fftOnlyCold\":false,"
                + "\"fftRequestUrl\":\"" + requestUrl + "\",\"fftType\":[\"1\"]}");
        // what Horn keeps of the type (the app start's preload) is dropped, so the registration fetches this
        InnerHorn.invalidateCache("live_fft_optimization_switch");
        final CountDownLatch fetched = new CountDownLatch(1);
        Horn.register("live_fft_optimization_switch", new HornCallback() {
            @Override
            public void onChanged(boolean ok, String config) {
                if (ok && config.contains(requestUrl)) {
                    fetched.countDown();
                }
            }
        });
        assertTrue(fetched.await(30, TimeUnit.SECONDS));
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    /**
     * A room opened with the first frame off adds the live page at once, handed the link's parameters
     * without the empty ones; back goes to the page, which closes the room.
     */
    @Test
    public void roomWithoutFirstFrameOpensTheLivePageWithItsLinkParameters() {
        ActivityController<MLiveMRNActivity> controller =
                Robolectric.buildActivity(MLiveMRNActivity.class, room("liveId=42&type=2&fftClose=")).setup();
        MLiveMRNActivity activity = controller.get();

        Fragment page = pageOf(activity);
        assertTrue(page instanceof MLiveMRNFragment);
        Uri arg = page.getArguments().getParcelable("mrn_arg");
        assertEquals("42", arg.getQueryParameter("liveId"));
        assertEquals("2", arg.getQueryParameter("type"));
        assertNull(arg.getQueryParameter("fftClose"));
        assertEquals("42", activity.getLiveId());
        assertNull(activity.getPlayer());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * With the first frame on, the room asks for its address before the page: the default address is
     * played at once, and the page is added when no first frame comes within 1.5 s.
     */
    @Test
    public void firstFrameRoomPlaysTheDefaultAddressThenAddsThePageOnTimeout() throws Exception {
        serveFftConfig(200, "{\"showUrl\":[{\"url\":\"rtmp://127.0.0.1/live/other\",\"defaultType\":false},"
                + "{\"url\":\"rtmp://127.0.0.1/live/42\",\"defaultType\":true}]}");

        MLiveMRNActivity activity = Robolectric.buildActivity(MLiveMRNActivity.class,
                room("liveId=42&type=1&isOrganizer=false")).setup().get();
        assertTrue(activity.isPreOptEnabled());
        assertNull(pageOf(activity));
        idleUntil(() -> activity.getPlayer() != null);

        assertEquals("liveid=42&trylive=false", ASKED.get());
        assertNotNull(activity.getPlayer());
        assertEquals(0, activity.getPlayResult());
        assertNull(pageOf(activity));

        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(pageOf(activity) instanceof MLiveMRNFragment);
    }

    /** A room closed while its address is asked for doesn't start the player when the address comes. */
    @Test
    public void roomClosedBeforeItsAddressComesPlaysNothing() throws Exception {
        serveFftConfig(200, "{\"showUrl\":[{\"url\":\"rtmp://127.0.0.1/live/42\",\"defaultType\":true}]}");
        held = new CountDownLatch(1);
        ActivityController<MLiveMRNActivity> controller = Robolectric.buildActivity(MLiveMRNActivity.class,
                room("liveId=42&type=1&isOrganizer=false")).setup();
        controller.pause().stop().destroy();
        held.countDown();
        long answered = System.currentTimeMillis() + 2000;
        idleUntil(() -> System.currentTimeMillis() > answered);
        assertEquals("liveid=42&trylive=false", ASKED.get());
        assertNull(controller.get().getPlayer());
    }

    /** A failed address request, or an address the player refuses, adds the page at once. */
    @Test
    public void failedRequestOrRefusedAddressFallsBackToThePage() throws Exception {
        serveFftConfig(200, "{\"showUrl\":[{\"url\":\"https://127.0.0.1/live/42.m3u8\",\"defaultType\":true}]}");
        MLiveMRNActivity refused = Robolectric.buildActivity(MLiveMRNActivity.class,
                room("liveId=42&type=1&isOrganizer=false")).setup().get();
        idleUntil(() -> pageOf(refused) != null);
        // a non-flv http address is played as rtmp, which the player refuses as an address it can't play
        assertEquals(-2, refused.getPlayResult());
        assertTrue(pageOf(refused) instanceof MLiveMRNFragment);

        serveFftConfig(500, "{}");
        MLiveMRNActivity failed = Robolectric.buildActivity(MLiveMRNActivity.class,
                room("liveId=7&type=1&isOrganizer=false")).setup().get();
        idleUntil(() -> pageOf(failed) != null);
        assertTrue(pageOf(failed) instanceof MLiveMRNFragment);
        assertNull(failed.getPlayer());
    }
}
