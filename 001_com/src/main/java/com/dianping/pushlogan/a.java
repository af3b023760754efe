// Stand-in for the push SDK's Logan bridge (outside code, not served): the push SDK's own log
// lines go to the app's Logan log.
package com.dianping.pushlogan;

import com.dianping.base.push.pushservice.c;
import com.dianping.networklog.Logan;

public class a implements c {
    /** The Logan type of push logs. */
    private static final int TYPE_PUSH = 3;

    @Override
    public void a(String log) {
        Logan.w(log, TYPE_PUSH);
    }
}
