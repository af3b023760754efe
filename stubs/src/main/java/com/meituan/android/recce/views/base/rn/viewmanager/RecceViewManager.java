// Stand-in for the Recce SDK's native view manager base (outside code, not served).
package com.meituan.android.recce.views.base.rn.viewmanager;

public abstract class RecceViewManager {
}
