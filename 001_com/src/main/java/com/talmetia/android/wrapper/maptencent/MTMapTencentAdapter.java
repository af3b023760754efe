/*
 * Supplies a builder value of true for the isTencent parameter of map.init on MTMapAdapter, under
 * the id map.tencent.
 */
package com.talmetia.android.wrapper.maptencent;

import com.meituan.android.mmpaas.annotation.Builder;
import com.talmetia.android.wrapper.map.MTMapAdapter;

public class MTMapTencentAdapter {

    @Builder(
            id = "map.tencent",
            targetType = MTMapAdapter.class,
            targetMethod = "map.init",
            targetParameter = "isTencent"
    )
    public static Boolean isTencent() {
        return true;
    }
}
