/*
 * Mutable holder for one queried arrival-notice state: type, display text, estimated arrival time
 * and a message. A new instance has type 0, which equals CAN_SUBSCRIBE.
 */
package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp;

/**
 * @desc: 查询到货通知的结果
 */

public class ArrivalNoticeInfo {
  /**
   * 到货通知类型 {@link com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.ArrivalNoticeType}
   */
  public int arrivalNoticeType;

  /**
   * 前端展示到货通知文案
   */
  public String arrivalNoticeInfo;
  /**
   * 预计配送时间
   */
  public String estimateArrivalTime;

  public String arrivalMessage;
}
