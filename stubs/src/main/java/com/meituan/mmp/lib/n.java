// Stand-in for the MMP mini-program engine's app runtime (outside code, not served; the engine is not
// rebuilt): the mini program one container runs, with its app properties.
package com.meituan.mmp.lib;

import com.meituan.mmp.lib.update.MMPAppProp;

public class n {
    private final MMPAppProp appProp;

    public n(MMPAppProp appProp) {
        this.appProp = appProp;
    }

    /** The mini program's app properties. */
    public MMPAppProp p0() {
        return appProp;
    }
}
