// Stand-in for the MSI container SDK's empty response (not in the first commit).
package com.meituan.msi.bean;

public class EmptyResponse {
    public static final EmptyResponse INSTANCE = new EmptyResponse();
}
