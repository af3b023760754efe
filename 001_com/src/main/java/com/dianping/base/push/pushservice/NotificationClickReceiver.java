/*
 * Handles the broadcast sent when a push notification is tapped. It launches the activity Intent
 * carried in the "realIntent" extra, then reports the click as step 201, using ids copied from the
 * "jsonMsg" extra.
 */
package com.dianping.base.push.pushservice;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    @TargetApi(11)
    public void onReceive(Context context, Intent intent) {
        Intent realIntent = (Intent) intent.getParcelableExtra("realIntent");

        // Without a wrapped Intent, nothing is launched and no click is reported.
        if (realIntent != null) {
            try {
                context.startActivity(realIntent);

                // This line is reached only if startActivity did not throw, so a failed launch
                // records no click.
                reportClick(context, 201, intent.getStringExtra("jsonMsg"));
            } catch (Throwable e) {
                Logger2.error(NotificationClickReceiver.class.getSimpleName(), e.toString());
            }

        }
    }

    private void reportClick(Context context, int step, String jsonMsg) {
        JSONObject extras = new JSONObject();
        try {
            // If jsonMsg is null or not valid JSON, extras stays partly or fully empty, but the
            // payload is still built and dispatched.
            JSONObject pushInfoJson = new JSONObject(jsonMsg);
            extras.put("groupid", pushInfoJson.optString("groupid", ""));
            extras.put("pushmsgid", pushInfoJson.optString("pushmsgid", ""));
            // The channel defaults to 1 when "pushchannel" is absent or not an int.
            extras.put("type", pushInfoJson.optInt("pushchannel", 1));
        } catch (Exception e) {
            Logger2.error(NotificationClickReceiver.class.getSimpleName(), e.toString());
        }
        jsonMsg = PushPayloadBuilder.build(context, step, extras);
        PushDispatcher.obtain(context).dispatch(jsonMsg);
    }
}
