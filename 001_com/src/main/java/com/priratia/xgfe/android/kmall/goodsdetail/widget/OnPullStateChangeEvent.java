/*
 * An event carrying an Integer payload. PullStatus lists three pull-state codes, 1, 2 and 3; it
 * has SOURCE retention, so it exists only at compile time.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.component.rxsupport.architecture.BaseEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OnPullStateChangeEvent extends BaseEvent<Integer> {

  static public ChangeQuickRedirect changeQuickRedirect;

  @Retention(RetentionPolicy.SOURCE)
  public @interface PullStatus {
    int ONPULLHOLD = 1;
    int ONUNPULL = 2;
    int PULLFINISH = 3;
  }

  /**
   * Protected and passes null to BaseEvent, so only subclasses or code in this package can create
   * one.
   */
  protected OnPullStateChangeEvent() {
    super(null);
  }
}
