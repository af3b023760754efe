// Stand-in for the MSC mini-program SDK's user source (outside code, not served): a() the sign-in token,
// b() whether a user is signed in.
package com.meituan.msc.extern;

public interface b {
    String a();

    boolean b();
}
