/*
 * Tests Tailor with a served metricx_tailor config that turns it on. One test leaves a zip in the
 * tailor directory and points the mss.upload.dir system property at a temporary folder. It then
 * expects start to put the zip in that folder and rename the original with .bak. The other waits
 * for the config to switch the tailor on, then expects dumpHprofData to leave no path while
 * mSoLoaded is false.
 */
package com.meituan.android.common.metricx.tailor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meituan.android.common.horn2.InnerHorn;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.StoreUtils;
import com.meituan.metrics.Metrics;
import com.priratia.xgfe.android.kmall.AppHornConfigs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TailorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ContextProvider.getInstance().init(context);
        // Metrics is set up only when it has no context yet, since the instance is shared across
        // tests.
        if (Metrics.getInstance().getContext() == null) {
            Metrics.getInstance().m(context, null);
        }
        // Serves the enable config, then drops any cached copy so the new value is read.
        AppHornConfigs.serve("metricx_tailor", "{\"enable\":true}");
        InnerHorn.invalidateCache("metricx_tailor");
    }

    @After
    public void tearDown() {
        // Clears the upload directory property so it doesn't carry into other tests.
        System.clearProperty("mss.upload.dir");
    }

    /**
     * Polls every 10 ms for up to 1000 tries, about 10 seconds, then asserts once more so a
     * timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A heap dump left by an earlier run is uploaded when the tailor starts, then kept aside as .bak. */
    @Test
    public void startUploadsTheLeftDumps() throws Exception {
        File dir = StoreUtils.getFile(context, "tailor");
        // mkdirs returns false when the directory already exists, hence the second check.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File zip = new File(dir, "tailor_u_1_v1.zip");
        Files.write(zip.toPath(), new byte[]{1, 2, 3});
        System.setProperty("mss.upload.dir", folder.getRoot().getPath());

        Tailor.getInstance().start();

        waitFor(() -> new File(dir, "tailor_u_1_v1.zip.bak").exists());
        assertFalse(zip.exists());
        assertTrue(new File(folder.getRoot(), "tailor_u_1_v1.zip").exists());
    }

    /** With dumps switched on by the served config, no dump is made while the native library can't load. */
    @Test
    public void dumpNeedsTheNativeLibrary() throws Exception {
        Tailor tailor = Tailor.getInstance();
        tailor.start();
        // mEnable is polled because it need not be set yet when start returns.
        waitFor(() -> tailor.mEnable);

        tailor.dumpHprofData();

        assertFalse(tailor.mSoLoaded);
        assertNull(tailor.getHprofPath());
    }
}
