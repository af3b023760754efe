// Stand-in for the MSI container bridge's preload callback: b() on success, a() with message and code on failure.
package com.meituan.msi.api.preload;

public interface a {
    void b(PreloadBizResp resp);

    void a(String message, int code);
}
