/*
 * Shows a goods-detail block with up to two rows, a recipient address and a delivery schedule, and
 * hides itself when neither row has content. bindDetail decides each row's visibility, fills the
 * texts, binds the address click and fires the view reports; the click opens address selection and
 * sends a click report. Every report carries one parameter map built from the detail. The static
 * isRecipientShown applies the same visibility test without needing a view instance.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.vo.ScheduleInfo;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.meituan.android.common.ui.utils.ColorUtils;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

import java.util.HashMap;

public class DetailRecipientView extends LinearLayout {

    public View addressLayout;
    public TextView addressText;
    public View scheduleLayout;
    public TextView scheduleText;

    public DetailRecipientView(Context context) {
        super(context);
        initView(context);
    }

    public DetailRecipientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailRecipientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this view, so the findViewById lookups below only work after
        // this inflate call.
        LayoutInflater.from(context).inflate(R.layout.view_detail_recipient_info, this, true);
        addressLayout = findViewById(R.id.llRecipientAddress);
        addressText = findViewById(R.id.tvRecipientAddress);
        scheduleLayout = findViewById(R.id.llSchedule);
        scheduleText = findViewById(R.id.tvSchedule);
        setOrientation(VERTICAL);
    }

    public void bindDetail(KMGoodsDetail detail) {
        // A null detail leaves the current visibility and texts untouched rather than hiding the
        // view.
        if (detail == null) {
            return;
        }
        boolean hasSchedule = hasSchedule(detail);
        boolean hasAddress = !TextUtils.isEmpty(detail.getRecipientAddress());
        if (!hasAddress && !hasSchedule) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        addressLayout.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        scheduleLayout.setVisibility(hasSchedule ? View.VISIBLE : View.GONE);
        if (hasAddress) {
            addressText.setText(detail.getRecipientAddress());
            // The click is bound again on each call, so the lambda always captures the most recent
            // detail.
            ViewClickUtils.bindClick(addressLayout, RxLogger.wrap(v -> onAddressClick(detail, v)));
            reportAddressShow(detail);
        }
        if (hasSchedule) {
            scheduleText.setText(buildScheduleText(getContext(), detail.getScheduleVo().text,
                    detail.getScheduleVo().tag));
            reportScheduleShow(detail);
        }
    }

    /**
     * The Void parameter matches the click callback wrapped in bindDetail. Opening the screen
     * comes before the click report.
     */
    public final void onAddressClick(KMGoodsDetail detail, Void v) {
        // Page source 7: the goods detail (ShopRouter.pageTypeToName)
        Router.getInstance().openAddressSelect(ActivityUtils.getActivityFromContext(getContext()), 7, null);
        reportAddressClick(detail);
    }

    private void reportAddressShow(KMGoodsDetail detail) {
        ReportHelper.reportView(this, "b_kuailv_lhzckyja_mv", "page_csu_detail", buildReportParams(detail));
    }

    private HashMap<String, Object> buildReportParams(KMGoodsDetail detail) {
        // The keys csu_id and is_yushou are always present. delivery_time is added only when a
        // schedule object exists.
        HashMap<String, Object> customMap = new HashMap<>(2);
        customMap.put("csu_id", detail.getCsuCode());
        // A scheduleType of 3 maps to "1"; every other value maps to "0".
        customMap.put("is_yushou", detail.getScheduleType() == 3 ? "1" : "0");
        if (detail.getScheduleVo() != null) {
            customMap.put("delivery_time", detail.getScheduleVo().getDeliveryTime());
        }
        HashMap<String, Object> valMap = new HashMap<>(1);
        // The reports receive the fields nested under a single "custom" key rather than as
        // top-level entries.
        valMap.put("custom", customMap);
        return valMap;
    }

    private void reportAddressClick(KMGoodsDetail detail) {
        ReportHelper.reportClick(this, "b_kuailv_lhzckyja_mc", "page_csu_detail", buildReportParams(detail));
    }

    private void reportScheduleShow(KMGoodsDetail detail) {
        ReportHelper.reportView(this, "b_kuailv_vntgawls_mv", "page_csu_detail", buildReportParams(detail));
    }

    // True when the schedule exists and carries a delivery time or text
    private static boolean hasSchedule(KMGoodsDetail detail) {
        // A null schedule falls through to false. Because isAvailable always returns true, the
        // result equals hasContent for a non-null schedule.
        return Optional.ofNullable(detail.getScheduleVo())
                .filter(DetailRecipientView::hasContent)
                .map(DetailRecipientView::isAvailable)
                .orElse(false);
    }

    public static final boolean hasContent(ScheduleInfo scheduleInfo) {
        // This returns false only when both parts are missing. A non-null delivery time alone, or
        // non-empty text alone, is enough.
        if (scheduleInfo.getDeliveryTime() == null && TextUtils.isEmpty(scheduleInfo.text)) {
            return false;
        }
        return true;
    }

    public static final boolean isAvailable(ScheduleInfo scheduleInfo) {
        return true;
    }

    private SpannableString buildScheduleText(Context context, String text, KMGoodsCard.GoodsTag tag) {

        // Null text becomes "" so the concatenation below never produces the word "null".
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        if (tag == null || TextUtils.isEmpty(tag.content)) {
            return new SpannableString(text);
        }

        int tagContentLength = tag.content.length();

        // The tag is placed before the text. For example, tag "Pre" and text "Tomorrow" give
        // "PreTomorrow" with the span covering indices 0 to 3.
        SpannableString result = new SpannableString(String.format("%s%s", tag.content, text));
        // The text color passes a resource fallback to ColorUtils. A non-empty bgColor goes
        // straight to Color.parseColor, and an empty or null bgColor means transparent.
        RoundedBackgroundSpan tagSpan = new RoundedBackgroundSpan(
                Paint.Style.STROKE,
                ColorUtils.parseColor(tag.textColor, ContextCompat.getColor(context, R.color.color_00a75e)),
                Stream.ofNullable(tag.bgColor)
                        .filter(color -> !TextUtils.isEmpty(color))
                        .map(Color::parseColor)
                        .findFirst()
                        .orElse(ContextCompat.getColor(context, R.color.transparent)),
                DensityUtils.dp2px(context, 11.0F), DensityUtils.dp2px(context, 2.0F),
                DensityUtils.dp2px(context, 6.0F), DensityUtils.dp2px(context, 3.0F),
                DensityUtils.dp2px(context, 3.0F), 0, 0);
        // The border color goes through ColorUtils with a fallback of 0, and it is set after
        // construction because it is not a constructor argument.
        tagSpan.strokeColor = ColorUtils.parseColor(tag.borderColor, 0);
        // With INCLUSIVE_EXCLUSIVE, text inserted at the start would join the tag span, while text
        // appended at the end would not.
        result.setSpan(tagSpan, 0, tagContentLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return result;
    }

    public static boolean isRecipientShown(KMGoodsDetail detail) {
        // This is the same condition bindDetail uses to show the view. Unlike bindDetail, it
        // requires a non-null detail.
        if (TextUtils.isEmpty(detail.getRecipientAddress()) && !hasSchedule(detail)) {
            return false;
        }
        return true;
    }

}
