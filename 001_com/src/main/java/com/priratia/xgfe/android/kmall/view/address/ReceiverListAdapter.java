/*
 * Shows a list of receiver addresses (KMPoi) in a RecyclerView and reports taps back to a
 * ReceiverActionListener. setPoiList replaces the adapter's rows and refreshes; for each row the
 * adapter creates a ReceiverViewHolder, which finds its views through butterknife, and passes the
 * row's poi with its defaultFlag to bind. Binding a flagged row stores that poi in a static field,
 * so getCurrentPoi follows what was drawn, not what was tapped. Apart from the two RecyclerView
 * overrides that only delegate, each method first offers its call to PatchProxy and runs its own
 * body only when no redirect applies.
 */
package com.priratia.xgfe.android.kmall.view.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import java.util.List;

/**
 *  收货人列表的适配器
 */
public class ReceiverListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by every PatchProxy check in the outer class; the holder class has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /*当前选中的收货地址，保存在静态字段里面*/
    private static KMBuyer.KMPoi currentPoi;

    static {
        // Unless redirected, currentPoi starts as null, so getCurrentPoi returns null until
        // setCurrentPoi runs or a flagged row is bound.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "58721afb6a95432ba60afb8aa8dd1085", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "58721afb6a95432ba60afb8aa8dd1085", new Class[0], Void.TYPE);
        } else {
            currentPoi = null;
        }
    }

    public static void setCurrentPoi(KMBuyer.KMPoi poi) {
        if (PatchProxy.isSupport(new Object[]{poi}, null, changeQuickRedirect, true, "101372e17c5168f4b02b8e023615e315", 4611686018427387904L, new Class[]{KMBuyer.KMPoi.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poi}, null, changeQuickRedirect, true, "101372e17c5168f4b02b8e023615e315", new Class[]{KMBuyer.KMPoi.class}, Void.TYPE);
            return;
        }
        // Static, so the value is shared by all adapter instances and outlives any single list.
        currentPoi = poi;
    }
    public static KMBuyer.KMPoi getCurrentPoi() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fe7f743ae72625a3a56acd1e98c8bbf4", 4611686018427387904L, new Class[0], KMBuyer.KMPoi.class) ? (KMBuyer.KMPoi) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fe7f743ae72625a3a56acd1e98c8bbf4", new Class[0], KMBuyer.KMPoi.class) : currentPoi;
    }

    /**
     * Rows owned by the adapter; getItemCount and bindHolder read them by position.
     */
    public List<KMBuyer.KMPoi> poiList;
    public ReceiverActionListener listener;
    /**
     * Timestamp passed with the most recent setPoiList call.
     */
    public long listTimestamp;
    /**
     * Handed to each new holder; when false the pick icon is hidden.
     */
    public boolean pickable;

    public ReceiverListAdapter(ReceiverActionListener listener, boolean pickable) {
        if (PatchProxy.isSupport(new Object[]{listener, new Byte(pickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c12e15aa87103540b193bd85e855d845", 4611686018427387904L, new Class[]{ReceiverActionListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener, new Byte(pickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c12e15aa87103540b193bd85e855d845", new Class[]{ReceiverActionListener.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The listener and pickable fields are read when each holder is created, so changing them
        // later only affects holders made after that.
        poiList = Lists.a();
        this.listener = listener;
        this.pickable = pickable;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from poiList, so it only changes when setPoiList runs.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4134a88ec6007f8553ee44c66fefbe0f", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4134a88ec6007f8553ee44c66fefbe0f", new Class[0], Integer.TYPE)).intValue() : poiList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but not used, since every row uses the same layout.
        return createReceiverViewHolder(parent, viewType);
    }

    public ReceiverViewHolder createReceiverViewHolder(ViewGroup parent, int viewType) {
        return PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "9852db6a30a02a1be4ad09bd1d7bae4d", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, ReceiverViewHolder.class) ? (ReceiverViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "9852db6a30a02a1be4ad09bd1d7bae4d", new Class[]{ViewGroup.class, Integer.TYPE}, ReceiverViewHolder.class) : new ReceiverViewHolder(parent, listener, pickable);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createReceiverViewHolder is where this adapter's holders come
        // from.
        bindHolder((ReceiverViewHolder) holder, position);
    }

    public void bindHolder(ReceiverViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "4b2fc78680d5531a383751cf8b903baa", 4611686018427387904L, new Class[]{ReceiverViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "4b2fc78680d5531a383751cf8b903baa", new Class[]{ReceiverViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A row shows as picked only when its own defaultFlag is set; currentPoi is not consulted
        // here.
        KMBuyer.KMPoi poi = poiList.get(position);
        holder.bind(poi, poi.defaultFlag);
    }


    public void setPoiList(List<KMBuyer.KMPoi> poiList, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{poiList, new Long(timestamp)}, this, changeQuickRedirect, false, "543db2ca1f92624d042acfa17f9643b8", 4611686018427387904L, new Class[]{List.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiList, new Long(timestamp)}, this, changeQuickRedirect, false, "543db2ca1f92624d042acfa17f9643b8", new Class[]{List.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // Rows are copied into the adapter's own list; passing that same list back would clear it
        // before addAll and leave it empty, and a null list throws after the old rows are gone.
        this.poiList.clear();
        this.poiList.addAll(poiList);
        listTimestamp = timestamp;
        // Redrawing every row rebinds any flagged row, which sets currentPoi again.
        notifyDataSetChanged();
    }

    public List<KMBuyer.KMPoi> getPoiList() {
        // Returns an ImmutableList snapshot, so callers cannot change the adapter's rows and later
        // setPoiList calls do not alter it; copyOf throws if any entry is null.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "770df4bdc004e6dbf975ecb044fa9c6d", 4611686018427387904L, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "770df4bdc004e6dbf975ecb044fa9c6d", new Class[0], List.class) : ImmutableList.copyOf(poiList);
    }

    /**
     * Callbacks a holder fires with the poi it last bound: onSelect for a tap on the row, onEdit
     * for the edit button.
     */
    interface ReceiverActionListener {
        void onSelect(KMBuyer.KMPoi poi);

        void onEdit(KMBuyer.KMPoi poi);
    }

    /**
     * One row view; its poi field holds whatever bind last set, so clicks after recycling report
     * the row now shown.
     */
    public static class ReceiverViewHolder extends BaseViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView(R.id.ivItemPick)
        public ImageView ivItemPick;

        @BindView(R.id.tvReceiverStore)
        public TextView tvReceiverStore;

        @BindView(R.id.tvReceiverName)
        public TextView tvReceiverName;

        @BindView(R.id.tvReceiverTel)
        public TextView tvReceiverTel;

        @BindView(R.id.tvReceiverAddress)
        public TextView tvReceiverAddress;

        @BindView(R.id.btnEditReceiver)
        public View btnEditReceiver;

        /**
         * Copy of the adapter's pickable flag as passed to the constructor.
         */
        public boolean pickMode;

        /**
         * Null until bind runs; the click handlers pass it on as it is.
         */
        public KMBuyer.KMPoi poi;

        public ReceiverActionListener listener;

        public ReceiverViewHolder(ViewGroup parent, ReceiverActionListener listener, boolean pickMode) {
            // Java requires super first, so this runs even when the rest of the body is
            // redirected.
            super(parent, R.layout.adapter_receiver_list_item);
            if (PatchProxy.isSupport(new Object[]{parent, listener, new Byte(pickMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c53bc2e684c9d19dba43747a6817e527", 4611686018427387904L, new Class[]{ViewGroup.class, ReceiverActionListener.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent, listener, new Byte(pickMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c53bc2e684c9d19dba43747a6817e527", new Class[]{ViewGroup.class, ReceiverActionListener.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            this.listener = listener;
            this.pickMode = pickMode;
            // Must come before the lines below, which use ivItemPick and btnEditReceiver and would
            // find them null otherwise.
            ButterKnife.bind(this, itemView);
            // Set once per holder; all holders of one adapter share the flag, so recycling never
            // needs to change it.
            ivItemPick.setVisibility(pickMode ? View.VISIBLE : View.GONE);
            // Both lambdas capture the constructor's listener argument rather than the field, so
            // reassigning this.listener later does not change where clicks go.
            itemView.setOnClickListener(v -> onItemClicked(listener, v));
            btnEditReceiver.setOnClickListener(v -> onEditClicked(listener, v));

        }

        public void bind(KMBuyer.KMPoi poi, boolean pick) {
            if (PatchProxy.isSupport(new Object[]{poi, new Byte(pick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3a124adcc0b007672019bf5a10eb35e9", 4611686018427387904L, new Class[]{KMBuyer.KMPoi.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{poi, new Byte(pick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3a124adcc0b007672019bf5a10eb35e9", new Class[]{KMBuyer.KMPoi.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            //if we are binding the picked poi, remember it as the current one.
            if (pick) {
                // Nothing clears currentPoi when an unflagged row binds, so it keeps the last
                // flagged poi even after that row leaves the screen.
                setCurrentPoi(poi);
            }
            this.poi = poi;
            // Both branches set an image, so a recycled row never keeps the previous row's icon.
            ivItemPick.setImageResource(pick ? R.drawable.icon_pick : R.drawable.icon_unpick);
            tvReceiverName.setText(poi.getRecipientName());
            tvReceiverTel.setText(poi.getRecipientTel());
            tvReceiverAddress.setText(poi.getRecipientAddress());
            // For example, a WARE_HOUSE poi named Store A shows as Store A（总店）, while any other
            // type, or a null type, shows just the name.
            if (poi.getPoiType() != null && poi.getPoiType() == KMBuyer.KMPoi.PoiType.WARE_HOUSE) {
                tvReceiverStore.setText(poi.getPoiName() + "（总店）");
            } else {
                tvReceiverStore.setText(poi.getPoiName());
            }
        }

        /**
         * 收货地址列表项点击
         */
        public final void onItemClicked(ReceiverActionListener listener, View v) {
            if (PatchProxy.isSupport(new Object[]{listener, v}, this, changeQuickRedirect, false, "1bf5739d6a04c26dd5536c37f3723c51", 4611686018427387904L, new Class[]{ReceiverActionListener.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{listener, v}, this, changeQuickRedirect, false, "1bf5739d6a04c26dd5536c37f3723c51", new Class[]{ReceiverActionListener.class, View.class}, Void.TYPE);
                return;
            }
            // Reports the poi from the last bind, so a tap before any bind passes null.
            listener.onSelect(poi);
        }

        /**
         * 收货地址列表项编辑按钮
         */
        public final void onEditClicked(ReceiverActionListener listener, View v) {
            if (PatchProxy.isSupport(new Object[]{listener, v}, this, changeQuickRedirect, false, "bf4699ffdbfd34f2a3cf3951633cf4b3", 4611686018427387904L, new Class[]{ReceiverActionListener.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{listener, v}, this, changeQuickRedirect, false, "bf4699ffdbfd34f2a3cf3951633cf4b3", new Class[]{ReceiverActionListener.class, View.class}, Void.TYPE);
                return;
            }
            // Reports the same poi as a row tap; only the callback differs.
            listener.onEdit(poi);
        }
    }
}
