/*
 * Unchecked exception that carries an integer error code, a trace id and a version name alongside
 * the usual message and cause. Each constructor mirrors one BaseRuntimeException constructor and
 * then sets all three fields, which are final and read through final getters. CodeLogger appends
 * the version name and trace id to its message in place of a stack trace.
 */
package com.priratia.xgfe.android.common.exception.base;

/**
 * 带错误码、traceId 和版本名的运行时异常
 */
public class TraceableException extends BaseRuntimeException {
    static {
        com.meituan.android.paladin.b.c(-5152162987361379091L);
    }

    /**
     * Sentinel for "no error code", taken from the bottom of the int range and distinct from
     * STATUS_SUCCESS.
     */
    public static final int NON_ERROR = Integer.MIN_VALUE;
    public static final int STATUS_SUCCESS = 1;
    public static final String DEFAULT_ERROR_MSG = "数据解析错误";

    private static final long serialVersionUID = -8775403561259789695L;

    private final int errorCode;
    private final String traceId;
    private final String versionName;

    /**
     * Leaves both the message and the cause null; only the three tracing fields are set.
     */
    public TraceableException(int errorCode, String traceId, String versionName) {
        this.errorCode = errorCode;
        this.traceId = traceId;
        this.versionName = versionName;
    }

    public TraceableException(String detailMessage, int errorCode, String traceId, String versionName) {
        super(detailMessage);
        this.errorCode = errorCode;
        this.traceId = traceId;
        this.versionName = versionName;
    }

    public TraceableException(String detailMessage, Throwable throwable, int errorCode, String traceId, String versionName) {
        super(detailMessage, throwable);
        this.errorCode = errorCode;
        this.traceId = traceId;
        this.versionName = versionName;
    }

    public TraceableException(Throwable throwable, int errorCode, String traceId, String versionName) {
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
