// Stand-in for the crash reporter SDK's settings (outside code, not served): the app name, process and
// user a crash report carries.
package com.meituan.crashreporter;

public abstract class d {
    public abstract String e();

    public abstract String p();

    public abstract String s();

    public abstract String l();
}
