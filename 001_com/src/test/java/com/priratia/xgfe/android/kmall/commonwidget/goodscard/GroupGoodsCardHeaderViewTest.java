/*
 * Checks the header of a group goods card. bindInfo fills the name view, a spec row, the seller
 * count and the multi-price tip from a GroupShowInfo. A second bind with an empty info hides each
 * of these parts. The test reads the header's child views directly after binding, without a layout
 * pass.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GroupGoodsCardHeaderView;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupGoodsCardHeaderViewTest {

    /**
     * enable decides the spec's text colour, as the assertions below show.
     */
    private static KMGoodsCard.GoodsSpec spec(String text, boolean enable) {
        KMGoodsCard.GoodsSpec spec = new KMGoodsCard.GoodsSpec();
        spec.spec = text;
        spec.enable = enable;
        return spec;
    }

    @Test
    public void aGroupCardHeaderShowsTitleSpecsSellerCountAndPriceTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroupGoodsCardHeaderView header = new GroupGoodsCardHeaderView(activity);

        KMGoodsCard.GroupShowInfo info = new KMGoodsCard.GroupShowInfo();
        info.title = "东北大米";
        // Four entries: an enabled spec, a null, an empty text and a disabled spec. Only the first
        // and the last should become views.
        info.specList = Arrays.asList(spec("5kg", true), null, spec("", true), spec("10kg", false));
        info.groupSellerNum = "3家在售";
        KMGoodsCard.GoodsTag tip = new KMGoodsCard.GoodsTag();
        tip.content = "最低价";
        info.groupSellerTag = tip;
        header.bindInfo(info);

        assertEquals("东北大米", header.goodsNameView.titleView.getText().toString());
        // two specs with a divider between them; the empty and the missing ones are left out
        assertEquals(3, header.specLayout.getChildCount());
        // Children alternate spec, divider, spec, so index 2 holds the second spec.
        TextView first = (TextView) header.specLayout.getChildAt(0);
        TextView second = (TextView) header.specLayout.getChildAt(2);
        assertEquals("5kg", first.getText().toString());
        // Enabled specs use color_99000000 and disabled ones use color_4d000000.
        assertEquals(activity.getResources().getColor(R.color.color_99000000), first.getCurrentTextColor());
        assertEquals("10kg", second.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.color_4d000000), second.getCurrentTextColor());
        // The first spec has no left padding, so the row starts flush.
        assertEquals(0, first.getPaddingLeft());
        assertEquals("3家在售", header.allPriceTV.getText().toString());

        // a buyer who is no VIP: the tip in the default red on the white card top
        assertEquals(View.VISIBLE, header.goodsMultiPriceTipsView.getVisibility());
        assertEquals("最低价", header.goodsMultiPriceTipsView.tipsTV.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.color_F42626), header.goodsMultiPriceTipsView.tipsTV.getCurrentTextColor());
        assertEquals(View.GONE, header.goodsMultiPriceTipsView.logoIV.getVisibility());
        assertEquals(R.drawable.bg_white_top_corner_8,
                shadowOf(header.goodsMultiPriceTipsView.getBackground()).getCreatedFromResId());

        // a rebind without specs, seller count or tip hides them
        KMGoodsCard.GroupShowInfo empty = new KMGoodsCard.GroupShowInfo();
        // A fresh GroupShowInfo with every field unset must clear everything the previous bind
        // showed on the same header.
        header.bindInfo(empty);
        assertEquals(View.GONE, header.goodsNameView.getVisibility());
        assertEquals(View.GONE, header.specLayout.getVisibility());
        assertEquals(View.GONE, header.allPriceTV.getVisibility());
        assertEquals(View.GONE, header.goodsMultiPriceTipsView.getVisibility());
    }
}
