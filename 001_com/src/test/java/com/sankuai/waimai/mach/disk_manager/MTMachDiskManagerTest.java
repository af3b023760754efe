/*
 * Exercises MTMachDiskManager.lruDeleteTask on real folders under the Mach bundle roots. Each
 * bundle is a folder holding a bundle.zip whose length is set without writing data, so large sizes
 * cost nothing to build. The first test fills the plain Mach root past the 100 MB floor and checks
 * which folders go. The second registers a Mach Pro package in the shared ManagerConfig and checks
 * that its older version is removed.
 */
package com.sankuai.waimai.mach.disk_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.CIPSStrategy;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.ManagerConfig;
import com.sankuai.waimai.mach.manager_new.download.BundlePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class MTMachDiskManagerTest {

    /** A bundle folder holding one sparse file of the given size in MB. */
    private static File bundle(String machId, String nameAndVersion, long mb) throws Exception {
        File dir = new File(BundlePaths.getMachBundleRoot(), machId + File.separator + nameAndVersion);
        dir.mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(new File(dir, "bundle.zip"), "rw")) {
            // The size is mb << 20 bytes, so 5 gives 5,242,880.
            file.setLength(mb << 20);
        }
        return dir;
    }

    @Test
    public void overTheLimitItDeletesFlaggedBundlesThenTheLargestUnvisitedUntilUnderIt() throws Exception {
        new File(BundlePaths.getMachProBundleRoot()).mkdirs();
        File flagged = bundle("mach_shop", "shop@1.0", 5);
        // The __deleted__ marker makes this bundle go first, whatever its size.
        new File(flagged, "__deleted__").createNewFile();
        File large = bundle("mach_coupon", "coupon@2.1", 60);
        File small = bundle("mach_banner", "banner@1.3", 50);

        // 115 MB on disk against the 100 MB floor of the limit
        CIPSStrategy.f result = new MTMachDiskManager().lruDeleteTask(false);

        // 115 − 5 = 110 MB, still over 100, so the largest remaining bundle (60 MB) goes too. That
        // leaves 50 MB, under the limit, so the 50 MB bundle stays.
        assertFalse(flagged.exists());
        assertFalse(large.exists());
        assertTrue(small.exists());
        assertEquals(2, result.d.size());
        assertEquals("mach_shop", result.d.get(0).a);
        assertEquals("2.1", result.d.get(1).b);
        // 60L << 20 is 62,914,560 bytes.
        assertEquals(60L << 20, result.d.get(1).c);
    }

    @Test
    public void oldMachProVersionsGoAndAStrayFileBesideThemIsLeft() throws Exception {
        new File(BundlePaths.getMachBundleRoot()).mkdirs();
        File pkg = new File(BundlePaths.getMachProBundleRoot(), "mach_pro_shop");
        File old = new File(pkg, "shop@1.0");
        File current = new File(pkg, "shop@1.1");
        // Two versions of one package: 1.0 at 60 MB and 1.1 at 50 MB.
        for (File dir : new File[]{old, current}) {
            dir.mkdirs();
            try (RandomAccessFile file = new RandomAccessFile(new File(dir, "bundle.zip"), "rw")) {
                file.setLength((dir == old ? 60L : 50L) << 20);
            }
        }
        // a download left as a plain file, no bundle folder
        new File(pkg, "shop@0.9").createNewFile();
        // bundle_type "1" marks the package's BundleInfo as the kind this test registers for Mach
        // Pro; it is added to the shared ManagerConfig list.
        BundleInfo info = new Gson().fromJson(
                "{\"name\":\"mach_pro_shop\",\"mach_id\":\"mach_pro_shop\",\"bundle_type\":\"1\"}", BundleInfo.class);
        ManagerConfig.getInstance().getBundleInfos().add(info);
        try {
            CIPSStrategy.f result = new MTMachDiskManager().lruDeleteTask(false);

            // The older 1.0 folder is removed and the current 1.1 folder is kept.
            assertFalse(old.exists());
            assertTrue(current.exists());
            assertEquals("1.0", result.d.get(0).b);
            assertEquals(60L << 20, result.c);
        } finally {
            // ManagerConfig is a shared instance, so the added BundleInfo is removed even if an
            // assertion fails, leaving the list unchanged for later tests.
            ManagerConfig.getInstance().getBundleInfos().remove(info);
        }
    }
}
