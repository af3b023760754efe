/*
 * Holds the recharge-detail response that Gson fills from JSON: a hasRecharged flag, a statement
 * text and a list of amount options. Each AmountBean option carries display text, rule and
 * activity tips, their identifiers, a selected flag that can be toggled, and an optional
 * CouponInfo. That CouponInfo holds a tips string and a list of PreViewCoupon entries describing
 * individual coupons. Fields without SerializedName are matched to JSON keys spelled exactly like
 * the field names, and values are set either by deserialization or through the setters.
 */
package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.math.BigDecimal;
import java.util.List;

/**
 * 充值详情信息
 */
public class RechargeInfo extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to the JSON key data; a response without that key leaves this field null, so callers
     * must check it before reading.
     */
    @SerializedName("data")
    public Data data;

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("hasRecharged")
        public boolean hasRecharged;

        /**
         * rechargeStatement and rechargeAmountList have no annotation, so Gson matches them by
         * field name. If the list is absent from the JSON it stays null rather than empty.
         */
        public String rechargeStatement;
        public List<AmountBean> rechargeAmountList;

        public String getRechargeStatement() {
            return rechargeStatement;
        }

        public void setRechargeStatement(String rechargeStatement) {
            this.rechargeStatement = rechargeStatement;
        }

        public List<AmountBean> getRechargeAmountList() {
            return rechargeAmountList;
        }

        public void setRechargeAmountList(List<AmountBean> rechargeAmountList) {
            this.rechargeAmountList = rechargeAmountList;
        }

        /**
         * One selectable recharge amount. Both amount and amountContent arrive as text, and
         * nothing in this class parses them as numbers.
         */
        public static class AmountBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String amountContent;
            public String amount;

            public boolean isDefaultSelected() {
                return defaultSelected;
            }

            public void setDefaultSelected(boolean defaultSelected) {
                this.defaultSelected = defaultSelected;
            }

            /**
             * defaultSelected and selected are independent fields. changeSelectState only changes
             * selected, so defaultSelected keeps whatever value was parsed or last set.
             */
            public boolean defaultSelected;
            public String ruleTips;
            public String activityTips;


            @SerializedName("selected")
            public boolean selected;
            /**
             * Boxed Long, so a missing ruleId or activityId stays null instead of defaulting to 0,
             * which lets callers tell an absent id from a zero.
             */
            public Long ruleId;
            public Long activityId;
            /**
             * Optional coupon preview for this amount; it is null when the JSON has no couponInfo
             * key.
             */
            public CouponInfo couponInfo;

            public String activityDetail;

            @SerializedName("bubbleText")
            public String bubbleText;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getAmountContent() {
                return amountContent;
            }

            public void setAmountContent(String amountContent) {
                this.amountContent = amountContent;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * Inverts selected: false becomes true, and a second call restores false. When
             * PatchProxy reports a replacement through changeQuickRedirect, that replacement runs
             * instead and this branch does not touch selected.
             */
            public void changeSelectState() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27c1c877cf49b18d0e4841d47818bfbc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27c1c877cf49b18d0e4841d47818bfbc");
                } else {
                    this.selected = !this.selected;
                }
            }

            public String getRuleTips() {
                return ruleTips;
            }

            public void setRuleTips(String ruleTips) {
                this.ruleTips = ruleTips;
            }

            public String getActivityTips() {
                return activityTips;
            }

            public void setActivityTips(String activityTips) {
                this.activityTips = activityTips;
            }

            public Long getRuleId() {
                return ruleId;
            }

            public void setRuleId(Long ruleId) {
                this.ruleId = ruleId;
            }

            public Long getActivityId() {
                return activityId;
            }

            public void setActivityId(Long activityId) {
                this.activityId = activityId;
            }

            public CouponInfo getCouponInfo() {
                return couponInfo;
            }

            public void setCouponInfo(CouponInfo couponInfo) {
                this.couponInfo = couponInfo;
            }

            public String getActivityDetail() {
                return activityDetail;
            }

            public void setActivityDetail(String activityDetail) {
                this.activityDetail = activityDetail;
            }

            public String getBubbleText() {
                return bubbleText;
            }

            public void setBubbleText(String bubbleText) {
                this.bubbleText = bubbleText;
            }
        }

        /**
         * Groups a tips string with the coupons shown for one amount option; either may be null if
         * the JSON omits it.
         */
        public static class CouponInfo {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String tips;
            public List<PreViewCoupon> couponList;

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public List<PreViewCoupon> getCouponList() {
                return couponList;
            }

            public void setCouponList(List<PreViewCoupon> couponList) {
                this.couponList = couponList;
            }
        }

        public static class PreViewCoupon {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * BigDecimal keeps the parsed price exact, so a value like 5.10 keeps its digits and
             * scale instead of becoming the nearest binary fraction, as a double would.
             */
            public BigDecimal couponPrice;
            public String effectiveDesc;
            public String matchPriceDesc;
            public String useConditionDesc;
            public String couponName;
            public String countDesc;

            public BigDecimal getCouponPrice() {
                return couponPrice;
            }

            public void setCouponPrice(BigDecimal couponPrice) {
                this.couponPrice = couponPrice;
            }

            public String getMatchPriceDesc() {
                return matchPriceDesc;
            }

            public void setMatchPriceDesc(String matchPriceDesc) {
                this.matchPriceDesc = matchPriceDesc;
            }

            public String getEffectiveDesc() {
                return effectiveDesc;
            }

            public void setEffectiveDesc(String effectiveDesc) {
                this.effectiveDesc = effectiveDesc;
            }

            public String getUseConditionDesc() {
                return useConditionDesc;
            }

            public void setUseConditionDesc(String useConditionDesc) {
                this.useConditionDesc = useConditionDesc;
            }

            public String getCountDesc() {
                return countDesc;
            }

            public void setCountDesc(String countDesc) {
                this.countDesc = countDesc;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }
        }
    }
}
