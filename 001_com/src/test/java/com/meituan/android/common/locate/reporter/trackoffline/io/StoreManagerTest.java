/*
 * Checks StoreManager's file rotation with three records per file and at most two files kept.
 * Seven records are stored, and the directory must then hold only the two newest files. An empty
 * file with a non-time name is placed in the directory first, and the final listing must not
 * include it either.
 */
package com.meituan.android.common.locate.reporter.trackoffline.io;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.meituan.android.common.locate.provider.ContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreManagerTest {

    /**
     * Appends the text plus a newline; returns false if writing fails.
     */
    private static ContentRecorder record(final String text) {
        return file -> {
            try (FileWriter out = new FileWriter(file, true)) {
                out.write(text + "\n");
                return true;
            } catch (Exception e) {
                return false;
            }
        };
    }

    @Test
    public void recordsFillTimestampFilesAndOnlyTheNewestFilesAreKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContextProvider.init(context);
        StoreUploadConfigs configs = new StoreUploadConfigs();
        configs.MAX_ITEM_NUM_IN_ONE_FILE = 3;
        configs.MAX_LOCAL_RESULT_FILE_COUNT = 2;
        StoreManager store = new StoreManager("trackPointFailed", configs);
        File dir = FileNameProvider.getStoreDir(context, "trackPointFailed");
        dir.mkdirs();
        // An empty file whose name is not a time; the expected list has no empty entry, so the
        // store must remove it.
        new File(dir, "not-a-time").createNewFile();

        for (int i = 1; i <= 7; i++) {
            store.storeResult(context, record("p" + i));
            // The 3 ms pause keeps file names distinct if they come from the clock.
            Thread.sleep(3);
        }

        File[] files = dir.listFiles();
        // Sorting by path puts the files in name order, which matches creation order for time
        // names of equal length.
        Arrays.sort(files);
        List<String> contents = new ArrayList<>();
        for (File f : files) {
            contents.add(new String(Files.readAllBytes(f.toPath())).trim().replace('\n', ','));
        }
        // each file takes three records; the third file drops the first
        assertEquals(Arrays.asList("p4,p5,p6", "p7"), contents);
        // Store directory layout: filesDir/locate_common_store/<business>/main.
        assertEquals(new File(context.getFilesDir(), "locate_common_store/trackPointFailed/main"), dir);
    }
}
