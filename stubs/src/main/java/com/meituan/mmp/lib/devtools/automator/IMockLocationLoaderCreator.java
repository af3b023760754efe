// Stand-in for the MMP mini-program SDK (outside code, not served; the engine is not rebuilt): what wraps the location sources for automated tests (a debug build's plug-in).
package com.meituan.mmp.lib.devtools.automator;

import com.meituan.mmp.lib.map.MapContext;
import com.meituan.msi.location.MsiLocationLoader;
import com.meituan.msi.provider.MsiProvider;

public interface IMockLocationLoaderCreator {
    MsiLocationLoader createMockLocationLoader(MsiLocationLoader source, MsiProvider provider);

    MapContext createMockMapContext(MapContext mapContext, MsiProvider provider);
}
