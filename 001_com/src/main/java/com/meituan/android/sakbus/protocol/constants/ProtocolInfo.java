/*
 * Holder grouping a protocol entry's name, numeric code and message; the fields are public and
 * mutable, and each getter just returns the matching field.
 */
package com.meituan.android.sakbus.protocol.constants;

public class ProtocolInfo {
    public String name;
    public int code;
    public String message;

    public ProtocolInfo(String name, int code, String message) {
        this.name = name;
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

}
