// Stand-in for the MSC engine's package gray settings (outside code, not served; the engine is not rebuilt):
// the extra parameters the engine would send when it checks a mini program's package.
package com.meituan.msc.modules.update.pkg;

import com.meituan.met.mercury.load.bean.ExtraParamsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class c {
    private static volatile List<ExtraParamsBean> grayParams = Collections.emptyList();

    private c() {
    }

    /** Sets the parameters of the next package check; null sets none. */
    public static void b(List<ExtraParamsBean> params) {
        grayParams = params == null ? Collections.<ExtraParamsBean>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(params));
    }

    /** The engine would check its packages again here; no engine runs. */
    public static void a() {
    }
}
