package com.priratia.xgfe.android.component.codelog;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dianping.networklog.Logan;
import com.google.common.collect.Lists;
import com.priratia.xgfe.android.common.exception.base.TraceableException;
import com.priratia.xgfe.android.common.logger.IRelatedInfo;
import com.priratia.xgfe.android.common.logger.LoggerUtil;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.common.logger.impl.CompositeLogger;

import java.util.List;

/**
 * W 及以上级别上报 codelog，I 和 ACT 写入 Logan，其余输出到 Logcat
 */
public class CodeLogger implements Logger2 {

    static {
        com.meituan.android.paladin.b.c(6650137625744437939L);
    }

    private static final String TAG = CodeLogger.class.getSimpleName();

    private final boolean enabled;

    public CodeLogger(boolean enabled) {
        this.enabled = enabled;
    }

    private String buildMessage(Throwable throwable, String message, Object... args) {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(getCallerTag()).append("]");

        sb.append(LoggerUtil.format(message, args));

        // The version and trace id take the place of the stack trace, so a TraceableException's
        // stack never appears in the message.
        if (throwable instanceof TraceableException) {
            sb.append("，[Version]：")
                    .append(((TraceableException) throwable).getVersionName())
                    .append("，[TraceId]：")
                    .append(((TraceableException) throwable).getTraceId());
        } else if (throwable != null) {
            sb.append('\n').append(LoggerUtil.getStackTraceString(throwable));
        }
        return sb.toString();
    }


    private String getCallerTag() {
        List<String> ignoreClass = Lists.newArrayList(new String[]{CodeLogger.class.getName(),
                CompositeLogger.class.getName(),
                Logger2.class.getName()});

        StackTraceElement[] elements = new Throwable().getStackTrace();

        for (StackTraceElement element : elements) {
            if (!ignoreClass.contains(element.getClassName())) {
                return LoggerUtil.getSimpleClassName(element.getClassName()) + "#" + element.getLineNumber();
            }
        }
        return "EMPTY STACK";
    }

    private void reportToCodeLog(Throwable throwable, String errorName, String errorInfo) {
        try {
            Class errorClass;
            // The class handed to the reporter is chosen this way: Class.class when there is no
            // throwable; IRelatedInfo, with the fixed name "IRelatedInfo", for any marker type;
            // TraceableException for it and its subclasses; otherwise the throwable's own class.
            if (throwable == null) {
                errorClass = Class.class;
            } else if (throwable instanceof IRelatedInfo) {
                errorClass = IRelatedInfo.class;
                errorName = "IRelatedInfo";
            } else {
                errorClass = throwable instanceof TraceableException ? TraceableException.class : throwable.getClass();
            }
            // Commas in the name become full-width commas, so "a,b" becomes "a，b"; a null name is
            // passed on unchanged.
            com.dianping.codelog.b.b(errorClass, (errorName != null && errorName.contains(",")) ? errorName.replace(",", "，") : errorName, errorInfo);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public void logWithThrowable(LogLevel level, Throwable throwable, @NonNull String message, @Nullable Object... args) {
        if (level == null || !enabled) {
            return;
        }

        // A null message becomes a placeholder, so neither formatting nor the reported name
        // receives null.
        if (message == null) {
            message = "NULL MESSAGE";
        }

        String logInfo = buildMessage(throwable, message, args);

        switch (level) {
            case WTF:
            case E:
            case W:
                reportToCodeLog(throwable, message, logInfo);
                break;

            case I:
                Logan.w(logInfo, 3);
                break;

            case ACT:
                Logan.w(logInfo, 2);
                break;

            case D:
                Log.d(TAG, logInfo);
                break;

            default:
                Log.v(TAG, logInfo);

        }
    }

    @Override
    public void log(LogLevel logLevel, @NonNull String message, @Nullable Object... args) {
        logWithThrowable(logLevel, null, message, args);
    }
}
