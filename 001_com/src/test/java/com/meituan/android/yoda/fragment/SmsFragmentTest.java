/*
 * Tests the SMS page that opens when a sign-in call is refused with an ApiException2 asking for
 * verification. The check is registered with VerifyRequester for the account's phone, handleError
 * opens the page, and results are collected in confirmed. After send, VerifyRequester.textedCode
 * exposes the code that was produced, so the test can type a wrong code and then the right one.
 */
package com.meituan.android.yoda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.network.VerifyRequester;
import com.meituan.epassport.base.YodaVerifyHelper;
import com.meituan.epassport.base.network.errorhandling.ApiException2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SMS step of a Yoda check that a refused sign-in asks for: a code texted to the account's phone. */
@RunWith(RobolectricTestRunner.class)
public class SmsFragmentTest {

    @Test
    public void textedCodePassesTheCheckAndAWrongOneIsRefusedOnThePage() {
        VerifyRequester.getInstance().open("sms-1", VerifyRequester.TYPE_SMS, "13812345678");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Map<String, String>> confirmed = new ArrayList<>();
        // No ticket is given here, so only the request code of the result is checked.
        ApiException2 refused = new ApiException2(121048, "needs verification", "yoda", "sms-1", false, null);
        YodaVerifyHelper.<Object>handleError(activity, refused, new HashMap<String, String>(), confirmed::add).subscribe(r -> { }, e -> { });
        idle();

        SmsFragment page = (SmsFragment) activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG);
        View root = page.getView();
        // The phone number is shown masked, keeping its first three and last four digits.
        assertEquals("138****5678", ((EditText) root.findViewById(R.id.yoda_sms_voice_editText_phone)).getText().toString());
        View send = root.findViewById(R.id.yoda_sms_voice_btn_send_code);
        View verify = root.findViewById(R.id.yoda_sms_voice_btn_verify);
        EditText code = root.findViewById(R.id.yoda_sms_voice_editText_code);
        assertTrue(send.isEnabled());
        assertFalse(verify.isEnabled());

        // Send shows the sent toast and then stays disabled, so it cannot be pressed again
        // straight away.
        send.performClick();
        idle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isEnabled());
        String texted = VerifyRequester.getInstance().textedCode("sms-1");
        assertNotNull(texted);

        // Choosing between two fixed strings guarantees a code that differs from the texted one.
        code.setText(texted.equals("000000") ? "111111" : "000000");
        assertTrue(verify.isEnabled());
        // The wrong code is refused on the page with four tries left and the field is emptied. No
        // result reaches confirmed.
        verify.performClick();
        idle();
        assertEquals("验证码错误，还可输入4次", ShadowToast.getTextOfLatestToast());
        assertEquals("", code.getText().toString());
        assertTrue(confirmed.isEmpty());

        // The texted code passes, and the result map carries the request code.
        code.setText(texted);
        verify.performClick();
        idle();
        assertEquals("sms-1", confirmed.get(0).get("requestCode"));
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
