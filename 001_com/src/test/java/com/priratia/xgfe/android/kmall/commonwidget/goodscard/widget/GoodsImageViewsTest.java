/*
 * Tests two goods picture views. NewGoodsImageView.bindCard draws the middle and top-left tags, a
 * mask with the selling error and the sales-time tip, and a coloured border that changes the
 * picture width. A second bind with plain goods must reset each of these.
 * GoodsCardImageView.setData chooses between the corner text, the live icon and the video icon
 * from the goods' fields. All picture URLs are left empty.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GoodsImageViewsTest {

    /**
     * A text tag with white text and no background colour.
     */
    private static KMGoodsCard.GoodsTag textTag(String content) {
        KMGoodsCard.GoodsTag tag = new KMGoodsCard.GoodsTag();
        tag.content = content;
        tag.textColor = "#FFFFFF";
        return tag;
    }

    @Test
    public void aCardsPictureShowsItsTagsTheSellingErrorAndTheBorderTheServerAsksFor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewGoodsImageView view = new NewGoodsImageView(activity);
        KMGoodsCard.CsuGoodsCard goods = new KMGoodsCard.CsuGoodsCard();
        goods.picUrl = "";
        goods.middleImageTagList = Collections.singletonList(textTag("限时"));
        goods.picCornerTagList = Collections.singletonList(textTag("新品"));
        // The tag is 100 by 50, a 2:1 ratio. The plate drawn behind it keeps that ratio, so its
        // bitmap width should be twice the image height the tag view reports.
        goods.picCornerTagList.get(0).width = 100;
        goods.picCornerTagList.get(0).height = 50;
        goods.salesTypeErrorInfo = "已售罄";
        goods.salesTimeTip = "10:00开售";
        goods.imageBorderColor = "#FF3B0A";

        view.bindCard(goods, true);
        assertEquals(View.VISIBLE, view.middleImgTag.getVisibility());
        assertEquals(1, view.middleImgTag.rootLY.getChildCount());
        assertEquals(View.VISIBLE, view.leftTopImgTag.getVisibility());
        // the top-left tag sits on a rounded dark plate drawn for it, in the tag's proportions
        assertTrue(view.leftTopImgTag.rootLY.getBackground() instanceof BitmapDrawable);
        assertEquals(2 * view.leftTopImgTag.getImgHeight(),
                ((BitmapDrawable) view.leftTopImgTag.rootLY.getBackground()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, view.maskView.getVisibility());
        assertEquals("已售罄", view.goodsErrorInfoTV.getText().toString());
        assertEquals("10:00开售", view.salesTimeTipTV.getText().toString());
        // The border colour gives the frame a GradientDrawable background and a width of 102dp;
        // plain goods get 87dp instead.
        assertTrue(view.rootGoodsImgFL.getBackground() instanceof GradientDrawable);
        assertEquals(DensityUtils.dp2px(activity, 102), view.rootGoodsImgFL.getLayoutParams().width);

        // the same view bound to plain goods keeps nothing of the last one
        KMGoodsCard.CsuGoodsCard plain = new KMGoodsCard.CsuGoodsCard();
        plain.picUrl = "";
        // Bound again with no tags, error or tip, each part goes GONE and the width drops to 87dp,
        // while the frame still has some background.
        view.bindCard(plain, false);
        assertEquals(View.GONE, view.middleImgTag.getVisibility());
        assertEquals(View.GONE, view.leftTopImgTag.getVisibility());
        assertEquals(View.GONE, view.maskView.getVisibility());
        assertEquals(View.GONE, view.salesTimeTipTV.getVisibility());
        assertEquals(DensityUtils.dp2px(activity, 87), view.rootGoodsImgFL.getLayoutParams().width);
        assertNotNull(view.rootGoodsImgFL.getBackground());
    }

    @Test
    public void aSuggestionPictureShowsItsCornerTextOnlyWithoutAnActivityOrLiveIconAndMarksGoodsWithAVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsCardImageView view = new GoodsCardImageView(activity);
        // The children are looked up by id once, since the assertions read them both before and
        // after the second setData.
        View cornerText = view.findViewById(R.id.tv_corner_mask);
        View liveIcon = view.findViewById(R.id.iv_goods_live_icon);
        View videoIcon = view.findViewById(R.id.iv_goods_video_icon);
        KMGoodsCard.CsuGoodsCard goods = new KMGoodsCard.CsuGoodsCard();
        goods.picUrl = "";
        goods.cornerMarkText = "常购";
        goods.goodsVideoUrl = "video.mp4";
        // With corner text, a video URL and no live info, the corner text and the video icon show
        // while the live icon stays hidden.
        view.setData(goods);
        assertEquals(View.VISIBLE, cornerText.getVisibility());
        assertEquals(View.GONE, liveIcon.getVisibility());
        assertEquals(View.VISIBLE, videoIcon.getVisibility());

        // The same goods object is changed and bound again: the live icon now hides the corner
        // text, and the null video URL hides the video icon.
        goods.liveInfo = new KMGoodsCard.LiveInfo();
        goods.liveInfo.liveIcon = "live.png";
        goods.goodsVideoUrl = null;
        view.setData(goods);
        assertEquals(View.GONE, cornerText.getVisibility());
        assertEquals(View.VISIBLE, liveIcon.getVisibility());
        assertEquals(View.GONE, videoIcon.getVisibility());
    }
}
