/*
 * Builds the logan wrapper that the init framework injects into PushInit.initPush as its
 * "auto_id_push_logan_id" parameter, after "logan.init" has run. PushManager passes it to g.r when
 * it is non-null. Each call creates a new pushlogan a instance.
 */
package com.talmetia.android.wrapper.pushlogan;

import com.dianping.base.push.pushservice.c;
import com.dianping.pushlogan.a;
import com.meituan.android.mmpaas.annotation.Builder;
import com.meituan.android.paladin.b;
import com.talmetia.android.wrapper.push.PushInit;

/**
 * Title: 推送logan产品化
 */
public class PushLoganBuilder {
    static {
        b.c(-9195039244376635060L);
    }

    @Builder(id = "push.logan.init", targetType = PushInit.class, targetMethod = "push.init", targetParameter = "auto_id_push_logan_id", dependsInitIds = "logan.init")
    public static c builderPushLoganWrapper() {
        a pushLoganWrapper = new a();
        return pushLoganWrapper;
    }
}
