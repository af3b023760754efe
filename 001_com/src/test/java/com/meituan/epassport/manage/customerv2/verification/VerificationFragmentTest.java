/*
 * Tests the find-account verification step inside HostActivity, a FragmentActivity that records
 * navigation calls, against a local server holding buyer01 with the name Zhang San on 13800000000.
 * The account id, and in one test the check type, are put into FindAccountViewModelHelper on the
 * host before VerificationFragment is added, so they are already in place when it loads. The
 * fragment fetches the ways the server offers, and tapping the first opens a
 * PhoneVerificationFragment child that submits a name and phone. A matching pair makes the host's
 * showNextStep run; a refusal leaves the host untouched.
 */
package com.meituan.epassport.manage.customerv2.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.Screens;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.manage.customerv2.VerificationHost;
import com.meituan.epassport.manage.customerv2.verification.phone.PhoneVerificationFragment;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModelHelper;
import com.meituan.epassport.server.EPassportAccountServer;
import com.priratia.xgfe.android.kmall.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The find-account verification step: the ways the server offers for the account, then the
 * legal person's name and phone proven against it.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationFragmentTest {
    /** The find-account screen that shows the step (its own screen is in no file). */
    public static class HostActivity extends FragmentActivity implements VerificationHost {
        /**
         * Records each navigation call in order; the test expects it empty after a refusal and
         * "next" first after a match.
         */
        final List<String> steps = new ArrayList<>();

        @Override
        public void showPreviousStep() {
            steps.add("previous");
        }

        @Override
        public void showNextStep() {
            steps.add("next");
        }
    }

    private EPassportAccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        // Zhang San is given as this account's name, and the phone form later shows it prefilled.
        server.addAccount("buyer01", "s3cret!", "Zhang San", "13800000000");
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void waysThatCannotBeLoadedSaySo() {
        // Stopping the server before the fragment loads makes the ways request fail; some toast
        // must be shown, whatever its text.
        server.stop();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        FindAccountViewModelHelper.setAccountId(host, "buyer01");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VerificationFragment()).commitNow();
        assertNotNull(Screens.awaitToast());
    }

    @Test
    public void theOwnersNameAndPhoneProveTheAccount() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        FindAccountViewModelHelper.setAccountId(host, "buyer01");
        FindAccountViewModelHelper.setCheckType(host, 1);
        VerificationFragment step = new VerificationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
        // Polls until the fragment's adapter field is set, then expects two ways from the server.
        Screens.await(() -> step.adapter != null);
        RecyclerView ways = step.getView().findViewById(R.id.verification_account_way);
        assertEquals(2, ways.getAdapter().getItemCount());
        // Measured and laid out by hand so that the RecyclerView creates child rows that can be
        // clicked.
        ways.measure(0, 0);
        ways.layout(0, 0, 1080, 1920);
        // The first way opens a phone form tagged PERSONAL_LEGAL_PERSON_MOBILE in the child
        // fragment manager once the looper runs.
        ways.getChildAt(0).performClick();
        Screens.idle();
        PhoneVerificationFragment form = (PhoneVerificationFragment) step.getChildFragmentManager()
                .findFragmentByTag("PERSONAL_LEGAL_PERSON_MOBILE");
        assertEquals("Zhang San", ((EditText) form.getView().findViewById(R.id.verification_name)).getText().toString());

        // The name is prefilled but the mobile is empty, so the submit is refused at once with a
        // toast.
        form.getView().findViewById(R.id.verification_submit).performClick();
        assertEquals("请填写姓名和手机号", ShadowToast.getTextOfLatestToast());

        ((TextView) form.getView().findViewById(R.id.verification_mobile)).setText("13900000000");
        form.getView().findViewById(R.id.verification_submit).performClick();
        // Waits for a second toast, the server's answer: 13900000000 is not the owner's phone, so
        // it is refused and the host does not move on.
        Screens.await(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("姓名或手机号与账号不符", ShadowToast.getTextOfLatestToast());
        assertTrue(host.steps.isEmpty());

        ((TextView) form.getView().findViewById(R.id.verification_mobile)).setText("13800000000");
        // With the owner's phone the server accepts, and the fragment asks the host for the next
        // step.
        form.getView().findViewById(R.id.verification_submit).performClick();
        Screens.await(() -> !host.steps.isEmpty());
        assertEquals("next", host.steps.get(0));
    }
}
