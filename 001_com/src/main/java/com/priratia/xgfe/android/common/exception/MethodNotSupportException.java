package com.priratia.xgfe.android.common.exception;

import com.priratia.xgfe.android.common.exception.base.XGRuntimeException;

/**
 * 方法不支持异常
 */
public class MethodNotSupportException extends XGRuntimeException {

}
