/*
 * Holds the list of EnvInfo entries that Gson fills in from the environment JSON response. The
 * list is exposed through a plain getter and setter, with no copying and no null check.
 */
package com.priratia.xgfe.android.kmall.env;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.EnvInfo;

import java.util.List;

public class EnvListRepo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until set, so callers of getData must handle a null list.
     */
    private List<EnvInfo> data;

    public EnvListRepo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7725b210702aaa4065fdf0de01b6ebe6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7725b210702aaa4065fdf0de01b6ebe6", new Class[0], Void.TYPE);
        }
    }

    public List<EnvInfo> getData() {
        return data;
    }

    public void setData(List<EnvInfo> data) {
        this.data = data;
    }
}
