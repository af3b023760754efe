/*
 * Entry point that the mmpaas init framework runs as "push.init" during appCreate, on the UI
 * thread, in the main and push processes. The framework supplies the push password and CAT app id
 * from the push and service property areas. It may also supply an environment and a logan wrapper,
 * both optional; PushLoganBuilder targets the logan parameter. A missing environment is replaced
 * by DefaultPushEnvironment before the work is handed to PushManager.
 */
package com.talmetia.android.wrapper.push;

import android.content.Context;
import android.support.annotation.Keep;

import com.dianping.base.push.pushservice.i;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;

@Keep
public class PushInit {
    static {
        com.meituan.android.paladin.b.c(4782042802927827946L);
    }

    @Init(id = "push.init", processStageIndex = {"appCreate", "appCreate"}, mustFinishOnStage = true, supportMultipleProcess = true,
            onlyRunOnProcess = {"main", "push"}, runOnUI = true)
    public static void initPush(
            Context app,
            @AutoWired(id = "auto_id_push_environment_id", optional = true) i env,
            @AutoWired(id = "pushPassWord", propArea = "push", propKey = "pushPassWord") String pushPassWord,
            @AutoWired(id = "catAppId", propArea = "service", propKey = "catAppId") int catAppId,
            @AutoWired(id = "auto_id_push_logan_id", optional = true) com.dianping.base.push.pushservice.c pushLoganWrapper) {
        if(env == null){
            env = new DefaultPushEnvironment(app);
        }

        // PushManager ignores repeated calls, so running this a second time in the same process
        // has no further effect.
        PushManager.getInstance().initialize(app, env, pushPassWord, catAppId, pushLoganWrapper);
    }
}
