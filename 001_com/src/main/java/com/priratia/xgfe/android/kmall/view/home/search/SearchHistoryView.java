/*
 * Shows the search history as a wrapping list with a title and a clear icon, or an empty-state
 * panel in its place. Construction inflates search_history_layout into this view and binds its
 * four child views. setHistoryClickListener must then be called, because it creates the
 * SearchHistoryController that showHistory, clearHistory and onClearClicked all use, attaches it
 * to rvHistory and installs a layout manager. showEmptyState and showHistoryState switch the
 * title, clear icon and empty panel together; callers invoke them, except after a clear, where
 * onClearClicked does so. The same listener is kept by this view and by the controller.
 */
package com.priratia.xgfe.android.kmall.view.home.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

import java.util.List;

public class SearchHistoryView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView
    public ImageView clearHistoryIcon;
    /**
     * May be null; onClearClicked checks it before use.
     */
    public SearchHistoryController.HistoryClickListener historyClickListener;
    /**
     * Null until setHistoryClickListener runs, and replaced by a new controller on each later
     * call.
     */
    public SearchHistoryController historyController;
    @BindView
    public LinearLayout emptyStateLayout;
    /**
     * Hosts historyController and receives the flexbox layout manager from setupLayoutManager.
     */
    @BindView
    public EpoxyRecyclerView rvHistory;
    @BindView
    public TextView textTitle;

    /**
     * Each of the three constructors calls the matching FrameLayout constructor and then initView,
     * unless a PatchProxy redirect takes the call.
     */
    public SearchHistoryView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "fcb6f8ca006c9eb94706f2f1dd1c7eb1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "fcb6f8ca006c9eb94706f2f1dd1c7eb1", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f88a6ff369e497d7a5d845af024539fc", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f88a6ff369e497d7a5d845af024539fc", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    public SearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2f3d303114431aa9a799e4e49ea0e89b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2f3d303114431aa9a799e4e49ea0e89b", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    /**
     * Inflation must come before binding, and binding before the listener is set: clearHistoryIcon
     * is non-null only once ButterKnife.bind has filled it from the inflated layout.
     */
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8c00c4f5af4ac20d069ba40e19596ad7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8c00c4f5af4ac20d069ba40e19596ad7", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Passing this as the root attaches the inflated children directly to this FrameLayout, so
        // the view itself serves as the binding root.
        LayoutInflater.from(context).inflate(R.layout.search_history_layout, this);
        ButterKnife.bind(this);
        this.clearHistoryIcon.setOnClickListener(new ClearButtonListener(this));
    }

    /**
     * Creates a new FlexboxLayoutManager, configured by the overridden h() and the three calls
     * below, and installs it in place of whatever rvHistory had; each call discards the earlier
     * manager.
     */
    public void setupLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f4a19392137e27ed1205bc82eaf55f7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f4a19392137e27ed1205bc82eaf55f7", new Class[0], Void.TYPE);
            return;
        }
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext()) {
            @Override
            public boolean h() {
                return false;
            }
        };
        layoutManager.f(0);
        layoutManager.n(0);
        layoutManager.g(1);
        this.rvHistory.setLayoutManager(layoutManager);
    }

    /**
     * Empties the controller's data and switches to the empty state first, then notifies the
     * listener, so the listener sees the view already cleared. It requires setHistoryClickListener
     * to have run, because historyController is used without a check.
     */
    public final void onClearClicked(View in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "e3c146f83e81f3d32f5c0a5e8b6a8a48", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "e3c146f83e81f3d32f5c0a5e8b6a8a48", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.historyController.clearList();
        showEmptyState();
        if (this.historyClickListener != null) {
            this.historyClickListener.onClearClicked(in);
        }
    }

    /**
     * Only replaces the data and does not call showHistoryState, so a view left in the empty state
     * keeps its empty panel until the caller switches it.
     */
    public void showHistory(List<String> historyStrings) {
        if (PatchProxy.isSupport(new Object[]{historyStrings}, this, changeQuickRedirect, false, "c289476c26e653d59cbc5d69bf15696d", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{historyStrings}, this, changeQuickRedirect, false, "c289476c26e653d59cbc5d69bf15696d", new Class[]{List.class}, Void.TYPE);
        } else {
            this.historyController.refreshList(historyStrings);
        }
    }

    /**
     * Unlike onClearClicked, empties the list without changing visibility or notifying the
     * listener.
     */
    public void clearHistory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "673df1679e9c122548bb4cc51e6c61ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "673df1679e9c122548bb4cc51e6c61ff", new Class[0], Void.TYPE);
        } else {
            this.historyController.clearList();
        }
    }

    /**
     * 8 and 0 are View.GONE and View.VISIBLE: the title and clear icon are removed from the layout
     * and the empty panel is shown.
     */
    public void showEmptyState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b87a771dcc1f7112584cd9e8acfc5984", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b87a771dcc1f7112584cd9e8acfc5984", new Class[0], Void.TYPE);
            return;
        }
        this.textTitle.setVisibility(8);
        this.clearHistoryIcon.setVisibility(8);
        this.emptyStateLayout.setVisibility(0);
    }

    /**
     * The exact inverse of showEmptyState, so either call leaves the three views in a consistent
     * state.
     */
    public void showHistoryState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b3a4c37d0f5502605ae22d4b6fe1935", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b3a4c37d0f5502605ae22d4b6fe1935", new Class[0], Void.TYPE);
            return;
        }
        this.textTitle.setVisibility(0);
        this.clearHistoryIcon.setVisibility(0);
        this.emptyStateLayout.setVisibility(8);
    }

    /**
     * The point where the list becomes usable: a controller is created with the same listener, set
     * on rvHistory, and then the layout manager is installed. Calling it again creates a fresh
     * controller, so data held by the previous one does not carry over.
     */
    public void setHistoryClickListener(SearchHistoryController.HistoryClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{clickListener}, this, changeQuickRedirect, false, "f21f835fc5999a242c9118ebe17eb614", 4611686018427387904L, new Class[]{SearchHistoryController.HistoryClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clickListener}, this, changeQuickRedirect, false, "f21f835fc5999a242c9118ebe17eb614", new Class[]{SearchHistoryController.HistoryClickListener.class}, Void.TYPE);
            return;
        }
        this.historyClickListener = clickListener;
        this.historyController = new SearchHistoryController(clickListener);
        this.rvHistory.setController(this.historyController);
        setupLayoutManager();
    }
}
