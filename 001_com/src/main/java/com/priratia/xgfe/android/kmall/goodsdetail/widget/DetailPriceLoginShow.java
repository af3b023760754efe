/*
 * Shows a DetailPrice block with its recommendation reason, or a message in its place, plus a line
 * of joined sales tips. bindDetail is the only entry point: a null detail or one with seckill info
 * hides everything. Otherwise it stores the csu id, picks the price branch or the message branch
 * and updates the tips. The stored csuId is read by reportRecommendReason, so it is assigned
 * before the price branch can report.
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

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;

import java.util.HashMap;
import java.util.Map;

public class DetailPriceLoginShow extends LinearLayout {
    @BindView(R.id.detailPrice)
    public DetailPrice vDetailPrice;
    @BindView(R.id.visibleForLoginMsg)
    public UnLoginTextView visibleForLoginMsg;
    @BindView(R.id.detailRemainStock)
    public TextView detailRemainStock;
    @BindView(R.id.tvRecommendReason)
    public TextView tvRecommendReason;
    @BindView(R.id.llLoginPrice)
    public LinearLayout llLoginPrice;
    /**
     * Set on each bind of a detail without seckill info. It keeps its previous value when the view
     * is hidden.
     */
    public Long csuId;

    public DetailPriceLoginShow(@NonNull Context context) {
        super(context);
        initView();
    }

    public DetailPriceLoginShow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailPriceLoginShow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public DetailPriceLoginShow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_price_login_show, this);
        ButterKnife.bind(this);
        setVisibility(View.GONE);
    }

    public void bindDetail(@Nullable KMGoodsDetail detail) {
        // Seckill info hides this whole block even when prices would otherwise show.
        if (detail == null || detail.getSecKillInfo() != null) {
            setVisibility(View.GONE);
        } else {
            csuId = detail.getCsuId();
            setVisibility(View.VISIBLE);
            // The price shows only when the login text is empty and the sign-price description is
            // null. Either one being present switches to the message branch.
            if(TextUtils.isEmpty(detail.getVisibleForLogin()) && detail.getSignPriceDesc() == null){
                visibleForLoginMsg.setVisibility(GONE);
                llLoginPrice.setVisibility(VISIBLE);
                vDetailPrice.bindDetail(detail);
                if (TextUtils.isEmpty(detail.getRecommendReason())) {
                    tvRecommendReason.setVisibility(View.GONE);
                } else {
                    tvRecommendReason.setVisibility(View.VISIBLE);
                    tvRecommendReason.setText(detail.getRecommendReason());
                    // A view report fires on each bind that carries a reason, so binding the same
                    // detail again reports again.
                    reportRecommendReason(detail.getRecommendReason());
                }
                LogUtils2.logInfo("详情页价格正常展示");
            }else {
                llLoginPrice.setVisibility(GONE);
                visibleForLoginMsg.setVisibility(VISIBLE);
                // The login text wins over the sign-price description. Example: empty login text
                // with a description shows the description and disables the view. Non-empty login
                // text shows that text and enables it.
                visibleForLoginMsg.setText(!TextUtils.isEmpty(detail.getVisibleForLogin()) ? detail.getVisibleForLogin(): detail.getSignPriceDesc());
                visibleForLoginMsg.setEnabled(!TextUtils.isEmpty(detail.getVisibleForLogin()));
                LogUtils2.logInfo("详情页价格隐藏");
            }
            // Runs in both branches, so tips appear even while the price is replaced by the
            // message.
            updateSalesTips(detail);
        }
    }

    /**
     * Joins the tips with " | ", e.g. ["A", "B"] gives "A | B". A result of "" hides the view; a
     * single empty tip gives exactly that.
     */
    private void updateSalesTips(KMGoodsDetail detail) {
        if (detail == null || !ListUtils.isNotEmpty(detail.getSalesTipInfoList())) {
            detailRemainStock.setVisibility(GONE);
        } else {
            String tips = Stream.of(detail.getSalesTipInfoList())
                    .map(info -> info)
                    .collect(Collectors.joining(" | "));
            if (TextUtils.isEmpty(tips)) {
                detailRemainStock.setVisibility(GONE);
            } else {
                detailRemainStock.setVisibility(VISIBLE);
                detailRemainStock.setText(tips);
            }
        }
    }

    /**
     * 商品详情页推荐语上报
     * b_kuailv_nqrsh3a8_mv
     */
    private void reportRecommendReason(String recommendReason){
        // csu_id and title go in a map nested under the key "custom" in the params passed to the
        // view report for page_csu_detail.
        Map<String, Object> custom = new HashMap<>(2);
        custom.put("csu_id",csuId);
        custom.put("title", recommendReason);
        Map<String,Object> params = new HashMap<>(1);
        params.put("custom",custom);
        ReportUtils.reportView(this, "b_kuailv_nqrsh3a8_mv",
                "page_csu_detail",params);
    }
}
