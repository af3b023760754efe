// Stand-in for the MSI container SDK's activity-result hook (outside code, not served): an API that started
// a page for a result through its BridgeRequest hears that page's result here.
package com.meituan.msi.api;

import android.content.Intent;

import com.meituan.msi.bean.ActivityResultCallback;

public interface ActivityResultHandler {
    void onActivityResult(int resultCode, Intent data, ActivityResultCallback callback);
}
