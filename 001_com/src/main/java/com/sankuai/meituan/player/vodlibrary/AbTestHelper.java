package com.sankuai.meituan.player.vodlibrary;

import android.util.Pair;

/**
 * The player's A/B experiment as (key, value). The app runs the player in no experiment, so both
 * are empty.
 */
class AbTestHelper {
    static Pair<String, String> getAbTestPair() {
        return new Pair<>("", "");
    }
}
