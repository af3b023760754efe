/*
 * A single seckill goods tile with an image sized from the screen width and price views bound from
 * its layout. Its data fields goods, feedSeckill and csuIndex are public and set from outside, and
 * nothing in this class fills the image or prices. A tap by a logged-in user sends a click report
 * and opens feedSeckill.activityUrl. A logged-out tap goes to login and reports nothing. Exposure
 * is sent only when the owner calls the public reportExposure.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMHomeTwoFeedSeckill;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import butterknife.internal.DebouncingOnClickListener;

import java.util.HashMap;
import java.util.Map;

public class FeedSecKillGoodsItem extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.goodsImage)
    public ImageView ivGoodsImage;
    @BindView(R.id.rmb_sales_price)
    public RmbView rmbSalesPrice;
    @BindView(R.id.tv_origin_price)
    public TextView tvOriginPrice;
    @BindView(R.id.tv_sign_price)
    public TextView tvSignPrice;

    public KMHomeTwoFeedSeckill.SecGoods goods;
    public KMHomeTwoFeedSeckill feedSeckill;
    /**
     * Position sent as csu_index in both reports; unlike the carousel, which asks each goods item
     * for its index, this value comes from whoever sets up the tile.
     */
    public int csuIndex;

    public FeedSecKillGoodsItem(Context context) {
        super(context);
        init(context);
    }

    public FeedSecKillGoodsItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedSecKillGoodsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.two_feed_sec_goods_item, this, true);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // DebouncingOnClickListener drops taps that arrive before the previous one has been
        // handled, so a quick double tap opens one page.
        setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    // The click is reported before navigating, while the tile's fields still
                    // describe what was tapped.
                    reportClick();
                    com.priratia.xgfe.android.kmall.component.router.Router.getInstance().open(FeedSecKillGoodsItem.this.getContext(), feedSeckill.activityUrl);
                } else {
                    com.priratia.xgfe.android.kmall.component.router.Router.getInstance().toLogin(FeedSecKillGoodsItem.this.getContext());
                }
            }
        });
        // Same quarter-screen width as the carousel: screen width less 67dp, divided by 4 with
        // integer division.
        int itemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 67.0f)) / 4;
        Optional.ofNullable(ivGoodsImage.getLayoutParams())
                .select(LinearLayout.LayoutParams.class)
                .ifPresent(lp -> resizeImage(itemWidth, lp));

        // setFlags replaces every paint flag, so anti-aliasing is turned back on after the
        // strike-through is set.
        Paint paint = tvOriginPrice.getPaint();
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        paint.setAntiAlias(true);
    }

    /**
     * Gives the image the item width and three quarters of it as height, for example 219 wide by
     * (int) 164.25 = 164 tall.
     */
    public final void resizeImage(int itemWidth, LinearLayout.LayoutParams lp) {
        if (PatchProxy.isSupport(new Object[]{new Integer(itemWidth), lp}, this, changeQuickRedirect, false, "ecc4689a4b6611f2862d15b7bfb1fddf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(itemWidth), lp}, this, changeQuickRedirect, false, "ecc4689a4b6611f2862d15b7bfb1fddf");
            return;
        }
        lp.width = itemWidth;
        lp.height = (int) (itemWidth * 0.75f);
        ivGoodsImage.setLayoutParams(lp);
    }

    /**
     * Carries the same identifying fields as the exposure report but no stock status or warehouse
     * id. Any exception, for instance from goods or feedSeckill not yet being set, is logged and
     * swallowed.
     */
    private void reportClick() {
        try {
            Map<String, Object> customs = new HashMap<>();
            customs.put("csu_id", goods.csuCode);
            customs.put("csu_index", csuIndex);
            customs.put("tab_name", "seckill");
            customs.put("strategies", "seckill");
            customs.put("feed_index", feedSeckill.feedIndex);
            customs.put("request_id", feedSeckill.requestId);
            if (feedSeckill.secKillSessionId != 0) {
                customs.put("seckill_id", feedSeckill.secKillSessionId);
            }
            if (!TextUtils.isEmpty(feedSeckill.mainTitle)) {
                customs.put("seckill_title", feedSeckill.mainTitle);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("custom", customs);
            ReportHelper.reportClick(this, "b_hmelats7",
                    "page_csu_list", data);
        } catch (Exception e) {
            LogUtils2.logError("2feed秒杀区商品点击上报异常 {0}", e);
        }
    }

    /**
     * Public so the owner can report the tile when it becomes visible. On top of the click fields,
     * it adds stock status and warehouse id taken from the goods item.
     */
    public void reportExposure() {
        try {
            Map<String, Object> customs = new HashMap<>();
            customs.put("csu_id", goods.csuCode);
            customs.put("csu_index", csuIndex);
            customs.put("tab_name", "seckill");
            customs.put("strategies", "seckill");
            customs.put("feed_index", feedSeckill.feedIndex);
            customs.put("request_id", feedSeckill.requestId);
            // seckill_id and seckill_title are left out when the session id is zero or the title
            // is empty.
            if (feedSeckill.secKillSessionId != 0) {
                customs.put("seckill_id", feedSeckill.secKillSessionId);
            }
            if (!TextUtils.isEmpty(feedSeckill.mainTitle)) {
                customs.put("seckill_title", feedSeckill.mainTitle);
            }
            customs.put("is_outofstock", goods.getReportOutofstockStatus());
            customs.put("warehouseId", goods.getReportWarehouseId());
            Map<String, Object> data = new HashMap<>();
            data.put("custom", customs);
            ReportHelper.reportExposure(this, "b_uhgudare",
                    "page_csu_list", data);
        } catch (Exception e) {
            LogUtils2.logError("2feed秒杀区商品曝光上报异常 {0}", e);
        }
    }

}
