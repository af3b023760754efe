/*
 * Writes a downgrade config file into a temporary folder and points a system property at that
 * folder. It then checks the switches reported by a DowngradingManager built from the config.
 */
package com.meituan.android.common.statistics.downgrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DowngradingManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void restore() {
        // Clears the directory property so later tests don't read this test's temporary folder.
        System.clearProperty("luban.config.dir");
    }

    /** The analytics downgrade switches come from the config center's "lx_android_downgrade"; a key it lacks keeps its default. */
    @Test
    public void switchesFollowTheServedDowngradeConfig() throws Exception {
        // The file carries two switches only; isLuzzyMatchMode has no key in it, so it must report
        // its default, false.
        Files.write(new File(folder.getRoot(), "lx_android_downgrade.json").toPath(),
                "{\"http_switch\":true,\"wait_pv_timeout\":300}".getBytes(StandardCharsets.UTF_8));
        // Set before getInstance builds the manager, so the manager reads this folder.
        System.setProperty("luban.config.dir", folder.getRoot().getPath());

        DowngradingManager manager = DowngradingManager.getInstance(RuntimeEnvironment.getApplication());

        assertTrue(manager.isHttpSwitchOn());
        assertEquals(300L, manager.waitPvTimeout());
        assertFalse(manager.isLuzzyMatchMode());
    }
}
