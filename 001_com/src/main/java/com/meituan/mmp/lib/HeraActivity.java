// Stand-in for the mini-program (MMP) engine's host activity, which the first commit does not hold and
// which is not rebuilt: it runs no mini-program, so a page on it shows what its subclass sets.
package com.meituan.mmp.lib;

public class HeraActivity extends BaseActivity {
}
