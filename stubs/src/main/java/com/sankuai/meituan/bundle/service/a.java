// Stand-in for the bundle-download SDK's file description (outside code, not served), under the name the code gives it.
package com.sankuai.meituan.bundle.service;

public class a {
    /** The file's hash, under which the service keeps it. */
    public String a;
    /** Where the file is downloaded from. */
    public String b;
    /** Its size in bytes. */
    public long c;
}
