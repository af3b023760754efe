/*
 * Holds one cut-price activity: its id and type, the titles, icon, tab name and link used to show
 * it, and the CutPriceGoods it contains. Every field is public and has a plain getter and setter,
 * except tagInfo, which has only a getter.
 */
package com.priratia.xgfe.android.kmall.repo.http.cutprice;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CutPriceActivityInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * activityId and activityType are boxed, so an absent value stays null rather than 0, and
     * unboxing it would throw.
     */
    public Long activityId;
    public Integer activityType;
    /**
     * Left null until set; getGoodsList returns it as is, so callers must handle null as well as
     * an empty list.
     */
    public List<CutPriceGoods> goodsList;
    public String iconUrl;
    public String mainTitle;
    public String subTitle;
    public String tabName;

    public List<CutPriceGoods> getGoodsList() {
        return this.goodsList;
    }

    public void setGoodsList(List<CutPriceGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public String getMainTitle() {
        return this.mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Long getActivityId() {
        return this.activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Integer getActivityType() {
        return this.activityType;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public String getTabName() {
        return this.tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getActivityUrl() {
        return this.activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String activityUrl;

    /** The bubble text beside the tab's name (the price zone reports it with a tab tap). */
    public String tagInfo;

    /**
     * tagInfo has no setter, so code fills it by assigning the public field.
     */
    public String getTagInfo() {
        return this.tagInfo;
    }
}
