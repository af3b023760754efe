/*
 * Runtime exception that carries an API error code, a trace id and a version name alongside the
 * usual message and cause. The four constructors cover each combination of message and cause, pass
 * those two to XGRuntimeException, and set the three extra fields. The fields are final and are
 * read back through final getters that subclasses cannot override. The class keeps no other state,
 * so the fields never change after construction.
 */
package com.priratia.xgfe.android.common.exception.base;

public class XGApiException extends XGRuntimeException {

    private static final long serialVersionUID = -8775403561259789695L;
    public static final String DEFAULT_ERROR_MSG = "数据解析错误";
    public static final int NON_ERROR = Integer.MIN_VALUE;
    public static final int STATUS_SUCCESS = 1;
    /* API 错误码 */
    private final int errorCode;
    private final String traceId;
    private final String versionName;

    /**
     * Without a message or cause, getMessage() returns null, as for any Throwable built with no
     * arguments.
     */
    public XGApiException(final int errorCode, final String traceId, final String versionName) {
        super();
        this.errorCode = errorCode;
        this.traceId = traceId;
        this.versionName = versionName;
    }

    public XGApiException(final String detailMessage, final int errorCode, final String traceId, final String versionName) {
        super(detailMessage);
        this.errorCode = errorCode;
        this.traceId = traceId;
        this.versionName = versionName;
    }

    public XGApiException(final String detailMessage, final Throwable throwable, final int errorCode, final String traceId, final String versionName) {
        super(detailMessage, throwable);
        this.errorCode = errorCode;
        this.traceId = traceId;
        this.versionName = versionName;
    }

    /**
     * Throwable(Throwable) sets the message to the cause's toString() when the cause is non-null.
     */
    public XGApiException(final Throwable throwable, final int errorCode, final String traceId, final String versionName) {
        super(throwable);
        this.errorCode = errorCode;
        this.traceId = traceId;
        this.versionName = versionName;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getTraceId() {
        return traceId;
    }

    public final String getVersionName() {
        return versionName;
    }

}
