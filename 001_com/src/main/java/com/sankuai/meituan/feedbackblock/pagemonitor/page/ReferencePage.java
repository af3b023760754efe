/*
 * A Page with no activity or id, matched by an int tag and a weakly held referent object.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor.page;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

public final class ReferencePage extends Page {

    @NonNull
    private WeakReference<Object> referent = new WeakReference<Object>(null);
    private int tag;

    protected ReferencePage() {
        // With a null activity the base hash is identityHashCode(null), which is 0, and
        // getActivity is null, so the base check passes for any two instances.
        super(null, null, 0);
    }

    @Override
    public boolean isSamePage(@NonNull Page page) {
        if (!(page instanceof ReferencePage) || !super.isSamePage(page)) {
            return false;
        }
        if (tag != ((ReferencePage)page).tag) { // 标记不同，表明不是同一页面
            return false;
        }
        // Equal tags match when this referent is null or collected, or when both hold the same
        // object.
        return getReferent() == null || getReferent() == ((ReferencePage)page).getReferent();
    }

    @Nullable
    public Object getReferent() {
        return referent.get();
    }

}
