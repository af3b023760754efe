/*
 * Robolectric tests for the daily goods card's price line and for PriceFormatter.applyColors. The
 * card is bound twice with the same goods object, and the colour helper is given colour lists with
 * and without a readable entry.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.PriceFormatter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.CarouselBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedDailyPromotionGoodsCardV2Test {

    @Test
    public void aDailyGoodsCardShowsItsPricePerUnitUntilASignedPriceReplacesIt() {
        HomeFeedDailyPromotionGoodsCardV2 card = new HomeFeedDailyPromotionGoodsCardV2(RuntimeEnvironment.getApplication(), null);
        CarouselBanner.DailyGoodsCard goods = new CarouselBanner.DailyGoodsCard();
        goods.spuTitle = "rice";
        goods.salesPrice = "12.5";
        goods.skuUnit = "bag";
        card.bind(goods);

        TextView price = card.findViewById(R.id.tv_price);
        assertEquals(View.VISIBLE, price.getVisibility());
        // The price text joins a ¥ sign, the sales price and the unit with a slash, so 12.5 and
        // bag give ¥12.5/bag.
        assertEquals("¥12.5/bag", price.getText().toString());

        goods.signPriceDesc = "signed price";
        card.bind(goods);
        // This rebinds the same goods object after setting signPriceDesc. The price view must
        // become INVISIBLE, not GONE, so it still takes up its space in the layout.
        assertEquals(View.INVISIBLE, price.getVisibility());
    }

    @Test
    public void unreadableServerColoursLeaveTheBackgroundAsItWas() {
        View view = new View(RuntimeEnvironment.getApplication());
        // With no parsable colour no background is set at all, so getBackground stays null.
        PriceFormatter.applyColors(view.getContext(), view, new String[]{"not a colour"}, 6);
        assertNull(view.getBackground());

        // Only the second entry parses, and that is enough for a GradientDrawable background to be
        // set.
        PriceFormatter.applyColors(view.getContext(), view, new String[]{"bad", "#FF0000"}, 6);
        assertEquals("the readable colour is kept", GradientDrawable.class, view.getBackground().getClass());
    }
}
