/*
 * Describes one POI row for the multi-item adapter. It names the layout to inflate and builds a
 * view holder for that layout. The holder binds the row's bean to the PoiListItemView found by id
 * vPoiItem. The listener passes from the adapter to this delegate, then to the holder, then to the
 * row view on each bind.
 */
package com.priratia.xgfe.android.kmall.usercenter.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.repo.http.setting.KMResPoiList;
import com.priratia.xgfe.android.kmall.usercenter.adapter.PoiListAdapter;
import com.priratia.xgfe.android.kmall.usercenter.widget.PoiListItemView;

public class PoiListItemDelegate extends AdapterItem<KMResPoiList.PoiListBean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PoiListAdapter.PoiItemListener listener;

    static {
        com.meituan.android.paladin.b.c(4728225466573049231L);
    }

    /**
     * The bean goes to AdapterItem. The listener is kept here because the view holder is only
     * built later, in createViewHolder.
     */
    public PoiListItemDelegate(KMResPoiList.PoiListBean data, PoiListAdapter.PoiItemListener listener) {
        super(data);
        if (PatchProxy.isSupport(new Object[]{data, listener}, this, changeQuickRedirect, 7448250)) {
            PatchProxy.accessDispatch(new Object[]{data, listener}, this, changeQuickRedirect, 7448250);
            return;
        }
        this.listener = listener;
    }

    @Override
    public int computeLayoutId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8026629)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8026629);
        }
        return R.layout.adapter_poi_list_item;
    }

    @Override
    public MultiItemRecyclerAdapter.ItemViewHolder<KMResPoiList.PoiListBean> createViewHolder(View itemView) {
        if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, 7997408)) {
            return (MultiItemRecyclerAdapter.ItemViewHolder<KMResPoiList.PoiListBean>) PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, 7997408);
        }
        // Each call makes a new holder with this delegate's listener, which was fixed when
        // buildItems created the delegate. A listener set on the adapter afterwards reaches rows
        // only once new delegates are built.
        return new PoiItemViewHolder(itemView, listener);
    }

    private final static class PoiItemViewHolder extends MultiItemRecyclerAdapter.ItemViewHolder<KMResPoiList.PoiListBean> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public PoiListItemView poiItemView;

        public PoiListAdapter.PoiItemListener listener;

        public PoiItemViewHolder(@NonNull View itemView, PoiListAdapter.PoiItemListener listener) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView, listener}, this, changeQuickRedirect, 1599651)) {
                PatchProxy.accessDispatch(new Object[]{itemView, listener}, this, changeQuickRedirect, 1599651);
                return;
            }
            // Looked up once per holder; if the layout lacks vPoiItem, findViewById returns null
            // and bindData throws.
            poiItemView = itemView.findViewById(R.id.vPoiItem);
            this.listener = listener;
        }

        @Override
        public void bindData(KMResPoiList.PoiListBean data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 9197955)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 9197955);
                return;
            }
            // Each rebind passes the row's bean and the stored listener straight to the view's
            // bind.
            poiItemView.bind(data, listener);
        }
    }
}
