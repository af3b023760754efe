/*
 * Checks how KLMRNActivity handles a page URI: it reads the mrn_entry query parameter as its
 * bundle name, and a modal flag forwards the same data to MRNDialogThemeActivity. Each test
 * launches the activity through Robolectric with an ACTION_VIEW intent built from the URI.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KLMRNActivityTest {

    /**
     * Builds the launch intent the way a deep link arrives, as an ACTION_VIEW carrying the URI as
     * its data.
     */
    private static Intent page(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void anMrnPageKeepsItsEntryAndShowsTheLoadFailureWithoutTheEngine() {
        KLMRNActivity activity = Robolectric.buildActivity(KLMRNActivity.class,
                page("kmall://mrn?mrn_entry=order-preview")).setup().get();

        // The bundle name is the mrn_entry value, and the order-preview entry makes isOrderPreview
        // true.
        assertEquals("order-preview", activity.getBundleName());
        assertTrue(activity.isOrderPreview());
        assertNotNull(activity.mrnHelper);
        // Without the engine the helper still exists, and the content's first child is a TextView
        // carrying the load-failure text. The activity is not finished.
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView failure = (TextView) content.getChildAt(0);
        assertEquals("页面加载失败", failure.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aModalPageOpensInTheDialogThemedActivityWithTheSameData() {
        // Adding modal=1 makes this activity hand the page to the dialog-themed activity instead
        // of loading it itself.
        Intent intent = page("kmall://mrn?mrn_entry=pay&modal=1");
        KLMRNActivity activity = Robolectric.buildActivity(KLMRNActivity.class, intent).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MRNDialogThemeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(intent.getData(), started.getData());
        // FLAG_ACTIVITY_FORWARD_RESULT sends any result set by the dialog activity back to whoever
        // started this one, which lets this activity finish straight away.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(activity.isFinishing());
        // The forwarding activity ends with a null bundle name, since it never loads the page
        // itself.
        assertNull(activity.getBundleName());

        // The captured intent is replayed into MRNDialogThemeActivity. Its entry parses to pay,
        // which is not the order preview.
        MRNDialogThemeActivity dialog = Robolectric.buildActivity(MRNDialogThemeActivity.class, started).setup().get();
        assertEquals("pay", dialog.mrnEntry);
        assertFalse(dialog.isOrderPreview());
    }
}
