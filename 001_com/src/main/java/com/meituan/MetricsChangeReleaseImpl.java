/*
 * Forwards each release-change report to the metrics runtime unless a patch takes over the call.
 * The one method packs its four arguments into an array for the patch check, keyed by a fixed id.
 * When no patch applies, it passes release, name, value and map unchanged to the object returned
 * by MetricsRuntime.g().
 */
package com.meituan;

import com.meituan.metrics.MetricsChangeRelease;
import com.meituan.metrics.MetricsRuntime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class MetricsChangeReleaseImpl implements MetricsChangeRelease {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-1854224341435969938L);
    }

    @Override
    public void a(MetricsChangeRelease.a release, String name, String value, Map<String, String> map) {
        Object[] objArr = {release, name, value, map};
        ChangeQuickRedirect changeQuickRedirect = MetricsChangeReleaseImpl.changeQuickRedirect;
        // Hot-patch hook: a loaded patch replaces this method's body
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11996544)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11996544);
        } else {
            // Arguments go through in the same order they arrived.
            MetricsRuntime.g().a(release, name, value, map);
        }
    }
}
