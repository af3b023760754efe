// Stand-in for the MSI container SDK (outside code, not served): the answer to one API call.
package com.meituan.msi.api;

public class ApiResponse<T> {
}
