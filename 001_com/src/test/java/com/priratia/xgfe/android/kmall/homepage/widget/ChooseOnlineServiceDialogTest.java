/*
 * Robolectric test of ChooseOnlineServiceDialog. bindData gets a service URL and an auto
 * after-sale block with no title and three descriptions, one of them empty. The test checks the
 * section's visibility, fallback title and point rows. It then clicks the customer service entry
 * and inspects the started activity's url extra and whether the dialog is still showing.
 */
package com.priratia.xgfe.android.kmall.homepage.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResOnlineService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The online service chooser: the auto after-sale entry with its points, and the customer service link. */
@RunWith(RobolectricTestRunner.class)
public class ChooseOnlineServiceDialogTest {

    @Test
    public void theAfterSaleEntryListsItsPointsAndCustomerServiceOpensTheServiceLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseOnlineServiceDialog dialog = new ChooseOnlineServiceDialog(activity);
        KMResOnlineService.Data data = new KMResOnlineService.Data();
        data.url = "https://example.com/service";
        data.autoAfterSale = new KMResOnlineService.AutoAfterSale();
        // The middle description is empty, so two rows are expected, not three.
        data.autoAfterSale.desc = new String[]{"缺货秒退", "", "少货补偿"};
        dialog.bindData(data, "https://example.com/aftersale");

        assertEquals(View.VISIBLE, dialog.autoAfterSaleLY.getVisibility());
        assertEquals("an untitled entry takes the app's title",
                activity.getString(R.string.auto_after_sale), dialog.autoAfterSaleTitleTV.getText().toString());
        assertEquals("a line a point, none for the empty one", 2, dialog.descListLY.getChildCount());

        dialog.customerServiceTV.performClick();
        // Idling the main looper lets work posted by the click run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The intent lands in the application's shadow or the activity's, depending on which
        // context starts it, so both are checked.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals("https://example.com/service", next.getStringExtra("url"));
        // The click must also leave the dialog dismissed.
        assertFalse(dialog.isShowing());
    }
}
