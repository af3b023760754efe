/*
 * Shows a list of receiver entries (KMPoi) in a RecyclerView, with name, phone, address and store
 * name per row, plus a pick icon and an edit button. setData copies the caller's list into pois
 * and refreshes the rows; onBindViewHolder passes each poi and its defaultFlag to the holder's
 * bindPoi. bindPoi also writes a picked poi into the static selectedPoi, which is shared by every
 * adapter instance. Row taps and edit taps go through ReceiverActionListener with the poi last
 * bound to that holder. Each method first gives PatchProxy the chance to redirect the call.
 */
package com.priratia.xgfe.android.kmall.order.adapter;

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
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer.KMPoi;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import java.util.List;

public class ReceiverListAdapter extends RecyclerView.Adapter<ReceiverListAdapter.ReceiverViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so all adapters share one value; the last picked row to be bound, or the last
     * setSelectedPoi call, wins.
     */
    private static KMPoi selectedPoi;

    public ReceiverActionListener listener;
    /**
     * Handed to each new holder as its picked argument, where it only decides whether the pick
     * icon is visible.
     */
    public boolean selectable;
    /**
     * Created empty in the constructor, so getItemCount returns 0 until the first setData; setData
     * refills this same list instead of replacing it.
     */
    public List<KMPoi> pois;
    /**
     * Timestamp passed with the most recent setData call.
     */
    public long timestamp;

    static {
        // Unless a redirect handles the static initializer, the shared selection starts out null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3f98804446f73667812ae89fe352e0ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3f98804446f73667812ae89fe352e0ad", new Class[0], Void.TYPE);
        } else {
            selectedPoi = null;
        }
    }

    public ReceiverListAdapter(ReceiverActionListener listener, boolean selectable) {
        // The boolean goes into the redirect's argument array as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{listener, new Byte(selectable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b4fb2bee9db4ad304363ff029664313a", 4611686018427387904L, new Class[]{ReceiverActionListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener, new Byte(selectable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b4fb2bee9db4ad304363ff029664313a", new Class[]{ReceiverActionListener.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        pois = Lists.newArrayList();
        this.listener = listener;
        this.selectable = selectable;
    }

    /**
     * 设置选中的Poi
     *
     * @param selectedPoi 选中的Poi
     */
    public static void setSelectedPoi(KMPoi selectedPoi) {
        if (PatchProxy.isSupport(new Object[]{selectedPoi}, null, changeQuickRedirect, true, "8e5b6a46a1676b81355e1064e7e19583", 4611686018427387904L, new Class[]{KMPoi.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectedPoi}, null, changeQuickRedirect, true, "8e5b6a46a1676b81355e1064e7e19583", new Class[]{KMPoi.class}, Void.TYPE);
            return;
        }
        // Passing null clears the shared selection for every adapter.
        ReceiverListAdapter.selectedPoi = selectedPoi;
    }


    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27a23b71a60a07f9c949230060b9fd6d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27a23b71a60a07f9c949230060b9fd6d", new Class[0], Integer.TYPE)).intValue();
        }
        return pois.size();
    }

    @Override
    public ReceiverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "4dd4dbd3466e34ed41fa6608b5495013", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, ReceiverViewHolder.class)) {
            return (ReceiverViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "4dd4dbd3466e34ed41fa6608b5495013", new Class[]{ViewGroup.class, Integer.TYPE}, ReceiverViewHolder.class);
        }
        // viewType is not used: every row gets the same layout, this adapter's listener and its
        // selectable flag.
        return new ReceiverViewHolder(parent, listener, selectable);
    }

    @Override
    public void onBindViewHolder(ReceiverViewHolder viewHolder, int position) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, "9fe6acaef5e19e62c3fc291bf309d5d5", 4611686018427387904L, new Class[]{ReceiverViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, "9fe6acaef5e19e62c3fc291bf309d5d5", new Class[]{ReceiverViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The picked state comes from the poi's own defaultFlag, not from selectedPoi. For
        // example, with three pois where only the second is flagged, only row 1 shows icon_pick,
        // and selectedPoi becomes that poi when row 1 is bound.
        KMPoi poi = pois.get(position);
        viewHolder.bindPoi(poi, poi.defaultFlag);
    }

    public void setData(List<KMPoi> pois, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{pois, new Long(timestamp)}, this, changeQuickRedirect, false, "c938abe2d6f05d48d5f384e502d1b12d", 4611686018427387904L, new Class[]{List.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pois, new Long(timestamp)}, this, changeQuickRedirect, false, "c938abe2d6f05d48d5f384e502d1b12d", new Class[]{List.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // The entries are copied, so later changes to the caller's list do not reach the adapter.
        // The old rows are cleared first, so a null list makes addAll throw after they are already
        // gone.
        this.pois.clear();
        this.pois.addAll(pois);
        this.timestamp = timestamp;
        // Rebinds the visible rows, and that rebinding is when bindPoi can update selectedPoi
        // again.
        notifyDataSetChanged();
    }

    public List<KMPoi> getPois() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bb39c6ff004d6075b3bd464014b331e", 4611686018427387904L, new Class[0], List.class)) {
            return (List<KMPoi>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bb39c6ff004d6075b3bd464014b331e", new Class[0], List.class);
        }
        // Returns a snapshot the caller cannot change; ImmutableList.copyOf throws
        // NullPointerException if any element is null.
        return ImmutableList.copyOf(this.pois);
    }

    /**
     * Row callbacks; both get the poi stored in the tapped holder at click time.
     */
    public interface ReceiverActionListener {
        void onSelectReceiver(KMPoi poi);

        void onEditReceiver(KMPoi poi);
    }

    /**
     * One recycled row view. The constructor fixes the listener and whether the pick icon is
     * visible; bindPoi swaps the poi shown.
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

        public ReceiverActionListener listener;

        public KMPoi poi;

        /**
         * Keeps the constructor flag. bindPoi's own picked argument only chooses the icon image
         * and never changes this field.
         */
        public boolean picked;

        public ReceiverViewHolder(ViewGroup parent, ReceiverActionListener listener, boolean picked) {
            super(parent, R.layout.adapter_receiver_list_item);
            if (PatchProxy.isSupport(new Object[]{parent, listener, new Byte(picked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "62831938088cb8a669472f0453279841", 4611686018427387904L, new Class[]{ViewGroup.class, ReceiverActionListener.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent, listener, new Byte(picked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "62831938088cb8a669472f0453279841", new Class[]{ViewGroup.class, ReceiverActionListener.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            this.listener = listener;
            this.picked = picked;
            // Must run before the lines below, which use the bound views.
            ButterKnife.bind(this, itemView);

            // With picked false the icon is GONE, so the image bindPoi sets stays hidden.
            ivItemPick.setVisibility(picked ? View.VISIBLE : View.GONE);
            // The lambdas capture the constructor's listener argument, so later writes to the
            // listener field do not change where clicks go. Because they read this.poi when
            // clicked, a recycled holder reports whichever poi it was last bound to.
            itemView.setOnClickListener(view -> onItemClicked(listener, view));
            btnEditReceiver.setOnClickListener(view -> onEditClicked(listener, view));
        }

        public void bindPoi(KMPoi poi, boolean picked) {
            if (PatchProxy.isSupport(new Object[]{poi, new Byte(picked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f34adc7756284a6615779e94279d6e7c", 4611686018427387904L, new Class[]{KMPoi.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{poi, new Byte(picked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f34adc7756284a6615779e94279d6e7c", new Class[]{KMPoi.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            // Only a picked row writes the shared selection; an unpicked row leaves the current
            // selection as it is.
            if (picked) {
                ReceiverListAdapter.setSelectedPoi(poi);
            }
            this.poi = poi;
            ivItemPick.setImageResource(picked ? R.drawable.icon_pick : R.drawable.icon_unpick);
            tvReceiverName.setText(poi.getRecipientName());
            tvReceiverTel.setText(poi.getRecipientTel());
            tvReceiverAddress.setText(poi.getRecipientAddress());
            // A poi with a null type takes the plain-name branch. A WARE_HOUSE poi gets the
            // full-width bracketed suffix after its name.
            if (poi.getPoiType() != null && poi.getPoiType() == KMBuyer.KMPoi.PoiType.WARE_HOUSE) {
                tvReceiverStore.setText(String.format("%s（总店）", poi.getPoiName()));
            } else {
                tvReceiverStore.setText(poi.getPoiName());
            }
        }

        public final void onItemClicked(ReceiverActionListener listener, View view) {
            if (PatchProxy.isSupport(new Object[]{listener, view}, this, changeQuickRedirect, false, "8994a02b928fc6356f2ab60c20aced1d", 4611686018427387904L, new Class[]{ReceiverActionListener.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{listener, view}, this, changeQuickRedirect, false, "8994a02b928fc6356f2ab60c20aced1d", new Class[]{ReceiverActionListener.class, View.class}, Void.TYPE);
                return;
            }
            // Throws NullPointerException if the holder was built with a null listener.
            listener.onSelectReceiver(poi);
        }

        public final void onEditClicked(ReceiverActionListener listener, View view) {
            if (PatchProxy.isSupport(new Object[]{listener, view}, this, changeQuickRedirect, false, "baad52a472d7e9da30ba2a4958b949c4", 4611686018427387904L, new Class[]{ReceiverActionListener.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{listener, view}, this, changeQuickRedirect, false, "baad52a472d7e9da30ba2a4958b949c4", new Class[]{ReceiverActionListener.class, View.class}, Void.TYPE);
                return;
            }
            listener.onEditReceiver(poi);
        }

    }
}
