// Stand-in for the MSI container SDK's empty parameter (outside code, not served).
package com.meituan.msi.bean;

public final class EmptyParam {
    public static final EmptyParam INSTANCE = new EmptyParam();

    private EmptyParam() {
    }
}
