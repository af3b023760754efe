/*
 * Writes files into the mini-program temp directory and runs StorageCleaner.clean for a named
 * trigger, under a config parsed from JSON. In the first case the launch stamp is cleared and a
 * temp-dir size limit of -1 is set; the file should be deleted and a new stamp stored. The second
 * case steps through the gates. A stamp one minute old keeps the file. A disabled config keeps it
 * even after the stamp is cleared. Re-enabling the config deletes the file, with zero failures
 * recorded.
 */
package com.priratia.xgfe.android.kmall.clean.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meituan.msc.extern.MSCEnvHelper;
import com.priratia.xgfe.android.kmall.KmallApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class StorageCleanerTest {

    /**
     * Creates the directory if needed and writes a 1024-byte file, so the cleaner has something to
     * delete.
     */
    private static File tempFile(String name) throws IOException {
        File dir = MSCEnvHelper.tempDir(KmallApplication.getInstance(), "klmall-mmp");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        return file;
    }

    @Test
    public void theLaunchCleanupOfTheServedConfigEmptiesTheMiniProgramTempFiles() throws Exception {
        File temp = tempFile("page.tmp");
        // A zero stamp counts as a clean that never ran, so the interval check lets the clean go
        // ahead.
        CleanTimeStore.setLastCleanTime("appLaunch", 0);
        StorageCleaner.setCleanConfig(StorageCleaner.getGson().fromJson(
                "{\"enable\":true,\"limitSizeConfig\":{\"appLaunch\":{\"tempDirSizeLimit\":-1}}}", StorageCleanConfig.class));

        StorageCleaner.clean("appLaunch");

        assertFalse(temp.exists());
        assertTrue(CleanTimeStore.getLastCleanTime("appLaunch") > 0);
    }

    @Test
    public void aCleanupWithinItsIntervalOrWithoutAnEnabledConfigLeavesTheFiles() throws Exception {
        File temp = tempFile("kept.tmp");
        StorageCleanConfig config = StorageCleaner.getGson().fromJson("{\"enable\":true}", StorageCleanConfig.class);
        StorageCleaner.setCleanConfig(config);
        // A stamp 60 seconds old lies inside the trigger's interval, so this clean is skipped.
        CleanTimeStore.setLastCleanTime("enterBackground", System.currentTimeMillis() - 60_000);
        StorageCleaner.clean("enterBackground");
        assertTrue(temp.exists());

        // The same config object the cleaner holds is changed in place. The clean that follows
        // shows the cleaner reads enabled on each call.
        config.enabled = false;
        CleanTimeStore.setLastCleanTime("enterBackground", 0);
        StorageCleaner.clean("enterBackground");
        assertTrue(temp.exists());

        config.enabled = true;
        StorageCleaner.clean("enterBackground");
        assertFalse(temp.exists());
        assertEquals(0, StorageCleaner.getFailureCounts().get("enterBackground"));
    }
}
