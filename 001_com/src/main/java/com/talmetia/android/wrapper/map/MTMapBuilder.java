/*
 * Supplies a constant true for an isMT parameter of the map.init step, as its @Builder annotation
 * declares.
 */
package com.talmetia.android.wrapper.map;

import com.meituan.android.mmpaas.annotation.Builder;
import com.meituan.android.paladin.b;

public class MTMapBuilder {

    static {
        b.c(-3692522657037071017L);
    }

    @Builder(
            targetType = MTMapAdapter.class,
            targetMethod = "map.init",
            targetParameter = "isMT",
            id = "map.mt"
    )
    public static Boolean isMt() {
        return true;
    }
}
