// Stand-in for the time-trusted-environment SDK's encryption failure (outside code, not served).
package com.sankuai.meituan.tte;

public class TteException extends Exception {
    public TteException(String message) {
        super(message);
    }
}
