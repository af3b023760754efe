/*
 * Shows a product's title, an optional alias line and an optional short description, and starts
 * hidden until bindGoods receives a goods detail. Each constructor inflates the layout into this
 * LinearLayout and binds the child fields through ButterKnife, so bindGoods must only run after
 * construction. bindGoods toggles the alias, description and shade views from the detail's data,
 * sets the description's line limit, and installs a click handler. That handler reports a click
 * and opens a bottom sheet holding the full description text.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsDetail;

import java.text.MessageFormat;

/**
 * 商详页面名称及介绍View
 */
public class DetailTitleView extends LinearLayout {
    /**
     * Filled by ButterKnife.bind in initViews; these stay null until then, and bindGoods relies on
     * all five being set.
     */
    @BindView(R.id.tvDetailTitle)
    public TextView tvTitle;                 // 名称
    @BindView(R.id.tvDetailAliasName)
    public TextView tvAliasName;
    @BindView(R.id.layoutDetailDesc)
    public View layoutDesc;                  // 介绍父布局
    @BindView(R.id.tvDetailDescription)
    public TextView tvDescription;           // 介绍
    @BindView(R.id.vDetailTitleShade)
    public View vDetailTitleShade;           // 阴影view


    public DetailTitleView(Context context) {
        super(context);
        initViews();
    }

    public DetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DetailTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DetailTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Passing this as the root attaches the inflated layout directly under this view, so binding
     * afterwards can find every child id.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_title, this);
        ButterKnife.bind(this);

        // Hidden by default so an empty title area never shows before bindGoods supplies data.
        setVisibility(View.GONE);
    }

    /**
     * Whatever string is passed becomes the dialog body; bindGoods passes the SKU description.
     */
    public static void showDetailDesc(final DetailTitleView view, String sku) {
        view.showDescDialog(sku);
    }

    /**
     * Builds a fresh BottomSheetDialog on every call, so repeated taps each create their own
     * dialog instance.
     */
    private void showDescDialog(String desc) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_detail_desc, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(v);
        // Cancelable lets back presses and outside touches dismiss the sheet, as well as the close
        // icon.
        dialog.setCancelable(true);

        TextView tvDetailDesc = (TextView) v.findViewById(R.id.tvDetailDesc);
        View vDetailDescDialogClose = v.findViewById(R.id.imgDetailDescDialogClose);
        tvDetailDesc.setText(desc);
        // The debouncing listener ignores rapid repeat taps, so dismiss is not triggered twice in
        // a burst.
        vDetailDescDialogClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                DialogHelper.dismiss(dialog);
            }
        });
        DialogHelper.show(dialog);

    }

    /**
     * Safe to call again with new data: every branch resets visibility, line limits and the click
     * listener, so nothing from an earlier bind lingers.
     */
    public void bindGoods(final KMGoodsDetail goodsDetail) {
        if (goodsDetail == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            tvTitle.setText(goodsDetail.getSpuTitle());
            // With no alias, the description may wrap to two lines. With an alias, that line takes
            // the space and the description is held to one line.
            if (TextUtils.isEmpty(goodsDetail.getAliasName())) {
                tvAliasName.setVisibility(GONE);
                tvDescription.setSingleLine(false);
                tvDescription.setMaxLines(2);
            } else {
                tvAliasName.setVisibility(VISIBLE);
                tvDescription.setSingleLine(true);
                tvDescription.setMaxLines(1);
                // The pattern joins the prefix string and the alias, for example prefix P and
                // alias X give PX.
                tvAliasName.setText(MessageFormat.format("{0}{1}",
                        getContext().getString(R.string.detail_aliasName_prefix), goodsDetail.getAliasName()));
            }
            if (TextUtils.isEmpty(goodsDetail.getSkuDescription())) {
                layoutDesc.setVisibility(GONE);
                // Clearing the listener removes a handler left by an earlier bind that had a
                // description.
                setOnClickListener(null);
            } else {
                layoutDesc.setVisibility(VISIBLE);
                // The exposure event fires on every bind that has a description, not only the
                // first.
                StatisticsReporter.reportExposure(this, "b_glnlm893", //商品介绍曝光BID
                        "page_csu_detail", null);
                tvDescription.setText(goodsDetail.getSkuDescription());

                //商品介绍点击事件
                setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        StatisticsReporter.reportClick(this, "b_v2cvsu4x", "page_csu_detail", null);
                        // Uses the goodsDetail captured at bind time, so a later bind replaces
                        // this listener rather than changing its data.
                        showDetailDesc(DetailTitleView.this, goodsDetail.getSkuDescription());
                    }
                });
            }
            // The shade shows when either the alias or the description is present, and hides only
            // when both are empty.
            if (TextUtils.isEmpty(goodsDetail.getAliasName()) && TextUtils.isEmpty(goodsDetail.getSkuDescription())) {
                vDetailTitleShade.setVisibility(GONE);
            } else {
                vDetailTitleShade.setVisibility(VISIBLE);
            }
        }
    }
}
