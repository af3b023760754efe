/*
 * Renders one coupon from a MyCouponItemData into an inflated card layout and reports its exposure
 * and clicks. bindData is the single entry point. It runs a fixed chain of bind steps, each
 * setting the text, visibility or alpha of one group of child views from the data. It then
 * recomputes the bottom area from the visibility those steps left behind. A tap on the content
 * area passes a one-second throttle, always sends a click report, and navigates only for a usable
 * coupon whose status is 1. couponListType is set from outside and read only when building report
 * payloads.
 */
package com.priratia.xgfe.android.kmall.mycoupon.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.time.SntpClock;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponItemData;
import com.priratia.xgfe.android.kmall.mycoupon.ui.activity.MyCouponActivity;
import com.priratia.xgfe.android.kmall.mycoupon.ui.activity.MyPoiCouponActivity;
import com.priratia.xgfe.android.kmall.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @description 优惠券列表Item
 */
public final class MyCouponItemView extends FrameLayout {

    @BindView(R.id.vContent)
    public View vContent;

    @BindView(R.id.vCouponPrice)
    public RmbView vCouponPrice;

    @BindView(R.id.tvRestrictDesc)
    public TextView tvRestrictDesc;

    @BindView(R.id.tvCouponName)
    public TextView tvCouponName;

    @BindView(R.id.tvCouponDate)
    public TextView tvCouponDate;

    @BindView(R.id.tvExpireTips)
    public TextView tvExpireTips;

    @BindView(R.id.tvCanUseDesc)
    public TextView tvCanUseDesc;

    @BindView(R.id.tvCanNotUseDesc)
    public TextView tvCanNotUseDesc;

    @BindView(R.id.tvToUse)
    public TextView tvToUse;

    @BindView(R.id.vBottomLayout)
    public View vBottomLayout;

    @BindView(R.id.vDivider)
    public View vDivider;

    @BindView(R.id.imgExpireStamper)
    public ImageView imgExpireStamper;

    @BindView(R.id.tv_coupon_mark)
    public TextView tvCouponMark;

    /**
     * Reports send 1 when this equals 1 and 2 for any other value, so 0 and 3 both report as 2.
     */
    public int couponListType;

    public MyCouponItemView(@NonNull Context context) {
        this(context, null);
    }

