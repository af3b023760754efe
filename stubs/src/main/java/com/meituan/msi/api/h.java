// Stand-in for the MSI container SDK's activity-result hook (outside code, not served): an API that started a
// page for a result hears it here, with the call's context to answer.
package com.meituan.msi.api;

import android.content.Intent;

import com.meituan.msi.bean.e;

public interface h {
    void b(int resultCode, Intent intent, e callback);
}
