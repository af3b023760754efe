/*
 * Opens a name request with the full name "李明" and no prompt map, starts it through YodaConfirm
 * and drives the page under PAGE_TAG. The page shows the known part of the name in the
 * TextInputView and the user types the hidden part, entered here through PwdFragmentTest.type. The
 * next button stays disabled until something is typed, a wrong part costs a try and clears the
 * typed text, and the right part passes.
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

/** The name step of a Yoda check: the masked name and the service's message show, its hidden part is typed. */
@RunWith(RobolectricTestRunner.class)
public class CompleteNameFragmentTest {

    @Test
    public void maskedNameShowsAndOnlyItsRightHiddenPartPassesTheCheck() {
        VerifyRequester.getInstance().open("nm-1", VerifyRequester.TYPE_NAME, "李明");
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
        }).startConfirm("nm-1");
        idle();

        CompleteNameFragment page = (CompleteNameFragment) activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG);
        TextInputView input = page.getView().findViewById(R.id.yoda_cn_textSuccessInputView);
        View next = page.getView().findViewById(R.id.yoda_cName_btn_next);
        // The title comes from the page itself, not from the request.
        assertEquals("请补全您的姓名", ((TextView) page.getView().findViewById(R.id.yoda_cn_textView2)).getText().toString());
        // Child 2 shows the known rest of the name, "明", so the hidden part is the first
        // character.
        assertEquals("明", ((TextView) input.getChildAt(2)).getText().toString());
        // With nothing typed, next is disabled.
        assertFalse(next.isEnabled());

        // One wrong character enables next; its value is only judged on sending.
        PwdFragmentTest.type(input, "王");
        assertTrue(next.isEnabled());
        next.performClick();
        idle();
        assertEquals("信息有误，还可输入4次", ShadowToast.getTextOfLatestToast());
        // After the miss the typed part at child 1 is emptied and nothing is reported.
        assertEquals("", ((TextView) input.getChildAt(1)).getText().toString());
        assertTrue(passed.isEmpty());

        // "李" completes "李明" and passes.
        PwdFragmentTest.type(input, "李");
        next.performClick();
        idle();
        assertEquals("nm-1", passed.get(0));
    }

    /**
     * Runs every task queued on the main looper, where the verify result is posted.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
