// Stand-in for the bundle-download SDK's load options (outside code, not served), under the name the code gives it.
package com.sankuai.meituan.bundle.service;

public class g {
    /** Hand on the bundle unpacked into a folder rather than as its zip file. */
    public boolean a;
}
