// Stand-in for the JSON code generator's error (outside code, not served): a JSON text that cannot
// be read or written.
package com.meituan.android.turbo.exceptions;

public class TurboException extends Exception {
    public TurboException(Throwable cause) {
        super(cause);
    }
}
