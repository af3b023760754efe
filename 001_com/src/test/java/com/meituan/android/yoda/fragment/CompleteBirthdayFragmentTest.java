/*
 * Opens a birthday request with expected answer "19900101" on VerifyRequester, starts it through
 * YodaConfirm and drives the page found under PAGE_TAG. The next button is the gate: it stays
 * disabled until the field holds a full eight-digit date, and is disabled again once a wrong try
 * clears the field. A right answer is reported once to the listener and removes the page.
 */
package com.meituan.android.yoda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.network.VerifyRequester;
import com.meituan.android.yoda.retrofit.Error;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The birthday step of a Yoda check that the app's back end asks for, as the verification service names it for a request. */
@RunWith(RobolectricTestRunner.class)
public class CompleteBirthdayFragmentTest {

    @Test
    public void wrongBirthdayIsRefusedOnThePageThenTheRightOnePassesTheCheck() {
        VerifyRequester.getInstance().open("bd-1", VerifyRequester.TYPE_BIRTHDAY, "19900101");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> passed = new ArrayList<>();
        YodaConfirm.getInstance(activity, new YodaResponseListener() {
            @Override
            public void onYodaResponse(String requestCode, String responseCode) {
                passed.add(requestCode);
            }

            @Override
            public void onError(String requestCode, Error error) {
            }

            @Override
            public void onCancel(String requestCode) {
            }
        }).startConfirm("bd-1");
        idle();

        CompleteBirthdayFragment page = (CompleteBirthdayFragment) activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG);
        EditText input = page.getView().findViewById(R.id.yoda_completebirthday_editText);
        View next = page.getView().findViewById(R.id.yoda_completebirthday_verify_next);
        // Four digits are not a full date, so next stays disabled; the button follows the text as
        // it changes, without idling.
        input.setText("1990");
        assertFalse(next.isEnabled());
        // Eight digits enable next even though the date is wrong: the button follows the length,
        // the value is only judged on sending.
        input.setText("19900202");
        assertTrue(next.isEnabled());
        next.performClick();
        idle();
        // One miss leaves 4 tries, as the toast states; the field is emptied and next disabled
        // again.
        assertEquals("信息有误，还可输入4次", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        assertFalse(next.isEnabled());

        input.setText("19900101");
        next.performClick();
        idle();
        // Exactly one pass, so a right answer is not reported twice.
        assertEquals(1, passed.size());
        assertEquals("bd-1", passed.get(0));
        // After the pass the page is no longer in the fragment manager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG));
    }

    /**
     * Runs every task queued on the main looper, where the verify result is posted.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
