/*
 * Receives pass-through message broadcasts and passes the message text first to g.n and then to
 * PushManager, which asks its registered MessageFilters whether any accepts it. Broadcasts with
 * another action, or without a "message" extra, are ignored.
 */
package com.talmetia.android.wrapper.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dianping.base.push.pushservice.g;

/**
 * Title: 透传消息分发
 */
public class PassThroughMessageReceiver extends BroadcastReceiver {
    static {
        com.meituan.android.paladin.b.c(5611570677788940517L);
    }

    /**
     * Exceptions thrown while filters are matched are caught and printed, so they do not propagate
     * out of onReceive.
     */
    private void dispatchMessage(Context context, @NonNull String content) {
        //消息分发
        try {
            //获取所有消息订阅者并分发消息
            PushManager.getInstance().matchesFilter(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(action)) {
            String message = intent.getStringExtra("message");
            // A missing extra ends handling before either consumer sees the broadcast.
            if (message == null) {
                return;
            }
            g.n(context, message);
            //消息分发
            dispatchMessage(context, message);
        }
    }
}
