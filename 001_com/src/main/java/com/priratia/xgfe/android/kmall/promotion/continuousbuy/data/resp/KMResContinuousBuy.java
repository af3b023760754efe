/*
 * Holds the continuous-buy activity response, which extends KMResBase and keeps its payload in the
 * nested Data class; Gson can fill that class from JSON keys matching field names or
 * SerializedName values. Data carries titles, activity status, ladder and order-day counts, a
 * coupon total, a link, a description, the activity time and a list of TrackBarsBean progress
 * nodes. Each node exposes its int status through checks against the NodeStatus codes, and Data
 * turns its own status code into isActivityStarted. getActivityTime is the one getter that
 * reshapes its field instead of returning it as stored.
 */
package com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.List;

/**
 * 连买活动弹框
 */

@SuppressWarnings("ALL")
public class KMResContinuousBuy extends KMResBase {

  public static ChangeQuickRedirect changeQuickRedirect;

  public Data data;

  public KMResContinuousBuy.Data getData() {
    return data;
  }

  public void setData(KMResContinuousBuy.Data data) {
    this.data = data;
  }

  public static class Data {

    /**
     * Each nested class has its own redirect slot; Data's slot is the one getActivityTime passes
     * to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Explicit keys keep the JSON mapping for these three titles even if the Java field names
     * change.
     */
    @SerializedName("subTitle")
    public String subTitle;
    @SerializedName("titleForDialog")
    public String titleForDialog;
    @SerializedName("titleForMine")
    public String titleForMine;

    public int type;

    public int id;

    public int activityStatus;//  #活动状态 1: 进行中
    public int maxLadderDay;// #最高档
    public int orderDays;//# 已经下单的天数
    /**
     * Gson leaves this null when the key is absent, and ContinuousBuyView passes it unchanged to
     * the RMB view.
     */
    public BigDecimal couponTotal;// #活动最多可获得的券的总面值

    public String link;
    public String desc;
    public String activityTime;

    public List<TrackBarsBean> trackBars;

    public String getSubTitle() {
      return subTitle;
    }

    public void setSubTitle(String subTitle) {
      this.subTitle = subTitle;
    }

    public String getTitleForDialog() {
      return titleForDialog;
    }

    public void setTitleForDialog(String titleForDialog) {
      this.titleForDialog = titleForDialog;
    }

    public String getTitleForMine() {
      return titleForMine;
    }

    public void setTitleForMine(String titleForMine) {
      this.titleForMine = titleForMine;
    }

    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    public int getActivityStatus() {
      return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
      this.activityStatus = activityStatus;
    }

    public int getMaxLadderDay() {
      return maxLadderDay;
    }

    public void setMaxLadderDay(int maxLadderDay) {
      this.maxLadderDay = maxLadderDay;
    }

    public int getOrderDays() {
      return orderDays;
    }

    public void setOrderDays(int orderDays) {
      this.orderDays = orderDays;
    }

    public BigDecimal getCouponTotal() {
      return couponTotal;
    }

    public void setCouponTotal(BigDecimal couponTotal) {
      this.couponTotal = couponTotal;
    }

    public String getDesc() {
      return desc;
    }

    public void setDesc(String desc) {
      this.desc = desc;
    }

    public String getActivityTime() {
      // When PatchProxy reports a redirect for this method on changeQuickRedirect, the result
      // comes from accessDispatch and the body below never runs.
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4b2ac84fbd6dc413cad6f8183f5cfab", 4611686018427387904L)) {
        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4b2ac84fbd6dc413cad6f8183f5cfab");
      }
      // Null and empty values come back as stored, so a missing time stays null rather than
      // becoming a bare label. Any other value gets the label prefix, for example X becomes
      // 活动时间：X.
      if (TextUtils.isEmpty(activityTime)) {
        return this.activityTime;
      }
      return "活动时间：" + activityTime;
    }

    public void setActivityTime(String activityTime) {
      this.activityTime = activityTime;
    }

    public void setLink(String link) {
      this.link = link;
    }

    public String getLink() {
      return this.link;
    }

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public List<TrackBarsBean> getTrackBars() {
      return trackBars;
    }

    public void setTrackBars(List<TrackBarsBean> trackBars) {
      this.trackBars = trackBars;
    }

    /**
     * Only status code 1 counts as started; a missing status leaves the int at 0 and returns
     * false.
     */
    public boolean isActivityStarted() {
      return activityStatus == 1;
    }

    public static class TrackBarsBean {

      public static ChangeQuickRedirect changeQuickRedirect;

      public String date;
      public boolean hasReward;
      public BigDecimal couponAmount;// #可得券面值
      /**
       * Stays 0 when the key is absent, and none of the three node checks below matches that
       * value.
       */
      public int nodeStatus;//#进度状态:1  2  3

      public String getDate() {
        return date;
      }

      public void setDate(String date) {
        this.date = date;
      }

      public boolean isHasReward() {
        return hasReward;
      }

      public void setHasReward(boolean hasReward) {
        this.hasReward = hasReward;
      }

      public BigDecimal getCouponAmount() {
        return couponAmount;
      }

      public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
      }

      public int getNodeStatus() {
        return nodeStatus;
      }

      public void setNodeStatus(int nodeStatus) {
        this.nodeStatus = nodeStatus;
      }

      /**
       * Each of the three node checks tests one NodeStatus code, so at most one of them is true
       * for a given node.
       */
      public boolean unStartNode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0af4b52d99c2bc5431a82145e7dce5d8", 4611686018427387904L))
          return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0af4b52d99c2bc5431a82145e7dce5d8");
        return nodeStatus == NodeStatus.UN_START;
      }

      /**
       * Unlike its two siblings, this check has no PatchProxy guard, so its body always runs.
       */
      public boolean isFinishedNode(){
        return nodeStatus == NodeStatus.IS_FINISHED;
      }

      public boolean invalidNode(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a60f4a969fe23c854ceaa75d9af86e52", 4611686018427387904L))
          return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a60f4a969fe23c854ceaa75d9af86e52");
        return nodeStatus == NodeStatus.INVALID;
      }

    }

  }

  /**
   * The constants are compile-time ints inlined at each use, so SOURCE retention loses nothing at
   * run time.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface NodeStatus {
    // 进度未完成
    int UN_START = 1;
    // 进度已完成
    int IS_FINISHED = 2;
    // 进度失效
    int INVALID = 3;
  }
}
