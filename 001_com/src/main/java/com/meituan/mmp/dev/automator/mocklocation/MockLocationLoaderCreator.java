/*
 * Creates mock versions of the map and location objects. Each create method wraps the real object
 * it receives, together with the MsiProvider, in a mock class, and the caller uses that mock in
 * place of the real object. Only the location-loader path goes through the Robust patch redirect;
 * the map-context path builds its wrapper directly.
 */
package com.meituan.mmp.dev.automator.mocklocation;

import android.support.annotation.NonNull;

import com.meituan.mmp.lib.devtools.automator.IMockLocationLoaderCreator;
import com.meituan.mmp.lib.map.MapContext;
import com.meituan.msi.location.MsiLocationLoader;
import com.meituan.msi.provider.MsiProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MockLocationLoaderCreator implements IMockLocationLoaderCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @NonNull
    public MsiLocationLoader createMockLocationLoader(@NonNull MsiLocationLoader source, @NonNull MsiProvider provider) {
        Object[] args = {source, provider};
        ChangeQuickRedirect redirect = MockLocationLoaderCreator.changeQuickRedirect;
        // When a Robust patch claims this method, its dispatched result is returned and the
        // MockMsiLocationLoader is never built.
        if (PatchProxy.isSupport(args, this, redirect, false, "bcdbc2bfcdd3ae74c7398c14cfc28b31", 4611686018427387904L)) {
            return (MsiLocationLoader) PatchProxy.accessDispatch(args, this, redirect, false, "bcdbc2bfcdd3ae74c7398c14cfc28b31");
        }
        return new MockMsiLocationLoader(source, provider);
    }

    @Override
    @NonNull
    public MapContext createMockMapContext(@NonNull MapContext mapContext, @NonNull MsiProvider provider) {
        // There is no redirect check here, so a patch cannot replace this method the way it can
        // replace createMockLocationLoader.
        return new MockMapContext(mapContext, provider);
    }
}
