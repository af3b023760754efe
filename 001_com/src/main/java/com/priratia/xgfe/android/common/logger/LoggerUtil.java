/*
 * Static helpers that turn a message, its arguments and an optional throwable into one log string.
 * buildLogMessage finds the caller by walking the current stack past a list of ignored class
 * names. It then adds the thread name, the MessageFormat-expanded text and the stack trace, which
 * is left out when the cause chain holds an UnknownHostException.
 */
package com.priratia.xgfe.android.common.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.List;

public class LoggerUtil {
    static {
        com.meituan.android.paladin.b.c(-5418747210829915033L);
    }
    /**
     * With no arguments the text is returned as is, so braces and apostrophes in it are not read
     * as MessageFormat patterns; with arguments, format("id {0}", 7) gives "id 7".
     */
    public static String format(String msgText, Object... args) {
        if (args == null || args.length == 0) {
            return msgText;
        } else {
            return MessageFormat.format(msgText, args);
        }
    }

    public static String getCallerInfo(List<String> ignoreClasses) {
        // The first frames belong to LoggerUtil itself, so the ignore list must name it;
        // buildLogMessage adds it before calling here.
        StackTraceElement[] elements = new Throwable().getStackTrace();
        for (StackTraceElement element : elements) {
            if (!ignoreClasses.contains(element.getClassName())) {
                return getSimpleClassName(element.getClassName()) + "." + simplifyMethodName(element.getMethodName())
                        + "☞" + "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
            }
        }
        return "EMPTY STACK";
    }

    public static String getSimpleClassName(String cls) {
        // With no dot, lastIndexOf gives -1 and the whole name is kept; "a.b.Foo" gives "Foo".
        int afterPackage = cls.lastIndexOf(".");
        return cls.substring(afterPackage + 1, cls.length());
    }

    public static String simplifyMethodName(String methodName) {
        if (methodName.startsWith("-")) {
            return "{lambda method}";
        } else {
            return methodName;
        }
    }

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        // 异常链中含 UnknownHostException 时不输出堆栈
        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static String buildLogMessage(List<String> ignoreClasses, Throwable throwable, String msgText, Object... args) {
        StringBuilder sb = new StringBuilder();
        sb.append("【◎From: ");
        // The caller's list must be modifiable, since this name is appended to it on every call.
        ignoreClasses.add(LoggerUtil.class.getName());
        sb.append(getCallerInfo(ignoreClasses)).append(" ☰Thread: ").append(Thread.currentThread().getName()).append("】")
                .append('\n');

        sb.append(format(msgText, args));

        if (throwable != null) {
            sb.append('\n').append(getStackTraceString(throwable));
        }
        return sb.toString();
    }

    private LoggerUtil() {
    }
}
