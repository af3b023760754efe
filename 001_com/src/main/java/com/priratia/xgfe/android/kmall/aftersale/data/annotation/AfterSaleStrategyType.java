/*
 * Int constants naming the after-sale reason joining strategies; the annotation itself is
 * discarded after compilation.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 售后原因拼接策略
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AfterSaleStrategyType {

    int NONE = 0;
    int NEW = 1;
    int OLD = 2;
    int DEFAULT = 3;

}
