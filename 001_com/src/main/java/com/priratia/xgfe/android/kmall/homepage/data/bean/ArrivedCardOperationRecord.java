/*
 * Holds display and click records keyed by string, each entry pairing a long display time with a
 * clicked flag; the whole map is read or replaced at once.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class ArrivedCardOperationRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored and returned as given, so edits to the returned map change this object; null until
     * setOperationMap runs.
     */
    private HashMap<String, OperationRecord> operationMap;

    public HashMap<String, OperationRecord> getOperationMap() {
        return operationMap;
    }

    public void setOperationMap(HashMap<String, OperationRecord> operationMap) {
        this.operationMap = operationMap;
    }

    public static class OperationRecord {
        public static ChangeQuickRedirect changeQuickRedirect;
        private long displayTime;
        private boolean isClicked;

        public long getDisplayTime() {
            return displayTime;
        }

        public void setDisplayTime(long displayTime) {
            // When PatchProxy reports a replacement for this method, the call goes there and this
            // body skips storing displayTime.
            if(PatchProxy.isSupport(new Object[]{new Long(displayTime)}, this, changeQuickRedirect, false, "8746c1804d547df36532b858a59bf3fd", 4611686018427387904L)){
                PatchProxy.accessDispatch(new Object[]{new Long(displayTime)}, this, changeQuickRedirect, false, "8746c1804d547df36532b858a59bf3fd");
            }else {
                this.displayTime = displayTime;
            }
        }

        public boolean isClicked() {
            return isClicked;
        }

        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }
    }
}
