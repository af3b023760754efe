// Stand-in for the MMP mini-program SDK's developer tools connection (not in the first commit).
package com.meituan.mmp.lib.devtools;

public class DevTools {
}
