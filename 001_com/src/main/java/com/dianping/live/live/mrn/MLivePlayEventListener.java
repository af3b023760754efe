package com.dianping.live.live.mrn;

import android.os.Bundle;

/** Told of a live player's events (codes such as 2003, first frame) and of its network status. */
public interface MLivePlayEventListener {
    void onPlayEvent(int eventCode, Bundle param);

    void onNetStatus(Bundle param);
}
