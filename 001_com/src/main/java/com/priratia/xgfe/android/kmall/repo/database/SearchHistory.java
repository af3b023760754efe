/*
 * Plain data holder for one search-history entry: a database id, the searched text and the time it
 * was queried. Each constructor first asks PatchProxy, using the static changeQuickRedirect field,
 * whether a patch handles it; if so the call is dispatched there and no field is assigned here.
 * Getters and setters read and write the fields directly with no checks.
 */
package com.priratia.xgfe.android.kmall.repo.database;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

public class SearchHistory {
    /**
     * Static hook that every constructor's PatchProxy check reads; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //数据库id
    private Long id;
    private String history;
    private Date queryTime;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public SearchHistory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb3332f1969de631cc1c9182d812745b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb3332f1969de631cc1c9182d812745b", new Class[0], Void.TYPE);
        }
    }

    /**
     * When the patch check succeeds, the else branch is skipped and id stays null.
     */
    public SearchHistory(Long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "5089f66c027213d25eb38d8992ad4b80", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "5089f66c027213d25eb38d8992ad4b80", new Class[]{Long.class}, Void.TYPE);
        } else {
            this.id = id;
        }
    }

    public SearchHistory(Long id, String history, Date queryTime) {
        if (PatchProxy.isSupport(new Object[]{id, history, queryTime}, this, changeQuickRedirect, false, "e8f140c442da42d1be190e12e80763e6", 4611686018427387904L, new Class[]{Long.class, String.class, Date.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, history, queryTime}, this, changeQuickRedirect, false, "e8f140c442da42d1be190e12e80763e6", new Class[]{Long.class, String.class, Date.class}, Void.TYPE);
            // Returning here after dispatch skips the assignments below, so all three fields stay
            // null.
            return;
        }
        this.id = id;
        this.history = history;
        this.queryTime = queryTime;
    }

    public String getHistory() {
        return this.history;
    }

    public Long getId() {
        return this.id;
    }

    public Date getQueryTime() {
        return this.queryTime;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * No validation is done, so a null Date is stored as given.
     */
    public void setQueryTime(Date queryTime) {
        this.queryTime = queryTime;
    }
}