    public MyCouponItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCouponItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is attached to this view itself, so ButterKnife.bind must run afterwards; binding
     * earlier would find none of the child ids and the lookups would fail.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_my_coupon_item, this, true);
        ButterKnife.bind(this);
    }

    public void setCouponListType(int couponListType) {
        this.couponListType = couponListType;
    }

    /**
     * Step order matters: updateDividerVisibility reads the visibility set by bindToUseVisibility
     * and bindDescriptions, so it must stay after them, and the exposure report runs last.
     */
    public void bindData(@NonNull MyCouponItemData data) {
        bindClick(data);
        bindName(data);
        bindPriceAndRestrict(data);
        bindDate(data);
        bindToUseVisibility(data);
        bindDescriptions(data);
        bindExpireStamper(data);
        bindMark(data);

        updateDividerVisibility();
        reportExposure(data);
    }

    /**
     * isUsable is captured once here and passed to the click handler, so a tap acts on the usable
     * state as it was at bind time.
     */
    private void bindClick(@NonNull MyCouponItemData data) {
        boolean isUsable = data.isUsableState();
        // 可用且未过期
        if (isUsable && data.status != 2) {
            // Full opacity needs both a usable state and a status other than 2; status 2 dims the
            // card even when isUsableState is true.
            vContent.setAlpha(1f);
        } else {
            vContent.setAlpha(0.5f);
        }
        // throttleFirst passes the first tap and drops further taps within the next second, so a
        // double tap yields one report and one navigation.
        RxView.clicks(vContent)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(RxLogger.wrap(aVoid -> onCouponClick(data, isUsable, aVoid)));
    }

    /**
     * Every tap that passes the throttle is reported, but navigation needs both status 1 and
     * isUsable; couponType 2 goes through the router's navigate call, any other type opens a web
     * page built from couponBuyerId.
     */
    public final void onCouponClick(MyCouponItemData data, boolean isUsable, Void aVoid) {
        reportClick(data);
        if (data.status == 1) {
            if (isUsable) {
                if (data.couponType == 2) {
                    Router.getInstance().navigate(0, null, getContext());
                } else {
                    String url = "https://shop.example/m/couponCut?couponId=" + data.couponBuyerId;
                    Router.getInstance().openUrl(url, getContext());
                }
            }
        }
    }

    /**
     * A null or empty name hides the line instead of leaving a blank row.
     */
    private void bindName(@NonNull MyCouponItemData data) {
        if (TextUtils.isEmpty(data.couponName)) {
            tvCouponName.setVisibility(GONE);
        } else {
            tvCouponName.setText(data.couponName);
            tvCouponName.setVisibility(VISIBLE);
        }
    }

    private void bindPriceAndRestrict(@NonNull MyCouponItemData data) {
        vCouponPrice.setRmbValue(data.couponPrice);
        tvRestrictDesc.setText(data.matchPriceDesc);
    }

    /**
     * Both date views are hidden first, so the early return on a missing begin or end time leaves
     * nothing stale from an earlier bind.
     */
    private void bindDate(@NonNull MyCouponItemData data) {
        tvCouponDate.setVisibility(GONE);
        tvExpireTips.setVisibility(GONE);

        if (data.useBTime == null || data.useETime == null) {
            return;
        }

        // Uses the SNTP-synced clock rather than the device clock for the expiry window.
        long currentTime = SntpClock.currentTimeMillis();
        String beginTimeText = TimeUtils.formatDate(data.useBTime, "yyyy.MM.dd HH:mm");
        String endTimeText = TimeUtils.formatDate(data.useETime, "yyyy.MM.dd HH:mm");

        switch (data.status) {
            // 待使用、过期
            case 1:
            case 2: {
                tvCouponDate.setText(String.format("", endTimeText));
                tvCouponDate.setVisibility(VISIBLE);

                // 优惠券1天内将过期
                long dividerTime = data.useETime.getTime() - currentTime;
                // Tips show only when the end time lies strictly within the next 24 hours: an end
                // 3 hours ahead gives 10,800,000 ms, below 86,400,000, so tips appear; an end
                // already passed gives a negative value and stays hidden.
                if (dividerTime > 0 && dividerTime < TimeUnit.DAYS.toMillis(1)) {
                    tvExpireTips.setText("");
                    tvExpireTips.setVisibility(VISIBLE);
                } else {
                    tvExpireTips.setVisibility(GONE);
                }
                break;
            }
            // Statuses 3 and 4 format the date line from both begin and end times and never show
            // expiry tips.
            case 3:
            case 4: {
                tvCouponDate.setText(String.format("", beginTimeText, endTimeText));
                tvCouponDate.setVisibility(VISIBLE);
                break;
            }
            default:
                // INVISIBLE, unlike GONE, keeps the date row's space in the layout for any other
                // status.
                tvCouponDate.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * Same condition under which a tap navigates: status 1 and a usable state.
     */
    private void bindToUseVisibility(@NonNull MyCouponItemData data) {
        if (data.status == 1 && data.isUsableState()) {
            tvToUse.setVisibility(VISIBLE);
        } else {
            tvToUse.setVisibility(GONE);
        }
    }

    private void bindDescriptions(@NonNull MyCouponItemData data) {
        if (TextUtils.isEmpty(data.useConditionDesc)) {
            tvCanUseDesc.setVisibility(GONE);
        } else {
            tvCanUseDesc.setText(data.useConditionDesc);
            tvCanUseDesc.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(data.canNotUseReason)) {
            tvCanNotUseDesc.setVisibility(GONE);
        } else {
            // The reason is inserted into the can_not_use_reason string resource as its format
            // argument.
            tvCanNotUseDesc.setText(String.format(getResources().getString(R.string.can_not_use_reason), data.canNotUseReason));
            tvCanNotUseDesc.setVisibility(VISIBLE);
        }
    }

    /**
     * Status 2 is the only one that shows the stamp; the same status also dims the card and the
     * mark.
     */
    private void bindExpireStamper(@NonNull MyCouponItemData data) {
        if (data.status == 2) {
            imgExpireStamper.setVisibility(VISIBLE);
        } else {
            imgExpireStamper.setVisibility(GONE);
        }
    }

    private void bindMark(@NonNull MyCouponItemData data) {
        if (TextUtils.isEmpty(data.couponMark)) {
            tvCouponMark.setVisibility(GONE);
        } else {
            tvCouponMark.setVisibility(VISIBLE);
            tvCouponMark.setText(data.couponMark);
            // Same dimming rule as the card in bindClick, so the mark fades together with the
            // content.
            if (data.isUsableState() && data.status != 2) {
                tvCouponMark.setAlpha(1f);
            } else {
                tvCouponMark.setAlpha(0.5f);
            }
        }
    }

    /**
     * Divider and bottom layout hide together only when both description lines and the use button
     * are all GONE; any one of them visible shows both.
     */
    private void updateDividerVisibility() {
        boolean canUseDescOrCanNotUseDescHide = tvCanUseDesc.getVisibility() == GONE
                && tvCanNotUseDesc.getVisibility() == GONE;
        boolean toUseHide = tvToUse.getVisibility() == GONE;
        if (canUseDescOrCanNotUseDescHide && toUseHide) {
            vDivider.setVisibility(GONE);
            vBottomLayout.setVisibility(GONE);
        } else {
            vDivider.setVisibility(VISIBLE);
            vBottomLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Only a MyCouponActivity host gets a named page id; a MyPoiCouponActivity host gets the same
     * value as the fallback branch.
     */
    private String getPageCid() {
        if (getContext() instanceof MyCouponActivity) {
            return "page_coupon_list";
        } else if (getContext() instanceof MyPoiCouponActivity) {
            return "";
        } else {
            return "";
        }
    }

    /**
     * The flag lives on the data object, so binding the same data object again sends no second
     * exposure.
     */
    private void reportExposure(@NonNull MyCouponItemData data) {
        if (data.isExposureReported()) {
            return;
        }
        data.setExposureReported(true);

        // The fields are nested under a custom key; target_poi_id comes from getPoiAddressId on
        // the data.
        Map<String, Object> map = new HashMap<>(3);
        map.put("coupon_id", data.couponBuyerId);
        map.put("status", couponListType == 1 ? 1 : 2);
        map.put("target_poi_id", data.getPoiAddressId());

        Map<String, Object> val = new HashMap<>(1);
        val.put("custom", map);

        ReportUtils.reportView(this, "", getPageCid(), val);
    }

    /**
     * Builds the same payload as reportExposure but sends it as a click with no once-only guard,
     * so each tap that passes the throttle is reported.
     */
    private void reportClick(@NonNull MyCouponItemData data) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("coupon_id", data.couponBuyerId);
        map.put("status", couponListType == 1 ? 1 : 2);
        map.put("target_poi_id", data.getPoiAddressId());

        Map<String, Object> val = new HashMap<>(1);
        val.put("custom", map);

        ReportUtils.reportClick(this, "", getPageCid(), val);
    }
}
