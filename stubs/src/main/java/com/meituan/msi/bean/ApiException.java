// Stand-in for the MSI container SDK (outside code, not served): an API call that can't go on.
package com.meituan.msi.bean;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
