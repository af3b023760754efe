// Stand-in for the live SDK's recording result (outside code, not served): return code (0 done), message, video and cover paths.
package com.sankuai.meituan.mtlive.ugc.library;

public class RecordResult {
    public int a;
    public String b;
    public String c;
    public String d;
}
