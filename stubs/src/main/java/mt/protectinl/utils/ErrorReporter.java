// Stand-in for the app-protection library's error reporter interface (outside code, not served).
package mt.protectinl.utils;

public interface ErrorReporter {
    void report(Throwable error);
}
