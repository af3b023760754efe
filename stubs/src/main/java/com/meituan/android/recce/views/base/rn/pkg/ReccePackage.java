// Stand-in for the Recce SDK's package (outside code, not served): the bridges and view managers a host adds to a page.
package com.meituan.android.recce.views.base.rn.pkg;

import com.meituan.android.recce.bridge.RecceBridge;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.views.base.rn.viewmanager.RecceViewManager;

import java.util.List;
import java.util.Map;

public interface ReccePackage {
    Map<String, RecceBridge> getCustomApis();

    List<RecceViewManager> registerViewManagers(RecceContext context);
}
