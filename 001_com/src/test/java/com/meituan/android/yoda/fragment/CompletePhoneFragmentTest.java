/*
 * Opens a phone request for "13812345678", starts it through YodaConfirm and drives the page under
 * PAGE_TAG. The TextInputView shows the known head and tail of the number around the typed gap,
 * filled here through PwdFragmentTest.type. The next button enables only once the gap's four
 * digits are typed; a wrong fill costs a try and the right one passes.
 */
package com.meituan.android.yoda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.network.VerifyRequester;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.widget.view.TextInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The phone step of a Yoda check: the masked phone is shown, its hidden digits are typed. */
@RunWith(RobolectricTestRunner.class)
public class CompletePhoneFragmentTest {

    @Test
    public void maskedPhoneShowsAndOnlyItsRightDigitsPassTheCheck() {
        VerifyRequester.getInstance().open("ph-1", VerifyRequester.TYPE_PHONE, "13812345678");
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
        }).startConfirm("ph-1");
        idle();

        CompletePhoneFragment page = (CompletePhoneFragment) activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG);
        TextInputView input = page.getView().findViewById(R.id.yoda_cp_textInputView);
        View next = page.getView().findViewById(R.id.yoda_cPhone_btn_next);
        // Child 0 shows the first three digits and child 2 the last four of "13812345678", leaving
        // "1234" between them to be typed.
        assertEquals("138", ((TextView) input.getChildAt(0)).getText().toString());
        assertEquals("5678", ((TextView) input.getChildAt(2)).getText().toString());

        // Three digits are short of the four hidden ones, so next stays disabled.
        PwdFragmentTest.type(input, "123");
        assertFalse(next.isEnabled());
        // Four digits fill the gap and enable next, though they are wrong.
        PwdFragmentTest.type(input, "1111");
        assertTrue(next.isEnabled());
        next.performClick();
        idle();
        // One miss leaves 4 tries and nothing is reported.
        assertEquals("信息有误，还可输入4次", ShadowToast.getTextOfLatestToast());
        assertTrue(passed.isEmpty());

        // "1234" completes "13812345678" and passes.
        PwdFragmentTest.type(input, "1234");
        next.performClick();
        idle();
        assertEquals("ph-1", passed.get(0));
    }

    /**
     * Runs every task queued on the main looper, where the verify result is posted.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
