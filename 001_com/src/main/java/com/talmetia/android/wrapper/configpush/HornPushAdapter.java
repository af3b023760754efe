/*
 * Supplies the "push" parameter of HornAdapter's configuration builder with the service from
 * SharkPushServiceMgr. Here targetMethod names the builder id "builder", not an init id.
 */
package com.talmetia.android.wrapper.configpush;

import com.meituan.android.common.horn.extra.sharkpush.ISharkPushService;
import com.meituan.android.common.horn.extra.sharkpush.SharkPushServiceMgr;
import com.meituan.android.mmpaas.annotation.Builder;
import com.meituan.android.paladin.b;
import com.talmetia.android.wrapper.config.HornAdapter;

public class HornPushAdapter {
    static {
        b.c(-191889198309144016L);
    }
    @Builder(id = "builder", targetMethod = "builder", targetType = HornAdapter.class, targetParameter = "push")
    public static ISharkPushService pushService() {
        return SharkPushServiceMgr.get().service();
    }
}
