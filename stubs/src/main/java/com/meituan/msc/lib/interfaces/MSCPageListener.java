// Stand-in for the MSC mini-program engine's page listener type (outside code, not served; the engine is not
// rebuilt): told when a page is destroyed (a), its view attached (b), hidden (c), shown (d) or created (e).
package com.meituan.msc.lib.interfaces;

import android.os.IBinder;
import android.view.ViewGroup;

public interface MSCPageListener {
    void a(String appId, IBinder token);

    void b(String appId, String pagePath, ViewGroup rootView);

    void c(String appId, String pagePath, IBinder token);

    void d(String appId, String pagePath, IBinder token);

    void e(String appId, IBinder token);
}
