/*
 * Tests the voice page, where the code is read out in a phone call that the user first agrees to
 * in a dialog. The check is registered with VerifyRequester and started through YodaConfirm, with
 * a listener that records passing request codes. The test then drives send, the dialog's button
 * and two tries at the code. findText walks a view tree to find that button by its label.
 */
package com.meituan.android.yoda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The voice step of a Yoda check: after the user agrees to a call, the code read out is checked. */
@RunWith(RobolectricTestRunner.class)
public class VoiceFragmentTest {

    @Test
    public void codeReadOutAfterTheCallIsAgreedPassesAndAWrongOneIsRefused() {
        VerifyRequester.getInstance().open("vc-1", VerifyRequester.TYPE_VOICE, "13812345678");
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
        }).startConfirm("vc-1");
        idle();

        View root = activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG).getView();
        assertEquals("138****5678", ((EditText) root.findViewById(R.id.yoda_sms_voice_editText_phone)).getText().toString());
        // Send does not send at once. It opens a tips dialog, and the code goes out only after
        // that dialog's answer-now button is clicked.
        root.findViewById(R.id.yoda_sms_voice_btn_send_code).performClick();
        idle();
        Dialog tips = ShadowDialog.getLatestDialog();
        findText(tips.getWindow().getDecorView(), "现在接听").performClick();
        idle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Once sent, the hint shown after sending becomes visible, and textedCode returns the code
        // the call reads out.
        assertEquals(View.VISIBLE, root.findViewById(R.id.yoda_sms_voice_tip_after_send).getVisibility());
        String code = VerifyRequester.getInstance().textedCode("vc-1");
        assertNotNull(code);

        EditText input = root.findViewById(R.id.yoda_sms_voice_editText_code);
        // Choosing between two fixed strings guarantees a code that differs from the one read out.
        input.setText(code.equals("000000") ? "111111" : "000000");
        root.findViewById(R.id.yoda_sms_voice_btn_verify).performClick();
        idle();
        // The wrong code is refused on the page with four tries left and the field is emptied. The
        // listener receives nothing.
        assertEquals("验证码错误，还可输入4次", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        assertTrue(passed.isEmpty());

        // The code that was read out passes, and onYodaResponse receives the request code.
        input.setText(code);
        root.findViewById(R.id.yoda_sms_voice_btn_verify).performClick();
        idle();
        assertEquals("vc-1", passed.get(0));
    }

    /**
     * Searches the view tree depth first and returns the first TextView whose whole text equals
     * the label, or null if there is none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs every main-looper task due now, without moving the clock.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
