// Stand-in for the web container SDK's container factory (outside code, not served): a new container for a screen.
package com.sankuai.meituan.android.knb;

public class KNBWebCompactFactory {

    /**
     * type 0 is a screen's container, 1 a pay screen's; both are the same web container here.
     */
    public static KNBWebCompat getKNBCompact(int type) {
        return new KNBWebCompat();
    }
}
