/*
 * Supplies RecyclerView rows for quick-search suggestions, where each row shows the name of one
 * KMResQuickSearch from searchList. onCreateViewHolder and onBindViewHolder delegate to
 * createItemViewHolder and bindViewHolder, which pass the item and the shared clickListener to the
 * row holder. The holder sends an exposure report the first time an item is bound. On a tap it
 * calls the listener and then sends a click report. Each method shown with a PatchProxy check
 * first asks whether a redirect is installed, and if so it runs the redirect instead of the body.
 */
package com.priratia.xgfe.android.kmall.search.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.widget.BannerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Raw Adapter type, so the framework hands back base ViewHolders, which are cast in
 * onBindViewHolder.
 */
public class QuickSearchAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface QuickSearchClickListener {
        void onQuickSearchClick(KMResSearchResult.KMResQuickSearch searchResult);

    }

    /**
     * Read directly by getItemCount and bindViewHolder, so it must be set before the adapter is
     * queried; position n maps to searchList.get(n).
     */
    public List<KMResSearchResult.KMResQuickSearch> searchList;
    /**
     * May be null; rows are still bound, but taps then do nothing and send no click report.
     */
    public QuickSearchClickListener clickListener;

    @Override
    @SuppressLint("IndexOutOfBoundsDetector")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder always builds a FastSearchViewHolder,
        // whatever the viewType.
        bindViewHolder((FastSearchViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public FastSearchViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "24953b46022e90b351fc51af0fa81990", 4611686018427387904L)) {
            return (FastSearchViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "24953b46022e90b351fc51af0fa81990");
        } else {
            // viewType is ignored, so every row inflates the same quick_search_item layout.
            return new FastSearchViewHolder(parent, R.layout.quick_search_item);
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public void bindViewHolder(@NonNull FastSearchViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "3f1cdf29c2f554740ead1f02ae9d6baf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "3f1cdf29c2f554740ead1f02ae9d6baf");
        } else {
            // Each row captures the listener value at bind time, so replacing clickListener only
            // affects rows bound afterwards.
            FastSearchViewHolder.bindSearchItem(holder, searchList.get(position), clickListener);
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0b4a6829a8e09b13f0b3159424f1442", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0b4a6829a8e09b13f0b3159424f1442");
        } else {
            return searchList.size();
        }
    }

    static class FastSearchViewHolder extends BannerViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView(R.id.quick_item_name)
        public TextView tvName;

        public static void bindSearchItem(FastSearchViewHolder holder, KMResSearchResult.KMResQuickSearch searchResult, QuickSearchClickListener clickListener) {
            holder.bindData(searchResult, clickListener);
        }

        public FastSearchViewHolder(ViewGroup parent, int resId) {
            super(parent, resId);
            // This must follow super, because itemView comes from the base constructor; it fills
            // tvName through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        private void bindData(KMResSearchResult.KMResQuickSearch searchResult, QuickSearchClickListener clickListener) {
            if (PatchProxy.isSupport(new Object[]{searchResult, clickListener}, this, changeQuickRedirect, false, "4f9f2384993f97f1064be3a984778273", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{searchResult, clickListener}, this, changeQuickRedirect, false, "4f9f2384993f97f1064be3a984778273");
                return;
            }
            // Exposure is reported before the text is set, and reportExposure itself returns early
            // for items already reported.
            reportExposure(searchResult);
            tvName.setText(searchResult.name);
            // The lambda captures this item and listener, so a recycled row gets a fresh handler
            // on every bind and never fires for its old item.
            tvName.setOnClickListener(v -> handleClick(clickListener, searchResult, v));
        }

        public final void handleClick(QuickSearchClickListener clickListener, KMResSearchResult.KMResQuickSearch searchResult, View v) {
            if (PatchProxy.isSupport(new Object[]{clickListener, searchResult, v}, this, changeQuickRedirect, false, "f55c0863b84375cd72b683ed87e2f847", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{clickListener, searchResult, v}, this, changeQuickRedirect, false, "f55c0863b84375cd72b683ed87e2f847");
                return;
            }
            // The click report is sent only after the listener has run, and is skipped entirely
            // when there is no listener.
            if (clickListener != null) {
                clickListener.onQuickSearchClick(searchResult);
                reportClick(searchResult);
            }
        }

        public void reportExposure(KMResSearchResult.KMResQuickSearch searchResult) {
            if (PatchProxy.isSupport(new Object[]{searchResult}, this, changeQuickRedirect, false, "67f9162d0a5543f76082d56645eced8c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{searchResult}, this, changeQuickRedirect, false, "67f9162d0a5543f76082d56645eced8c");
                return;
            }
            // The flag lives on the item, not the holder, so an item that scrolls off and back is
            // reported once per item object.
            if (searchResult.reported) {
                return;
            }
            // Both reports nest the word and its index under the key custom before passing the map
            // to ReportUtils.
            Map<String, Object> labels = new HashMap<>();
            labels.put("ks_word", searchResult.name);
            labels.put("index", searchResult.index);

            Map<String, Object> customInfo = new HashMap<>();
            customInfo.put("custom", labels);

            ReportUtils.reportView(this, "b_kuailv_ojxmzccu_mv", "page_search", customInfo);
            // The flag is set only after reportView returns, so if that call throws, the next bind
            // tries again.
            searchResult.reported = true;
        }

        public void reportClick(KMResSearchResult.KMResQuickSearch searchResult) {
            if (PatchProxy.isSupport(new Object[]{searchResult}, this, changeQuickRedirect, false, "d67dc3ef2377379e2bb46beacc2fb585", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{searchResult}, this, changeQuickRedirect, false, "d67dc3ef2377379e2bb46beacc2fb585");
                return;
            }
            Map<String, Object> labels = new HashMap<>();
            labels.put("ks_word", searchResult.name);
            labels.put("index", searchResult.index);

            Map<String, Object> customInfo = new HashMap<>();
            customInfo.put("custom", labels);

            // Unlike exposure, clicks keep no flag, so every tap with a listener sends a new
            // report.
            ReportUtils.reportClick(this, "b_kuailv_vi4y2vrp_mc", "page_search", customInfo);
        }
    }
}
