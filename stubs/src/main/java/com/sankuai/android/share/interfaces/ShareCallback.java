// Stand-in for the share SDK's older app-level share callback (outside code, not served): the
// share manager keeps the one the app sets.
package com.sankuai.android.share.interfaces;

public interface ShareCallback {
}
