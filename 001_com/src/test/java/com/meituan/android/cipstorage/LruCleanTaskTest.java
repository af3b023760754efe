/*
 * Sets up the storage SDK environment with a reporter that captures the last cache report. It then
 * fills a cache folder with files of chosen sizes and back-dated times and runs clean strategies
 * over it. One test checks that a size strategy removes the oldest files first and reports the
 * bytes freed. The other checks that only files matching a name pattern are touched, by age or by
 * size, and that a folder within its goal gives no list at all.
 */
package com.meituan.android.cipstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The storage SDK's clean-up: an LRU clean trims a folder to its goal, oldest files first. */
@RunWith(RobolectricTestRunner.class)
public class LruCleanTaskTest {
    private static final int KB = 1024;

    /**
     * One-slot arrays let the anonymous reporter hand results to the tests; each report overwrites
     * the one before.
     */
    private final Map<String, Object>[] reported = new Map[1];
    private final long[] reportedValue = new long[1];
    private File dir;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        CipsEnvironment environment = new CipsEnvironment();
        environment.reporter = new Reporter() {
            @Override
            public void report(String tag, String subType, long value, Map<String, Object> tags) {
                // Every report in these tests must use the cache tag; any other tag fails the test
                // from inside the callback.
                assertEquals("cache", tag);
                reportedValue[0] = value;
                reported[0] = tags;
            }

            @Override
            public void reportDetailed(String tag, String subType, long value, Map<String, Object> tags,
                                       boolean generalChannel, String reportChannel, String details) {
            }
        };
        environment.init(context);
        dir = new File(context.getCacheDir(), "lru");
        dir.mkdirs();
    }

    /** A file of the size, last used that many days ago. */
    private File file(String name, int kb, int daysAgo) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[kb * KB]);
        FileTime time = FileTime.fromMillis(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo));
        // Both the access time and the modified time are back-dated, so a file's age reads the
        // same whichever one the clean task sorts by.
        Files.setAttribute(file.toPath(), "basic:lastAccessTime", time);
        Files.setLastModifiedTime(file.toPath(), time);
        return file;
    }

    @Test
    public void lruCleanRemovesTheOldestFilesPastTheGoal() throws Exception {
        File a = file("a", 512, 4);
        File b = file("b", 512, 3);
        File c = file("c", 512, 2);
        File d = file("d", 512, 1);

        // Four 512 KB files make 2048 KB. a and b, aged 4 and 3 days, are expected to go, so 1024
        // KB is freed; that is both the reported value and the tag under the folder's path.
        LruCleanTask.cleanDirectory(dir.getPath(), new CIPSStrategy.CleanStrategy(0, 1, null, "max_size_lru"));

        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists() && d.exists());
        assertEquals(1024L * KB, reportedValue[0]);
        assertEquals(1024L * KB, reported[0].get(dir.getPath()));
    }

    @Test
    public void cleanTakesOnlyMatchingFilesAndKeepsAFolderWithinItsGoal() throws Exception {
        // Two files match rn_* and one doesn't. Each is 8 KB, and they are aged 5, 1 and 5 days.
        File oldMatch = file("rn_old", 8, 5);
        File newMatch = file("rn_new", 8, 1);
        File oldOther = file("other_old", 8, 5);

        CIPSStrategy.CleanStrategy unused = new CIPSStrategy.CleanStrategy(3, 0, Arrays.asList("rn_*"), "duration_lru");
        // The duration strategy removes the matching file aged 5 days and keeps the one aged 1
        // day, so execute returns 8 KB freed. other_old is as old but doesn't match.
        assertEquals(8L * KB, new CacheCleaner.CacheCleanTask(dir.getPath(), unused, null).execute(true));
        assertFalse(oldMatch.exists());
        assertTrue(newMatch.exists() && oldOther.exists());

        CIPSStrategy.CleanStrategy size = new CIPSStrategy.CleanStrategy(0, 0, Arrays.asList("rn_*"), "max_size_lru");
        // At this point rn_new is the only file left that matches the pattern.
        LruCleanTask.cleanDirectory(dir.getPath(), size);
        assertFalse("past a goal of 0 every matching file goes", newMatch.exists());
        assertTrue("a file the filter doesn't name stays", oldOther.exists());

        // Only other_old, 8 KB, remains. With the same arguments that trimmed the folder in the
        // first test, the finder returns null rather than an empty list.
        assertNull("within its goal nothing is picked",
                LruCleanTask.findLruFilesToClean(dir.getPath(), new CIPSStrategy.CleanStrategy(0, 1, null, "max_size_lru")));
    }
}
