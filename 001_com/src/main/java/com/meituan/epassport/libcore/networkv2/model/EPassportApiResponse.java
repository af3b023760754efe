/*
 * Generic envelope pairing a payload of type T with a Status that holds an int code and a message.
 * isSuccess, getStatusMessage and getStatusCode read only the status, and each copes with a null
 * status by returning false, the caller's default and -1 respectively. Code 0 is the only code
 * isSuccess accepts. The constructor and these three methods first let PatchProxy take over the
 * call.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class EPassportApiResponse<T> implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private T data;
    private Status status;

    public EPassportApiResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0cc83b3910b457f874c9c76f8072eb13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0cc83b3910b457f874c9c76f8072eb13");
            return;
        }
        // Explicit nulls match the Java defaults; a response built here reports not successful
        // until setStatus is called.
        this.data = null;
        this.status = null;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3c81e7a30e6afe751041f646ca9275a", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3c81e7a30e6afe751041f646ca9275a");
        }
        // A Status whose code was never set still reads 0, because int fields default to 0, so it
        // counts as success; for example code 0 gives true, while code 1 or a null status gives
        // false.
        return status != null && status.code == 0;
    }

    public String getStatusMessage(String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{defaultValue}, this, changeQuickRedirect, false, "3bebe3af8c5446835495aba472616a67", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{defaultValue}, this, changeQuickRedirect, false, "3bebe3af8c5446835495aba472616a67");
        }
        // TextUtils.isEmpty treats null and "" alike, so a message of "" also returns
        // defaultValue.
        if (status != null && !TextUtils.isEmpty(status.getMessage())) {
            return status.getMessage();
        }
        return defaultValue;
    }

    public int getStatusCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09eeb3463711473d31e6b8f2b7bff74c", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09eeb3463711473d31e6b8f2b7bff74c")).intValue();
        }
        if (status != null) {
            return status.getCode();
        }
        // Marks a missing status; a present status returns its own code, including 0.
        return -1;
    }

    public static class Status implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
