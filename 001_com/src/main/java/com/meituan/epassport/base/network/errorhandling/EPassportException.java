package com.meituan.epassport.base.network.errorhandling;

import com.meituan.epassport.EpassportException;

/**
 * A refused account-server request: the status code and message that the server answered.
 */
public class EPassportException extends EpassportException {

    public EPassportException(int code, String message) {
        super(code, message);
    }

    public int getErrorCode() {
        return getCode();
    }

    public String getErrorMsg() {
        return getShowMessage();
    }
}
