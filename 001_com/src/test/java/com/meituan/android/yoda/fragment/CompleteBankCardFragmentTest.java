/*
 * Runs the bank-card page through YodaConfirm against the VerifyRequester singleton, which is
 * opened first with a request code, the type, the expected six digits and the card data the page
 * shows. startConfirm puts the page in the activity's fragment manager under YodaConfirm.PAGE_TAG,
 * where each test finds it after idling. Input goes into the EditText at child index 1 of the
 * TextInputView; setting six characters counts as sending them, five does not. One test checks the
 * display and a wrong then a right entry; the other spends MAX_TRIES wrong entries and expects a
 * single error.
 */
package com.meituan.android.yoda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The bank-card step of a Yoda check: the card on file is shown, its six hidden digits are sent once typed. */
@RunWith(RobolectricTestRunner.class)
public class CompleteBankCardFragmentTest {

    @Test
    public void cardShowsAndOnlyItsRightHiddenDigitsPassTheCheck() {
        // Card data the requester hands to the page; the number is stored already masked, with six
        // stars.
        Map<String, Object> card = new HashMap<>();
        card.put("name", "*明");
        card.put("bankName", "招商银行");
        card.put("bankCard", "6222******001234");
        // The expected answer is "020202"; the request must be opened before startConfirm asks for
        // it.
        VerifyRequester.getInstance().open("bc-1", VerifyRequester.TYPE_BANK_CARD, "020202", card);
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
        }).startConfirm("bc-1");
        idle();

        // The cast fails if the opened type led YodaConfirm to a different page.
        CompleteBankCardFragment page = (CompleteBankCardFragment) activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.yoda_complete_bank_block_view).getVisibility());
        assertEquals("招商银行", ((TextView) page.getView().findViewById(R.id.yoda_bank_card_name)).getText().toString());
        // The masked number is shown in groups of four with a trailing space: "6222******001234"
        // becomes "6222 **** **00 1234 ".
        assertEquals("6222 **** **00 1234 ", ((TextView) page.getView().findViewById(R.id.yoda_bank_card_number)).getText().toString());
        TextInputView input = page.getView().findViewById(R.id.yoda_bank_card_input_text_view);
        // Child 1 of the TextInputView is taken to be its EditText; the cast fails if that layout
        // changes.
        EditText field = (EditText) input.getChildAt(1);

        // Five digits, a prefix of the right answer, are not sent, so no pass is recorded.
        field.setText("02020");
        idle();
        assertTrue(passed.isEmpty());
        // A wrong six-digit entry is sent as soon as it is set; the toast counts the tries left, 4
        // after one miss, and the field is emptied.
        field.setText("000000");
        idle();
        assertEquals("信息有误，还可输入4次", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        assertTrue(passed.isEmpty());

        // The right digits pass, with the request code handed to onYodaResponse.
        field.setText("020202");
        idle();
        assertEquals("bc-1", passed.get(0));
    }

    @Test
    public void tooManyWrongDigitsEndTheCheckWithOneError() {
        // Only the card number is given, since this test follows the error path alone.
        VerifyRequester.getInstance().open("bc-2", VerifyRequester.TYPE_BANK_CARD, "020202", Collections.singletonMap("bankCard", "6222******001234"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> errors = new ArrayList<>();
        // Only onYodaResponse and onError are overridden, so onCancel must have a default body in
        // YodaResponseListener.
        YodaConfirm.getInstance(activity, new YodaResponseListener() {
            @Override
            public void onYodaResponse(String requestCode, String responseCode) {
            }

            @Override
            public void onError(String requestCode, Error error) {
                errors.add(error.message);
            }
        }).startConfirm("bc-2");
        idle();
        CompleteBankCardFragment page = (CompleteBankCardFragment) activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG);
        EditText field = (EditText) ((TextInputView) page.getView().findViewById(R.id.yoda_bank_card_input_text_view)).getChildAt(1);
        // MAX_TRIES wrong entries in a row; the last one ends the check.
        for (int i = 0; i < VerifyRequester.MAX_TRIES; i++) {
            field.setText("000000");
            idle();
        }
        // The error reaches onError exactly once, not once per wrong try, carrying the
        // too-many-tries message.
        assertEquals(Collections.singletonList("错误次数过多，请稍后再试"), errors);
    }

    /**
     * Runs every task queued on the main looper, where the page's send and its result are posted.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
