/*
 * Pairs numeric order status codes with display labels and derives which actions and what summary
 * text an order shows. The helpers compare raw codes with the enum's codes by size, so they rely
 * on the codes rising along the order's lifecycle.
 */
package com.priratia.xgfe.android.kmall.common.utils;

public enum OrderStatusProfile {
  UNPAID(10, "待支付"),
  UNACCEPTED(15, "未接单"),
  ACCEPTED(20, "已接单"),
  SEND_TO_WMS(30, "订单已推送仓库"),
  WMS_RECEIVED(40, "仓库已收到订单"),
  WMS_SORTED(45, "仓库完成分拣"),
  WMS_ABORD(50, "仓库待装车"),
  DISPATCHED(55, "已发货"),
  DELIVERED(60, "已送达"),
  COMPLETED(80, "已完成"),
  CANCELED(90, "已取消"),
  REJECTED(100, "被拒单");

  private final int code;
  private final String text;

  OrderStatusProfile(int code, String text) {
    this.code = code;
    this.text = text;
  }

  public int getCode() {
    return code;
  }

  public String getText() {
    return text;
  }

  public static boolean showPay(int status) {
    // True for 10 and for any lower code, including codes that match no constant.
    return status <= UNPAID.code;
  }

  public static boolean showCancel(int status) {
    // For example, 55 (DISPATCHED) still allows cancelling, but 60, 90 and 100 do not.
    return status < DELIVERED.code;
  }

  public static boolean showReturn(int status) {
    return status == DELIVERED.code || status == COMPLETED.code;
  }

  public static String stateText(int code, int payType, String stateText) {
    // payType 2 matters only for UNPAID. Code 10 with any other payType falls to the next branch
    // and gets the same text as every code below 60.
    if (code == UNPAID.code && payType == 2) {
      stateText = "待支付";
    } else if (code < DELIVERED.code) {
      stateText = "待收货";
    } else if (code == DELIVERED.code) {
      stateText = "已送达";
    } else if (code == COMPLETED.code) {
      stateText = "已完成";
    } else if (code == CANCELED.code) {
      stateText = "已取消";
    }

    // Codes that match no branch, such as 100 (REJECTED), return the caller's stateText unchanged.
    return stateText;
  }
}
