/*
 * Drives the sign-up terms dialog under Robolectric. show() builds a RiskControlErrorActivity only
 * to host the dialog, asks AgreementDialogHelper to show the dialog on it, and returns the latest
 * dialog that Robolectric recorded. One shared callback appends "agree" or "cancel" to answers. A
 * test can therefore read from that single list which buttons reached the callback, and in what
 * order.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The terms dialog that sign-in shows before an unregistered phone number is signed up. */
@RunWith(RobolectricTestRunner.class)
public class AgreementDialogHelperTest {

    /**
     * The callback fills this list in the order the dialog calls it. JUnit makes a new test
     * instance for each test, so every test starts with an empty list.
     */
    private final List<String> answers = new ArrayList<>();

    private final AgreementDialogHelper.AgreementCallback callback = new AgreementDialogHelper.AgreementCallback() {
        @Override
        public void onAgree() {
            answers.add("agree");
        }

        @Override
        public void onCancel() {
            answers.add("cancel");
        }
    };

    /**
     * Each call builds a new host page and a new dialog, so a second call never returns a dialog
     * that was already closed.
     */
    private Dialog show() {
        RiskControlErrorActivity page = Robolectric.buildActivity(RiskControlErrorActivity.class).setup().get();
        AgreementDialogHelper.showAgreementDialog(page, callback);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingClosesTheDialogAndLetsSignInGoOnWhileRefusingCancelsIt() {
        Dialog dialog = show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.kl_dialog_positive_button_style).performClick();
        assertFalse(dialog.isShowing());

        // The cancel tap goes to a second dialog, because the agree tap above already closed the
        // first one.
        show().findViewById(R.id.kl_dialog_negative_button_style).performClick();

        // Each callback fired exactly once, with agree first.
        assertEquals("[agree, cancel]", answers.toString());
    }

    @Test
    public void thePolicyLinkOpensThePrivacyPolicyPage() {
        Dialog dialog = show();
        CharSequence message = ((TextView) dialog.findViewById(R.id.kl_dialog_message)).getText();
        SpannableStringBuilder text = new SpannableStringBuilder(message);
        // Finds where the policy title sits in the plain text, so that getSpans can fetch the link
        // span covering its first character.
        int policy = text.toString().indexOf("《隐私政策》");
        ClickableSpan[] spans = text.getSpans(policy, policy + 1, ClickableSpan.class);

        spans[0].onClick(dialog.findViewById(R.id.kl_dialog_message));

        OpenedRoutes.opened("/mall/page/knbWebView");
        // Tapping the link must leave the callback untouched, so no agree or cancel answer is
        // recorded.
        assertTrue(answers.isEmpty());
    }
}
