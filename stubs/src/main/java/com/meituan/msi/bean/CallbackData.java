// Stand-in for the MSI container SDK (outside code, not served): the data an API hands back to its caller.
package com.meituan.msi.bean;

public class CallbackData {
}
