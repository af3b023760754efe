/*
 * Exercises request objects obtained from the application context through v.J0 and t0 against URLs
 * on the local back end provided by the LocalBackend rule. Each test starts a request and then
 * polls a flag set by a callback or target, idling the Robolectric main looper between checks so
 * that work posted to it can run.
 */
package com.squareup.picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The image SDK's request creator (g0): loads through Glide into views and bitmap targets. */
@RunWith(RobolectricTestRunner.class)
public class RequestCreatorTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh back end; every
     * URL here starts from its base URL.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Polls up to 400 times, each round advancing the main looper's clock by 20 ms and sleeping 10
     * ms of real time, so the wait ends after about 4 s at most. The final assertion makes a
     * timeout fail the test rather than pass silently.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A request as the app makes it: through the engine entry. */
    private static g0 request(String url) {
        return v.J0(RuntimeEnvironment.getApplication()).t0(url);
    }

    @Test
    public void anImageLoadsIntoItsViewAndTheCallbackHears() throws InterruptedException {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The view gets bounds of 80 by 80 px, larger than the 40 by 40 passed to i0.
        view.layout(0, 0, 80, 80);
        AtomicReference<String> result = new AtomicReference<>();
        // The callback sets either loaded or failed, so the wait also ends on a failure, which the
        // equality check then reports.
        request(backend.server().baseUrl() + "img/g0-view.png").i0(40, 40).K(view, new f() {
            @Override
            public void onSuccess() {
                result.set("loaded");
            }

            @Override
            public void a() {
                result.set("failed");
            }
        });
        await(() -> result.get() != null);
        assertEquals("loaded", result.get());
        // Success is also checked through the view now holding a drawable.
        assertNotNull(view.getDrawable());
    }

    @Test
    public void aBitmapTargetGetsTheTransformedBitmapOrTheFailure() throws InterruptedException {
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        AtomicReference<String> failed = new AtomicReference<>();
        // Scales the source to half its width and height; integer division means an odd size
        // rounds down, so 8 px gives 4.
        Transformation half = new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap out = Bitmap.createScaledBitmap(source, source.getWidth() / 2, source.getHeight() / 2, false);
                // The source is recycled once the scaled copy exists, leaving the returned bitmap
                // as the only one in use.
                source.recycle();
                return out;
            }

            @Override
            public String key() {
                return "half";
            }
        };
        k0 target = new k0() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, v.i from) {
                loaded.set(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                failed.set("failed");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        request(backend.server().baseUrl() + "img/g0-target.png").l0(half).P(target, 60, 60);
        await(() -> loaded.get() != null);
        // the back end's images are 8 px wide; the request's own transformation halves them
        assertEquals(4, loaded.get().getWidth());

        // The same target object is reused; files/999999 is expected to fail, and the wait for
        // onBitmapFailed is the only check of it.
        request(backend.server().baseUrl() + "files/999999").O(target);
        await(() -> failed.get() != null);
    }

    @Test
    public void offlineShowsOnlyWhatTheCachesHold() throws InterruptedException {
        String url = backend.server().baseUrl() + "img/g0-offline.png";
        AtomicReference<String> first = new AtomicReference<>();
        // The first request for this URL is made with t.OFFLINE before anything for it has been
        // fetched, and it is expected to fail.
        request(url).T(t.OFFLINE).w(i.SOURCE).z(new f() {
            @Override
            public void onSuccess() {
                first.set("loaded");
            }

            @Override
            public void a() {
                first.set("failed");
            }
        });
        await(() -> first.get() != null);
        assertEquals("failed", first.get());

        AtomicReference<String> online = new AtomicReference<>();
        AtomicReference<String> again = new AtomicReference<>();
        // Without t.OFFLINE the same URL loads from the back end, and after that the offline
        // request is expected to succeed.
        request(url).w(i.SOURCE).z(callback(online));
        await(() -> online.get() != null);
        assertEquals("loaded", online.get());
        request(url).T(t.OFFLINE).w(i.SOURCE).z(callback(again));
        await(() -> again.get() != null);
        assertEquals("loaded", again.get());
    }

    @Test(expected = IllegalStateException.class)
    public void aBitmapIsNotFetchedOnTheMainThread() throws Exception {
        // Robolectric runs the test on the main looper's thread, so calling E here is expected to
        // throw IllegalStateException.
        request(backend.server().baseUrl() + "img/g0-main.png").E();
    }

    @Test
    public void aBitmapThatFailsToLoadThrowsFromGet() throws InterruptedException {
        AtomicReference<Object> outcome = new AtomicReference<>();
        // E runs on a separate thread so the main-thread check does not apply; a returned value is
        // recorded as text so that it appears in the failure message.
        Thread worker = new Thread(() -> {
            try {
                outcome.set("returned " + request(backend.server().baseUrl() + "files/999999").E());
            } catch (IOException e) {
                outcome.set(e);
            }
        });
        worker.start();
        await(() -> !worker.isAlive());
        // The outcome's text is the assertion message, so a value that returned instead of
        // throwing is printed.
        assertTrue(String.valueOf(outcome.get()), outcome.get() instanceof IOException);
    }

    /**
     * The same recording callback as the inline ones: "loaded" on onSuccess and "failed" on a.
     */
    private static f callback(AtomicReference<String> result) {
        return new f() {
            @Override
            public void onSuccess() {
                result.set("loaded");
            }

            @Override
            public void a() {
                result.set("failed");
            }
        };
    }
}
