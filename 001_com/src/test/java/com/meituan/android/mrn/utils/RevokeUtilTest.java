/*
 * Checks when a revoked or unloaded MRN bundle leaves local storage. Each test starts with one
 * fake bundle written to the storage download directory. It may register an MRNEngine under the
 * bundle's name in the EngineManager singleton and then call RevokeUtil. The tests look at whether
 * storage still finds the bundle, which status the engine ends in, and whether a backup copy of
 * the bundle's code was written. The order matters: with an engine in use, removal waits for
 * onPageReleased.
 */
package com.meituan.android.mrn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.meituan.android.mrn.engine.BundleStorageManager;
import com.meituan.android.mrn.engine.EngineManager;
import com.meituan.android.mrn.engine.EngineStatus;
import com.meituan.android.mrn.engine.MRNEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A revoked bundle leaves the device at once, or once the page running it lets its engine go. */
@RunWith(RobolectricTestRunner.class)
public class RevokeUtilTest {
    private Context context;
    private BundleStorageManager storage;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        storage = BundleStorageManager.getInstance(context);
        // Storage is a singleton that outlives a test, so it is emptied first. After this, the
        // only bundle present is the one written by keep.
        storage.clearAll();
        keep("rn_kl_home", "1.0.1");
    }

    @After
    public void tearDown() {
        // EngineManager is also a shared singleton; registering null under the name stops an
        // engine from one test leaking into the next.
        EngineManager.getInstance().putEngine("rn_kl_home", null);
    }

    /**
     * Writes a bundle folder named name_version, e.g. rn_kl_home_1.0.1. It holds a bundle.json
     * with name and version and an index.js whose exact text the first test later compares with
     * the backup file.
     */
    private void keep(String name, String version) throws Exception {
        File dir = new File(storage.getDownloadDir(), name + "_" + version);
        dir.mkdirs();
        Files.write(new File(dir, "bundle.json").toPath(),
                ("{\"name\":\"" + name + "\",\"version\":\"" + version + "\"}").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "index.js").toPath(), "var page = 1;".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aBundleInUseIsRemovedOnceItsEngineIsIdleAndItsCodeKeptAside() throws Exception {
        MRNEngine engine = new MRNEngine(null);
        // Marking the engine USED stands for a page still running the bundle.
        engine.status = EngineStatus.USED;
        EngineManager.getInstance().putEngine("rn_kl_home", engine);

        // While the engine is USED, the revoke call with true neither deletes the bundle nor
        // changes the engine's status.
        RevokeUtil.revokeBundle(context, "rn_kl_home", "1.0.1", true);
        assertNotNull(storage.getBundle("rn_kl_home", "1.0.1"));
        assertEquals(EngineStatus.USED, engine.status);

        // Releasing the page is what finishes the deferred revoke. The engine becomes RELEASED,
        // the bundle disappears from storage, and the backup file holds index.js byte for byte.
        engine.onPageReleased();
        assertEquals(EngineStatus.RELEASED, engine.status);
        assertNull(storage.getBundle("rn_kl_home", "1.0.1"));
        assertEquals("var page = 1;", new String(Files.readAllBytes(
                storage.getBackupFile("rn_kl_home", "1.0.1").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anIdleOrAbsentEngineLetsTheBundleGoAtOnceAndAnotherVersionStays() throws Exception {
        // No engine is registered and version 1.0.2 was never written, so unloading it leaves
        // 1.0.1 in place.
        RevokeUtil.unloadBundle(context, "rn_kl_home", "1.0.2");
        assertNotNull(storage.getBundle("rn_kl_home", "1.0.1"));

        // This engine keeps its default status rather than USED, so unloading does not wait for a
        // page release.
        MRNEngine engine = new MRNEngine(null);
        EngineManager.getInstance().putEngine("rn_kl_home", engine);
        RevokeUtil.unloadBundle(context, "rn_kl_home", "1.0.1");
        assertEquals(EngineStatus.RELEASED, engine.status);
        assertNull(storage.getBundle("rn_kl_home", "1.0.1"));
        // Unlike the revoke with true above, this unload leaves no backup file behind.
        assertEquals(false, storage.getBackupFile("rn_kl_home", "1.0.1").exists());
    }
}
