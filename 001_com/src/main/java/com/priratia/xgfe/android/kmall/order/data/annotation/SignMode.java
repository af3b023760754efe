/*
 * Allows only 1 or 2 for an int annotated with @SignMode. Because the values start at 1, an unset
 * int field holding 0 matches neither mode.
 */
package com.priratia.xgfe.android.kmall.order.data.annotation;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({SignMode.NOT_FACE_TO_FACE, SignMode.FACE_TO_FACE})
public @interface SignMode {
    /**
     * 当面签收
     */
    int FACE_TO_FACE = 1;
    /**
     * 不用当面签收
     */
    int NOT_FACE_TO_FACE = 2;
}
