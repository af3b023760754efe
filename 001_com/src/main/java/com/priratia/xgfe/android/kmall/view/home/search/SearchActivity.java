/*
 * Runs a product search page: a text box feeds debounced keyword suggestions, a label shows the
 * committed keyword, and below it sits a paged result list with an add-to-cart animation and a
 * cart badge. Taps on history or suggestion entries, the IME search action and the search button
 * all hand a keyword to SearchViewModel. The page then reacts to the model's subjects:
 * lastSearchSubject starts a first-page load, resultSubject and moreResultSubject fill
 * SearchGoodsAdapter, and the two error subjects switch to error UI. EndlessLoadingHelper, built
 * on the result list, issues page requests that go back to the model with the keyword held in
 * searchTextView. A handful of view-state helpers each rewrite the same group of views (history,
 * suggestions, loading, keyword label, cart button), so the last helper called decides what is
 * visible.
 */
package com.priratia.xgfe.android.kmall.view.home.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.common.base.Joiner;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.PageComponent;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.common.view.AddCartView;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsBuilder;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.home.search.SearchViewModel;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.priratia.xgfe.android.kmall.repo.http.KMResSearchResult;
import com.priratia.xgfe.android.kmall.repo.http.KMResSearchSuggest;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.rx.EndlessLoadingHelper;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartItemCountCoordinator;
import com.priratia.xgfe.android.router.api.Router;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Opened through the route path given here; the activity passes itself as the listener to
 * historyView and to the SearchSuggestController it creates.
 */
@Route(path = "/mall/page/search")
public class SearchActivity extends BaseActivity implements SearchHistoryController.HistoryClickListener, SearchSuggestController.SuggestClickListener {

    /**
     * Checked by the PatchProxy.isSupport guard at the top of each guarded method; when that
     * returns true, accessDispatch runs instead of the body and its result, if any, is returned.
     * The Object and Class arrays handed to both calls mirror the method's parameters and return
     * type, so they must be changed together with any signature.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initView through pageComponent.inject and given addCartView; filled by
     * onSearchResult and onMoreResult, given the keyword in onLastSearch, and told of logouts in
     * onLoginStatesChange.
     */
    public SearchGoodsAdapter searchGoodsAdapter;
    public PageComponent pageComponent;
    /**
     * Null until initView creates it on rvSearchResult. Its page is set from each non-empty
     * first-page result, it is reset whenever a first-page search comes back empty or fails, and
     * setLoadingState records whether the last further-page request succeeded.
     */
    public EndlessLoadingHelper rxEndlessLoadingHelpers = null;
    /**
     * Source of search, suggestion and history data; its subjects are subscribed in
     * initDataBinding and initClickBinding, and it is released in onDestroy.
     */
    public SearchViewModel searchViewModel;
    @BindView
    public AddCartView addCartView;
    public ConfigSession configSession;
    public AppSession mAppSession;
    /**
     * Keyword of the search now loaded, or null when there is none. Only onLastSearch sets it and
     * initViewState clears it; onLoadMoreState checks it so the no-more footer cannot appear
     * before a search has run.
     */
    public String lastSearchString = null;
    @BindView
    public TextView searchTextView;
    @BindView
    public ImageView btnClearText;
    /**
     * Editable query; its debounced text changes drive the suggestion list and, once empty,
     * onQueryCleared.
     */
    @BindView
    public EditText etSearchText;

