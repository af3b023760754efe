/*
 * Holds one refund progress entry as a description string and a time string, each with a plain
 * getter and setter.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;

public class KMRefundFlowData {
  public static ChangeQuickRedirect changeQuickRedirect;

  public String getFlowDesc() {
    return flowDesc;
  }

  public void setFlowDesc(String flowDesc) {
    this.flowDesc = flowDesc;
  }

  public String getFlowTime() {
    return flowTime;
  }

  public void setFlowTime(String flowTime) {
    this.flowTime = flowTime;
  }

  public String flowDesc;
  public String flowTime;
}
