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
import com.meituan.android.yoda.network.VerifyRequester;
import com.priratia.xgfe.android.kmall.commonwidget.YodaHelper;
import com.priratia.xgfe.android.kmall.commonwidget.YodaVerifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The birthday step of a Yoda check that the app's back end asks for, as the app's verifier opens it. */
@RunWith(RobolectricTestRunner.class)
public class CompleteBirthdayFragmentTest {

    @Test
    public void wrongBirthdayIsRefusedOnThePageThenTheRightOnePassesTheCheck() {
        VerifyRequester.getInstance().open("bd-1", VerifyRequester.TYPE_BIRTHDAY, "19900101");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> passed = new ArrayList<>();
        YodaVerifier verifier = new YodaVerifier(activity, null);
        verifier.setCallback(new YodaVerifier.VerifyCallback() {
            @Override
            public void onSuccess(String requestCode) {
                passed.add(requestCode);
            }

            @Override
            public void onError(String requestCode) {
            }

            @Override
            public void onCancel(String requestCode) {
            }
        });
        YodaHelper.setTestMode(false);
        YodaHelper.resetStatus();
        verifier.start();
        YodaHelper.messageSubject.emit("bd-1");
        idle();

        CompleteBirthdayFragment page = (CompleteBirthdayFragment) activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG);
        EditText input = page.getView().findViewById(R.id.yoda_completebirthday_editText);
        View next = page.getView().findViewById(R.id.yoda_completebirthday_verify_next);
        input.setText("1990");
        assertFalse(next.isEnabled());
        input.setText("19900202");
        assertTrue(next.isEnabled());
        next.performClick();
        idle();
        assertEquals("信息有误，还可输入4次", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        assertFalse(next.isEnabled());

        input.setText("19900101");
        next.performClick();
        idle();
        assertEquals(1, passed.size());
        assertEquals("bd-1", passed.get(0));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG));
        verifier.release();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
