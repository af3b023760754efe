/*
 * Exercises the goods title views. GoodsNameView turns tag, seller and brand data into a title
 * whose leading badges are RoundedBackgroundSpans, and it also sets the line limit, weight and
 * colour. Each check reads titleView's text and spans straight after a setter, on a view built
 * inside a Robolectric activity.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.RecommendGoodsNameView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.RoundedBackgroundSpan;
import com.priratia.xgfe.android.kmall.repo.http.KMSellerInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GoodsNameViewTest {

    /**
     * Builds a tag with one background colour and white text; the badge fill is expected to use
     * that first colour.
     */
    private static KMGoodsCard.GoodsTag tag(String content, String bg) {
        KMGoodsCard.GoodsTag tag = new KMGoodsCard.GoodsTag();
        tag.content = content;
        tag.bgColor = new String[]{bg};
        tag.textColor = "#FFFFFF";
        return tag;
    }

    @Test
    public void aGoodsTitleShowsItsTagsAsBadgesAheadOfTheName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsNameView name = new GoodsNameView(activity);

        // The null tag and the tag with empty content get no badge, so only one span appears,
        // starting at 0, and the title follows after a single space. The last argument, true, is
        // expected to give a bold title capped at two lines.
        name.setTags(Arrays.asList(tag("自营", "#FF3B0A"), null, tag("", "#000000")), "东北大米 5kg", null, true);
        CharSequence shown = name.titleView.getText();
        assertEquals("自营 东北大米 5kg", shown.toString());
        RoundedBackgroundSpan[] badges = ((Spanned) shown).getSpans(0, shown.length(), RoundedBackgroundSpan.class);
        assertEquals(1, badges.length);
        assertEquals(Color.parseColor("#FF3B0A"), badges[0].fillColor);
        assertEquals(0, ((Spanned) shown).getSpanStart(badges[0]));
        assertEquals(2, name.titleView.getMaxLines());
        assertEquals(Typeface.BOLD, name.titleView.getTypeface().getStyle());

        // appended text: a normal-weight title of up to three lines
        name.setTags(null, "东北大米", "新米", false);
        // With no tags, the third argument is joined to the title by one space, and false raises
        // the limit to three lines.
        assertEquals("东北大米 新米", name.titleView.getText().toString());
        assertEquals(3, name.titleView.getMaxLines());

        // Highlighting switches the text colour to the color_ff3b0a resource.
        name.setTitleHighlight(true);
        assertEquals(activity.getResources().getColor(R.color.color_ff3b0a), name.titleView.getCurrentTextColor());
    }

    @Test
    public void sellerAndBrandBadgesFallBackToThePlainNameAndBadColoursToDefaults() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // RecommendGoodsNameView is held through the GoodsNameView type, so the same setters are
        // exercised on it.
        GoodsNameView name = new RecommendGoodsNameView(activity);

        // A null seller tag leaves only the plain name.
        name.setSellerTag(null, "面粉");
        assertEquals("面粉", name.titleView.getText().toString());

        KMSellerInfo.SellerTag seller = new KMSellerInfo.SellerTag();
        seller.content = "品牌商";
        // A background that does not parse as a colour gives a transparent fill, while the valid
        // border colour is still used as the stroke.
        seller.bgColor = new String[]{"not a colour"};
        seller.borderColor = "#333333";
        name.setSellerTag(seller, "面粉");
        Spanned shown = (Spanned) name.titleView.getText();
        RoundedBackgroundSpan badge = shown.getSpans(0, shown.length(), RoundedBackgroundSpan.class)[0];
        assertEquals(Color.TRANSPARENT, badge.fillColor);
        assertEquals(Color.parseColor("#333333"), badge.strokeColor);

        KMGoodsCard.GoodsBrand brand = new KMGoodsCard.GoodsBrand();
        brand.content = "金龙鱼";
        // A brand puts its content in front of the name, followed by a space.
        name.setBrand(brand, "面粉");
        assertTrue(name.titleView.getText().toString().startsWith("金龙鱼 "));
    }
}
