/*
 * Shows the search history as a wrapping set of chips under a title with a clear icon, measured no
 * taller than 255dp. ButterKnife fills the view fields once the layout is inflated. setListener
 * must run before setHistory, because setListener is where the adapter is created and attached.
 * setHistory toggles the title, icon and list together with the data. Tapping the clear icon
 * reports a click and, when the context is an Activity, opens a confirm dialog; confirming calls
 * the listener, reports again, empties the adapter and hides the header and list.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.repo.store.bean.SearchHistoryBean;
import com.priratia.xgfe.android.kmall.search.adapter.SearchHistoryAdapter;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

public class SearchHistoryView extends FrameLayout {

    /**
     * Robust patch hook: when PatchProxy finds a patch for a method here, that patch runs and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 最大高度
    public int fixedHeight;

    @BindView(R.id.rvHistory)
    public RecyclerView rvHistory;
    public SearchHistoryAdapter adapter;

    @BindView(R.id.clear_history_icon)
    public ImageView clearHistoryIcon;

    @BindView(R.id.title_text)
    public TextView textTitle;

    /**
     * Kept so that onClearConfirmed can tell the owner to clear its stored history; it is set only
     * through setListener.
     */
    public SearchHistoryAdapter.Listener listener;

    public SearchHistoryView(@NonNull Context context) {
        this(context, null);
    }

    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Builds a flexbox manager that lays chips in left-aligned rows that wrap, with vertical
     * scrolling off so the list does not scroll by itself. It is called from setListener on each
     * call, so a new manager replaces the old one.
     */
    public void initLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56de3be6b54c6a60d701283b1798e736", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56de3be6b54c6a60d701283b1798e736");
            return;
        }
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rvHistory.setLayoutManager(layoutManager);
    }

    public void setListener(SearchHistoryAdapter.Listener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "52fd5913d846d5f3be23aaa676714eb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "52fd5913d846d5f3be23aaa676714eb8");
            return;
        }
        this.listener = listener;
        // Each call builds a fresh adapter around the listener, and a fresh layout manager,
        // replacing any from an earlier call.
        adapter = new SearchHistoryAdapter(listener);
        rvHistory.setAdapter(adapter);
        initLayoutManager();
    }

    private void initView(Context context) {
        // view inflate

        LayoutInflater.from(context).inflate(R.layout.search_history_layout, this);

        // Binding has to follow inflation: it looks up rvHistory, the clear icon and the title
        // among the children just added, and a missing one fails here.
        ButterKnife.bind(this);

        clearHistoryIcon.setOnClickListener(this::onClearClick);

        // Cap used by onMeasure, converted from 255dp to pixels once, at creation.
        fixedHeight = DensityUtils.dp2px(context, 255.0f);
    }

    public final void onClearClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1e3c6620c4dffbdd20bf53c2e1ad4f12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1e3c6620c4dffbdd20bf53c2e1ad4f12");
            return;
        }
        // The tap on the icon is reported before the dialog opens, so it is counted even when the
        // user later cancels.
        ReportUtils.reportClick(this, "b_kuailv_qih1bgib_mc", "page_search", null);
        showClearDialog();
    }

    public void setHistory(List<SearchHistoryBean> searchHistoryBeans) {
        if (PatchProxy.isSupport(new Object[]{searchHistoryBeans}, this, changeQuickRedirect, false, "d26c35e82fdbf0e3f7555116629e79b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{searchHistoryBeans}, this, changeQuickRedirect, false, "d26c35e82fdbf0e3f7555116629e79b4");
            return;
        }
        // ListUtils.isNotEmpty decides the header's visibility. With an empty list the title, icon
        // and list are hidden, but the adapter still receives the list.
        if (ListUtils.isNotEmpty(searchHistoryBeans)) {
            showHistory();
        } else {
            hideHistory();
        }
        adapter.setData(searchHistoryBeans);
    }

    public void hideHistory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01f34f6df44bc6d4553f86ca9c4a2fb2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01f34f6df44bc6d4553f86ca9c4a2fb2");
            return;
        }
        // Hides only the three children; this FrameLayout itself stays visible.
        textTitle.setVisibility(View.GONE);
        clearHistoryIcon.setVisibility(View.GONE);
        rvHistory.setVisibility(View.GONE);
    }

    public void showHistory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "762973c0c9497984151675e7d24d02f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "762973c0c9497984151675e7d24d02f6");
            return;
        }
        textTitle.setVisibility(View.VISIBLE);
        clearHistoryIcon.setVisibility(View.VISIBLE);
        rvHistory.setVisibility(View.VISIBLE);
    }

    private void showClearDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd9e0f266f0f152210b797824d4bb969", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd9e0f266f0f152210b797824d4bb969");
            return;
        }
        // The dialog builder needs an Activity, so with any other context no dialog is shown and
        // the tap does nothing beyond the report already sent.
        if (getContext() == null) {
            return;
        }
        if (getContext() instanceof Activity) {
            new PeacockDialog.Builder((Activity) getContext())
                .setMessage(getContext().getString(R.string.delete_all_history))
                .setPositiveButton(getContext().getString(R.string.sure), this::onClearConfirmed)
                .setNegativeButton(getContext().getString(R.string.cancel2), SearchHistoryView::onClearCancelled)
                .create()
                .show();
        }
    }

    public final void onClearConfirmed(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "1630db96530a6a8bb13c0fb662939eae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "1630db96530a6a8bb13c0fb662939eae");
            return;
        }
        // With no listener, confirming only closes the dialog and the history stays on screen.
        // With one, the owner is told first, the second report is sent, and then the list is
        // emptied and the header hidden.
        if (listener != null) {
          listener.onClearClicked(this);
            reportClearExposure();
            adapter.setData(null);
            hideHistory();
        }
        // The dialog is dismissed whether or not a listener was present.
        dialog.dismiss();
    }

    /**
     * Static because cancelling needs no view state: it only closes the dialog, and null is passed
     * as the patch receiver.
     */
    public static final void onClearCancelled(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "4dfe3239ed303f6d637ea76cc4c4ac4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "4dfe3239ed303f6d637ea76cc4c4ac4b");
            return;
        }
        dialog.dismiss();
    }

    private void reportClearExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7ca653cca55d535eca48d88c58bd4bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7ca653cca55d535eca48d88c58bd4bb");
            return;
        }
        // Sent only after a confirmed clear, unlike the report in onClearClick.
        ReportUtils.reportClick(this, "b_kuailv_d7haz2xd_mc", "page_search", null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Whatever height the parent offers, the view is measured with an AT_MOST spec of
        // fixedHeight, and the parent's height mode is ignored. For example, if a parent offers
        // exactly 1000px where 255dp is 765px, the view measures at most 765px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.AT_MOST));
    }
}
