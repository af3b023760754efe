// Stand-in for the MSC mini-program SDK's prefetch value parser (outside code, not served): the base
// of the parsers that the host finds through the service loader to fill a prefetch's parameters.
package com.meituan.msc.lib.interfaces.prefetch;

import com.meituan.msc.extern.IEnvInfo;
import com.meituan.msc.extern.MSCEnvHelper;

public abstract class MSCBaseValueParser {

    /** Whether this parser gives the value of the parameter key. */
    public abstract boolean e(String key);

    /** The value of the parameter key, or null. */
    public abstract Object c(String key);

    /** The host app's information, as it was handed to MSCEnvHelper.init. */
    public IEnvInfo b() {
        return MSCEnvHelper.getEnvInfo();
    }
}
