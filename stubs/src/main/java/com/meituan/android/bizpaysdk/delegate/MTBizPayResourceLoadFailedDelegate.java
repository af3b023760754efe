// Stand-in for the business pay SDK's interface through which its pay pages tell the host that a resource failed to load.
package com.meituan.android.bizpaysdk.delegate;

import java.util.ArrayList;

public interface MTBizPayResourceLoadFailedDelegate {
    void coreResourceLoadFailed(ArrayList<String> urls, String message);

    void mainFrameLoadFailed(String message);

    void normalResourceLoadFailed(ArrayList<String> urls, String message);
}
