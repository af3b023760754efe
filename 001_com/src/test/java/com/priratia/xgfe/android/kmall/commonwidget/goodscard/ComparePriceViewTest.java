/*
 * Binds a compare-price block to a goods card's compare info and reads what its views show. Two
 * compared goods give two list rows. Each row shows spec and unit price joined by a full-width
 * comma, or the price alone when the spec is empty. With this data the more link stays hidden.
 * Rebinding with an empty list hides the list.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.ComparePriceView;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ComparePriceViewTest {

    /**
     * Builds a compared goods with only its spec and unit-price text set.
     */
    private static KMGoodsCard.ComparePriceGoodsItem item(String spec, String unitPrice) {
        KMGoodsCard.ComparePriceGoodsItem item = new KMGoodsCard.ComparePriceGoodsItem();
        item.skuSpec = spec;
        item.skuUnitPriceDesc = unitPrice;
        return item;
    }

    @Test
    public void aCardsComparePriceBlockListsEachComparedGoodsSpecAndUnitPrice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComparePriceView view = new ComparePriceView(activity);
        activity.setContentView(view);

        KMGoodsCard.CompareCsuInfo info = new KMGoodsCard.CompareCsuInfo();
        info.titleDesc = "比价";
        info.compareGoodsList = Arrays.asList(item("500g", "12.5"), item("", "9.9"));
        // Both binds pass the same arguments apart from the info's goods list.
        view.bindData(info, "spu", 3, 11L, 22L, 1, "p", "s", false, 0);
        // Rows are laid out only after the main looper is idled, so the child counts are read
        // after it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("比价", view.titleTV.getText().toString());
        assertEquals(View.GONE, view.moreTV.getVisibility());
        assertEquals(2, view.goodsListRV.getChildCount());
        TextView first = view.goodsListRV.getChildAt(0).findViewById(R.id.tv_spec_and_price);
        // Spec 500g and price 12.5 are joined by the full-width comma.
        assertEquals("500g，12.5", first.getText().toString());
        TextView second = view.goodsListRV.getChildAt(1).findViewById(R.id.tv_spec_and_price);
        // An empty spec leaves the price alone, with no comma.
        assertEquals("9.9", second.getText().toString());

        // an empty list hides the block's list and keeps what it showed
        info.compareGoodsList = Collections.emptyList();
        view.bindData(info, "spu", 3, 11L, 22L, 1, "p", "s", false, 0);
        assertEquals(View.GONE, view.goodsListRV.getVisibility());
        assertEquals(2, view.goodsListRV.getAdapter().getItemCount());
    }
}
