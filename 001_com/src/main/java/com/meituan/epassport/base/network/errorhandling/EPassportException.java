package com.meituan.epassport.base.network.errorhandling;

import com.meituan.epassport.network.errorhanding.ServerException;

/**
 * A refused account-server request: the status code and message that the server answered. It is
 * the SDK's server error, which its screens show.
 */
public class EPassportException extends ServerException {

    public EPassportException(int code, String message) {
        super(code, message);
    }
}
