/*
 * Checks under Robolectric that the promotion banner keeps cycling its goods after it is removed
 * from and re-added to its parent. Two goods with different texts are set, and the banner is
 * detached and reattached. The test then waits until the price field shows the second goods' text,
 * which needs the rotation to advance after reattachment.
 */
package com.priratia.xgfe.android.kmall.homepage.promotionbanner;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResPrimaryBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The promotion banner's goods rotation. */
@RunWith(RobolectricTestRunner.class)
public class PromotionBannerLayoutTest {

    @Test
    public void theGoodsStillRotateAfterTheBannerIsDetachedAndAttachedAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        PromotionBannerLayout banner = new PromotionBannerLayout(activity);
        root.addView(banner);
        ABKMResPrimaryBanner.BannerInfo info = new ABKMResPrimaryBanner.BannerInfo();
        info.goodsList = Arrays.asList(goods("登录看价"), goods("登录查看"));
        banner.setData(info);

        // The banner is detached and reattached at once, with no looper idle in between.
        root.removeView(banner);
        root.addView(banner);
        TextView price = banner.findViewById(R.id.tv_price);
        await(() -> "登录查看".contentEquals(price.getText()));
    }

    /**
     * Builds goods with only visibleForLogin set. The test reads that text from tv_price to tell
     * which goods is on show.
     */
    private static ABKMResPrimaryBanner.Goods goods(String text) {
        ABKMResPrimaryBanner.Goods goods = new ABKMResPrimaryBanner.Goods();
        goods.visibleForLogin = text;
        return goods;
    }
}
