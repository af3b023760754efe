/*
 * Turns a list of search-history strings into Epoxy rows and reports row clicks to a
 * HistoryClickListener. refreshList and clearList pass a list to setData, which makes
 * TypedEpoxyController run buildModels with it. buildModels walks the list in order, and
 * addHistoryItem adds a row for each non-blank string, using the string as both id and text. A row
 * click goes through onHistoryItemClick to the listener with the clicked view, the adapter
 * position and the string.
 */
package com.priratia.xgfe.android.kmall.search.adapter;

import android.text.TextUtils;
import android.view.View;

import com.airbnb.epoxy.TypedEpoxyController;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.search.adapter.holder.NewSearchHistoryItem;
import com.priratia.xgfe.android.kmall.search.adapter.holder.SearchHistoryItemBuilder;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryController extends TypedEpoxyController<List<String>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null, because onHistoryItemClick calls it with no check.
     */
    private HistoryClickListener historyClickListener;

    /**
     * Implemented by the host; onItemClicked gets the row's string as stored, before any trimming.
     */
    public interface HistoryClickListener {
        void onItemClicked(View view, int position, String item);

        void onClearClicked(View view);
    }

    public SearchHistoryController(HistoryClickListener historyClickListener) {
        // If PatchProxy.isSupport returns true, accessDispatch runs instead and the listener field
        // is left unset.
        if (PatchProxy.isSupport(new Object[]{historyClickListener}, this, changeQuickRedirect, false, "d8a62acfdf3e1941216ded25eb097537", 4611686018427387904L, new Class[]{HistoryClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{historyClickListener}, this, changeQuickRedirect, false, "d8a62acfdf3e1941216ded25eb097537", new Class[]{HistoryClickListener.class}, Void.TYPE);
        } else {
            this.historyClickListener = historyClickListener;
        }
    }

    public void refreshList(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "e80744b97aaf19703114246b2de805f2", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "e80744b97aaf19703114246b2de805f2", new Class[]{List.class}, Void.TYPE);
        } else {
            // A null list reaches buildModels and fails at data.iterator(), so pass an empty list
            // to show nothing.
            setData(list);
        }
    }

    public void clearList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6f6e77415dc36da60c4d166802b11f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6f6e77415dc36da60c4d166802b11f3", new Class[0], Void.TYPE);
        } else {
            // A fresh empty list makes buildModels add no rows.
            setData(new ArrayList<>());
        }
    }

    @Override
    public void buildModels(List<String> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "cf43bb25f4984582cc33bcf22de1a76f", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "cf43bb25f4984582cc33bcf22de1a76f", new Class[]{List.class}, Void.TYPE);
        } else {
            // Equal strings, e.g. "shoes" twice, both become rows with the id "shoes".
            Stream.of(data.iterator())
                    .forEach(item -> addHistoryItem(item));
        }
    }

    /**
     * Always builds a model, but addIf attaches it only when the test holds. TextUtils.isEmpty
     * catches a null item before trim is called, and "  " trims to "" and is dropped, while "
     * shoes " passes and keeps its spaces in both id and text. The click lambda captures item, so
     * a click reports the original string.
     */
    public final void addHistoryItem(final String item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "b9b0587b8f66a9af497b70b35bf5c2eb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "b9b0587b8f66a9af497b70b35bf5c2eb", new Class[]{String.class}, Void.TYPE);
        } else {
            // blank entries are skipped
            new SearchHistoryItemBuilder()
                    .id(item)
                    .text(item)
                    .clickListener((model, holder, clickView, position) -> onHistoryItemClick(item, model, holder, clickView, position))
                    .addIf(!TextUtils.isEmpty(item) && !TextUtils.isEmpty(item.trim()), this);
        }
    }

    /**
     * Only item, clickView and position are forwarded; model and holder are ignored.
     */
    public final void onHistoryItemClick(String item, SearchHistoryItemBuilder model, NewSearchHistoryItem.Holder holder, View clickView, int position) {
        if (PatchProxy.isSupport(new Object[]{item, model, holder, clickView, new Integer(position)}, this, changeQuickRedirect, false, "ac4175256f5e5eb3885c3e5a3e791218", 4611686018427387904L, new Class[]{String.class, SearchHistoryItemBuilder.class, NewSearchHistoryItem.Holder.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, model, holder, clickView, new Integer(position)}, this, changeQuickRedirect, false, "ac4175256f5e5eb3885c3e5a3e791218", new Class[]{String.class, SearchHistoryItemBuilder.class, NewSearchHistoryItem.Holder.class, View.class, Integer.TYPE}, Void.TYPE);
        } else {
            historyClickListener.onItemClicked(clickView, position, item);
        }
    }
}
