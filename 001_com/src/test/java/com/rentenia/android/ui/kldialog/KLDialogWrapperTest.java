/*
 * Robolectric tests for KLDialogWrapper.Builder2. One builds a styled two-button dialog and checks
 * its title, its message, which button row is visible, and the which codes its listeners receive.
 * The other reuses one builder holding a custom view across two create calls.
 * ShadowDialog.getLatestDialog reads the dialog most recently shown by showSafely.
 */
package com.rentenia.android.ui.kldialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KLDialogWrapperTest {

    @Test
    public void styledDialogShowsTitleMessageAndAnswersItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        // setStyledButtons(true) must show the kl_dialog_layout_button_style row and hide the
        // plain kl_dialog_layout_button row; the styled button ids are clicked below.
        new KLDialogWrapper.Builder2(activity)
                .setStyledButtons(true)
                .setTitle("Privacy")
                .setMessage("Please read the policy")
                .setNegativeButton("Later", (dialog, which) -> clicks.add(which))
                .setPositiveButton("Agree", (dialog, which) -> {
                    clicks.add(which);
                    // Only the positive listener dismisses, so the dialog stays open after the
                    // negative click and is closed once the positive click runs.
                    dialog.dismiss();
                })
                .create()
                .showSafely();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Privacy", ((TextView) dialog.findViewById(R.id.kl_dialog_title)).getText().toString());
        assertEquals("Please read the policy", ((TextView) dialog.findViewById(R.id.kl_dialog_message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.kl_dialog_layout_button_style).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.kl_dialog_layout_button).getVisibility());

        dialog.findViewById(R.id.kl_dialog_negative_button_style).performClick();
        dialog.findViewById(R.id.kl_dialog_positive_button_style).performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(0));
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneBuilderWithACustomViewCreatesASecondDialogThatHoldsTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView content = new TextView(activity);
        KLDialogWrapper.Builder2 builder = new KLDialogWrapper.Builder2(activity).setCustomView(content);
        // A view can have only one parent. The second create must still place content in the new
        // dialog, even though the first dialog already held it.
        builder.create().showSafely();
        builder.create().showSafely();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The content's root view equals the latest dialog's decor view, which shows the view now
        // lives in the second dialog's window.
        assertEquals(dialog.getWindow().getDecorView(), content.getRootView());
    }
}
