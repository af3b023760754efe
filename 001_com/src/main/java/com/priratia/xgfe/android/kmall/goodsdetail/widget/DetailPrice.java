/*
 * Renders a goods detail's price block: the sales price, an optional per-unit price, an optional
 * original price, a sales price tag and a unit suffix. Construction inflates the layout, binds the
 * child views and hides the view until bindDetail receives a detail. bindDetail chooses which rows
 * to show, then updatePrices writes the sizes and values of the RMB views. Text sizes and padding
 * are set in both branches on every bind, so a reused view never keeps settings from an earlier
 * detail.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.google.common.base.Strings;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;

public class DetailPrice extends LinearLayout {

    /**
     * Shown only when the detail has no activity info; its tag and unit are refreshed only in that
     * case.
     */
    @BindView(R.id.layoutDetailSalesPrice)
    public View layoutPrice;
    @BindView(R.id.rmb_sales_price_per_unit)
    public RmbView rmbSalesPerUnit;
    @BindView(R.id.rmbSalesPrice)
    public RmbView rmbSalesPrice;
    @BindView(R.id.rmbOriginPrice)
    public RmbView rmbOriginPrice;
    @BindView(R.id.tvSalesPriceTag)
    public TextView tvSalesPriceTag;
    @BindView(R.id.tv_unit)
    public TextView tvUnit;

    public DetailPrice(Context context) {
        super(context);
        initView();
    }

    public DetailPrice(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailPrice(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public DetailPrice(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Shared by all constructors. Children are inflated into this view before binding, because the
     * bind lookups need them to exist. The view starts GONE so nothing shows before the first
     * detail.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_price, this);
        ButterKnife.bind(this);
        setVisibility(GONE);
    }

    /**
     * A null detail hides the whole view. With activity info, the tag and unit are left untouched
     * and their container is hidden. Prices are still written in both cases.
     */
    public void bindDetail(@Nullable KMGoodsDetail detail) {
        if (detail == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (detail.getActivityInfo() == null) {
            layoutPrice.setVisibility(View.VISIBLE);
            // A null or empty tag hides its view rather than showing blank text.
            if (TextUtils.isEmpty(detail.getSalesPriceTag())) {
                tvSalesPriceTag.setVisibility(View.GONE);
            } else {
                tvSalesPriceTag.setVisibility(View.VISIBLE);
                tvSalesPriceTag.setText(detail.getSalesPriceTag());
            }
            updateUnit(detail);
        } else {
            layoutPrice.setVisibility(View.GONE);
        }
        updatePrices(detail);
    }

    /**
     * Example: a sku unit of "kg" becomes "/kg". A null or empty unit yields "", which also clears
     * text left by an earlier bind.
     */
    private void updateUnit(@NonNull KMGoodsDetail detail) {
        String unit = Optional.ofNullable(detail.getSkuUnit())
                .filter(DetailPrice::isUnitNotEmpty)
                .map(DetailPrice::withSlashPrefix)
                .orElse("");
        tvUnit.setText(unit);
    }

    /**
     * Used as the Optional filter; null and "" both count as empty.
     */
    public static final boolean isUnitNotEmpty(String unit) {
        return !Strings.isNullOrEmpty(unit);
    }

    /**
     * Builds the suffix shown after the price, e.g. "box" becomes "/box".
     */
    public static final String withSlashPrefix(String unit) {
        return "/" + unit;
    }

    private void updatePrices(@NonNull KMGoodsDetail detail) {
        // With the per-unit price shown, the sales price uses smaller text
        if (detail.showPerUnitStrategy() && detail.getSalesPricePerUnit() != null) {
            rmbSalesPerUnit.setVisibility(VISIBLE);
            rmbSalesPerUnit.setRmbValueWithUnit(detail.getSalesPricePerUnit(), detail.getPerSpec());
            // Sizes 16/12/16/12, plus a 2dp bottom padding converted to pixels for the device
            // density.
            rmbSalesPrice.setDecimalSize(16);
            rmbSalesPrice.setSymbolSize(12);
            rmbSalesPrice.setIntegerSize(16);
            rmbSalesPrice.setUnitSize(12);
            rmbSalesPrice.setPadding(0, 0, 0, DensityUtils.dip2px(getContext(), 2.0F));
        } else {
            rmbSalesPerUnit.setVisibility(GONE);
            // Padding is reset to zero so a view once bound in per-unit mode loses its 2dp pad.
            rmbSalesPrice.setDecimalSize(25);
            rmbSalesPrice.setSymbolSize(12);
            rmbSalesPrice.setIntegerSize(25);
            rmbSalesPrice.setUnitSize(14);
            rmbSalesPrice.setPadding(0, 0, 0, 0);
        }

        rmbSalesPrice.setRmbValue(detail.getPrice());
        rmbSalesPrice.setVisibility(VISIBLE);
        // Any non-null original price is shown, and null hides the view.
        if (detail.getOriginPrice() == null) {
            rmbOriginPrice.setVisibility(GONE);
        } else {
            rmbOriginPrice.setVisibility(VISIBLE);
            rmbOriginPrice.setRmbValue(detail.getOriginPrice());
        }
    }

}
