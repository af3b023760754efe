package com.priratia.xgfe.android.kmall.common.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 首页tab
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface HomeTab {
}
