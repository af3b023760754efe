/*
 * Error logging: each non-null Throwable goes to an optional ErrorReporter wrapped in
 * MtProtectException. It is then logged with the class and line of its first stack frame and its
 * message.
 */
package mt.protect;

import android.util.Log;

import mt.protectinl.utils.ErrorReporter;

public class MTProtectLog {
    private static boolean flag = false;

    private static ErrorReporter reporter = null;

    public static void setReporter(ErrorReporter errorReporter) {
        reporter = errorReporter;
    }

    private static void report(Throwable e) {
        if (reporter != null) {
            try {
                // Any failure in the reporter is swallowed, so the log line in error still gets
                // written.
                reporter.report(new MtProtectException(e));
            } catch (Throwable ee) {

            }
        }

    }
    public static void error(Throwable ee) {
        if (ee != null) {
            report(ee);
            Log.e("mtpcrash", "[-] Error : " + ee.getStackTrace()[0].getClassName() + "(" + ee.getStackTrace()[0].getLineNumber() + "): " + ee.getLocalizedMessage());
        }
    }

    public static void error(String message){
        error(new MtProtectException(message));
    }

}
