/*
 * Tests the screen that shows one sign-in way for an account on its action button and lets the
 * user switch to another. The intent carries a type selecting the current way, the account name
 * and the ordered loginWays list. The action text follows the current way. The switch control
 * opens a list of the other ways when there are several; when there is one, it names that way and
 * swaps to it directly. Switching to the password way finishes the screen.
 */
package com.meituan.ssologin.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/** The screen that offers the account's other ways to sign in. */
@RunWith(RobolectricTestRunner.class)
public class AuthGetActivityTest {
    /**
     * Every screen opens for account buyer01 with the given ways in order.
     */
    private AuthGetActivity open(int type, String... ways) {
        Intent intent = new Intent()
                .putExtra("type", type)
                .putExtra("account", "buyer01")
                .putStringArrayListExtra("loginWays", new ArrayList<>(Arrays.asList(ways)));
        return Robolectric.buildActivity(AuthGetActivity.class, intent).setup().get();
    }

    @Test
    public void smsCodeSignInVerifiesTheAccountAndPhone() {
        AuthGetActivity activity = open(0, "smsCode", "face", "pwd");
        Button action = activity.findViewById(R.id.sso_action_btn);
        assertEquals("buyer01", ((TextView) activity.findViewById(R.id.sso_account_text)).getText().toString());
        assertEquals("获取验证码", action.getText().toString());

        action.performClick();
        // The SMS action starts VerifyAccountAndPhoneActivity with the same account.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyAccountAndPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("buyer01", next.getStringExtra("account"));
    }

    @Test
    public void otherWaysAreOfferedWithoutTheCurrentOne() {
        AuthGetActivity activity = open(0, "smsCode", "face", "pwd");
        // With two ways besides the current one, the switch opens a list dialog.
        activity.findViewById(R.id.sso_switch_auth_btn).performClick();

        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        // The list holds only the two other ways, face first as in loginWays; the current SMS way
        // is left out.
        assertEquals(2, sheet.getListView().getAdapter().getCount());
        assertEquals("刷脸登录", sheet.getListView().getAdapter().getItem(0).toString());
        shadowOf(sheet).clickOnItem(0);
        // The looper is idled so the pick takes effect before the action button is read.
        ShadowLooper.idleMainLooper();
        assertEquals("刷脸登录", ((Button) activity.findViewById(R.id.sso_action_btn)).getText().toString());
    }

    @Test
    public void aSingleOtherWaySwitchesDirectlyAndPasswordReturnsToTheLogin() {
        AuthGetActivity activity = open(1, "face", "pwd");
        TextView switchWay = activity.findViewById(R.id.sso_switch_auth_btn);
        // With one other way the switch names it directly, here the password login.
        assertEquals("密码登录", switchWay.getText().toString());

        switchWay.performClick();
        // Switching to the password way closes the screen instead of changing the action.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOneOtherWayIsNamedAndSwitchingToItOffersTheFirstWayBack() {
        AuthGetActivity activity = open(0, "smsCode", "face");
        TextView switchWay = activity.findViewById(R.id.sso_switch_auth_btn);
        Button action = activity.findViewById(R.id.sso_action_btn);
        assertEquals("刷脸登录", switchWay.getText().toString());

        switchWay.performClick();
        // A direct switch swaps the two ways: the action shows face login and the switch now
        // offers SMS, and a second tap brings the SMS action back.
        assertEquals("刷脸登录", action.getText().toString());
        assertEquals("短信验证码登录", switchWay.getText().toString());
        switchWay.performClick();
        assertEquals("获取验证码", action.getText().toString());
    }
}
