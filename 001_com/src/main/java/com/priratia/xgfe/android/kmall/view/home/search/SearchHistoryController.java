/*
 * Turns a list of search-history strings into list models and routes clicks on them to a
 * HistoryClickListener. Callers supply data through refreshList or clearList; both call setData,
 * after which the Epoxy TypedEpoxyController base runs buildModels with that list. buildModels
 * hands the list's iterator on together with a HistoryModelFactory that holds this controller.
 * buildHistoryItem builds one row for a string, with an ItemClickHandler made from this controller
 * and that string. handleItemClick forwards a click's view, index and text to the listener.
 */
package com.priratia.xgfe.android.kmall.view.home.search;

import android.text.TextUtils;
import android.view.View;

import com.airbnb.epoxy.TypedEpoxyController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryController extends TypedEpoxyController<List<String>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor and never replaced; handleItemClick calls it without a null
     * check, so a row click needs a non-null listener.
     */
    private HistoryClickListener historyClickListener;

    /**
     * Implemented by whoever owns the history list: onClearClicked is called by SearchHistoryView
     * after the list has been emptied, and onItemClicked receives the clicked view, its index and
     * the history text.
     */
    interface HistoryClickListener {
        void onClearClicked(View in);
        void onItemClicked(View in, int position, String text);
    }

    public SearchHistoryController(HistoryClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{clickListener}, this, changeQuickRedirect, false, "278529fb90ee4d7734a3cf452781c90d", 4611686018427387904L, new Class[]{HistoryClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clickListener}, this, changeQuickRedirect, false, "278529fb90ee4d7734a3cf452781c90d", new Class[]{HistoryClickListener.class}, Void.TYPE);
        } else {
            this.historyClickListener = clickListener;
        }
    }

    @Override
    public void buildModels(List<String> historyList) {
        if (PatchProxy.isSupport(new Object[]{historyList}, this, changeQuickRedirect, false, "93e9ff5549e42470cfa70762344e394a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{historyList}, this, changeQuickRedirect, false, "93e9ff5549e42470cfa70762344e394a", new Class[]{List.class}, Void.TYPE);
        } else {
            com.annimon.stream.i.a(historyList.iterator()).a(new HistoryModelFactory(this));
        }
    }

    /**
     * Sets a new empty list rather than null, so buildModels can still iterate it and simply
     * produces no rows.
     */
    public void clearList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9234bbd2979b84c55e1068435ce4b5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9234bbd2979b84c55e1068435ce4b5e", new Class[0], Void.TYPE);
        } else {
            setData(new ArrayList<>());
        }
    }

    /**
     * Builds one row model that shows historyString and reports clicks on it. The last boolean is
     * false for null, empty or whitespace-only text. For null, isEmpty is true, so trim() is never
     * reached; "  " trims to "" and also gives false, while " shoes " gives true.
     */
    public final void buildHistoryItem(String historyString) {
        if (PatchProxy.isSupport(new Object[]{historyString}, this, changeQuickRedirect, false, "9b288a57575478cb2cef5f51154331e4", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{historyString}, this, changeQuickRedirect, false, "9b288a57575478cb2cef5f51154331e4", new Class[]{String.class}, Void.TYPE);
        } else {
            // the item is only added when the text is not blank
            new HistoryItemBuilder().b(historyString).a(historyString).a(new ItemClickHandler(this, historyString)).a(!TextUtils.isEmpty(historyString) && !TextUtils.isEmpty(historyString.trim()), this);
        }
    }

    /**
     * Only targetRef, index and historyString reach the listener.
     */
    public final void handleItemClick(String historyString, HistoryItemBuilder builder, SearchHistoryItem.Holder holder, View targetRef, int index) {
        if (PatchProxy.isSupport(new Object[]{historyString, builder, holder, targetRef, new Integer(index)}, this, changeQuickRedirect, false, "32293aa801bb6d2bc146f133767538cb", 4611686018427387904L, new Class[]{String.class, HistoryItemBuilder.class, SearchHistoryItem.Holder.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{historyString, builder, holder, targetRef, new Integer(index)}, this, changeQuickRedirect, false, "32293aa801bb6d2bc146f133767538cb", new Class[]{String.class, HistoryItemBuilder.class, SearchHistoryItem.Holder.class, View.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.historyClickListener.onItemClicked(targetRef, index, historyString);
        }
    }

    /**
     * Passes the caller's list straight to setData, which triggers a rebuild with it; it does not
     * switch SearchHistoryView between its empty and history states.
     */
    public void refreshList(List<String> historyList) {
        if (PatchProxy.isSupport(new Object[]{historyList}, this, changeQuickRedirect, false, "ebdd5a8babd3d6d3b45c041d17d33245", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{historyList}, this, changeQuickRedirect, false, "ebdd5a8babd3d6d3b45c041d17d33245", new Class[]{List.class}, Void.TYPE);
        } else {
            setData(historyList);
        }
    }
}
