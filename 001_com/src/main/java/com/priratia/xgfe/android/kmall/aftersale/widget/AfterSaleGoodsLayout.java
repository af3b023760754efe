/*
 * Shows one after-sale item's details and lets the user pick how many units to refund. bindGoods
 * either hides the layout or fills the child views that ButterKnife bound in the constructor:
 * image through Picasso, then text, then the refund counter. It can also show a quantity tip. The
 * tip and its 12-second hide share uiHandler and hideTipsRunnable, and onDetachedFromWindow clears
 * any pending hide. getRefundGoodsCount later reads back whatever quantity the counter holds.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleData;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleGoodsData;
import com.priratia.xgfe.android.kmall.aftersale.widget.refunds.RealRefundsButton;
import com.priratia.xgfe.android.kmall.aftersale.widget.refunds.RefundsButtonBase.RefundsData;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

public class AfterSaleGoodsLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs on the main looper so hideTipsRunnable can touch views; every delayed hide for this
     * layout is queued here.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    @BindView(R.id.imgGoods)
    public ImageView imgGoods;
    @BindView(R.id.tvGoodsTitle)
    public TextView tvGoodsTitle;
    @BindView(R.id.tvGoodsUnit)
    public TextView tvGoodsUnit;
    @BindView(R.id.tvGoodsPrice)
    public TextView tvGoodsPrice;
    @BindView(R.id.tvGoodsCount)
    public TextView tvGoodsCount;
    @BindView(R.id.tvGiftTips)
    public TextView tvGiftTips;
    @BindView(R.id.vCounter)
    public RealRefundsButton vCounter;
    @BindView(R.id.v_refund_num_tips_layout)
    public View vRefundNumTipsLayout;

    public AfterSaleGoodsLayout(@NonNull final Context context) {
        this(context, null);
    }

    public AfterSaleGoodsLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AfterSaleGoodsLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_after_sale_goods_info_layout, this, true);
        // Must follow inflate, because the bound ids are looked up among the children that inflate
        // just attached to this layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Passing null drops every callback and message queued on this handler, including a
        // pending hideTipsRunnable, so nothing touches the tips view after detach.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 绑定商品数据
     *
     * @param data 售后详情
     */
    public final void bindGoods(final AfterSaleData data, final boolean showTips) {
        // When PatchProxy.isSupport returns true, the call is handed to PatchProxy.accessDispatch
        // and the body below is skipped; the same guard opens the other methods.
        if (PatchProxy.isSupport(new Object[]{data, new Byte(showTips ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9f3eaa3841b7303814c53d8a6720a87a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, new Byte(showTips ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9f3eaa3841b7303814c53d8a6720a87a");
            return;
        }
        // A null bean or null goodsInfo hides the whole layout and leaves the child views holding
        // whatever an earlier call set.
        if (data == null || data.goodsInfo == null) {
            setVisibility(GONE);
            return;
        }

        // Needed because an earlier call with null data may have set GONE.
        setVisibility(VISIBLE);

        final AfterSaleGoodsData goods = data.goodsInfo;

        Picasso.with(getContext())
                .load(goods.picUrl)
                .into(imgGoods);
        tvGoodsTitle.setText(goods.csuDisplayName);
        tvGoodsUnit.setText(goods.csuUnitDesc);
        tvGoodsPrice.setText(String.format("\uffe5%s", goods.csuPrice));
        tvGoodsCount.setText(String.valueOf(goods.buyQuantity));

        tvGiftTips.setText(goods.giftTitle);

        bindRefundCounter(data);

        // When showTips is false the tips layout keeps its current visibility, so a tip shown
        // earlier stays until its timer fires.
        if(showTips) {
            showRefundTips(data);
        }
    }

    public int getRefundGoodsCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a9cfb6b90c106fd2fc4a20dae336676", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a9cfb6b90c106fd2fc4a20dae336676");
        }
        // Returns 0 when the counter was never given data or its count is null; otherwise the
        // Integer is unboxed below.
        if (vCounter.getData() == null || vCounter.getData().itemCount == null) {
            return 0;
        }

        return vCounter.getData().itemCount;
    }

    private void bindRefundCounter(@NonNull final AfterSaleData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "a8475983e7f60e10fb61be8eb3484399", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "a8475983e7f60e10fb61be8eb3484399");
            return;
        }

        // Raises currApplyQuantity to at least the minimum, then caps it at the maximum; e.g. min
        // 1, max 5, curr 0 gives 1, while curr 8 gives 5. If min exceeds max, max wins.
        final int defaultRefundCount = Math.min(data.maxApplyQuantity, Math.max(data.currApplyQuantity, data.minApplyQuantity));
        final RefundsData quantity = new RefundsData(Integer.valueOf(defaultRefundCount), Integer.valueOf(data.minApplyQuantity), Integer.valueOf(data.maxApplyQuantity));
        vCounter.setData(quantity);
        vCounter.setOrderNo(data.orderNo);
    }

    private void showRefundTips(@NonNull final AfterSaleData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c44367430fbc8748c3122fdad47e5050", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c44367430fbc8748c3122fdad47e5050");
            return;
        }

        // The tip appears only when more than one unit can be applied for; with a max of 0 or 1 it
        // is hidden at once.
        if(data.maxApplyQuantity > 1) {
            vRefundNumTipsLayout.setVisibility(VISIBLE);

            // Removing before posting restarts the 12-second timer on each call, instead of
            // letting an older hide fire early.
            uiHandler.removeCallbacks(hideTipsRunnable);
            uiHandler.postDelayed(hideTipsRunnable, TimeUnit.SECONDS.toMillis(12));
        } else {
            vRefundNumTipsLayout.setVisibility(GONE);
        }
    }

    /**
     * One shared instance, so removeCallbacks in showRefundTips can match and cancel the same
     * Runnable it posted.
     */
    public final Runnable hideTipsRunnable = new Runnable() {
        @Override
        public void run() {
            vRefundNumTipsLayout.setVisibility(GONE);
        }
    };
}
