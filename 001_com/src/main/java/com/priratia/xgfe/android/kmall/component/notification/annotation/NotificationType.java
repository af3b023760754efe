/*
 * Source-retained int constants that name push notification kinds; CLOSING_TIME selects the
 * closing-reminder text.
 */
package com.priratia.xgfe.android.kmall.component.notification.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NotificationType {
  int CLOSING_TIME = 1; // 临近打烊推送
}
