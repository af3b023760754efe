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
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;
import com.priratia.xgfe.android.kmall.repo.http.KMSellerInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.comparepricesdialog.bean.KMResGoodsGroupListWithSort;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The compare-prices dialog of a goods group: opening it, its goods, sort bar, filters and pages. */
@RunWith(RobolectricTestRunner.class)
public class ComparePricesDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static KMGoodsCard.CsuGoodsCard goods(long csuCode, String seller, String price) {
        KMGoodsCard.CsuGoodsCard card = new KMGoodsCard.CsuGoodsCard();
        card.csuCode = csuCode;
        card.sellerInfo = new KMSellerInfo();
        card.sellerInfo.sellerName = seller;
        card.skuSpec = "500g";
        card.salesPrice = new BigDecimal(price);
        return card;
    }

    private static KMResSearchResult.SortItem sort(String name, String... keys) {
        KMResSearchResult.SortItem item = new KMResSearchResult.SortItem();
        item.name = name;
        item.orderKeys = keys;
        return item;
    }

    private static KMResSearchResult.FilterItem filter(String name, String filterId, String categoryId) {
        KMResSearchResult.FilterItem item = new KMResSearchResult.FilterItem();
        item.name = name;
        item.filterId = filterId;
        item.categoryId = categoryId;
        return item;
    }

    private static KMResGoodsGroupListWithSort.Data page(boolean hasNext, KMGoodsCard.CsuGoodsCard... cards) {
        KMResGoodsGroupListWithSort.Data data = new KMResGoodsGroupListWithSort.Data();
        data.goodsList = new ArrayList<>(Arrays.asList(cards));
        data.page = new KMResPage();
        data.page.setHasNextPage(hasNext);
        data.page.setTaken(hasNext ? "p2" : null);
        return data;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingFromACardAsksForTheGroupAndWithNoApiForItShowsTheFailureInsteadOfADialog() {
        List<String> errors = new ArrayList<>();
        ComparePricesRepository.getInstance().groupGoodsError().subscribe(errors::add);
        ComparePricesDialog.open(activity, 1001L, 2, "g1", "0018", 3, "all", 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        assertEquals(activity.getString(R.string.network_failure_please_retry),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.kl_toast_text)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theGroupShowsItsGoodsDefaultSortAndAllFilterAndASortOrFilterAsksAgainKeepingTheOther() {
        ComparePricesDialog dialog = new ComparePricesDialog(activity);
        KMResGoodsGroupListWithSort.Data data = page(false, goods(1L, "Shop A", "9.90"), goods(2L, "Shop B", "8.50"));
        data.popupTitle = "Compare prices";
        data.groupId = "g1";
        data.cid = "0018";
        data.sortBar = Arrays.asList(sort("Default", "default"), sort("Price", "price_asc", "price_desc"));
        KMResSearchResult.FilterItem all = filter("All", "0", "-1");
        KMResSearchResult.FilterItem local = filter("Local", "7", "12");
        data.filtersList = Arrays.asList(all, local);
        dialog.showDialog(data);
        layout(dialog.rvGoodsList);
        layout(dialog.rvFilterList);

        assertTrue(dialog.isShowing());
        assertEquals("Compare prices", dialog.tvPopupTitle.getText().toString());
        assertEquals("", dialog.tvGroupDesc.getText().toString());
        assertEquals(2, dialog.rvGoodsList.getChildCount());
        assertEquals("Shop B", ((TextView) dialog.rvGoodsList.getChildAt(1).findViewById(R.id.tv_seller_name)).getText().toString());
        assertEquals("8.50", ((TextView) dialog.rvGoodsList.getChildAt(1).findViewById(R.id.tv_sales_price)).getText().toString());
        assertTrue("the default sort starts checked", data.sortBar.get(0).checked);
        assertTrue("the all filter starts checked", all.checked);
        assertEquals(View.GONE, dialog.tvEmpty.getVisibility());

        List<String> requests = new ArrayList<>();
        ComparePricesRepository.getInstance().groupGoodsError().subscribe(requests::add);
        SortItemView price = dialog.sortBarView.sortItemViews.get(1);
        price.performClick();
        assertEquals("price_asc", dialog.orderKey);
        assertFalse("checking one sort unchecks the others", data.sortBar.get(0).checked);
        price.performClick();
        assertEquals("a second tap turns the direction", "price_desc", dialog.orderKey);

        dialog.rvFilterList.getChildAt(1).performClick();
        assertEquals("7", dialog.filterId);
        assertEquals("12", dialog.categoryId);
        assertEquals("the sort stays", "price_desc", dialog.orderKey);
        assertTrue(local.checked);
        assertFalse(all.checked);
        assertEquals(3, requests.size());
    }

    @Test
    public void aNextPageIsAskedForAtTheEndAFailedOneOffersARetryAndAnAnswerAppendsItsGoods() {
        ComparePricesDialog dialog = new ComparePricesDialog(activity);
        List<String> taken = new ArrayList<>();
        ComparePricesRepository.getInstance().loadMoreError().subscribe(message -> taken.add(dialog.pageTaken));
        dialog.showDialog(page(true, goods(1L, "Shop A", "9.90")));
        layout(dialog.rvGoodsList);

        // the footer asked for page p2, which failed: it now offers a retry
        assertEquals(Arrays.asList("p2"), taken);
        TextView footer = (TextView) dialog.rvGoodsList.getChildAt(1);
        assertEquals(activity.getString(R.string.button_reload), footer.getText().toString());
        footer.performClick();
        assertEquals(2, taken.size());

        ComparePricesRepository.getInstance().loadMoreResult().onNext(page(false, goods(3L, "Shop C", "7.00")));
        layout(dialog.rvGoodsList);
        assertEquals("the last page has no footer", 2, dialog.goodsAdapter.getItemCount());
        assertEquals("Shop C", ((TextView) dialog.rvGoodsList.getChildAt(1).findViewById(R.id.tv_seller_name)).getText().toString());
    }
}
