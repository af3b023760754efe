/*
 * Engine descriptor whose only behaviour is reporting, through getLibraryNames, the native
 * libraries "ijkffmpeg" and "xplayer" that it needs.
 */
package com.sankuai.meituan.mtplayer.oneplayer.engine;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.mtlive.core.BaseTxEngine;

public class OnePlayerVodEngine extends BaseTxEngine {
    /**
     * 该引擎依赖的 native 库
     * */
    protected String[] libraryNames = new String[]{"ijkffmpeg", "xplayer"};

    static {
        b.c(8752161786752041316L);
    }

    @Override
    public String[] getLibraryNames() {
        return libraryNames;
    }
}
