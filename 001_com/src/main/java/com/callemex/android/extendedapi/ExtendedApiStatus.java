/*
 * Defines the error statuses shared by the extended APIs, each pairing a numeric code with an
 * English message; GetVolume reads only the code and supplies its own message text.
 */
package com.callemex.android.extendedapi;

public enum ExtendedApiStatus {


    PARAM_IS_NULL(10000, "parameter must not be null"),
    PARAM_VALUE_IS_INVALID(10001, "the parameter's value is out of range"),
    CONTEXT_IS_NULL(10002, "context is null"),
    API_RUN_EXCEPTION(10003, "api execute failed"),
    CHECK_PERMISSION_FAIL(11000, "check permission failed");


    public final int code;

    public final String message;

    ExtendedApiStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
