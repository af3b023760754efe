// Stand-in for the live SDK's snapshot callback (outside code, not served).
package com.sankuai.meituan.mtlive.ugc.library;

import android.graphics.Bitmap;

public interface SnapshotListener {
    void onSnapshot(Bitmap bitmap);
}
