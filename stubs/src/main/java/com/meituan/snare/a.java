// Stand-in for the crash-protection SDK's crash listener type (com.meituan.snare, not served): told of an
// uncaught exception before the process goes down.
package com.meituan.snare;

public abstract class a {
    public abstract void c(String exceptionClassName, boolean crashInfo, boolean link);
}
