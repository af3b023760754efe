/*
 * Runs the captcha dialog end to end under Robolectric against the shared CaptchaRequester
 * singleton, reading the answer it issued for a request code to build right and wrong inputs. The
 * show helper attaches the dialog with its request code in the arguments and flushes both the
 * fragment transactions and the main looper, so the view exists before any assertion. HostActivity
 * records whatever the dialog reports back, and the tests check the outcome through its fields.
 * One test walks an empty, a wrong and a right answer; the other uses up the captcha first, so the
 * dialog's own try ends in an error.
 */
package com.meituan.android.yoda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.network.CaptchaRequester;
import com.meituan.android.yoda.retrofit.Error;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The captcha check that a refused sign-in asks for, shown by the page that hosts it. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaDialogFragmentTest {

    /**
     * Host the dialog reports to; its fields stay null until the matching callback runs, which is
     * what the null assertions rely on.
     */
    public static class HostActivity extends FragmentActivity implements YodaResultListener {
        String passedCode;
        String responseCode;
        Error error;

        @Override
        public void onYodaResponse(String requestCode, String responseCode) {
            // The request code is kept apart from the response code so the test can check that the
            // dialog passes back the code it was opened with.
            this.passedCode = requestCode;
            this.responseCode = responseCode;
        }

        @Override
        public void onError(String requestCode, Error error) {
            // Only the error is kept; the request code given to onError is not checked.
            this.error = error;
        }
    }

    @Test
    public void emptyThenWrongThenRightAnswerPassesTheCheckToTheHost() {
        // setup() carries the activity through to resumed, so its fragment manager can commit the
        // dialog at once.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        CaptchaDialogFragment dialog = show(host, "rc-1");
        View root = dialog.getView();
        // Once show() has idled, the image is visible and the loading spinner gone, so the first
        // captcha has already loaded.
        assertEquals(View.VISIBLE, root.findViewById(R.id.yoda_captcha_image).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.yoda_captcha_loading_progress).getVisibility());
        assertEquals("请输入图中的数字", ((TextView) root.findViewById(R.id.yoda_captcha_title)).getText().toString());
        EditText input = root.findViewById(R.id.yoda_captcha_input);
        View confirm = root.findViewById(R.id.yoda_captcha_right_btn);

        // An empty input is refused on the spot: the toast is checked without idling the looper.
        confirm.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Picks an input sure to differ from the issued answer: "1111" when the answer is "0000",
        // otherwise "0000".
        String answer = CaptchaRequester.getInstance().issuedAnswer("rc-1");
        input.setText(answer.equals("0000") ? "1111" : "0000");
        confirm.performClick();
        // The verify result is posted to the main looper, so it must be idled before the toast and
        // fields are checked.
        idle();
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong answer clears the input, leaves confirm enabled for another try and sends
        // nothing to the host.
        assertEquals("", input.getText().toString());
        assertTrue(confirm.isEnabled());
        assertNull(host.responseCode);

        // The issued answer is read again for this request code instead of reusing the value from
        // before the wrong try.
        input.setText(CaptchaRequester.getInstance().issuedAnswer("rc-1"));
        confirm.performClick();
        idle();
        assertEquals("rc-1", host.passedCode);
        assertNotNull(host.responseCode);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void answerToACaptchaNoLongerOpenEndsTheCheckWithAnError() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        CaptchaDialogFragment dialog = show(host, "rc-2");
        String answer = CaptchaRequester.getInstance().issuedAnswer("rc-2");
        // Verifying the issued answer directly uses up the captcha behind the dialog; both
        // callbacks are empty because only the dialog's later attempt is checked.
        CaptchaRequester.getInstance().verify("rc-2", answer, new ResultCallback<String>() {
            @Override
            public void onSuccess(String requestCode, String result) {
            }

            @Override
            public void onError(String requestCode, Error error) {
            }
        });

        ((EditText) dialog.getView().findViewById(R.id.yoda_captcha_input)).setText(answer);
        dialog.getView().findViewById(R.id.yoda_captcha_right_btn).performClick();
        idle();
        // The dialog's own try with that same answer then reaches the host's onError with
        // CODE_NO_CAPTCHA, gives no response, and dismisses the dialog.
        assertEquals(CaptchaRequester.CODE_NO_CAPTCHA, host.error.code);
        assertNull(host.responseCode);
        assertFalse(dialog.isAdded());
    }

    /**
     * The request code travels under "request_code"; executePendingTransactions makes the commit
     * happen now and idle() runs posted work such as the first captcha load, so getView() is
     * non-null on return.
     */
    private static CaptchaDialogFragment show(FragmentActivity host, String requestCode) {
        CaptchaDialogFragment dialog = new CaptchaDialogFragment();
        Bundle args = new Bundle();
        args.putString("request_code", requestCode);
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "captcha");
        host.getSupportFragmentManager().executePendingTransactions();
        idle();
        return dialog;
    }

    /**
     * Runs every task queued on the main looper; called after each action whose result is posted
     * rather than immediate.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
