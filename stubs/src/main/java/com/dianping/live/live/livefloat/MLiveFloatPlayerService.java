// Stand-in for the live SDK's floating player service (outside code, not served; the player is not rebuilt):
// "floatplayershow" with a "floatplayermodel" shows that model's float, "floatplayerhide" hides it.
package com.dianping.live.live.livefloat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MLiveFloatPlayerService extends Service {
    private static volatile MLiveFloatPlayerModel showing;

    /** The model of the float on screen, null when none is. */
    public static MLiveFloatPlayerModel getShowing() {
        return showing;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getStringExtra("floatplayeraction");
        if ("floatplayershow".equals(action)) {
            showing = (MLiveFloatPlayerModel) intent.getSerializableExtra("floatplayermodel");
        } else if ("floatplayerhide".equals(action)) {
            showing = null;
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
