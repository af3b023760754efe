/*
 * Displays one search-history entry as a text row and forwards taps to a listener together with
 * the entry's index. The three-argument constructor inflates the row and looks up its text view.
 * bind then sets the text from the bean's formatted form and installs a click handler that calls
 * the static onItemClick. Binding again replaces both the text and the handler, so a reused row
 * reports the latest bean.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.store.bean.SearchHistoryBean;
import com.priratia.xgfe.android.kmall.search.adapter.SearchHistoryAdapter;

public class NewHistoryItemView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NewHistoryItemView(Context context) {
        // Delegates to the three-argument constructor, which inflates the row; the patch check
        // here runs only after that.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ddf2470463297c5aebe23b58eaa905b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ddf2470463297c5aebe23b58eaa905b0");
        }
    }

    public NewHistoryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8c72bd401242a18ddefcd6ed2ec65b9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8c72bd401242a18ddefcd6ed2ec65b9e");
        }
    }

    public NewHistoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "5001b12c593eb021c37950cef91078be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "5001b12c593eb021c37950cef91078be");
            // A patched constructor returns before inflation, leaving historyText unset.
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.adapter_search_new_history, this);
        historyText = findViewById(R.id.tvHistoryText);
    }

    /**
     * Set once in the constructor and reused by every bind.
     */
    private TextView historyText;

    public void bind(SearchHistoryBean searchHistoryBean,
            SearchHistoryAdapter.SearchHistoryClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{searchHistoryBean,
                clickListener}, this, changeQuickRedirect, false, "f40cd07e98562f48fd59a8be8d14712c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{searchHistoryBean, clickListener}, this, changeQuickRedirect, false, "f40cd07e98562f48fd59a8be8d14712c");
            return;
        }
        historyText.setText(formatHistoryText(searchHistoryBean));
        // The lambda captures this bean and listener, so a tap reports the values from the most
        // recent bind, not from whichever entry the row showed first.
        setOnClickListener(v -> onItemClick(clickListener, searchHistoryBean, v));
    }

    /**
     * The patch check passes null as the target and true, matching a static method. The listener
     * receives the tapped view, the bean's own index field and the bean, so the position comes
     * from the data rather than from any adapter position. Neither the listener nor the bean may
     * be null when a tap arrives.
     */
    public static final void onItemClick(SearchHistoryAdapter.SearchHistoryClickListener clickListener,
            SearchHistoryBean bean, View view) {
        if (PatchProxy.isSupport(new Object[]{clickListener, bean,
                view}, null, changeQuickRedirect, true, "6a862ce5c028cfae5a083df747add4c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{clickListener, bean, view}, null, changeQuickRedirect, true, "6a862ce5c028cfae5a083df747add4c2");
        } else {
            clickListener.onItemClicked(view, bean.index, bean);
        }
    }

    private String formatHistoryText(SearchHistoryBean bean) {
        // A null bean yields null text, which leaves the row empty. Otherwise the bean builds its
        // own display string through formatText.
        return PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, "1fd2eb316465c02bf30e72bdbf957249", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, "1fd2eb316465c02bf30e72bdbf957249") : bean == null ? null : bean.formatText();
    }

}
