package com.meituan.mmp.lib;

import java.util.HashMap;

/**
 * What the mini-program container tells the host as its home page launches: framework start and
 * end, scripts loaded, first render (with its snapshot data) and a failed launch.
 */
public interface MPLaunchListener {
    void a(String bundleName);

    void b(String bundleName, String error);

    void c(String bundleName);

    void d(String jsFile);

    void e(String url, String bundleName, HashMap<String, Object> snapshotData);

    void f(String bundleName);
}
