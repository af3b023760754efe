/*
 * Groups int codes for delivery note kinds; SOURCE retention keeps the annotation out of compiled
 * classes.
 */
package com.priratia.xgfe.android.kmall.order.data.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * des:物流单据类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DeliveryNoteType {

    int TYPE_EMPTY = -1;//没单据
    int TYPE_ELECTRON = 1;//电子单据
    int TYPE_PAPER = 2;//纸质单据
}
