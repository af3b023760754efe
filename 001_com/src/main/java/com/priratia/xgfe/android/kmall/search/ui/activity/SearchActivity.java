/*
 * Opens the mini-program search page and then closes itself, showing nothing of its own. onCreate
 * first injects the route extras into the fields. toMMPSearch then turns them into SearchParams
 * and opens the URL built from them, and finish removes this activity. Any exception while
 * building or opening is logged and swallowed, so the activity still finishes, just without
 * navigating.
 */
package com.priratia.xgfe.android.kmall.search.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;
import com.priratia.xgfe.android.kmall.mmp.SearchParams;
import com.priratia.xgfe.android.kmall.repo.http.search.KMResPresetSearch;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchSceneType;
import com.priratia.xgfe.android.kmall.search.data.req.KMReqSearchResult;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

import java.util.Map;

@Route(path = "/mall/page/search")
public class SearchActivity extends StatusBarBaseActivity {

    @ParamInject(key = "sellerId")
    public long sellerId;

    @ParamInject(key = "searchScene")
    public @SearchSceneType
    int searchScene;

    @ParamInject(key = "keyword")
    public String keyword;

    @ParamInject(key = "sourceTrigger")
    public String sourceTrigger;

    /**
     * Entry code: 1 marks the cart find-same flow and 3 the home feed guess flow. 0 is the default
     * when the extra is absent.
     */
    @ParamInject(key = "OPEN_FROM")
    public int openFrom = 0;

    @ParamInject(key = "guessWanted")
    public KMResPresetSearch.PresetSearchWord presetSearchWord;

    //搜同款相似商品ID
    @ParamInject(key = "similarCsuCode")
    public long similarCsuCode;

    //「猜你想搜」中的关键词
    @ParamInject(key = "guessWanted")
    public String guessWantedKeyword;

    //预取 ID
    @ParamInject(key = "__preFetcherId")
    public String preFetcherId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before toMMPSearch, which reads the injected fields. Without it, every field
        // keeps its default.
        RouteInjector.getInstance().inject(this);
        toMMPSearch();
        finish();
    }


    private boolean isCartFindSame() {
        return openFrom == 1;
    }

    private boolean isHomeFeedGuess() {
        return openFrom == 3;
    }

    private void toMMPSearch() {
        try {
            SearchParams params = new SearchParams();
            // The statistics channel's "search" tag supplies source_from. Without the tag, the
            // source is an empty string.
            Map<String, Object> map = Statistics.getChannel().getTag("search");

            if (keyword != null) {
                params.keyword = keyword;
            }

            if (map != null) {
                params.sourceFrom = (String) map.get("source_from");
            } else {
                params.sourceFrom = "";
            }


            // Precedence: a preset word with non-empty text wins, then openFrom 1, then openFrom
            // 3, else the default. For example, openFrom 1 with a preset word "tea" gives
            // PRESET_SEARCH_WORD (7), not CART_FIND_SAME (6).
            if (this.presetSearchWord != null && !TextUtils.isEmpty(presetSearchWord.word)) {
                params.searchType = KMReqSearchResult.SearchType.PRESET_SEARCH_WORD;
            } else if (isCartFindSame()) { //从购物车找相似搜索
                params.searchType = KMReqSearchResult.SearchType.CART_FIND_SAME;
            } else if (isHomeFeedGuess()) {
                params.searchType = KMReqSearchResult.SearchType.HOME_FEED_GUESS_WANTED;
            } else {
                params.searchType = KMReqSearchResult.SearchType.SEARCH_DEFAULT;
            }

            // Sent as JSON whenever the preset exists, even when its word is empty and so did not
            // choose the search type.
            if (this.presetSearchWord != null) {
                params.preset = AppModule.getGson().toJson(presetSearchWord);
            }

            // An absent or non-positive scene falls back to global: searchScene 0 becomes 1, while
            // 2 passes through.
            if (searchScene <= 0) {
                params.searchScene = SearchSceneType.GLOBAL;
            } else {
                params.searchScene = searchScene;
            }

            // Passed as injected, so it is 0 when no sellerId extra was given.
            params.sellerId = sellerId;
            KMResPresetSearch.PresetSearchWord presetWord = this.presetSearchWord;

            if (presetWord != null) {
                params.cat1Id = presetWord.cat1Id;
                params.cat2Id = presetWord.cat2Id;
                params.csuCode = presetWord.csuCode;
            }

            // Empty strings are skipped as well as null, leaving those params unset here.
            if (!TextUtils.isEmpty(this.guessWantedKeyword)) {
                params.guessWanted = this.guessWantedKeyword;
            }

            if (!TextUtils.isEmpty(this.preFetcherId)) {
                params.preFetcherId = this.preFetcherId;
            }

            Router.getInstance().open(this, MMPUrlBuilder.searchUrl(params));

        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "SearchActivity toMMPSearch error ");
        }
    }
}
