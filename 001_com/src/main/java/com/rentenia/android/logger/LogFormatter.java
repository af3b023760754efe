/*
 * Builds the text for log output. formatMessage fills MessageFormat placeholders,
 * getStackTraceString renders a throwable, and buildLogMessage puts a header with the calling
 * class, method, file, line and thread name in front of both for the logcat printer.
 * formatWithStack is the variant without a header that KLLogger sends to Logan and codelog.
 */
package com.rentenia.android.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Set;

class LogFormatter {

    /**
     * The output is a header line, then the message, then an optional trace, for example "【◎From:
     * Foo.bar☞(Foo.java:42) ☰Thread: main】" followed by a newline and the message.
     */
    public static String buildLogMessage(Set<String> ignoredClasses, Throwable throwable, String format, Object... obj) {
        StringBuilder logMessage = new StringBuilder();
        logMessage.append("【◎From: ")
                .append(LogFormatter.findCallerLocation(ignoredClasses))
                .append(" ☰Thread: ")
                .append(Thread.currentThread().getName())
                .append("】")
                .append('\n')
                .append(formatMessage(format, obj));

        if (throwable != null) {
            logMessage.append('\n')
                    .append(getStackTraceString(throwable));
        }

        return logMessage.toString();
    }

    public static String formatMessage(String format, Object... args) {
        String result = format;
        // With no args the format is returned untouched, so braces or quotes in plain messages
        // survive; with args, MessageFormat rules apply, so for example '{0}' in single quotes
        // stays literal.
        if (args != null && args.length != 0) {
            try {
                result = MessageFormat.format(format, args);

            } catch (Exception ex) {
                // A bad pattern does not throw; the result is the exception message, then " -> 【",
                // the raw format and the args in array form.
                result = ex.getMessage() + " -> 【" + format + Arrays.toString(args) + "】";
            }
        }

        return result;
    }

    public static String formatWithStack(Throwable throwable, String format, Object... obj) {
        StringBuilder logcat = new StringBuilder();
        logcat.append(formatMessage(format, obj));
        if (throwable != null) {
            logcat.append('\n')
                    .append(getStackTraceString(throwable));
        }

        return logcat.toString();
    }

    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        } else {
            // 网络不可达的异常不输出堆栈
            for (Throwable current = throwable; current != null; current = current.getCause()) {
                if (current instanceof UnknownHostException) {
                    return "";
                }
            }

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }
    }

    private static String findCallerLocation(Set<String> ignoredClasses) {
        // The first frame is this method itself; with LogPrinter's set, logger frames are skipped
        // and the first frame of any other class is reported, or "EMPTY STACK" if every frame is
        // ignored.
        StackTraceElement[] trace = (new Throwable()).getStackTrace();

        for (StackTraceElement stack : trace) {
            String className = stack.getClassName();
            if (!ignoredClasses.contains(className)) {
                return simpleClassName(className) + "." + LogFormatter.methodNameOrLambda(stack.getMethodName()) + "☞" + "(" + stack.getFileName() + ":" + stack.getLineNumber() + ")";
            }
        }

        return "EMPTY STACK";
    }

    private LogFormatter() {
    }

    public static String simpleClassName(String className) {
        // For example, "com.example.Foo" gives "Foo"; with no dot, lastIndexOf is -1 and the whole
        // name is kept, and nested classes keep their "$" part, as in "Outer$Inner".
        return className.substring(className.lastIndexOf(".") + 1, className.length());
    }

    public static String methodNameOrLambda(String methodName) {
        return methodName.startsWith("-") ? "{lambda method}" : methodName;
    }

    static {
        com.meituan.android.paladin.b.c(-8420303250486826171L);
    }
}
