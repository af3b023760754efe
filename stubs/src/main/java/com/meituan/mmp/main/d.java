// Stand-in for the MMP mini-program SDK's marker of a bean that an API hands back to the page (outside
// code, not served): it has no members the app calls.
package com.meituan.mmp.main;

public interface d {
}
