/*
 * Checks the set pay-password page, built fresh before each test with phone 13800000001. Every
 * entry goes through typing into the hidden input. Six digits that pass the page's checks start
 * the confirm page with the password as PAY_PASSWORD. A consecutive run or a single repeated digit
 * is cleared and starts nothing, and a mismatch result from the confirm page also clears the
 * input.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Setting the pay password: six digits that pass the checks go on to the confirm page. */
@RunWith(RobolectricTestRunner.class)
public class SetPayPasswordActivityTest {

    private SetPayPasswordActivity page;
    private EditText input;

    @Before
    public void setUp() {
        Intent intent = new Intent().putExtra(SetPayPasswordActivity.TEL_PHONE, "13800000001");
        page = Robolectric.buildActivity(SetPayPasswordActivity.class, intent).setup().get();
        input = page.findViewById(R.id.invisible_edit);
    }

    @Test
    public void aValidPasswordGoesOnToTheConfirmPage() {
        // The phone number from the intent appears in the prompt.
        assertTrue(page.tvPleaseSetPassword.getText().toString().contains("13800000001"));
        // Six digits trigger the check as soon as they are typed, with no tap.
        input.setText("135790");

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.priratia.xgfe.android.kmall.prepayment.ui.ConfirmPayPasswordActivity", next.getComponent().getClassName());
        assertEquals("135790", next.getStringExtra("PAY_PASSWORD"));
    }

    @Test
    public void aContinuousOrRepeatedPasswordIsClearedAndGoesNowhere() {
        // 123456 is a consecutive run and 777777 is one digit repeated; both are cleared.
        input.setText("123456");
        assertEquals("", input.getText().toString());

        input.setText("777777");
        assertEquals("", input.getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aMismatchOnTheConfirmPageClearsTheInputForANewTry() {
        // Five digits are typed. The result code 10087, arriving under the set page's request
        // code, then empties whatever was typed.
        input.setText("13579");

        page.onActivityResult(SetPayPasswordActivity.REQUEST_CODE_SET_PAY_PASSWORD, 10087, null);

        assertEquals("", input.getText().toString());
    }
}
