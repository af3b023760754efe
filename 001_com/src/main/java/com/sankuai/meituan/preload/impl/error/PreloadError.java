/*
 * Immutable value holding a numeric error code, a message and an optional cause for preload
 * failures. The static factories fix the code and message text for each known failure so callers
 * do not pass raw numbers: codes 2001 to 2005 cover empty or unsupported input, 3001 and 3002
 * cover service and authorization checks, and 5001 and 5010 cover admission conditions.
 */
package com.sankuai.meituan.preload.impl.error;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.interfaces.Trigger;

/**
 * 预加载错误信息封装类
 */
public final class PreloadError {

    /**
     * All three fields are final and set only in a constructor, so an instance never changes after
     * it is built.
     */
    private final int errorCode;

    private final String errorMessage;

    /**
     * May be null; the two-argument constructor and every factory here leave it null, so only
     * direct callers of the three-argument constructor attach a cause.
     */
    private final Throwable throwable;

    static {
        b.c(-7521642495451687971L);
    }

    public PreloadError(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, null);
    }

    public PreloadError(int errorCode, String errorMessage, Throwable throwable) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.throwable = throwable;
    }

    /**
     * 创建服务未启用的错误
     */
    public static PreloadError serviceNotEnabled(String serviceName) {
        // The argument is appended as given; by string concatenation a null name shows as the text
        // null.
        return new PreloadError(3002, "服务未启用: " + serviceName);
    }

    /**
     * 创建静态条件不满足的错误
     */
    public static PreloadError staticConditionNotMet(String condition) {
        return new PreloadError(5001, "静态条件不满足: " + condition);
    }

    /**
     * 创建使用率不满足要求的错误
     */
    public static PreloadError usageRateNotMet(String taskName) {
        return new PreloadError(5010, "预加载使用率不满足要求：" + taskName);
    }

    /**
     * 创建任务授权检查失败的错误
     */
    public static PreloadError taskAuthCheckFailed(String reason) {
        return new PreloadError(3001, "任务授权检查失败: " + reason);
    }

    /**
     * 创建任务ID为空的错误
     */
    public static PreloadError taskIdEmpty() {
        return new PreloadError(2002, "任务ID为空");
    }

    /**
     * 创建任务参数为空的错误
     */
    public static PreloadError taskParamEmpty() {
        return new PreloadError(2001, "任务参数为空");
    }

    /**
     * 创建触发器为空的错误
     */
    public static PreloadError triggerEmpty() {
        return new PreloadError(2003, "触发器为空");
    }

    /**
     * 创建缺少触发参数的错误
     */
    public static PreloadError missingTriggerParam() {
        return new PreloadError(2004, "缺少必要的触发参数");
    }

    /**
     * 创建不支持的预加载触发时机错误
     */
    public static PreloadError unsupportedTrigger(Trigger.TriggerType trigger) {
        // The enum's toString is appended, so the message shows the constant name unless the enum
        // type overrides toString.
        return new PreloadError(2005, "不支持的预加载触发时机: " + trigger);
    }


    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        // Prints the throwable's own toString, not its stack trace; a missing cause prints as
        // null.
        return "PreloadError{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", throwable=" + throwable +
                '}';
    }
}
