/*
 * Opens an ID-card request whose answer is the last six characters "12345X", with the masked name
 * the page quotes, then starts it through YodaConfirm and drives the page under PAGE_TAG. Input
 * goes into the EditText at child 1 of the TextInputView, and six characters are sent at once with
 * no button. A short entry sends nothing, a wrong one costs a try and clears the field, and the
 * right one passes.
 */
package com.meituan.android.yoda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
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
import java.util.List;

/** The ID-card step of a Yoda check: the account's name is shown, six typed characters are sent at once. */
@RunWith(RobolectricTestRunner.class)
public class CompleteIDCardFragmentTest {

    @Test
    public void nameShowsAndOnlyTheRightLastSixPassTheCheck() {
        // The answer ends in a letter, and the prompt map supplies the name shown in the tips
        // line.
        VerifyRequester.getInstance().open("id-1", VerifyRequester.TYPE_ID_CARD, "12345X", Collections.singletonMap("name", "*明"));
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
        }).startConfirm("id-1");
        idle();

        CompleteIDCardFragment page = (CompleteIDCardFragment) activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG);
        TextView tips = page.getView().findViewById(R.id.tv_complete_id_tips);
        // The tips line embeds the name from the prompt inside 「」.
        assertEquals("为了确认「*明」本人身份，请输入其身份证号后6位", tips.getText().toString());
        TextInputView input = page.getView().findViewById(R.id.text_input_enter_id);
        // Child 1 of the TextInputView is taken to be its EditText; the cast fails if that layout
        // changes.
        EditText field = (EditText) input.getChildAt(1);

        // Five characters are not sent, so nothing passes.
        field.setText("12345");
        idle();
        assertTrue(passed.isEmpty());
        // A wrong six-character entry is sent at once; 4 tries remain and the field is emptied.
        field.setText("000000");
        idle();
        assertEquals("信息有误，还可输入4次", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        assertTrue(passed.isEmpty());

        // The trailing letter is part of the answer, so the field must accept more than digits for
        // this pass.
        field.setText("12345X");
        idle();
        assertEquals("id-1", passed.get(0));
    }

    /**
     * Runs every task queued on the main looper, where the send and its result are posted.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
