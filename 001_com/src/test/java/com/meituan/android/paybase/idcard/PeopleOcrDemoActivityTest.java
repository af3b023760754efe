/*
 * Covers the hand-held ID photo step. The page puts the user name from IdCardHelper into its title
 * and opens the people capture screen from its start button. Back does not leave at once: it asks
 * through a dialog, and confirming sends the user back to the ID demo page with result "cancel".
 */
package com.meituan.android.paybase.idcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.idcard.utils.IdCardHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PeopleOcrDemoActivityTest {

    @After
    public void tearDown() {
        // The user name is static in IdCardHelper, so it is cleared so it cannot reach another
        // test.
        IdCardHelper.setUserName(null);
    }

    @Test
    public void theHandHeldStepNamesTheUserOpensItsCameraAndLeavesOnlyAfterConfirming() {
        // Set before the page is built, because the title is already filled in when setup returns.
        IdCardHelper.setUserName("Li Lei");
        PeopleOcrDemoActivity demo = Robolectric.buildActivity(PeopleOcrDemoActivity.class).setup().get();
        assertEquals("拍摄 Li Lei 手持身份证照片", ((TextView) demo.findViewById(R.id.demo_title)).getText().toString());

        demo.findViewById(R.id.start_capture).performClick();
        assertEquals(PeopleCaptureActivity.class.getName(),
                shadowOf(demo).getNextStartedActivity().getComponent().getClassName());

        demo.onBackPressed();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button posts its work, so the looper is idled before looking for the
        // started screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(demo).getNextStartedActivity();
        assertEquals(IdCardOcrDemoActivity.class.getName(), back.getComponent().getClassName());
        // The demo page turns "cancel" into RESULT_CANCELED, as IdCardOcrFlowTest shows.
        assertEquals("cancel", back.getStringExtra("result"));
    }
}
