// Stand-in for the MSC mini-program engine's back-press listener type (outside code, not served; the engine
// is not rebuilt): told when the back key is pressed on a page.
package com.meituan.msc.lib.interfaces;

import android.os.IBinder;

public interface MSCPageOnBackPressedListener {
    void a(String appId, String pagePath, IBinder token);
}
