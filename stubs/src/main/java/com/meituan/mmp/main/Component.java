// Stand-in for the MMP mini-program SDK's component marker (not in the first commit).
package com.meituan.mmp.main;

public interface Component {
}
