/*
 * Two int codes for status-flow buttons, checked by lint where annotated; Documented makes the
 * annotation appear in the generated docs of elements that use it.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.IntDef;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@IntDef({StatusFlowType.REFUNDING, StatusFlowType.FINISHED})
@Retention(RetentionPolicy.SOURCE)
public @interface StatusFlowType {

    int REFUNDING = 1; //售后单处于审核中的状态流转按钮.
    int FINISHED = 2;  //售后单处于审核结束或者结束状态的状态流转按钮.
}
