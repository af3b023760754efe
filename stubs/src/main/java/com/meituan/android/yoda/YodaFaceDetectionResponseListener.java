// Stand-in for the Yoda verification SDK's face-check plugin listener (outside code, not served).
package com.meituan.android.yoda;

import com.meituan.android.yoda.model.FaceDetectionResult;

public interface YodaFaceDetectionResponseListener {
    void onFaceDetectionResponse(FaceDetectionResult[] results);

    void onFaceDeFail();
}
