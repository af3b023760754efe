/*
 * Clears the current environment, then opens the virtual-environment transfer screen with a deep
 * link. It checks that a switch with no local environment list fails visibly: a toast gives the
 * reason, the screen stays open and no environment gets set.
 */
package com.rentenia.android.debug.switchenv.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.rentenia.android.debug.switchenv.EnvSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SwitchVirtualTransferActivityTest {

    @Test
    public void missingLocalEnvListKeepsTheEnvironmentAndSaysWhy() throws Exception {
        EnvSwitcher.getInstance().setEnvInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchVirtualTransferActivity.class)
                .setData(Uri.parse("kmall://debug/switchenv?virtualEnv=dev"));
        SwitchVirtualTransferActivity activity =
                Robolectric.buildActivity(SwitchVirtualTransferActivity.class, intent).setup().get();
        // The toast shows up asynchronously, so the loop sleeps and drains the main looper until
        // one appears, giving up after 100 rounds of 20 ms, about two seconds.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("切换虚拟环境失败：local data is null", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(EnvSwitcher.getInstance().getEnvInfo());
    }
}
