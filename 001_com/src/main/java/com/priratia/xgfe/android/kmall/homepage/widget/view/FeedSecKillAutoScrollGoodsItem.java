/*
 * Shows a seckill goods carousel whose two price rows follow the page on screen. The inner list
 * scrolls by itself and calls onPositionChanged on each new page. That call records a 1-based tab
 * index and looks up the page in goodsPages. When the page has at least two goods, it fills price
 * row one from the first item and row two from the second, then sends one exposure report per
 * item. goodsPages and feedSeckill are public and filled from outside, and the reports read
 * feedSeckill, so both must be set before pages start changing.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AutoScrollRecyclerView;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMHomeTwoFeedSeckill;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedSecKillAutoScrollGoodsItem extends LinearLayout implements AutoScrollRecyclerView.AutoScrollListener {
    /**
     * Hot-patch hook used by every guarded method here: when PatchProxy.isSupport finds a
     * registered replacement, the call goes to accessDispatch and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.rmb_sales_price)
    public RmbView rmbSalesPrice;
    @BindView(R.id.tv_origin_price)
    public TextView tvOriginPrice;
    @BindView(R.id.tv_sign_price)
    public TextView tvSignPrice;
    @BindView(R.id.rv_goods_list)
    public AutoScrollRecyclerView rvGoodsList;

    @BindView(R.id.rmb_sales_price2)
    public RmbView rmbSalesPrice2;
    @BindView(R.id.tv_sign_price2)
    public FontScaleTextView tvSignPrice2;
    @BindView(R.id.tv_origin_price2)
    public FontScaleTextView tvOriginPrice2;
    @BindView(R.id.layout_price1)
    public LinearLayout layoutPrice1;
    @BindView(R.id.layout_price2)
    public LinearLayout layoutPrice2;

    /**
     * One inner list per carousel page, indexed by the page number the list reports; only the
     * first two goods of a page reach the price rows.
     */
    public List<List<KMHomeTwoFeedSeckill.SecGoods>> goodsPages = new ArrayList<>();
    public KMHomeTwoFeedSeckill feedSeckill;
    /**
     * 1-based number of the page last shown (page 0 gives 1), sent as tab_index in exposure
     * reports; stays 0 until the first page change.
     */
    public int tabIndex = 0;

    public FeedSecKillAutoScrollGoodsItem(Context context) {
        super(context);
        init(context);
    }

    public FeedSecKillAutoScrollGoodsItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedSecKillAutoScrollGoodsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout must be inflated and bound before anything else, because every later step
        // reads a bound view field that is null until ButterKnife.bind runs.
        LayoutInflater.from(context).inflate(R.layout.two_feed_sec_auto_scroll_goods_item, this, true);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // A quarter of the screen width less 67dp, using integer division: if 67dp comes to 201px
        // on a 1080px screen, (1080 - 201) / 4 = 219.
        int itemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 67.0f)) / 4;
        // Resizes only when the list already has LinearLayout params; missing or other params
        // leave its size as set in the layout.
        Optional.ofNullable(rvGoodsList.getLayoutParams())
                .select(LinearLayout.LayoutParams.class)
                .ifPresent(lp -> resizeGoodsList(itemWidth, lp));

        rvGoodsList.setupSnapHelper(0);
        rvGoodsList.setTouchAllowed(false);
        // Registering this view as the listener is what drives onPositionChanged, and through it
        // the price rows and the reports.
        rvGoodsList.setAutoScrollInterface(this);
        rvGoodsList.setAutoScrollInterval(4000);
        rvGoodsList.setInitialScrollDelayed(4000);

        // setFlags replaces all existing paint flags with strike-through alone, so anti-aliasing
        // is switched back on right after, for both original-price texts.
        Paint paint = tvOriginPrice.getPaint();
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        paint.setAntiAlias(true);
        paint = tvOriginPrice2.getPaint();
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        paint.setAntiAlias(true);
    }

    /**
     * Makes the list two items wide and three quarters of one item tall: with itemWidth 219 it
     * becomes 438 by (int) 164.25 = 164 pixels.
     */
    public final void resizeGoodsList(int itemWidth, LinearLayout.LayoutParams lp) {
        if (PatchProxy.isSupport(new Object[]{new Integer(itemWidth), lp}, this, changeQuickRedirect, false, "e56d703ba0ae91bac2d1153671f060a9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(itemWidth), lp}, this, changeQuickRedirect, false, "e56d703ba0ae91bac2d1153671f060a9");
            return;
        }
        lp.width = itemWidth * 2;
        lp.height = (int) (itemWidth * 0.75f);
        rvGoodsList.setLayoutParams(lp);
    }

    @Override
    public void onPositionSettled(int newState) {
    }

    @Override
    public void onPositionChanged(int pageIndex) {
        // Set before binding so the exposure reports sent from bindPrices carry this page's index.
        tabIndex = pageIndex + 1;
        bindPrices(ListUtils.get(goodsPages, pageIndex, null));
    }

    /**
     * Needs at least two goods: a null, empty or single-item page changes no view and sends no
     * report, so the rows keep the previous page's prices. Items beyond the second are never
     * shown.
     */
    private void bindPrices(List<KMHomeTwoFeedSeckill.SecGoods> goodsList) {
        if (PatchProxy.isSupport(new Object[]{goodsList}, this, changeQuickRedirect, false, "e595afcdb6bc3bd6d8ab53f5e5a4acdd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsList}, this, changeQuickRedirect, false, "e595afcdb6bc3bd6d8ab53f5e5a4acdd");
            return;
        }
        if (ListUtils.isEmpty(goodsList) || goodsList.size() < 2) {
            return;
        }
        bindPrice(goodsList.get(0), tvSignPrice, tvOriginPrice, rmbSalesPrice);
        bindPrice(goodsList.get(1), tvSignPrice2, tvOriginPrice2, rmbSalesPrice2);
        // One exposure per displayed item on every page change, so a page scrolled back into view
        // is reported again.
        this.reportExposure(goodsList.get(0));
        this.reportExposure(goodsList.get(1));
    }

    /**
     * Fills one price row from one item; the row's views are passed in so both rows share the same
     * three-way choice.
     */
    private void bindPrice(KMHomeTwoFeedSeckill.SecGoods secGoods, TextView tvSignPrice, TextView tvOriginPrice, RmbView rmbSalesPrice) {
        if (PatchProxy.isSupport(new Object[]{secGoods, tvSignPrice, tvOriginPrice, rmbSalesPrice}, this, changeQuickRedirect, false, "ccbac78c00087c3c476d03043deb975d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{secGoods, tvSignPrice, tvOriginPrice, rmbSalesPrice}, this, changeQuickRedirect, false, "ccbac78c00087c3c476d03043deb975d");
            return;
        }
        // Logged-out users see only unloginPriceDesc in the RMB view when the item has one, with
        // sign and original price hidden. Logged-in users, and items without that text, take the
        // else branch.
        if (!TextUtils.isEmpty(secGoods.unloginPriceDesc) && !UserManager.getInstance().isLogin()) {
            tvSignPrice.setVisibility(View.GONE);
            tvOriginPrice.setVisibility(View.GONE);
            rmbSalesPrice.setVisibility(View.VISIBLE);
            rmbSalesPrice.setTextValue(secGoods.unloginPriceDesc, secGoods.skuUnit);
        } else {
            // A sign price text, when present, replaces the numeric sales price; otherwise
            // salesPrice is shown with skuUnit.
            if (TextUtils.isEmpty(secGoods.signPriceDesc)) {
                tvSignPrice.setVisibility(View.GONE);
                rmbSalesPrice.setVisibility(VISIBLE);
                rmbSalesPrice.setRmbValueWithUnit(secGoods.salesPrice, secGoods.skuUnit);
            } else {
                tvSignPrice.setVisibility(View.VISIBLE);
                rmbSalesPrice.setVisibility(View.GONE);
                tvSignPrice.setText(secGoods.signPriceDesc);
            }
            // The struck-through original price shows only when originPriceStr is non-empty,
            // whichever current price was chosen above.
            if (TextUtils.isEmpty(secGoods.originPriceStr)) {
                tvOriginPrice.setVisibility(View.GONE);
            } else {
                tvOriginPrice.setVisibility(View.VISIBLE);
                tvOriginPrice.setText(secGoods.originPriceStr);
            }
        }
    }

    private void reportExposure(KMHomeTwoFeedSeckill.SecGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "d13ceaa977a0a4c1f9a2c024b1c6e346", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "d13ceaa977a0a4c1f9a2c024b1c6e346");
            return;
        }
        // If feedSeckill or goods is still null, the exception is caught below and only logged, so
        // a failed report never stops the carousel.
        try {
            Map<String, Object> customs = new HashMap<>();
            customs.put("csu_id", goods.csuCode);
            customs.put("csu_index", goods.getCsuIndex());
            customs.put("tab_index", tabIndex);
            customs.put("tab_name", "seckill");
            customs.put("strategies", "seckill");
            customs.put("feed_index", feedSeckill.feedIndex);
            customs.put("request_id", feedSeckill.requestId);
            // A zero session id or an empty title leaves its key out of the report entirely.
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
