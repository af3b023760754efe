/*
 * Response to a subscription request: KMResBase plus a data payload that carries the notice info
 * and the success message shown to the user.
 */
package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * @desc: 到货通知设置结果
 */

public class KMResArrivalNotice extends KMResBase {

  public Data data;

  public static class Data {
    public ArrivalNoticeInfo arrivalNotice;
    public String arrivalMessage;
  }
}
