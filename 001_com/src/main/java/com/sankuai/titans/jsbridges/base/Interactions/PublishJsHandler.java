/*
 * Turns a JS call into an app-internal broadcast: the "action" string becomes the Intent action,
 * limited to the app's own package, and the "data" string becomes its "data" extra. A "level" of 1
 * uses LocalBroadcastManager and any other value uses a system broadcast. The action and the whole
 * argument JSON are then published to PublishCenter. Exactly one callback follows unless the
 * arguments are missing.
 */
package com.sankuai.titans.jsbridges.base.Interactions;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.sankuai.titans.protocol.jsbridge.DeprecatedJsBridge;
import com.sankuai.titans.protocol.jsbridge.RespResult;
import com.sankuai.titans.protocol.utils.PublishCenter;

public class PublishJsHandler extends DeprecatedJsBridge<Void> {
    @Override
    protected void doExecAsync(Void param) {
        // Without arguments the handler returns with no callback at all.
        if (argsJson == null) {
            return;
        }
        String action = argsJson.optString("action");
        String data = argsJson.optString("data");
        // A missing level reads as 0, which takes the system-broadcast path.
        int type = argsJson.optInt("level", 0);
        final RespResult.Builder respExecBuilder = new RespResult.Builder<>();
        try {
            Context context = jsHost().getContext();
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            intent.putExtra("data", data);
            if (type == 1) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                context.sendBroadcast(intent);
            }
            PublishCenter.getInstance().publish(action, argsJson);
        } catch (Exception e) {
            respExecBuilder.setStatus("fail");
        }

        // Sent on both success and failure; on success the builder keeps its default status.
        jsCallback(respExecBuilder.create());
    }
}
