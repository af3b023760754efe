package com.sankuai.meituan.player.vodlibrary;

import android.os.Bundle;

/** Told of a player's events by the codes its statistics read (2013 prepared, 2004 playing, 2009 size "WxH" in EVT_MSG, 2006 ended, negative on error). */
public interface PlayerEventListener {
    void onPlayEvent(int event, Bundle param);
}
