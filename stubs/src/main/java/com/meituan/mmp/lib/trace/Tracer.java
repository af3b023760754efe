// Stand-in for the MMP mini-program SDK's tracer (not in the first commit).
package com.meituan.mmp.lib.trace;

public class Tracer {
}