    @BindView
    public TextView btSearch;
    @BindView
    public SuggestEpoxyRecycleView rvSuggest;
    @BindView
    public SearchHistoryView historyView;
    @BindView
    public RecyclerView rvSearchResult;
    @BindView
    public KMallLoadingView loadingView;
    @BindView
    public ImageButton btnBack;
    @BindView
    public FrameLayout btnShoppingCart;
    @BindView
    public TextView tvShoppingCartCount;
    public ShoppingCartFeature shoppingCartFeature;
    /**
     * Its dismiss events, delayed by 100 ms, hide the soft keyboard through onKeyboardToggle.
     */
    public DialogDismissEventHandler dialogDismissEventHandler;
    /**
     * Created in initView and shown by rvSuggest; refreshed with non-empty suggestion results and
     * cleared when results are empty, the query is cleared, the clear button is used, or a search
     * result arrives.
     */
    private SearchSuggestController suggestController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8356ee68b0e7cce8f985c03acf0efe0b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8356ee68b0e7cce8f985c03acf0efe0b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        App.get(this).page().build().inject(this);
        ARouter.getInstance().inject(this);
        initDataBinding();
        initView();
    }

    /**
     * Reports a page_search page view on each resume, before the superclass call.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7637ee9c828891fadea8db734ae57b7e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7637ee9c828891fadea8db734ae57b7e", new Class[0], Void.TYPE);
            return;
        }
        StatisticsReporter.reportPageView(this, "page_search");
        super.onResume();
    }

    /**
     * Releases the view model before the superclass tears the activity down.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20e098bbcffda0234bfcd269d00ffad6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20e098bbcffda0234bfcd269d00ffad6", new Class[0], Void.TYPE);
            return;
        }
        searchViewModel.release();
        super.onDestroy();
    }

    /**
     * For the patch arrays the boolean is boxed as a Byte of 1 or 0. On login, the Optional chain
     * is built from searchTextView, TextView::getText and onLoginChanged, which reruns the current
     * search; on logout only the adapter is told and nothing is reloaded.
     */
    @Override
    public void onLoginStatesChange(boolean isLogin) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b7eca2ec57188ee6270b700d3411123c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b7eca2ec57188ee6270b700d3411123c", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isLogin) {
            Optional.b(searchTextView).a(TextView::getText).b(this::onLoginChanged);
        } else {
            searchGoodsAdapter.onLoggedOut();
        }
    }

    /**
     * Returns the PageComponent this activity uses to inject its adapter and cart coordinator.
     */
    public PageComponent getPageComponent() {
        return pageComponent;
    }

    /**
     * Sends the click event for an explicit search, from the IME action or the search button, with
     * the keyword as its only parameter, built through StatisticsReporter.buildParam.
     */
    private void reportSearchClick(String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, this, changeQuickRedirect, false, "a6ef867882b3c38efa6d4afe5ffa3205", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, this, changeQuickRedirect, false, "a6ef867882b3c38efa6d4afe5ffa3205", new Class[]{String.class}, Void.TYPE);
            return;
        }
        StatisticsReporter.reportClick(this, "b_jmqxt83o", "page_search", StatisticsReporter.buildParam("keyword", keyword));
    }

    /**
     * Builds the result list, suggestion list and paging helper, then resets the screen and wires
     * the input listeners. The paging subscriptions are made before
     * rxEndlessLoadingHelpers.reset() so that requests raised by the reset reach searchGoods and
     * onLoadMoreState.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6416f250820bfecc7e5869ee14fbec19", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6416f250820bfecc7e5869ee14fbec19", new Class[0], Void.TYPE);
            return;
        }
        // Each time the badge is laid out again, the add-to-cart animation is pointed at its
        // current position on screen.
        tvShoppingCartCount.addOnLayoutChangeListener(this::onLayoutChange);
        addCartView.setOnHitCart(this::animateShoppingCart);
        historyView.setHistoryClickListener(this);
        // Orientation 1 is vertical and false means not reversed, so results scroll top to bottom.
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this, 1, false));
        searchGoodsAdapter = pageComponent.inject(new SearchGoodsAdapter(addCartView));
        rvSearchResult.setAdapter(searchGoodsAdapter);
        // Tags the result list for statistics with the page name; onLastSearch later tags it again
        // with the keyword.
        StatisticsBuilder.create().view(rvSearchResult).page("page_search").send();
        suggestController = new SearchSuggestController(this);
        rvSuggest.setController(suggestController);
        // Moving the suggestion list hides the keyboard so more suggestions become visible.
        rvSuggest.setHideKeyBoardOnMoVe(this::hideSoftKeyboard);
        rxEndlessLoadingHelpers = EndlessLoadingHelper.create(rvSearchResult);
        // Page requests start counting at 1; each page number requested is passed to
        // searchGoods(int), and load-more state changes go to onLoadMoreState.
        rxEndlessLoadingHelpers.pageRequests(1).compose(mainAndLifecycle()).subscribe(RxLogger.logNext(this::searchGoods));
        rxEndlessLoadingHelpers.loadMoreRequests().compose(mainAndLifecycle()).subscribe(RxLogger.logNext(this::onLoadMoreState));
        rxEndlessLoadingHelpers.reset();
        initViewState();
        initClickBinding();
    }

    /**
     * Puts the screen back to its empty start: no keyword, both texts cleared, loading view gone,
     * label hidden, clear and cart buttons invisible, view model reset and keyboard opened. It
     * runs once from initView and again when the clear-text button is used.
     */
    private void initViewState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79ec77e5574dbba12bfd954409950486", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79ec77e5574dbba12bfd954409950486", new Class[0], Void.TYPE);
            return;
        }
        lastSearchString = null;
        loadingView.hideLoading();
        loadingView.setVisibility(View.GONE);
        etSearchText.setText("");
        searchTextView.setText("");
        searchTextView.setVisibility(View.GONE);
        btnClearText.setVisibility(View.INVISIBLE);
        btnShoppingCart.setVisibility(View.INVISIBLE);
        searchViewModel.reset();
        openSoftKeyboard();
    }

    /**
     * Wires the buttons and the two text pipelines. All subscriptions are tied to the activity
     * lifecycle through bindToLifecycle or mainAndLifecycle, so none outlive the page.
     */
    private void initClickBinding() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aee119028022e13607582ca5a4178498", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aee119028022e13607582ca5a4178498", new Class[0], Void.TYPE);
            return;
        }
        RxView.b(btnShoppingCart).compose(bindToLifecycle()).subscribe(RxLogger.logNext(this::openShoppingCart));
        RxView.b(btnBack).compose(bindToLifecycle()).subscribe(RxLogger.logNext(this::onBackClicked));
        RxView.b(btSearch).compose(bindToLifecycle()).subscribe(RxLogger.logNext(this::onSearchClicked));
        // One text-change stream of etSearchText feeds both pipelines below, one for non-empty
        // text and one for empty text.
        Observable<CharSequence> observable = RxTextView.a(etSearchText);
        // Edit-text changes and keywords pushed into keywordSubject share one 300 ms debounce, so
        // typing "abc" quickly yields a single suggestion request for "abc" 300 ms after the last
        // key. Empty text is filtered out, and switchMap drops the results of an older request
        // once a newer keyword arrives, so only the latest suggestions reach onSuggestResults.
        Observable.merge(observable, searchViewModel.keywordSubject.asObservable()).debounce(300, TimeUnit.MILLISECONDS).filter(sequence -> !TextUtils.isEmpty(sequence)).switchMap(this::suggestObservable).compose(mainAndLifecycle()).subscribe(RxLogger.logNext(this::onSuggestResults));
        // Only edit-text changes are watched here, not keywordSubject; text that is still empty
        // 300 ms after its last change resets the page through onQueryCleared.
        observable.debounce(300, TimeUnit.MILLISECONDS).filter(TextUtils::isEmpty).compose(mainAndLifecycle()).subscribe(RxLogger.logNext(this::onQueryCleared));
        etSearchText.setOnEditorActionListener(this::onEditorAction);
        searchTextView.setOnClickListener(this::onSearchTextClick);
        RxTextView.a(searchTextView).compose(mainAndLifecycle()).subscribe(RxLogger.logError(this::onClearVisibility));
    }

    /**
     * A tap on a search-history entry searches for its name and reports the click with that
     * keyword; the view and position are not read.
     */
    @Override
    public void onItemClicked(View view, int position, String name) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position), name}, this, changeQuickRedirect, false, "a3dc571f2ca852ecb375108a7631775f", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(position), name}, this, changeQuickRedirect, false, "a3dc571f2ca852ecb375108a7631775f", new Class[]{View.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        searchViewModel.search(name);
        StatisticsReporter.reportClick(this, "b_77n4ormq", "page_search", StatisticsReporter.buildParam("keyword", name));
    }

    /**
     * Subscribes the page to the view model's output subjects and to dialog dismiss events,
     * delivering each through mainAndLifecycle. The cart badge gets its coordinator here as well.
     */
    private void initDataBinding() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "599fa15bec17ec6ade2427a219c73a9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "599fa15bec17ec6ade2427a219c73a9a", new Class[0], Void.TYPE);
            return;
        }
        // Coordinators attaches a coordinator created by createCartCoordinator to the count text
        // view.
        Coordinators.installBinder(tvShoppingCartCount, this::createCartCoordinator);
        searchViewModel.lastSearchSubject.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.logNext(this::onLastSearch));
        RxView.b(btnClearText).compose(mainAndLifecycle()).subscribe(RxLogger.logNext(this::onClearTextClicked));
        searchViewModel.resultSubject.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.logNext(this::onSearchResult));
        searchViewModel.moreResultSubject.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.logNext(this::onMoreResult));
        searchViewModel.errorSubject.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.logNext(this::onSearchError));
        searchViewModel.moreErrorSubject.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.logNext(this::onMoreError));
        searchViewModel.historySubject.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.logNext(this::showHistoryState));
        // Each dismiss event is delayed by 100 ms before the keyboard is hidden.
        dialogDismissEventHandler.dismissEvents().delay(100, TimeUnit.MILLISECONDS).compose(mainAndLifecycle()).subscribe(RxLogger.logNext(this::onKeyboardToggle));
    }

    /**
     * Shows the keyboard for etSearchText with flag 1 (SHOW_IMPLICIT); nothing happens if the
     * input method service is unavailable.
     */
    private void openSoftKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2cb69476543ae000555f0239181af407", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2cb69476543ae000555f0239181af407", new Class[0], Void.TYPE);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService("input_method");
        if (imm != null) {
            imm.showSoftInput(etSearchText, 1);
        }
    }

    /**
     * With an empty or null list nothing happens. Otherwise ListUtils.getOrDefault picks the entry
     * at index, with the first entry as the default, searches its name and reports the tap along
     * with the whole list.
     */
    @Override
    public void onSuggestItemClick(View itemView, int index, List<KMResSearchSuggest.SearchSuggest> suggestList) {
        if (PatchProxy.isSupport(new Object[]{itemView, new Integer(index), suggestList}, this, changeQuickRedirect, false, "4c01a48a3ecb4b5ab65ce757478ee11b", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, new Integer(index), suggestList}, this, changeQuickRedirect, false, "4c01a48a3ecb4b5ab65ce757478ee11b", new Class[]{View.class, Integer.TYPE, List.class}, Void.TYPE);
        } else if (ListUtils.isNotEmpty(suggestList)) {
            String suggestString = ListUtils.getOrDefault(suggestList, index, suggestList.get(0)).name;
            searchViewModel.search(suggestString);
            reportSuggestItemClick(index, suggestList);
        }
    }

    /**
     * Builds the suggestion click event: "custom" holds all suggestion names joined by commas plus
     * the tapped index, and "keyword" holds the edit text at tap time. For names "milk" and "milk
     * tea" tapped at index 1, suggest_items is "milk,milk tea" and suggest_index is 1.
     */
    public void reportSuggestItemClick(int index, List<KMResSearchSuggest.SearchSuggest> suggestList) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), suggestList}, this, changeQuickRedirect, false, "ad6f4df661bfad5d960dd8c514cbdeb3", 4611686018427387904L, new Class[]{Integer.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), suggestList}, this, changeQuickRedirect, false, "ad6f4df661bfad5d960dd8c514cbdeb3", new Class[]{Integer.TYPE, List.class}, Void.TYPE);
            return;
        }
        Map<String, Object> custom = new HashMap<>();
        custom.put("suggest_items", Stream.a(suggestList).a((KMResSearchSuggest.SearchSuggest suggest) -> suggest.name).collect(Collectors.joining(",")));
        custom.put("suggest_index", index);
        Map<String, Object> values = new HashMap();
        values.put("custom", custom);
        values.put("keyword", etSearchText.getText().toString());
        StatisticsReporter.reportClick(this, "b_24q518sz", "page_search", values);
    }

    /**
     * Always makes the history view visible; a non-empty list switches it to its history state and
     * fills it, while an empty or null list shows its empty state instead.
     */
    private void showHistoryState(List<String> searchList) {
        if (PatchProxy.isSupport(new Object[]{searchList}, this, changeQuickRedirect, false, "ae948aa1b93e3079df97b8bd23d649fb", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchList}, this, changeQuickRedirect, false, "ae948aa1b93e3079df97b8bd23d649fb", new Class[]{List.class}, Void.TYPE);
            return;
        }
        historyView.setVisibility(View.VISIBLE);
        if (ListUtils.isNotEmpty(searchList)) {
            historyView.showHistoryState();
            historyView.showHistory(searchList);
            return;
        }
        historyView.showEmptyState();
    }

    /**
     * Called with each page number the paging helper requests. Page 1 loads silently, but any
     * later page first puts a loading footer under the results; the keyword is always read from
     * searchTextView.
     */
    private void searchGoods(int page) {
        if (PatchProxy.isSupport(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, "0d1b819b32c7f24cb7ac1ca71fd14762", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, "0d1b819b32c7f24cb7ac1ca71fd14762", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (page != 1) {
            searchGoodsAdapter.showFooter(getResources().getString(R.string.loading));
        }
        searchViewModel.search(searchTextView.getText().toString(), page);
    }

    /**
     * Starts a fresh first-page search for the keyword in searchTextView, switching to the loading
     * state first. onLastSearch, onLoginChanged and the retry action all route through here.
     */
    private void searchGoods() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5dbdbb734e464310d703e1734e497db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5dbdbb734e464310d703e1734e497db", new Class[0], Void.TYPE);
            return;
        }
        startSearchViewState();
        searchViewModel.startSearch(searchTextView.getText().toString());
    }

    /**
     * Sends the exposure event for a result page: "csu_list" carries the collected codes joined by
     * commas, "query_cnt" the count argument, and "keyword" the current edit text. onSearchResult
     * calls it for empty and non-empty results alike, passing the total size from the page info.
     */
    public void sendSearchDataStatistics(List<KMGoodsList> goodsList, int count) {
        if (PatchProxy.isSupport(new Object[]{goodsList, new Integer(count)}, this, changeQuickRedirect, false, "8e55e6f6cd09302be177ad69fec176f8", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsList, new Integer(count)}, this, changeQuickRedirect, false, "8e55e6f6cd09302be177ad69fec176f8", new Class[]{List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // csu code of the first csu of every goods entry
        List<String> csuCodeList = new ArrayList<>();
        for (KMGoodsList goods : goodsList) {
            // Goods entries whose csuResVos yields no first element add no code; with three
            // entries where the second has none, two codes result, such as "101,303".
            KMResGoodsListCsu csu = (KMResGoodsListCsu) ListUtils.firstOrDefault(goods.csuResVos, null);
            if (csu != null) {
                csuCodeList.add(String.valueOf(Long.valueOf(csu.csuCode)));
            }
        }
        Map<String, Object> custom = new HashMap<>();
        custom.put("csu_list", Joiner.on(",").join(csuCodeList));
        custom.put("query_cnt", count);
        Map<String, Object> values = new HashMap<>();
        values.put("custom", custom);
        values.put("keyword", etSearchText.getText().toString());
        StatisticsReporter.reportExpose(this, "b_IMFeO", "page_search", values);
    }

    /**
     * Shows the suggestion list alone: keyword label, history and loading view hidden, cart button
     * invisible, and the keyboard opened so typing can go on.
     */
    private void suggestShowingState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b607b17e8b5a5abf54553cfa924c0fa9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b607b17e8b5a5abf54553cfa924c0fa9", new Class[0], Void.TYPE);
            return;
        }
        searchTextView.setVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
        rvSuggest.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        btnShoppingCart.setVisibility(View.INVISIBLE);
        openSoftKeyboard();
    }

    /**
     * Shows the loading view with a loading message, hides history and suggestions, shows the
     * keyword label and closes the keyboard. searchGoods() calls it before asking the model for
     * results.
     */
    private void startSearchViewState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c69ba9b04f2c05f328e0d509c87f863", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c69ba9b04f2c05f328e0d509c87f863", new Class[0], Void.TYPE);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading("正在加载中...");
        historyView.setVisibility(View.GONE);
        rvSuggest.setVisibility(View.GONE);
        searchTextView.setVisibility(View.VISIBLE);
        hideSoftKeyboard();
    }

    /**
     * Hides the keyboard from etSearchText's window with flag 2 (HIDE_NOT_ALWAYS); nothing happens
     * if the input method service is unavailable.
     */
    private void hideSoftKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c3af6d4a8474bdcd0250d6f46fd3933", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c3af6d4a8474bdcd0250d6f46fd3933", new Class[0], Void.TYPE);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearchText.getWindowToken(), 2);
        }
    }

    /**
     * Applied after a non-empty first page: shows the cart button, stops the loading view and
     * hides the keyboard.
     */
    private void searchResultSuccessViewState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5ae4a3580d4b5743c86755dfc36f781", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5ae4a3580d4b5743c86755dfc36f781", new Class[0], Void.TYPE);
            return;
        }
        btnShoppingCart.setVisibility(View.VISIBLE);
        loadingView.hideLoading();
        rvSearchResult.a(0);
        hideSoftKeyboard();
    }

    /**
     * Applied when a first page has no goods: the loading view shows an empty-state image and a
     * no-goods message with no action, and the cart button is shown.
     */
    private void searchResultEmptyViewState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd45a44816cb5b18f8f2ea279770b12e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd45a44816cb5b18f8f2ea279770b12e", new Class[0], Void.TYPE);
            return;
        }
        loadingView.showMessage(R.drawable.search_empty_state, "未找到相关商品", null);
        btnShoppingCart.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the error text with a reload action that calls onRetryClicked, which reruns
     * searchGoods() for the same keyword; the cart button stays reachable.
     */
    private void searchResultNetworkErrorViewState(String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{errorMessage}, this, changeQuickRedirect, false, "c9c6384d2c1acd68d7c86cf1f12f2f9e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorMessage}, this, changeQuickRedirect, false, "c9c6384d2c1acd68d7c86cf1f12f2f9e", new Class[]{String.class}, Void.TYPE);
            return;
        }
        loadingView.showMessageWithAction(errorMessage, "重新加载", this::onRetryClicked);
        btnShoppingCart.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the view model to clear the stored search history; no view is changed here.
     */
    @Override
    public void onClearClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "aa08edbd805e1ae3e9c572745c2a64b6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "aa08edbd805e1ae3e9c572745c2a64b6", new Class[]{View.class}, Void.TYPE);
        } else {
            searchViewModel.clearHistory();
        }
    }

    /**
     * Maps one debounced, non-empty input to the view model's suggestion request; switchMap in
     * initClickBinding subscribes to the result.
     */
    public final Observable<List<KMResSearchSuggest.SearchSuggest>> suggestObservable(CharSequence input) {
        if (PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, "61433c0538f775fe6242b290f6b3ca18", 4611686018427387904L, new Class[]{CharSequence.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, "61433c0538f775fe6242b290f6b3ca18", new Class[]{CharSequence.class}, Observable.class);
        }
        return searchViewModel.suggest(input.toString());
    }

    /**
     * Refreshes and reports a non-empty suggestion list, or clears the controller for an empty or
     * null one. Either way the edit text becomes the committed keyword and the suggestion state is
     * shown.
     */
    public final void onSuggestResults(List<KMResSearchSuggest.SearchSuggest> suggestList) {
        if (PatchProxy.isSupport(new Object[]{suggestList}, this, changeQuickRedirect, false, "6a1db7bab798134b627a0e10c4d231fb", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{suggestList}, this, changeQuickRedirect, false, "6a1db7bab798134b627a0e10c4d231fb", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (ListUtils.isNotEmpty(suggestList)) {
            suggestController.refresh(suggestList);
            reportSuggestResultList(suggestList);
        } else {
            suggestController.clear();
        }
        // The later search actions read searchTextView, so this copy is what turns typed text into
        // the keyword they use.
        searchTextView.setText(etSearchText.getText());
        suggestShowingState();
    }

    /**
     * Reports which suggestions were shown: "custom" holds their names joined by commas and
     * "keyword" holds the edit text at the time.
     */
    private void reportSuggestResultList(List<KMResSearchSuggest.SearchSuggest> suggestList) {
        if (PatchProxy.isSupport(new Object[]{suggestList}, this, changeQuickRedirect, false, "09fba842683b5a925c8cfae8f5308350", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{suggestList}, this, changeQuickRedirect, false, "09fba842683b5a925c8cfae8f5308350", new Class[]{List.class}, Void.TYPE);
            return;
        }
        Map<String, String> custom = new HashMap<>();
        custom.put("suggest_items", Stream.a(suggestList).a((KMResSearchSuggest.SearchSuggest suggest) -> suggest.name).collect(Collectors.joining(",")));
        Map<String, Object> values = new HashMap<>();
        values.put("keyword", etSearchText.getText().toString());
        values.put("custom", custom);
        StatisticsReporter.reportExpose(this, "b_dyd0bno3", "page_search", values);
    }

    /**
     * Runs when the edit text has stayed empty for 300 ms. It brings back the history view, hides
     * the cart button and loading view, clears the suggestions and the keyword label, and resets
     * the view model; unlike initViewState, it leaves lastSearchString alone and does not open the
     * keyboard.
     */
    public final void onQueryCleared(CharSequence input) {
        if (PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, "34c6f8a024f80b0644e98d2e060f04b3", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, "34c6f8a024f80b0644e98d2e060f04b3", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        btnShoppingCart.setVisibility(View.INVISIBLE);
        suggestController.clear();
        loadingView.hideLoading();
        loadingView.setVisibility(View.GONE);
        historyView.setVisibility(View.VISIBLE);
        searchTextView.setText("");
        searchViewModel.reset();
    }

    /**
     * Returns true only for the IME search action or an Enter key, so other editor actions keep
     * their default handling. The keyword searched and reported is searchTextView's text.
     */
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "e93d2c5e8478647f594488f4eb36c7c7", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "e93d2c5e8478647f594488f4eb36c7c7", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean handled = false;
        // 3 is EditorInfo.IME_ACTION_SEARCH and 66 is KeyEvent.KEYCODE_ENTER; event is null for
        // plain IME actions, hence the null check.
        if (actionId == 3 || (event != null && event.getKeyCode() == 66)) {
            String queryString = searchTextView.getText().toString();
            searchViewModel.search(queryString);
            reportSearchClick(queryString);
            handled = true;
        }
        return handled;
    }

    /**
     * Tapping the keyword label hides it and moves the keyword back into the edit box with the
     * cursor at its end, so for "milk" the selection is 4.
     */
    public final void onSearchTextClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "761c0a8d9b3caeabbbef1aee12fcd4ba", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "761c0a8d9b3caeabbbef1aee12fcd4ba", new Class[]{View.class}, Void.TYPE);
            return;
        }
        searchTextView.setVisibility(View.GONE);
        // When the edit box already holds the keyword, the keyword is also pushed into
        // keywordSubject, which is merged into the suggestion pipeline, so that pipeline receives
        // it and suggestions are requested again.
        if (etSearchText.getText().toString().equals(searchTextView.getText().toString())) {
            searchViewModel.keywordSubject.accept(searchTextView.getText());
        }
        etSearchText.setText(searchTextView.getText());
        etSearchText.setSelection(searchTextView.getText().length());
    }

    /**
     * The clear button is visible while the keyword label has text and invisible, yet still
     * occupying its space, when it is empty.
     */
    public final void onClearVisibility(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "7e46c33dab9d2683d38839d22f1a9d20", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "7e46c33dab9d2683d38839d22f1a9d20", new Class[]{CharSequence.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(text)) {
            btnClearText.setVisibility(View.VISIBLE);
        } else {
            btnClearText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the shopping cart through Router, with the page as context.
     */
    public final void openShoppingCart(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "9fab208165f5d9cb5d43b2f0feb47c72", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "9fab208165f5d9cb5d43b2f0feb47c72", new Class[]{Void.class}, Void.TYPE);
        } else {
            Router.open(false, true, this);
        }
    }

    /**
     * The back button closes this page.
     */
    public final void onBackClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "fcc8956e3696cb5de1b1f5ffe7a4db25", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "fcc8956e3696cb5de1b1f5ffe7a4db25", new Class[]{Void.class}, Void.TYPE);
        } else {
            finish();
        }
    }

    /**
     * Same search as the IME action: the label's keyword is searched and reported.
     */
    public final void onSearchClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "cb6d5d29ad0924156d545645c0bd380c", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "cb6d5d29ad0924156d545645c0bd380c", new Class[]{Void.class}, Void.TYPE);
            return;
        }
        String queryString = searchTextView.getText().toString();
        searchViewModel.search(queryString);
        reportSearchClick(queryString);
    }

    /**
     * Each view the binder attaches gets a new CartItemCountCoordinator, injected from
     * pageComponent.
     */
    public final Coordinator createCartCoordinator(View textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, this, changeQuickRedirect, false, "436feb4d66bea48932b92bdad41eda55", 4611686018427387904L, new Class[]{View.class}, Coordinator.class)) {
            return (Coordinator) PatchProxy.accessDispatch(new Object[]{textView}, this, changeQuickRedirect, false, "436feb4d66bea48932b92bdad41eda55", new Class[]{View.class}, Coordinator.class);
        }
        return pageComponent.inject(new CartItemCountCoordinator());
    }

    /**
     * Reacts to a committed keyword from the view model; empty or null values are ignored. It
     * shows and stores the keyword, passes it to the model's restoreSearch, the adapter and the
     * result-list statistics tag, then starts the first-page load. lastSearchString must be set
     * here because onLoadMoreState depends on it.
     */
    public final void onLastSearch(String lastSearch) {
        if (PatchProxy.isSupport(new Object[]{lastSearch}, this, changeQuickRedirect, false, "ed095842f2ed5a6148d3c12d5892d790", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lastSearch}, this, changeQuickRedirect, false, "ed095842f2ed5a6148d3c12d5892d790", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(lastSearch)) {
            searchTextView.setText(lastSearch);
            searchViewModel.restoreSearch(lastSearch);
            lastSearchString = lastSearch;
            searchGoodsAdapter.setKeyword(lastSearchString);
            StatisticsBuilder.create().view(rvSearchResult).keyword(lastSearchString).send();
            searchGoods();
        }
    }

    /**
     * Clears the suggestions, then returns the whole screen to its start state through
     * initViewState.
     */
    public final void onClearTextClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "119f5eea411d591429380f6069c26a51", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "119f5eea411d591429380f6069c26a51", new Class[]{Void.class}, Void.TYPE);
            return;
        }
        suggestController.clear();
        initViewState();
    }

    /**
     * Handles a first page. History and suggestions are cleared. An empty goods list shows the
     * empty state and resets paging; otherwise the goods are set with true, where onMoreResult
     * passes false, the paging helper takes the returned page info, and the success state is
     * applied. Statistics are sent in both cases.
     */
    public final void onSearchResult(KMResSearchResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "e021b1fc209580d68a832a79708b2956", 4611686018427387904L, new Class[]{KMResSearchResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "e021b1fc209580d68a832a79708b2956", new Class[]{KMResSearchResult.class}, Void.TYPE);
            return;
        }
        historyView.clearHistory();
        suggestController.clear();
        if (result.getData().getGoodsList().isEmpty()) {
            searchResultEmptyViewState();
            rxEndlessLoadingHelpers.reset();
        } else {
            searchGoodsAdapter.setGoods(result.getData().getGoodsList(), true);
            rxEndlessLoadingHelpers.setPage(result.getData().getPage());
            searchResultSuccessViewState();
        }
        sendSearchDataStatistics(result.getData().getGoodsList(), result.getData().getPage().getTotalSize());
    }

    /**
     * Hands the next page's goods to the adapter with false and marks the last load as successful
     * in the paging helper.
     */
    public final void onMoreResult(KMResSearchResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "ef2790582af8f76f5d9bc6a047d1ac91", 4611686018427387904L, new Class[]{KMResSearchResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "ef2790582af8f76f5d9bc6a047d1ac91", new Class[]{KMResSearchResult.class}, Void.TYPE);
            return;
        }
        searchGoodsAdapter.setGoods(result.getData().getGoodsList(), false);
        rxEndlessLoadingHelpers.setLoadingState(true);
    }

    /**
     * A failed first-page search shows the error with a reload action and resets paging to its
     * start.
     */
    public final void onSearchError(String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{errorMessage}, this, changeQuickRedirect, false, "0e4489c2a4b29038653e8b59e0f2a77e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorMessage}, this, changeQuickRedirect, false, "0e4489c2a4b29038653e8b59e0f2a77e", new Class[]{String.class}, Void.TYPE);
            return;
        }
        searchResultNetworkErrorViewState(errorMessage);
        rxEndlessLoadingHelpers.reset();
    }

    /**
     * A failed further-page load keeps the loaded results, puts a network-error message in the
     * footer and records the failure with setLoadingState(false).
     */
    public final void onMoreError(String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{errorMessage}, this, changeQuickRedirect, false, "2e98c25bd6fa2ca822821f9ed078c8fe", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorMessage}, this, changeQuickRedirect, false, "2e98c25bd6fa2ca822821f9ed078c8fe", new Class[]{String.class}, Void.TYPE);
            return;
        }
        searchGoodsAdapter.showFooter("您的网络不太给力，请稍后再试");
        rxEndlessLoadingHelpers.setLoadingState(false);
    }

    /**
     * The emitted value is not read; each delayed dismiss event hides the keyboard with flag 0,
     * using the activity's own input method service.
     */
    public final void onKeyboardToggle(Boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{hidden}, this, changeQuickRedirect, false, "db2c284a4e20ec1d7f5e8bc325dbcff1", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hidden}, this, changeQuickRedirect, false, "db2c284a4e20ec1d7f5e8bc325dbcff1", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearchText.getWindowToken(), 0);
        }
    }

    /**
     * Only the badge view is used; the coordinates are not read.
     */
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "cecfb4b9e7e0f895e3265bdcb9d569f5", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "cecfb4b9e7e0f895e3265bdcb9d569f5", new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            addCartView.setTargetOnScreen(tvShoppingCartCount);
        }
    }

    /**
     * Cancels any running bounce first so that repeated hits restart from scale 0.9 rather than
     * stacking, then grows back to 1.0 over 200 ms with a bounce.
     */
    public final void animateShoppingCart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32ffde52be14b5d295ee62205c1ed27f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32ffde52be14b5d295ee62205c1ed27f", new Class[0], Void.TYPE);
            return;
        }
        btnShoppingCart.animate().cancel();
        btnShoppingCart.setScaleX(0.9f);
        btnShoppingCart.setScaleY(0.9f);
        btnShoppingCart.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new BounceInterpolator()).setDuration(200).start();
    }

    /**
     * The no-more footer appears only once the helper reports all data loaded and a keyword has
     * been committed; false values change nothing.
     */
    public final void onLoadMoreState(Boolean allDatalLoaded) {
        if (PatchProxy.isSupport(new Object[]{allDatalLoaded}, this, changeQuickRedirect, false, "c043a3e18596d31161e285cebdfed5be", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{allDatalLoaded}, this, changeQuickRedirect, false, "c043a3e18596d31161e285cebdfed5be", new Class[]{Boolean.class}, Void.TYPE);
        } else if (allDatalLoaded && lastSearchString != null) {
            searchGoodsAdapter.showFooter(getResources().getString(R.string.goods_no_more));
        }
    }

    /**
     * Reruns the first-page search for the current keyword after a login, then logs an error-level
     * message; the emitted text is not read.
     */
    public final void onLoginChanged(CharSequence event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "58cdd9f1ace8ed7235d0866402359380", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "58cdd9f1ace8ed7235d0866402359380", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        searchGoods();
        LogUtils.getLogger().log(Logger.Level.E, "搜索页resume时登录状态变化{0}");
    }

    /**
     * Called from the reload action of the error state; retries the first-page search for the
     * keyword still in searchTextView.
     */
    public final void onRetryClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a89a94d938ca316a4dbe14a7d24cd906", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a89a94d938ca316a4dbe14a7d24cd906", new Class[]{View.class}, Void.TYPE);
        } else {
            searchGoods();
        }
    }
}
