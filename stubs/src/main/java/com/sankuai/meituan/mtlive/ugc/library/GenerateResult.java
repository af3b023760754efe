// Stand-in for the live SDK's short-video result (outside code, not served): a return code (0 done) and its message.
package com.sankuai.meituan.mtlive.ugc.library;

public class GenerateResult {
    public int a;
    public String b;
}
