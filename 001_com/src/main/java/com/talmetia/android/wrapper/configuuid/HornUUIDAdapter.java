/*
 * Supplies the "uuid" parameter of HornAdapter's configuration builder, which has the id
 * "builder", by returning the service held by UUIDServiceMgr.
 */
package com.talmetia.android.wrapper.configuuid;

import com.meituan.android.common.horn.extra.uuid.IUUIDService;
import com.meituan.android.common.horn.extra.uuid.UUIDServiceMgr;
import com.meituan.android.mmpaas.annotation.Builder;
import com.meituan.android.paladin.b;
import com.talmetia.android.wrapper.config.HornAdapter;

public class HornUUIDAdapter {
    static {
        b.c(-5599604356521253936L);
    }

    @Builder(id = "builder", targetMethod = "builder", targetType = HornAdapter.class,targetParameter = "uuid")
    public static IUUIDService buildConfiguration() {
        return UUIDServiceMgr.get().service();
    }
}
