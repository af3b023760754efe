package com.priratia.xgfe.android.common.exception.base;

/**
 * App 内部异常，接近普通Exception(Checked Exception)
 */
public class XGException extends Exception {

}
