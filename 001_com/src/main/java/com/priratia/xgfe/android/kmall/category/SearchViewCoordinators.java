/*
 * Drives the search bar on the category page. After binding the tip bar, it marks searches as
 * coming from the category page. On a click, it opens the search screen with the bar's current
 * preset word and sends two analytics reports.
 */
package com.priratia.xgfe.android.kmall.category;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.architecture.RxCoordinator;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.search.CommonSearchTipBar;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.repo.http.search.KMResPresetSearch;
import com.priratia.xgfe.android.kmall.search.SearchReporter;

import java.util.HashMap;
import java.util.Map;

public class SearchViewCoordinators extends RxCoordinator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by ButterKnife.bind in setUpView() and null before that, so onSearchClicked depends on
     * setup having run.
     */
    @BindView(R.id.common_search_tip_bar)
    public CommonSearchTipBar searchTipBar;

    @Override
    public void setUpView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "edcee49ca664cf5655fb42c2cf40b3df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "edcee49ca664cf5655fb42c2cf40b3df");
            return;
        }
        super.setUpView(view);
        ButterKnife.bind(this, view);
        // The same literal is passed to SearchReporter in onSearchClicked, so both places tag the
        // category page identically.
        this.searchTipBar.setSearchSource("page_category");
        this.searchTipBar.setTipBarClickListener(this::onSearchClicked);
    }

    public final void onSearchClicked(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2339da14c854dfcd2477e40a68cae6e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2339da14c854dfcd2477e40a68cae6e2");
            return;
        }
        // The word is read once and the same value goes to both routing and the click report, so
        // the two agree even if the bar shows another word later.
        KMResPresetSearch.PresetSearchWord currentWord = this.searchTipBar.getCurrentWord();
        XGRouterHelps.getInstance().routeToSearch(view.getContext(), currentWord);
        SearchReporter.reportSearchClick(this, "page_category", currentWord);
        reportSearchSource();
    }

    private void reportSearchSource() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f720c29297c048b2db224efbe307721c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f720c29297c048b2db224efbe307721c");
            return;
        }
        // Builds a one-entry tag map and updates the "search" tag group on the channel from
        // Statistics.getChannel(). This happens on every search click.
        Map<String, Object> tags = new HashMap<>();
        tags.put("source_from", "\u5206\u7c7b\u9875\u9762");
        Statistics.getChannel().updateTag("search", tags);
    }
}
