/*
 * Holds one account-server answer as data plus an optional error. Success depends only on the
 * error being absent, so a response with null data and no error still counts as success. The
 * helpers read the error's code and message, with fallbacks for the success case.
 */
package com.meituan.epassport.network.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The account server's answer: data on success, an error otherwise.
 */
public class BizApiResponse<T> implements Serializable {
    private T data;
    private Error error;

    public BizApiResponse() {
    }

    public BizApiResponse(T data, Error error) {
        this.data = data;
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    /**
     * Returns 0 when there is no error, so a server code of 0 looks the same as success through
     * this method.
     */
    public int getErrorCode() {
        return error != null ? error.getCode() : 0;
    }

    /**
     * Falls back to defaultValue both when there is no error and when its message is null or
     * empty.
     */
    public String getErrorMsg(String defaultValue) {
        return error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : defaultValue;
    }

    public static class Error implements Serializable {
        private int code;
        private String message;
        private String captchaToken;
        private String maskMobile;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getCaptchaToken() {
            return captchaToken;
        }

        public String getMaskMobile() {
            return maskMobile;
        }
    }
}
