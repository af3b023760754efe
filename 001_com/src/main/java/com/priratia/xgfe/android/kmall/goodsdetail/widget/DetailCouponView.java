/*
 * Renders the coupon row of the goods detail page: up to four coupon labels, a receive hint, and a
 * click that reports an event and opens a coupon dialog. bindDetail hides the row when there are
 * no coupons; otherwise it sets the hint text, tags the coupon status and installs the click
 * handler. It then rebuilds the label list through renderCoupons, which inflates one item view per
 * string. The dialog is created once and reused for every click.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.goodsdetail.GoodsDetailReporter;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailCouponView extends RelativeLayout {
    @BindView(R.id.vCouponLayout)
    public LinearLayout vCouponLayout;
    @BindView(R.id.tvViewMore)
    public TextView tvViewMore;
    /**
     * Created once in initView and given fresh coupon lists on each click.
     */
    public GoodsDetailCouponDialog couponDialog;

    public DetailCouponView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_coupons, this);
        ButterKnife.bind(this);
        //左对齐
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        couponDialog = new GoodsDetailCouponDialog(getContext());
    }


    public void bindDetail(KMGoodsDetail data) {
        // Drops the handler from an earlier bind so a hidden row is not left clickable with stale
        // data.
        setOnClickListener(null);
        if (data == null || !data.hasAnyCoupon()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (data.hasCouponUnReceived()) {
            tvViewMore.setText(R.string.receive_coupon);
        } else {
            // With every coupon already received, a blank string replaces the receive hint.
            tvViewMore.setText("  ");
        }
        // The tag is "1" when any coupon is still unreceived and "0" otherwise.
        GoodsDetailReporter.tagCouponStatus(DetailCouponView.this, getCouponStatus(data));

        // The lambda captures this bind's data, so a click always uses the latest detail passed
        // in.
        ClickLintUtils.setOnClick(DetailCouponView.this, RxLogger.wrap(o -> onCouponClick(data, o)));

        // show at most 4 coupons
        List<String> list = Stream.ofNullable(data.getCouponSortList()).limit(4L).collect(Collectors.toList());
        // A null sort list becomes an empty stream, so renderCoupons just clears the old labels.
        renderCoupons(list);
    }

    private void onCouponClick(KMGoodsDetail data, Void v) {
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("csu_id", data.getCsuId());
        Map<String, Object> params = new HashMap<>();
        params.put("custom", customMap);
        ReportUtils.reportClick(DetailCouponView.this, "b_qsozm6yu", "page_csu_detail", params);
        // The dialog receives both the unreceived list and the full coupon list.
        couponDialog.showCouponList(data.getCouponUnreceiveList(), data.getCouponList());
    }

    private String getCouponStatus(@NonNull KMGoodsDetail goodsDetail) {
        return ListUtils.isNotEmpty(goodsDetail.getCouponUnreceiveList()) ? "1" : "0";
    }

    @SuppressLint("TypeForceCastDetector")
    private void renderCoupons(@NonNull List<String> list) {
        // Old labels are removed first, so rebinding replaces the list instead of appending to it.
        vCouponLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        Stream.of(list).forEach(s -> addCouponItem(inflater, s));
    }

    private void addCouponItem(LayoutInflater inflater, String couponText) {
        // Inflated with a null root, so the layout_ attributes on the item's root are ignored and
        // addView applies default parameters.
        View itemView = inflater.inflate(R.layout.view_detail_coupon_item, null);
        // If the item has no tvDetailCoupon view, the chain stops and the item is added without
        // text.
        Optional.ofNullable(itemView)
                .map(DetailCouponView::findCouponText)
                .map(DetailCouponView::asTextView)
                .ifPresent(textView -> setCouponText(couponText, textView));
        vCouponLayout.addView(itemView);
    }

    private static Object findCouponText(View view) {
        return view.findViewById(R.id.tvDetailCoupon);
    }

    private static TextView asTextView(Object view) {
        return (TextView) view;
    }

    private static void setCouponText(String text, TextView textView) {
        textView.setText(text);
    }

}
