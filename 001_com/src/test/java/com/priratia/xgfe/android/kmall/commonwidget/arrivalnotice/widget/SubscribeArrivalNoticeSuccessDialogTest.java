/*
 * Shows the subscription success dialog with a title from a string resource and a literal message,
 * and checks that both texts land in their views. It then taps the known button and checks that
 * the dialog has closed once the main looper has been idled.
 */
package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubscribeArrivalNoticeSuccessDialogTest {

    @Test
    public void theSubscribedNoticeShowsItsMessageAndClosesOnKnown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SubscribeArrivalNoticeSuccessDialog dialog = new SubscribeArrivalNoticeSuccessDialog(activity);

        dialog.showWithTitleResAndMessage(R.string.arrival_notice_title, "到货后将通知您");
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.arrival_notice_title), dialog.tvTitle.getText().toString());
        assertEquals("到货后将通知您", dialog.tvMessage.getText().toString());

        // Dismissal is checked only after idling, so any work the click posted to the main looper
        // has run first.
        dialog.tvKnown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
