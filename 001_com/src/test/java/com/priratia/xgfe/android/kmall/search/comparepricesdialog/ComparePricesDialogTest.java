/*
 * Opens the compare-prices dialog through its static open call, backed by the LocalBackend rule,
 * and waits for the dialog, because the request completes off the main thread. Sort and filter
 * state is read from the dialog's fields. The goods are read by laying the list out and collecting
 * each row's price text. A sort or filter tap reloads the goods and keeps the other choice; a
 * dismissed dialog keeps its own title.
 */
package com.priratia.xgfe.android.kmall.search.comparepricesdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The compare-prices dialog of a goods group: opening it, its goods, sort bar, filters and pages, as the back end gives them. */
@RunWith(RobolectricTestRunner.class)
public class ComparePricesDialogTest {

    /**
     * Serves the calls the dialog makes while it opens and pages; the cases expect 1001 and 1003
     * to be known goods and 9999 to be unknown.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Drains the main looper and sleeps 10 ms, for up to 500 rounds or about five seconds, then
     * fails if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A fixed 1080 by 1600 layout turns the rows into child views; the drain afterwards runs
     * whatever the layout posted.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the prices in screen order; rows without a sales price view are skipped.
     */
    private static List<String> prices(ComparePricesDialog dialog) {
        layout(dialog.rvGoodsList);
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < dialog.rvGoodsList.getChildCount(); i++) {
            TextView price = dialog.rvGoodsList.getChildAt(i).findViewById(R.id.tv_sales_price);
            if (price != null) {
                prices.add(price.getText().toString());
            }
        }
        return prices;
    }

    private ComparePricesDialog open(long csuCode) throws InterruptedException {
        ComparePricesDialog.open(activity, csuCode, 2, "g1", "0018", 3, "all", 1);
        // The dialog appears only after the goods request returns, so the latest shown dialog is
        // polled.
        await(() -> ShadowDialog.getLatestDialog() instanceof ComparePricesDialog);
        return (ComparePricesDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aGoodsTheBackEndDoesntKnowOpensNoDialogAndSaysSo() throws InterruptedException {
        ComparePricesDialog.open(activity, 9999L, 2, "g1", "0018", 3, "all", 1);
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("商品不存在", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.kl_toast_text)).getText().toString());
        // An unknown code gets a toast built from the shared toast layout, and no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theGroupsPagesComeInTheSortAndFilterPickedKeepingTheOther() throws InterruptedException {
        ComparePricesDialog dialog = open(1001L);
        layout(dialog.rvFilterList);
        assertEquals("比价", dialog.tvPopupTitle.getText().toString());
        assertEquals(View.VISIBLE, dialog.sortBarView.getVisibility());
        assertTrue("the all filter starts checked", dialog.filterItems.get(0).checked);
        // two goods a page: the footer at the end asks for the page after them, the group's last
        assertEquals("2", dialog.pageTaken);
        // With two goods a page, three prices mean the second page, the group's last, has been
        // loaded and appended before this check passes.
        await(() -> prices(dialog).equals(Arrays.asList("89.90", "36.00", "69.50")));

        // by price, low to high, then high to low on a second tap
        SortItemView price = dialog.sortBarView.sortItemViews.get(1);
        price.performClick();
        assertEquals("priceAsc", dialog.orderKey);
        await(() -> prices(dialog).equals(Arrays.asList("36.00", "69.50", "89.90")));
        price.performClick();
        await(() -> prices(dialog).equals(Arrays.asList("89.90", "69.50", "36.00")));

        // the brand 田园 holds one of the oils; the price sort stays
        dialog.rvFilterList.getChildAt(2).performClick();
        assertEquals("田园", dialog.filterId);
        assertEquals("priceDesc", dialog.orderKey);
        // Picking a brand unchecks the all filter, which was checked when the dialog opened.
        assertFalse(dialog.filterItems.get(0).checked);
        await(() -> prices(dialog).equals(Arrays.asList("69.50")));
    }

    @Test
    public void aDismissedDialogLeavesTheNextDialogsResultsAlone() throws InterruptedException {
        ComparePricesDialog first = open(1001L);
        first.dismiss();
        // Reset, so that the wait inside open sees the second dialog rather than the first one
        // still on record.
        ShadowDialog.reset();
        ComparePricesDialog second = open(1003L);

        assertEquals("生抽 1.9L", second.tvSpuTitle.getText().toString());
        // The first dialog still shows its own goods after the second dialog has loaded, so the
        // second load did not write into it.
        assertEquals("花生油 5L", first.tvSpuTitle.getText().toString());
    }

    @Test
    public void theSortBarBoundAgainShowsEachSortOnce() throws InterruptedException {
        ComparePricesDialog dialog = open(1001L);
        List<SortItemView> shown = dialog.sortBarView.sortItemViews;

        // the same result's two first sorts again, as after a refresh
        dialog.sortBarView.bindSortItems(Arrays.asList(shown.get(0).getSortItem(), shown.get(1).getSortItem()));
        // Binding two items again leaves two child views, so the bar holds only what the last bind
        // gave it.
        assertEquals(2, dialog.sortBarView.getChildCount());
    }
}
