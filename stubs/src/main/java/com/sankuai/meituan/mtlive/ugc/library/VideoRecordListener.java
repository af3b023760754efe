// Stand-in for the live SDK's recording callback (outside code, not served): events, progress and the result.
package com.sankuai.meituan.mtlive.ugc.library;

import android.os.Bundle;

public interface VideoRecordListener {
    void onRecordEvent(int event, Bundle bundle);

    void onRecordProgress(long milliSecond);

    void onRecordComplete(RecordResult result);
}
