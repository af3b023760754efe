/*
 * Supplies POI rows to the multi-item adapter. setData stores the beans and a listener and calls
 * updateItems. buildItems turns each bean into a PoiListItemDelegate that carries the same
 * listener.
 */
package com.priratia.xgfe.android.kmall.usercenter.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.repo.http.setting.KMResPoiList;
import com.priratia.xgfe.android.kmall.usercenter.adapter.holder.PoiListItemDelegate;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends MultiItemRecyclerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public List<KMResPoiList.PoiListBean> poiList;

    public PoiItemListener listener;

    static {
        com.meituan.android.paladin.b.c(7946348661361481604L);
    }

    public PoiListAdapter() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8488582)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8488582);
            return;
        }
        // Starts with an empty list, so buildItems has something to iterate before setData is
        // called.
        poiList = new ArrayList<>();
        resetDiffFlags();
    }

    @Override
    public void buildItems() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5471512)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5471512);
            return;
        }
        // Adds one delegate per bean, in list order; a null poiList would throw here.
        for (KMResPoiList.PoiListBean poiInfo : poiList) {
            appendItem(new PoiListItemDelegate(poiInfo, listener));
        }
    }

    public void setData(List<KMResPoiList.PoiListBean> poiList, PoiItemListener listener) {
        if (PatchProxy.isSupport(new Object[]{poiList, listener}, this, changeQuickRedirect, 4410775)) {
            PatchProxy.accessDispatch(new Object[]{poiList, listener}, this, changeQuickRedirect, 4410775);
            return;
        }
        // The caller's list is kept by reference, not copied. Both fields are set before
        // updateItems, so any rebuild it triggers sees the new list and listener.
        this.poiList = poiList;
        this.listener = listener;
        updateItems();
    }

    /**
     * Handed unchanged through each delegate to every row view; the owner decides what a click or
     * delete does with the bean.
     */
    public interface PoiItemListener {

        void onPoiClicked(KMResPoiList.PoiListBean poi);

        void onPoiDeleted(KMResPoiList.PoiListBean poi);
    }
}
