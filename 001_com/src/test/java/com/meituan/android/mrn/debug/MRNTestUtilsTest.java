/*
 * Checks that MRNTestUtils.loadAndLockBundle serves a bundle that is already on disk and marks it
 * locked in BundleStorageManager. The test writes an unpacked bundle by hand into the download
 * directory and points the loader at a host that never resolves, so the load can only succeed from
 * local storage.
 */
package com.meituan.android.mrn.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meituan.android.mrn.engine.BundleStorageManager;
import com.meituan.android.mrn.engine.MRNBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A test run loads a bundle version it needs and locks it, so no update replaces it. */
@RunWith(RobolectricTestRunner.class)
public class MRNTestUtilsTest {

    @Test
    public void aKeptBundleIsLockedWithoutAskingTheServer() throws Exception {
        BundleStorageManager storage = BundleStorageManager.getInstance(RuntimeEnvironment.getApplication());
        // Removes bundles left by earlier runs, so the only copy of rn_kl_cart 3.2.0 is the one
        // written below.
        storage.clearAll();
        // The directory is named name_version, the layout the storage manager reads bundles from.
        File dir = new File(storage.getDownloadDir(), "rn_kl_cart_3.2.0");
        dir.mkdirs();
        Files.write(new File(dir, "bundle.json").toPath(),
                "{\"name\":\"rn_kl_cart\",\"version\":\"3.2.0\"}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "index.js").toPath(), "var cart;".getBytes(StandardCharsets.UTF_8));

        // The .invalid domain is reserved and never resolves, so any network fetch would fail.
        // single() blocks until the Observable emits, and it throws unless exactly one bundle
        // arrives.
        MRNBundle loaded = MRNTestUtils.loadAndLockBundle("rn_kl_cart", "3.2.0", "http://absent.invalid/")
                .toBlocking().single();
        assertEquals("3.2.0", loaded.version);
        assertTrue(storage.getBundle("rn_kl_cart", "3.2.0").isLocked());
    }
}
