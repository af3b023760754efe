// Stand-in for the MMP mini-program SDK's marker of a result bean sent back to the mini program as JSON,
// under its full name (e is its short name).
package com.meituan.mmp.main;

public interface IApiResult extends e {
}
