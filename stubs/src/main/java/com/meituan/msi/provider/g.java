// Stand-in for the MSI container SDK's app information (outside code, not served).
package com.meituan.msi.provider;

public interface g {
    String getAppID();

    String getUUID();

    String a();

    String getChannel();

    String getUserId();

    boolean isDebugMode();
}
