/*
 * Checks that calling showLoading twice on one FragmentManager, then dismissLoading straight after
 * before any queued transaction has run, leaves no fragment at all once the main looper is idled,
 * so repeated shows add a single dialog and an early dismiss still removes it.
 */
package com.sankuai.android.share.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogFragmentTest {

    @Test
    public void loadingShownTwiceIsOneDialogAndADismissRightAfterRemovesIt() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        LoadingDialogFragment.showLoading(fm);
        LoadingDialogFragment.showLoading(fm);
        LoadingDialogFragment.dismissLoading(fm);
        // Runs the queued fragment transactions and anything posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fm.getFragments().size());
    }
}
