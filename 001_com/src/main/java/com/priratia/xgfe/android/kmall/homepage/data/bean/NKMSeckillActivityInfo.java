/*
 * Carries one seckill section from the activity response: a goods list, a state code with its
 * description text, the session id, a countdown end value and a background color, each bound to
 * its JSON key by Gson. NKSecKillGoods models each list entry with picture, price text, label text
 * and a csuCode. Both classes offer plain accessors, and each toString first lets PatchProxy take
 * the call before joining every field into one string.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 秒杀专场
 * NKMActivity获得活动列表
 */
public class NKMSeckillActivityInfo {
    /**
     * Static, so one value serves every instance and is passed to the PatchProxy check in
     * toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 秒杀商品列表
     */
    @SerializedName("secKillGoodsList")
    private List<NKSecKillGoods> secKillGoodsList;

    /**
     * 秒杀状态描述
     */
    @SerializedName("stateDesc")
    private String stateDesc;

    /**
     * 秒杀session id
     */
    @SerializedName("secKillSessionId")
    private Long secKillSessionId;

    /**
     * 秒杀状态
     */
    @SerializedName("state")
    private Integer state;

    /**
     * 倒计时截止时间戳
     */
    @SerializedName("endCountDown")
    private Long endCountDown;

    /**
     * 背景色
     */
    @SerializedName("backgroundColor")
    private String backgroundColor;

    public List<NKSecKillGoods> getSecKillGoodsList() {
        return secKillGoodsList;
    }

    public void setSecKillGoodsList(List<NKSecKillGoods> secKillGoodsList) {
        this.secKillGoodsList = secKillGoodsList;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    /**
     * Session id, state and countdown end are boxed types, so an absent key leaves them null, and
     * unboxing them into long or int would throw a NullPointerException.
     */
    public Long getSecKillSessionId() {
        return secKillSessionId;
    }

    public void setSecKillSessionId(Long secKillSessionId) {
        this.secKillSessionId = secKillSessionId;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * Returned unchanged; no time arithmetic on this value happens in this class.
     */
    public Long getEndCountDown() {
        return endCountDown;
    }

    public void setEndCountDown(Long endCountDown) {
        this.endCountDown = endCountDown;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public String toString() {
        // A registered PatchProxy replacement supplies the whole result; the concatenation below
        // runs only when none is registered.
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6fb4935e41ad81924ccd614fe31ef42", 4611686018427387904L)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6fb4935e41ad81924ccd614fe31ef42");
        }
        // secKillGoodsList is joined through the list's own toString, which calls
        // NKSecKillGoods.toString on each entry, so one call prints the nested goods too; a null
        // list prints as null.
        return "NKMSeckillActivityInfo{" +
                "secKillGoodsList=" + secKillGoodsList +
                ", stateDesc='" + stateDesc + '\'' +
                ", secKillSessionId=" + secKillSessionId +
                ", state=" + state +
                ", endCountDown=" + endCountDown +
                ", backgroundColor='" + backgroundColor + '\'' +
                '}';
    }

    public static class NKSecKillGoods {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 图片
         */
        @SerializedName("picUrl")
        private String picUrl;

        /**
         * 商品价格
         */
        @SerializedName("showPrice")
        private String showPrice;

        /**
         * 商品标签
         */
        @SerializedName("salesTypeErrorInfo")
        private String salesTypeErrorInfo;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getShowPrice() {
            return showPrice;
        }

        public void setShowPrice(String showPrice) {
            this.showPrice = showPrice;
        }

        public String getSalesTypeErrorInfo() {
            return salesTypeErrorInfo;
        }

        public void setSalesTypeErrorInfo(String salesTypeErrorInfo) {
            this.salesTypeErrorInfo = salesTypeErrorInfo;
        }

        /**
         * csuCode
         */
        @SerializedName("csuCode")
        private Long csuCode;

        /**
         * Declared after the other accessors but read by Gson the same way; a missing csuCode key
         * leaves it null.
         */
        public Long getCsuCode() {
            return csuCode;
        }

        public void setCsuCode(Long csuCode) {
            this.csuCode = csuCode;
        }

        @Override
        public String toString() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b34cfc1d5f97d75ff6a2ebca25b8120", 4611686018427387904L)){
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b34cfc1d5f97d75ff6a2ebca25b8120");
            }
            // For example picUrl null, showPrice "9.9" and csuCode 1001 print
            // NKSecKillGoods{picUrl='null', showPrice='9.9', salesTypeErrorInfo='null',
            // csuCode=1001}.
            return "NKSecKillGoods{" +
                    "picUrl='" + picUrl + '\'' +
                    ", showPrice='" + showPrice + '\'' +
                    ", salesTypeErrorInfo='" + salesTypeErrorInfo + '\'' +
                    ", csuCode=" + csuCode +
                    '}';
        }
    }
}
