/*
 * Tests the "problem signing in" dialog, shown through XGLoginForgetPassWordDialog.show and read
 * back by its "dialogFragment" tag. A verify-user hook registered with the SDK's plugins records
 * the activity it is told about, and tearDown unregisters it so later tests see no hook. Reset
 * must start the SDK's recovery screen with launch_type 2, tell the hook and close the dialog.
 * Phone verification must run the callback given to show and start no activity.
 */
package com.priratia.xgfe.android.kmall.login.widget.view;

import static com.meituan.epassport.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.modules.password.view.FindPassWordActivity;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.plugins.callbacks.VerifyUserHook;
import com.priratia.xgfe.android.kmall.R;

import rx.functions.Action0;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The login screens' "problem signing in?" dialog: verify by phone, or find the account and password again. */
@RunWith(RobolectricTestRunner.class)
public class XGLoginForgetPassWordDialogTest {

    @After
    public void tearDown() {
        EpassportPlugins.getInstance().unregisterVerifyUserHook();
    }

    @Test
    public void resetOpensTheSdksRecoveryAndTellsTheHookWhilePhoneRunsTheCallersStep() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<FragmentActivity> told = new AtomicReference<>();
        EpassportPlugins.getInstance().registerVerifyUserHook(new VerifyUserHook() {
            @Override
            public void onForgetPassword(FragmentActivity activity) {
                told.set(activity);
            }
        });

        // An empty callback, because only the reset item is tapped on this dialog.
        DialogFragment dialog = show(page, () -> { });
        dialog.getDialog().findViewById(R.id.tvResetPassWord).performClick();
        idle();
        Intent recovery = shadowOf(page).getNextStartedActivity();
        assertEquals(FindPassWordActivity.class.getName(), recovery.getComponent().getClassName());
        // 0 is the fallback value, so a missing extra fails here instead of passing.
        assertEquals(2, recovery.getIntExtra("launch_type", 0));
        // The hook received the very activity that hosted the dialog.
        assertSame(page, told.get());
        assertNull(page.getSupportFragmentManager().findFragmentByTag("dialogFragment"));

        boolean[] phoneStep = new boolean[1];
        // A one-element array lets the lambda record that the callback ran.
        show(page, () -> phoneStep[0] = true).getDialog().findViewById(R.id.tvPhoneVerify).performClick();
        idle();
        assertTrue(phoneStep[0]);
        // Phone verification starts no activity of its own.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    private static DialogFragment show(FragmentActivity page, Action0 callback) {
        // Idles so the fragment transaction is committed before the lookup by tag.
        XGLoginForgetPassWordDialog.show(page.getSupportFragmentManager(), callback, "account");
        idle();
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("dialogFragment");
    }
}
