/*
 * Checks the order preview's description dialog against one config entry saved for a city. showFor
 * saves an OrderPreview/OrderPreviewDesc entry in the ConfigCache singleton, shows the dialog from
 * a freshly set-up activity, idles the main looper and returns the latest dialog; the tests then
 * read its views. A different city id is used in each test, and the cache is cleared after each
 * one.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;

/** The order preview's description dialog, its title and lines read from the city's CMS config. */
@RunWith(RobolectricTestRunner.class)
public class KMOrderPreviewTest {

    @After
    public void dropConfig() {
        // ConfigCache is a process-wide singleton, so clearing it keeps one test's city config
        // from being seen by the next.
        ConfigCache.getInstance().clearCache();
    }

    /**
     * The content argument is the JSON the dialog reads. ensureCityConfig must answer true for the
     * city before the dialog is shown, otherwise the dialog would not find the entry.
     */
    private static Dialog showFor(long cityId, String content) {
        KMResConfig.KMConfig config = new KMResConfig.KMConfig();
        config.page = "OrderPreview";
        config.component = "OrderPreviewDesc";
        config.content = content;
        KMResConfig.Data data = new KMResConfig.Data();
        data.configList = new ArrayList<>();
        data.configList.add(config);
        data.latestUTime = new Date(1000L);
        ConfigCache cache = ConfigCache.getInstance();
        cache.saveConfigData(cityId, data);
        assertTrue(cache.ensureCityConfig(cityId));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KMOrderPreview.showDescDialog(activity, cache);
        // Idling the main looper runs the posted work that shows the dialog, so getLatestDialog
        // can return it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theDescriptionDialogShowsTheConfiguredTitleAndOneRowALine() {
        // The doubled backslash leaves a JSON "\n" escape in the string, which parses to a
        // newline; the content text then holds two lines.
        Dialog dialog = showFor(41L, "{\"title\":\"下单须知\",\"content\":\"满起送\\n次日达\"}");

        TextView title = dialog.findViewById(R.id.vTitle);
        assertEquals("下单须知", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("满起送\n次日达", ((TextView) dialog.findViewById(R.id.vContent)).getText().toString());

        // The positive button dismisses the dialog, and the looper is idled so the dismissal takes
        // effect before it is checked.
        dialog.findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutATitleOrTextTheDialogHidesTheTitleAndShowsNoRows() {
        // With no title key and empty content, the title view is GONE and the content text is
        // empty.
        Dialog dialog = showFor(42L, "{\"content\":\"\"}");

        assertEquals(View.GONE, dialog.findViewById(R.id.vTitle).getVisibility());
        assertEquals("", ((TextView) dialog.findViewById(R.id.vContent)).getText().toString());
    }
}
