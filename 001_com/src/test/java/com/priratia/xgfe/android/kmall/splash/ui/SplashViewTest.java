/*
 * Sets a SplashView as the content of a LifecycleBindingActivity and checks when the view closes
 * and what it shows. Each call to the close listener is counted in `closed`. Tests arrange their
 * state before open() through the HornConfigModule singleton's hornSwitchConfig field and
 * SplashAdvertDataStorage. Both of these outlive a test, so tearDown resets them after destroying
 * the host. waitFor lets the main looper's clock and real time both advance, so results posted
 * back from other threads are delivered.
 */
package com.priratia.xgfe.android.kmall.splash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.msc.LifecycleBindingActivity;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;
import com.priratia.xgfe.android.kmall.splash.data.bean.SplashAdvertDataV2;
import com.priratia.xgfe.android.kmall.splash.data.storage.SplashAdvertDataStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The splash advert over the home page: shown with a skip countdown when there is one, else gone at once. */
@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {

    /**
     * Built when the field is initialised, so each test gets its own host that has already been
     * through setup().
     */
    private final ActivityController<LifecycleBindingActivity> host = Robolectric.buildActivity(LifecycleBindingActivity.class).setup();
    /**
     * Counting the closes lets a test tell a single close apart from none or from a repeated one.
     */
    private final AtomicInteger closed = new AtomicInteger();

    @After
    public void tearDown() {
        // Destroying the host detaches the view, so nothing from this test keeps running into the
        // next one.
        host.pause().stop().destroy();
        HornConfigModule.getInstance().hornSwitchConfig = null;
        SplashAdvertDataStorage.getInstance().clearSplashAdvertData();
    }

    private SplashView open() {
        SplashView splash = new SplashView(host.get());
        splash.setCloseListener(closed::incrementAndGet);
        host.get().setContentView(splash);
        return splash;
    }

    /**
     * Runs up to 500 rounds of 50 ms looper time plus 20 ms of real sleep, so about 10 s of real
     * waiting at most. The final assert makes a timeout fail the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // the image loader's threads deliver through delayed messages: let the clock run
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void withSplashAdvertsSwitchedOffTheSplashClosesAtOnce() throws Exception {
        // No switch config is set here, and tearDown nulls it after every test.
        SplashView splash = open();

        waitFor(() -> closed.get() == 1);
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void aStoredAdvertIsShownWithItsCountdownAndSkippingClosesTheSplash() throws Exception {
        // The parsed bean is written straight into the singleton's field, without the config fetch
        // that the activity test goes through.
        HornConfigModule.getInstance().hornSwitchConfig = new Gson().fromJson(
                "{\"splash_enabled\":true,\"force_splash_advert_use_online_data\":false}", HornSwitchBean.class);
        // A real 8x8 PNG is written to disk, so loading the image from its file URI succeeds.
        File image = File.createTempFile("advert", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A banner window from startTime 1 to Long.MAX_VALUE covers any current time, so the
        // advert is due. A duration of 3 is what the countdown text starts from.
        SplashAdvertDataStorage.getInstance().putAdvertData(new Gson().fromJson("{\"duration\":3,\"bannerList\":["
                + "{\"url\":\"" + image.toURI() + "\",\"startTime\":1,\"endTime\":" + Long.MAX_VALUE + "}]}", SplashAdvertDataV2.class));

        SplashView splash = open();
        // Waits on either outcome, so a failed load ends the wait early and the closed-count
        // assert below then reports it.
        waitFor(() -> splash.skipText.getVisibility() == View.VISIBLE || closed.get() > 0);
        // Runs any tasks still posted, so a close that was queued would be counted before the
        // assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, closed.get());
        assertEquals("3 跳过", splash.skipText.getText().toString());

        // adverts off for the next launch, so closing fetches no new one
        HornConfigModule.getInstance().hornSwitchConfig = null;
        // The skip tap itself must close the view once, hide it, and call the listener.
        splash.skipText.performClick();

        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(1, closed.get());
    }

    @Test
    public void anAdvertWhoseImageFailsToLoadClosesTheSplashOnce() throws Exception {
        HornConfigModule.getInstance().hornSwitchConfig = new Gson().fromJson(
                "{\"splash_enabled\":true,\"force_splash_advert_use_online_data\":false}", HornSwitchBean.class);
        File image = File.createTempFile("advert", ".png");
        // Deleting the temp file leaves its URI pointing at nothing, so the image load fails.
        image.delete();
        SplashAdvertDataStorage.getInstance().putAdvertData(new Gson().fromJson("{\"duration\":3,\"bannerList\":["
                + "{\"url\":\"" + image.toURI() + "\",\"startTime\":1,\"endTime\":" + Long.MAX_VALUE + "}]}", SplashAdvertDataV2.class));

        SplashView splash = open();
        waitFor(() -> closed.get() > 0);
        // Keeps the clock running for another 20 rounds after the first close, so a second close,
        // if one came, would be counted before the assert of exactly one.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(1, closed.get());
    }
}
