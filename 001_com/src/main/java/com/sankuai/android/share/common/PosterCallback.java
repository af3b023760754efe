/*
 * Extends ShareCallback2 with one hook for the poster action.
 */
package com.sankuai.android.share.common;

import com.sankuai.android.share.interfaces.ShareCallback2;

public interface PosterCallback extends ShareCallback2 {
    void onPosterAction();
}
