/*
 * Checks that BitmapAsyncTask fetches an image from the server supplied by the LocalBackend rule
 * and hands a decoded Bitmap to onSuccess.
 */
package com.sankuai.android.share.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BitmapAsyncTaskTest {

    /**
     * The rule supplies the server whose baseUrl the task downloads from.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void downloadsTheImageAtItsAddressAndHandsItToTheListener() throws Exception {
        List<Object> results = new ArrayList<>();
        // Both callbacks feed one list. The assertions can then tell a failure (an Exception) from
        // a success, and also catch a second call.
        new BitmapAsyncTask(backend.server().baseUrl() + "img/poster-1.png", new BitmapAsyncTask.Callback() {
            @Override
            public void onSuccess(Bitmap data) {
                results.add(data);
            }

            @Override
            public void onFailure(Exception e) {
                results.add(e);
            }
        }).execute();
        // The download completes off the test thread and reaches the listener through the main
        // looper. The loop therefore advances that looper 50 ms at a time and sleeps 20 ms, for up
        // to 200 rounds.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof Bitmap);
        // A positive width shows that an image was actually decoded.
        assertTrue(((Bitmap) results.get(0)).getWidth() > 0);
    }
}
