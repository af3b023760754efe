/*
 * Checks that trimCache deletes bundle directories under the store's bundle path oldest first,
 * judged by last-modified time, until their total size is within the given limit. Each step
 * creates or keeps bundles of fixed size and age, calls trimCache, waits for the task queue, and
 * then checks which directories are still on disk.
 */
package com.sankuai.waimai.mach.manager_new.gundam.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sankuai.waimai.mach.utils.TaskUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MPGundamStoreManagerTest {

    /**
     * Each bundle is a directory holding one 600-byte main.js, so three bundles come to 1800
     * bytes, and its age is set through the directory's last-modified time.
     */
    private static File bundle(File root, String id, long lastUsed) throws IOException {
        File dir = new File(root, id);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "main.js"))) {
            out.write(new byte[600]);
        }
        dir.setLastModified(lastUsed);
        return dir;
    }

    /**
     * Queues a marker task on TaskUtils and waits up to 5 s for it; the test takes the marker
     * finishing to mean that the trimming queued before it has finished too.
     */
    private static void awaitTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskUtils.execute(done::countDown, "test");
        // The await result is asserted so that a stalled queue fails the test instead of letting
        // the checks run early.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void trimCacheRemovesTheLeastRecentlyUsedBundlesUntilTheCacheIsUnderTheThreshold() throws Exception {
        MPGundamStoreManager store = MPGundamStoreManager.getInstance();
        File root = new File(store.getBundlePath());
        long now = System.currentTimeMillis();
        // 86400000 ms is one day, so the ages are 3 days, 2 days and 1 minute.
        File oldest = bundle(root, "shop_card", now - 3 * 86400000L);
        File older = bundle(root, "coupon_card", now - 2 * 86400000L);
        File recent = bundle(root, "banner_card", now - 60000L);

        // 1800 bytes is under 10000, so nothing may be removed.
        store.trimCache(10000);
        awaitTasks();
        assertTrue(oldest.exists() && older.exists() && recent.exists());

        // just over the threshold: only the least recently used bundle goes
        store.trimCache(1700);
        // 1800 is over 1700, and removing the 3-day-old bundle leaves 1200, which fits, so the
        // trimming stops there.
        awaitTasks();
        assertFalse(oldest.exists());
        assertTrue(older.exists() && recent.exists());

        // 1200 is over 1000, so the 2-day-old bundle goes as well and leaves 600; the oldest stays
        // gone.
        store.trimCache(1000);
        awaitTasks();
        assertFalse(oldest.exists());
        assertFalse(older.exists());
        assertTrue(recent.exists());
    }
}
