/*
 * Int codes for three activity kinds; SOURCE retention means the annotation is dropped at compile
 * time.
 */
package com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ContinuousBuyType {
  int CONTINUOUS_BUY = 1;
  int ACCUMULATE_BUY = 2;
  // 累计加价购活动
  int ACCUMULATE_IMPROVE_PRODUCT = 3;
}
