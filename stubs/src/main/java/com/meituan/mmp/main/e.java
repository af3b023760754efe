// Stand-in for the MMP mini-program SDK's marker of a result bean sent back to the mini program as JSON.
package com.meituan.mmp.main;

public interface e {
}
