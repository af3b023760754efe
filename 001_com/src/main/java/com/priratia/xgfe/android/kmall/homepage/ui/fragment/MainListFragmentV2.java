/*
 * Shows a two-pane list of often-bought goods: a category list on the left and, on the right, a
 * filter header above a paged goods list. Category data arrives in showCategories, which picks the
 * first category and its first filter and starts a load. Goods pages arrive in showGoods, which
 * fills the goods adapter and re-attaches the scroll listener. Category taps, filter taps, the
 * filter popup and the pull-up gesture all change categoryId, categoryType or the view model's
 * filter id and type before calling loadData, and buildRequest and getCategoryKey read those
 * values. Tapping a goods item asks for confirmation, then deletes through the view model, whose
 * events drive reloads, row removal and toasts.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.DialogHelper;
import com.priratia.xgfe.android.kmall.commonwidget.ElasticLayout;
import com.priratia.xgfe.android.kmall.component.multiadapter.ItemDecorationSpace;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.CategoryStateListener;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsCategory;
import com.priratia.xgfe.android.kmall.homepage.data.req.IGoodsListReq;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqOftenGoodsList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResOftenGoodsCategory;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeOftenBuyGoodsFilterView;
import com.priratia.xgfe.android.kmall.oftenbuy.adapter.OftenBuyCategoryAdapter;
import com.priratia.xgfe.android.kmall.oftenbuy.adapter.OftenBuyGoodsListAdapter;
import com.priratia.xgfe.android.kmall.oftenbuy.widget.view.OftenBuyPopupFilterView;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

/**
 * Uses members inherited from BaseMainListFragment (viewModel, listener, loadingView, adapter,
 * loadType, taken, setAppBarExpanded, bindToLifecycle) alongside its own view fields, which
 * initViews fills.
 */
public class MainListFragmentV2 extends BaseMainListFragment<KMResOftenGoodsCategory> implements View.OnClickListener{
    /**
     * Static redirect field passed to every PatchProxy.isSupport guard in this class and its
     * anonymous listeners.
     */
    public static ChangeQuickRedirect patchRedirect;
    private RecyclerView categoryRecycler;
    private OftenBuyCategoryAdapter categoryAdapter;
    private RecyclerView goodsRecycler;
    private FrameLayout filterContainer;
    private LinearLayout goodsContainer;

    private LinearLayout expandLayout;
    private TextView moreView;
    private HomeOftenBuyGoodsFilterView goodsFilterView;
    private OftenBuyPopupFilterView filterPopup;
    private OftenBuyGoodsListAdapter goodsAdapter;
    private LinearLayoutManager goodsLayoutManager;
    private ElasticLayout elasticLayout;
    private View deleteHintView;
    private View searchTitleView;

    /**
     * Category list with null entries removed, set by updateCategories; categoryIndex and
     * categoryAdapter's selected index both point into it.
     */
    private List<KMResOftenGoodsCategory.OftenGoodsCategory> categoryList;
    /**
     * Filter items of the last category that had a non-empty list; resetFilter does not clear it,
     * and showFilterPopup hands it to the popup.
     */
    private List<KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem> filterItems;
    /**
     * Index of the selected category in categoryList; reset to 0 by updateCategories and moved by
     * selectCategory.
     */
    private int categoryIndex;
    /**
     * Together with categoryType, identifies the category sent in the request and in
     * getCategoryKey; setCategory starts a load only when one of the two changes.
     */
    private long categoryId;
    private int categoryType;
    /**
     * Handler for a goods-item tap; it receives the adapter position and the goods at that
     * position.
     */
    private Action1<Pair<Integer, KMGoodsList>> goodsClickAction;

    public MainListFragmentV2() {
        // Every method here starts with the same guard: if PatchProxy.isSupport returns true, the
        // call goes to PatchProxy.accessDispatch and the method body is skipped. Otherwise the
        // body below runs.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7a4ad1d59f04bd62b1eafe6b2f95dbf2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7a4ad1d59f04bd62b1eafe6b2f95dbf2", new Class[0], Void.TYPE);
            return;
        }
        // A goods tap opens the delete confirmation and does not navigate.
        goodsClickAction = this::deleteGoods;
        // Built here but attached only in subscribeViewModel, after a first page is shown, and
        // detached in loadData. No scroll callbacks fire while a new load is under way.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, "f03306f660ac6def94d1289ed411c388", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, "f03306f660ac6def94d1289ed411c388", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // listener comes from the base class and may be null, so scroll-state changes are
                // forwarded only when something is registered.
                if (listener != null) {
                    listener.onListScrolled();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "d1e43939144cb1e4ebe64640385650ce", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "d1e43939144cb1e4ebe64640385650ce", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Runs on every scroll delta, before the layout-manager null check, so the filter
                // header's collapse state follows each scroll step.
                applyCache();
                if (goodsLayoutManager == null) {
                    return;
                }
                // Despite its name, 'first' holds the last visible position, and that is the value
                // the view model checks.
                int first = goodsLayoutManager.findLastVisibleItemPosition();
                // When the view model allows it, the hint is shown, a three-second timer bound to
                // the lifecycle is started, and setDeleteHintShown is called right away so the
                // view model can record that the hint was shown.
                if (viewModel.shouldShowDeleteHint(first)) {
                    deleteHintView.setVisibility(View.VISIBLE);
                    // hide the delete hint again after three seconds
                    Observable.timer(3L, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(RxLogger.wrapAction(time -> hideDeleteHint(time)));
                    viewModel.setDeleteHintShown();
                    // Reports an exposure event with no custom parameters for the delete hint.
                    ReportHelper.reportView(MainListFragmentV2.this, "b_kuailv_ty17qfww_mv", "page_csu_list", null);
                }
            }

            // Timer target; the null check covers the hint view not being bound when the timer
            // fires.
            public final void hideDeleteHint(Long time) {
                if (PatchProxy.isSupport(new Object[]{time}, this, patchRedirect, false, "d91d4cfa9b8507bb1e246bf39629a9d0", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{time}, this, patchRedirect, false, "d91d4cfa9b8507bb1e246bf39629a9d0", new Class[]{Long.class}, Void.TYPE);
                    return;
                }
                if (deleteHintView != null) {
                    deleteHintView.setVisibility(View.GONE);
                }
            }
        };
        // Callback from the inline filter view: the first method decides which 'more' entry is
        // visible, and the second applies a picked filter.
        filterCallback = new HomeOftenBuyGoodsFilterView.FilterCallback() {
            @Override
            public void onSelectionChanged(boolean isTop, boolean expand) {
                if (PatchProxy.isSupport(new Object[]{new Byte(isTop ? (byte) 1 : (byte) 0), new Byte(expand ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ee8f38864a223e1b894d61293ad30f9b", 4611686018427387904L, new Class[]{boolean.class, boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(isTop ? (byte) 1 : (byte) 0), new Byte(expand ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ee8f38864a223e1b894d61293ad30f9b", new Class[]{boolean.class, boolean.class}, Void.TYPE);
                    return;
                }
                // Worked cases: isTop=true, expand=true shows expandLayout and hides moreView;
                // isTop=false, expand=true shows moreView and hides expandLayout; expand=false
                // hides both.
                if (isTop) {
                    expandLayout.setVisibility(expand ? View.VISIBLE : View.GONE);
                    moreView.setVisibility(View.GONE);
                } else {
                    moreView.setVisibility(expand ? View.VISIBLE : View.GONE);
                    expandLayout.setVisibility(View.GONE);
                }
                // A category exposure event is reported each time either entry becomes visible.
                if (expand) {
                    reportCategoryExposure();
                }
            }

            @Override
            public void onItemSelected(KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem filterItem) {
                if (PatchProxy.isSupport(new Object[]{filterItem}, this, patchRedirect, false, "2b2cade30ca001127d51aa1ea165af29", 4611686018427387904L, new Class[]{KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{filterItem}, this, patchRedirect, false, "2b2cade30ca001127d51aa1ea165af29", new Class[]{KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem.class}, Void.TYPE);
                    return;
                }
                // Goes through onFilterGoods, which reloads even when the same filter is picked
                // again, unlike the popup path through onFilterChanged.
                onFilterGoods(filterItem);
            }
        };
        // Category-row taps go to selectCategory with the old and new positions.
        categoryCallback = this::onCategorySelected;
    }

    @Override
    public void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "c46da8d2201cf358957b7da78bd49305", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "c46da8d2201cf358957b7da78bd49305", new Class[]{View.class}, Void.TYPE);
            return;
        }
        super.initViews(view);
        searchTitleView = view.findViewById(R.id.searchTitleContainer);
        categoryRecycler = (RecyclerView) view.findViewById(R.id.rv_category_list);
        goodsRecycler = (RecyclerView) view.findViewById(R.id.rv_goods_list);
        goodsRecycler.setRecyclerListener(holder -> {
        });
        filterContainer = (FrameLayout) view.findViewById(R.id.fl_filter_container);
        goodsFilterView = (HomeOftenBuyGoodsFilterView) view.findViewById(R.id.layout_goods_filter);
        goodsFilterView.setFilterCallback(filterCallback);
        // Filter view width is the screen width minus 80dp. Example: a 1080px screen at density 3
        // gives 1080 - 240 = 840px.
        goodsFilterView.setWidth(DensityUtils.getScreenWidth(getContext()) - dpToPx(80.0F));

        goodsContainer = (LinearLayout) view.findViewById(R.id.ll_goods_container);
        expandLayout = (LinearLayout) view.findViewById(R.id.ll_expand);
        moreView = (TextView) filterContainer.findViewById(R.id.tv_more);

        elasticLayout = (ElasticLayout) view.findViewById(R.id.layout_elastic_container);
        // Only pull-up is elastic; showGoods turns it on or off for each page.
        elasticLayout.setDownElasticEnabled(false);
        elasticLayout.setDragCallback(new ElasticLayout.DragCallback() {
            @Override
            public void onPullDown(boolean fromGesture, boolean thresholdReached) {
            }

            @Override
            public void onPullUp(boolean up, boolean expand) {
                if (PatchProxy.isSupport(new Object[]{new Byte(up ? (byte) 1 : (byte) 0), new Byte(expand ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "65e7524af7ba0c75f08c1bd0ec9ce3c2", 4611686018427387904L, new Class[]{boolean.class, boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(up ? (byte) 1 : (byte) 0), new Byte(expand ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "65e7524af7ba0c75f08c1bd0ec9ce3c2", new Class[]{boolean.class, boolean.class}, Void.TYPE);
                    return;
                }
                // Pull-up state goes to updateFilterHeader, which can switch to the next category.
                updateFilterHeader(up, expand);
            }
        });

        // Both 'more' entries share onClick, which opens the filter popup.
        moreView.setOnClickListener(this);
        expandLayout.setOnClickListener(this);

        deleteHintView = view.findViewById(R.id.view_often_buy_delete_hint);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // The category adapter reports selection changes through categoryCallback; the field is
        // also kept so selectCategory and onRefresh can read and set the selected index.
        categoryRecycler.setAdapter(categoryAdapter = new OftenBuyCategoryAdapter(categoryCallback, null));
        goodsRecycler.setLayoutManager(goodsLayoutManager = new LinearLayoutManager(getContext()));

        // The lambda looks up the goods by position when the tap happens, so it uses the adapter's
        // current contents. goodsAdapter is read inside the lambda, after this assignment has
        // completed.
        goodsAdapter = new OftenBuyGoodsListAdapter(goods -> goodsClickAction.call(new Pair<>(goods.first, goodsAdapter.getGoods(goods.first))));
        goodsAdapter.setLoadMore(false, 5, adapter);
        goodsRecycler.setAdapter(goodsAdapter);
        // The view-model events are subscribed once, before any delete is issued, so the reload,
        // refresh, delete and toast events it causes reach this fragment.
        shouldRefresh();
    }

    /**
     * Opens the confirmation dialog; the actual delete runs only from the dialog's positive
     * button.
     */
    public final void deleteGoods(Pair<Integer, KMGoodsList> pair) {
        if (PatchProxy.isSupport(new Object[]{pair}, this, patchRedirect, false, "df0068454f1a0fc2b5e796aa80f7a015", 4611686018427387904L, new Class[]{Pair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pair}, this, patchRedirect, false, "df0068454f1a0fc2b5e796aa80f7a015", new Class[]{Pair.class}, Void.TYPE);
            return;
        }
        // pair.second is passed so that the cancel paths can report which goods were offered for
        // deletion.
        showDeleteDialog(view -> onGoodsItemClick(pair, view), pair.second);
    }

    /**
     * Asks the view model to delete; the row is removed later, when the view model's deleteEvent
     * reaches selectGoodsPosition. The delete is then reported.
     */
    public final void onGoodsItemClick(Pair<Integer, KMGoodsList> pair, View itemView) {
        if (PatchProxy.isSupport(new Object[]{pair, itemView}, this, patchRedirect, false, "b9f2e46142e7f7fe4c3cc91d02dae69b", 4611686018427387904L, new Class[]{Pair.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pair, itemView}, this, patchRedirect, false, "b9f2e46142e7f7fe4c3cc91d02dae69b", new Class[]{Pair.class, View.class}, Void.TYPE);
            return;
        }
        viewModel.deleteOftenBuyGoods(pair);
        reportGoodsClick(pair);
    }

    /**
     * Builds the nested report map {custom: {csu_list, csu_index}} for the confirmed-delete click
     * event.
     */
    private void reportGoodsClick(Pair<Integer, KMGoodsList> pair) {
        if (PatchProxy.isSupport(new Object[]{pair}, this, patchRedirect, false, "6fb9eb28b186df81d3f98fbbe2e57ffb", 4611686018427387904L, new Class[]{Pair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pair}, this, patchRedirect, false, "6fb9eb28b186df81d3f98fbbe2e57ffb", new Class[]{Pair.class}, Void.TYPE);
            return;
        }
        Map<String, Object> valLab = new HashMap<>();
        valLab.put("csu_list", joinCsuNames(pair.second));
        valLab.put("csu_index", pair.second.csuIndex);
        Map<String, Object> custom = new HashMap<>();
        custom.put("custom", valLab);
        ReportHelper.reportClick(this, "b_kuailv_zd83rt9m_mc", "page_csu_list", custom);
    }

    /**
     * Subscribes to the four view-model event streams. Each subscription is bound to the fragment
     * lifecycle and wrapped by RxLogger.wrapAction. A second call would subscribe again, so each
     * event would be handled twice.
     */
    private void shouldRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "06fd4c772c77c95c62144b25086e572a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "06fd4c772c77c95c62144b25086e572a", new Class[0], Void.TYPE);
            return;
        }
        viewModel.reloadEvent.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrapAction(this::reload));
        viewModel.refreshEvent.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrapAction(this::onRefresh));
        viewModel.deleteEvent.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrapAction(this::selectGoodsPosition));
        viewModel.toastEvent.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrapAction(this::showError));
    }

    /**
     * A reload event only asks the view model to fetch categories again; the event value is
     * ignored.
     */
    public final void reload(Object it) {
        if (PatchProxy.isSupport(new Object[]{it}, this, patchRedirect, false, "7657097fe6c62e6c849fc2d3c0a1743d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{it}, this, patchRedirect, false, "7657097fe6c62e6c849fc2d3c0a1743d", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        viewModel.reloadCategory();
    }

    /**
     * Re-applies the current selection, because current and target are the same index: for
     * example, selected 2 gives selectCategory(2, 2). It then resets to the 'all' filter and
     * loads.
     */
    public final void onRefresh(Object it) {
        if (PatchProxy.isSupport(new Object[]{it}, this, patchRedirect, false, "e7125f29b5cf0d51391d0359d0772fda", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{it}, this, patchRedirect, false, "e7125f29b5cf0d51391d0359d0772fda", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        selectCategory(categoryAdapter.getSelectedIndex(), categoryAdapter.getSelectedIndex());
        loadDefaultCategory();
    }

    /**
     * it.first is the adapter position sent back by the view model; a null event is ignored.
     */
    public final void selectGoodsPosition(Pair<Integer, KMGoodsList> it) {
        if (PatchProxy.isSupport(new Object[]{it}, this, patchRedirect, false, "1a509f6fb25f8072952dd0921138fa96", 4611686018427387904L, new Class[]{Pair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{it}, this, patchRedirect, false, "1a509f6fb25f8072952dd0921138fa96", new Class[]{Pair.class}, Void.TYPE);
            return;
        }
        if (it != null) {
            goodsAdapter.removeItem(it.first);
        }
    }

    /**
     * Shows toast events from the view model as short toasts.
     */
    public final void showError(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, "60d12fa51ad4a1cb8ba05c32a5087732", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, "60d12fa51ad4a1cb8ba05c32a5087732", new Class[]{String.class}, Void.TYPE);
            return;
        }
        PckToast.makeText(getContext(), msg, PckToast.Duration.SHORT).show();
    }

    /**
     * The negative button only reports through onDeleteClick, the positive button runs the given
     * delete listener, and a back-key cancel reports through onDeleteCancel.
     */
    private void showDeleteDialog(View.OnClickListener listener, KMGoodsList data) {
        if (PatchProxy.isSupport(new Object[]{listener, data}, this, patchRedirect, false, "64fef8d5c257517db82d8e4fcc475cf2", 4611686018427387904L, new Class[]{View.OnClickListener.class, KMGoodsList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener, data}, this, patchRedirect, false, "64fef8d5c257517db82d8e4fcc475cf2", new Class[]{View.OnClickListener.class, KMGoodsList.class}, Void.TYPE);
            return;
        }
        DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder();
        Dialog dialog = DialogHelper.create(getContext(), builder.setTitle((CharSequence) getString(R.string.delete_often_buy_dialog_title))
                .setMessage(getString(R.string.delete_often_buy_dialog_des))
                .setNegativeButton(getString(R.string.cancel_delete), true, view -> onDeleteClick(data, view))
                .setPositiveButton(getString(R.string.confirm_delete), false, listener));
        //按手机后退键会取消对话框
        dialog.setOnCancelListener(dialogInterface -> onDeleteCancel(data, dialogInterface));
        DialogHelper.show(dialog);
    }

    /**
     * Negative-button handler; it reports the same event as a back-key cancel, so both dismissals
     * look the same in reports.
     */
    public final void onDeleteClick(KMGoodsList goodsList, View v) {
        if (PatchProxy.isSupport(new Object[]{goodsList, v}, this, patchRedirect, false, "096484bbd9b9a305732140a18b7b00fe", 4611686018427387904L, new Class[]{KMGoodsList.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsList, v}, this, patchRedirect, false, "096484bbd9b9a305732140a18b7b00fe", new Class[]{KMGoodsList.class, View.class}, Void.TYPE);
            return;
        }
        reportDeleteGoods(goodsList);
    }

    public final void onDeleteCancel(KMGoodsList goodsList, DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{goodsList, dialog}, this, patchRedirect, false, "e5ecfab2b410da4fdc327ee943f41a3c", 4611686018427387904L, new Class[]{KMGoodsList.class, DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsList, dialog}, this, patchRedirect, false, "e5ecfab2b410da4fdc327ee943f41a3c", new Class[]{KMGoodsList.class, DialogInterface.class}, Void.TYPE);
            return;
        }
        reportDeleteGoods(goodsList);
    }

    /**
     * Same nested map layout as reportGoodsClick, but with a different click event id.
     */
    private void reportDeleteGoods(KMGoodsList goodsList) {
        if (PatchProxy.isSupport(new Object[]{goodsList}, this, patchRedirect, false, "a327bb656643158cfd43183414ddc3a9", 4611686018427387904L, new Class[]{KMGoodsList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsList}, this, patchRedirect, false, "a327bb656643158cfd43183414ddc3a9", new Class[]{KMGoodsList.class}, Void.TYPE);
            return;
        }
        Map<String, Object> valLab = new HashMap<>();
        valLab.put("csu_list", joinCsuNames(goodsList));
        valLab.put("csu_index", goodsList.csuIndex);
        Map<String, Object> custom = new HashMap<>();
        custom.put("custom", valLab);
        ReportHelper.reportClick(this, "b_kuailv_9as9mfss_mc", "page_csu_list", custom);
    }

    /**
     * Returns "" for null goods; null csuResVos gives an empty stream and also "". Null entries
     * are skipped, and codes are joined with " , ". Example: codes 101 and 205 give "101 , 205".
     */
    private String joinCsuNames(KMGoodsList goodsList) {
        if (PatchProxy.isSupport(new Object[]{goodsList}, this, patchRedirect, false, "f2f835eca78c13a1758d314b8e3a4ad1", 4611686018427387904L, new Class[]{KMGoodsList.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{goodsList}, this, patchRedirect, false, "f2f835eca78c13a1758d314b8e3a4ad1", new Class[]{KMGoodsList.class}, String.class);
        }
        return goodsList == null ? "" : Stream.ofNullable(goodsList.csuResVos).filter(csu -> csu != null).map(MainListFragmentV2::csuCodeToString).collect(Collectors.joining(" , "));
    }

    /**
     * Static, so its guard passes a null target and true for the static flag.
     */
    public static final String csuCodeToString(KMResGoodsListCsu csu) {
        if (PatchProxy.isSupport(new Object[]{csu}, null, patchRedirect, true, "22fd1770ac60594b9a2ff1a2703d1586", 4611686018427387904L, new Class[]{KMResGoodsListCsu.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{csu}, null, patchRedirect, true, "22fd1770ac60594b9a2ff1a2703d1586", new Class[]{KMResGoodsListCsu.class}, String.class);
        }
        return String.valueOf(csu.csuCode);
    }

    @SuppressLint("TypeForceCastDetector")
    private void updateFilterHeader(boolean isTop, boolean shown) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isTop ? (byte) 1 : (byte) 0), new Byte(shown ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "42db942abb5a69cbbfae79586e517627", 4611686018427387904L, new Class[]{boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isTop ? (byte) 1 : (byte) 0), new Byte(shown ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "42db942abb5a69cbbfae79586e517627", new Class[]{boolean.class, boolean.class}, Void.TYPE);
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) goodsRecycler.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int position = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.getChildAt(layoutManager.findLastVisibleItemPosition() - position);
        if (view instanceof CategoryStateListener) {
            CategoryStateListener<Integer> itemView = (CategoryStateListener<Integer>) view;
            if (isTop) {
                itemView.onStateChanged(shown ? 1 : 0);
            } else {
                itemView.onStateChanged(2);
                if (shown) {
                    // With 4 categories and index 3 selected, the target is 4, which is not less
                    // than the size, so selectCategory logs and returns without switching.
                    selectCategory(categoryAdapter.getSelectedIndex(), categoryAdapter.getSelectedIndex() + 1);
                }
            }
        }
    }

    /**
     * Decides whether the filter header collapses, using the child at the first-visible position.
     * If it is tagged "place_holder_item", the header collapses once its top has scrolled past the
     * filter line offset. Example: top -30 with offset 20 collapses. Any other child also
     * collapses the header.
     */
    private void applyCache() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2e8bb17f8471bee1a5e48a2f9348a105", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2e8bb17f8471bee1a5e48a2f9348a105", new Class[0], Void.TYPE);
            return;
        }
        if (!(goodsRecycler.getLayoutManager() instanceof LinearLayoutManager) || goodsFilterView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) goodsRecycler.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleItem = layoutManager.getChildAt(firstVisibleItemPosition);
        if (firstVisibleItem != null && "place_holder_item".equals(firstVisibleItem.getTag())) {
            int top = firstVisibleItem.getTop();
            setScrollTopShown(Math.abs(top) > goodsFilterView.getLineOffset());
        } else {
            setScrollTopShown(true);
        }
    }

    @Override
    public void showCategories(GoodsCategory<KMResOftenGoodsCategory> category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, patchRedirect, false, "6bb155ad0aba53bae8ce5c9f1b56790b", 4611686018427387904L, new Class[]{GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, patchRedirect, false, "6bb155ad0aba53bae8ce5c9f1b56790b", new Class[]{GoodsCategory.class}, Void.TYPE);
            return;
        }
        KMResOftenGoodsCategory kmResOftenGoodsCategory = category.getCategory();
        if (kmResOftenGoodsCategory != null && kmResOftenGoodsCategory.data != null) {
            updateCategories(kmResOftenGoodsCategory.data.cats);
        } else {
            goodsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("IndexOutOfBoundsDetector")
    public void showGoods(KMResHomeGoodsList.Data data, boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{data, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f1a77fab1e564a7bb22636820b21fbcd", 4611686018427387904L, new Class[]{KMResHomeGoodsList.Data.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f1a77fab1e564a7bb22636820b21fbcd", new Class[]{KMResHomeGoodsList.Data.class, boolean.class}, Void.TYPE);
            return;
        }
        if (goodsAdapter == null) {
            return;
        }
        KMResPage kmPage = data.page;
        if (kmPage != null) {
            goodsAdapter.setPageInfo(kmPage.isHasNextPage(), kmPage.getTaken());
        } else {
            goodsAdapter.loadMoreFailed();
        }
        boolean isLastPage = kmPage != null && kmPage.isLastPage();
        boolean isLastItem = categoryList != null && categoryIndex == categoryList.size() - 1 && isLastPage;
        // Report parameters come from the current category, so categoryIndex must be valid for
        // categoryList here.
        if (ListUtils.isNotEmpty(categoryList)) {
            goodsAdapter.setReportParams("page_csu_list", categoryList.get(categoryIndex).strategies,
                    categoryList.get(categoryIndex).tabName, String.valueOf(categoryId), null);
        }
        // The next category's name is given to the adapter only when there is a next category.
        if (categoryList != null && categoryIndex < categoryList.size() - 1) {
            goodsAdapter.setNextCategoryName(categoryList.get(categoryIndex + 1).catName);
        }

        // Pull-up is enabled on the last page of every category but the last. Example: with 3
        // categories, index 1 on its last page enables it, and index 2 disables it.
        elasticLayout.setUpElasticEnabled(isLastPage && !isLastItem);
        // isRefresh=true appends the page after stopping any fling; false replaces the list and
        // resets the header space.
        if (isRefresh) {
            goodsRecycler.stopScroll();
            goodsAdapter.appendGoodsList(data.goodsList, isLastPage, isLastItem);
        } else {
            if (filterContainer.getVisibility() == View.VISIBLE) {
                // The header gap matches the filter view's target height, so the first item starts
                // below the filter bar.
                goodsAdapter.setHeaderSpace(new ItemDecorationSpace(-1, goodsFilterView.getTargetHeight(), R.color.white));
            } else {
                goodsAdapter.setHeaderSpace((ItemDecorationSpace) null);
            }
            goodsAdapter.setGoodsList(data.goodsList, isLastPage, isLastItem);
            // Posted so the scroll to the top and the listener attachment happen after the new
            // list is applied.
            goodsRecycler.post(this::subscribeViewModel);
        }
    }

    public final void subscribeViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ccab4831e52514a81e46e395567356e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ccab4831e52514a81e46e395567356e7", new Class[0], Void.TYPE);
            return;
        }
        // The remove before the add keeps the listener from being registered twice.
        goodsRecycler.scrollToPosition(0);
        goodsRecycler.removeOnScrollListener(scrollListener);
        goodsRecycler.addOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener;

    @Override
    public void onLoadFinished() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7a483236b69cce553a64c7e39a2d035f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7a483236b69cce553a64c7e39a2d035f", new Class[0], Void.TYPE);
            return;
        }
        if (goodsAdapter != null) {
            goodsAdapter.loadMoreFailed();
        }
    }

    @Override
    public Integer getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cf5b42bee7913310c2c9f23e49633191", 4611686018427387904L, new Class[0], Integer.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cf5b42bee7913310c2c9f23e49633191", new Class[0], Integer.class);
        }
        return R.layout.fragment_main_list_v2;
    }

    @Override
    public IGoodsListReq buildRequest() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "31380a3c1383d8998c07b50b6d0036fd", 4611686018427387904L, new Class[0], IGoodsListReq.class)) {
            return (IGoodsListReq) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "31380a3c1383d8998c07b50b6d0036fd", new Class[0], IGoodsListReq.class);
        }
        return new KMReqOftenGoodsList(categoryType, categoryId, viewModel.getFilterType(), viewModel.getFilterId(), loadType == 1 ? KMResPage.FIRST_PAGE_TAKEN : taken);
    }

    @Override
    public String getCategoryKey() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "66efcf93ec907be2e7a723a7dd3553d1", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "66efcf93ec907be2e7a723a7dd3553d1", new Class[0], String.class);
        } else {
            return categoryId + "_" + categoryType + "_" + viewModel.getFilterId() + "_" + viewModel.getFilterType();
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void updateCategories(List<KMResOftenGoodsCategory.OftenGoodsCategory> cats) {
        if (PatchProxy.isSupport(new Object[]{cats}, this, patchRedirect, false, "1128e8dfee3febeaf9adf76ec74454a8", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cats}, this, patchRedirect, false, "1128e8dfee3febeaf9adf76ec74454a8", new Class[]{List.class}, Void.TYPE);
            return;
        }
        List<KMResOftenGoodsCategory.OftenGoodsCategory> list = Stream.ofNullable(cats).filter(cat -> cat != null).toList();
        if (ListUtils.isNotEmpty(list)) {
            goodsContainer.setVisibility(View.VISIBLE);
            categoryIndex = 0;
            if (categoryAdapter != null) {
                // The adapter gets the filtered list before categoryList is replaced, so both hold
                // the same list from here on.
                categoryAdapter.setData(list, categoryIndex);
            }
            categoryList = list;
            KMResOftenGoodsCategory.OftenGoodsCategory category = list.get(categoryIndex);
            categoryId = category.catId;
            categoryType = category.catType;
            updateFilterItems(list.get(categoryIndex));
            loadData();
        } else {
            goodsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A null category or an empty filter list clears the filter. Otherwise the first item becomes
     * the view model's filter and the header is shown. No load starts here; callers load
     * afterwards.
     */
    private void updateFilterItems(KMResOftenGoodsCategory.OftenGoodsCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, patchRedirect, false, "da4282232428d3442d8b9480afae60c9", 4611686018427387904L, new Class[]{KMResOftenGoodsCategory.OftenGoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, patchRedirect, false, "da4282232428d3442d8b9480afae60c9", new Class[]{KMResOftenGoodsCategory.OftenGoodsCategory.class}, Void.TYPE);
            return;
        }
        if (category == null) {
            resetFilter();
            return;
        }
        List<KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem> items = category.getFilterItems();
        if (!ListUtils.isNotEmpty(items)) {
            resetFilter();
            return;
        }
        filterItems = items;
        // The list is non-empty here, but its first element may still be null, and that case only
        // logs.
        KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem filterItem = ListUtils.getOrDefault(items, 0, null);
        if (filterItem != null) {
            viewModel.setFilterId(filterItem.filterId);
            viewModel.setFilterType(filterItem.filterType);
            filterContainer.setVisibility(View.VISIBLE);
            // setItems returns the header height, which is used as the top padding of the loading
            // view's reload state.
            int topPadding = goodsFilterView.setItems(category.catId, category.strategies, items);
            requestPage(topPadding);
        } else {
            LogUtil.log("MainListFragmentV2 handleSecondCateList filterItem is null");
        }
    }

    /**
     * Only moves the loading view's reload state down by the given padding; no request is sent.
     */
    private void requestPage(int topPadding) {
        if (PatchProxy.isSupport(new Object[]{new Integer(topPadding)}, this, patchRedirect, false, "511013cd32c7ae346a320c4ca466dadb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(topPadding)}, this, patchRedirect, false, "511013cd32c7ae346a320c4ca466dadb", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (loadingView != null) {
            loadingView.setReloadViewTopPadding(topPadding);
        }
    }

    /**
     * -1 for both filter id and type means no filter. setScrollTopShown and onFilterGoods check
     * for that value.
     */
    private void resetFilter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0f370572b9e22cee58dc9ee5f6e236fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0f370572b9e22cee58dc9ee5f6e236fb", new Class[0], Void.TYPE);
            return;
        }
        filterContainer.setVisibility(View.GONE);
        viewModel.setFilterId(-1L);
        viewModel.setFilterType(-1);
        if (loadingView != null) {
            loadingView.setReloadViewTopPadding(0);
        }
    }

    /**
     * Uses the view model's current category. updateFilterItems first sets its first filter, and
     * the 'all' filter item then replaces it before loading.
     */
    private void loadDefaultCategory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3021de97736438651a293139a786c1db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3021de97736438651a293139a786c1db", new Class[0], Void.TYPE);
            return;
        }
        KMResOftenGoodsCategory.OftenGoodsCategory category = viewModel.getCurrentCategory();
        updateFilterItems(category);
        onFilterGoods(KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem.createAllFilterItem());
    }

    /**
     * A null item only logs. Otherwise the app bar collapses, the filter is stored, and the list
     * reloads even if the filter did not change.
     */
    private void onFilterGoods(KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem filterItem) {
        if (PatchProxy.isSupport(new Object[]{filterItem}, this, patchRedirect, false, "cdfbc05cee60b1496b9fd611193b039b", 4611686018427387904L, new Class[]{KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filterItem}, this, patchRedirect, false, "cdfbc05cee60b1496b9fd611193b039b", new Class[]{KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem.class}, Void.TYPE);
            return;
        }
        if (filterItem == null) {
            LogUtil.log("MainListFragmentV2 onFilterGoods filterItem is null");
            return;
        }
        setAppBarExpanded(false);

        viewModel.setFilterId(filterItem.filterId);
        viewModel.setFilterType(filterItem.filterType);
        // A real filter collapses the filter view; filter id -1 passes false, and
        // setScrollTopShown then expands it.
        setScrollTopShown(viewModel.getFilterId() != -1L);
        loadData();
    }

    private HomeOftenBuyGoodsFilterView.FilterCallback filterCallback;

    /**
     * Converts using the application instance rather than the fragment's context.
     */
    private int dpToPx(float dp) {
        if (PatchProxy.isSupport(new Object[]{new Float(dp)}, this, patchRedirect, false, "1c8d980ba86f700e1c71d8141ac4a6f7", 4611686018427387904L, new Class[]{Float.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Float(dp)}, this, patchRedirect, false, "1c8d980ba86f700e1c71d8141ac4a6f7", new Class[]{Float.TYPE}, Integer.TYPE)).intValue();
        }
        return DensityUtils.dp2px(KmallApplication.getInstance(), dp);
    }


    private OftenBuyCategoryAdapter.OnCategorySwitchListener categoryCallback;

    @SuppressLint("IndexOutOfBoundsDetector")
    private void selectCategory(int currentIndex, int targetIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(currentIndex), new Integer(targetIndex)}, this, patchRedirect, false, "f2397419482ec674bddbfb787d91768d", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(currentIndex), new Integer(targetIndex)}, this, patchRedirect, false, "f2397419482ec674bddbfb787d91768d", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (categoryList == null) {
            LogUtil.log("首页切换一级分类时列表为空");
            return;
        }
        if (currentIndex >= categoryList.size() || targetIndex >= categoryList.size()) {
            LogUtil.log("首页切换一级分类时索引值错误,当前位置{0},目标位置{1},列表长度{2}", currentIndex, targetIndex, categoryList.size());
            return;
        }

        setAppBarExpanded(false);
        categoryAdapter.setSelectedIndex(targetIndex);
        this.categoryIndex = targetIndex;
        categoryAdapter.notifyItemChanged(currentIndex);
        categoryAdapter.notifyItemChanged(targetIndex);
        KMResOftenGoodsCategory.OftenGoodsCategory category = categoryList.get(targetIndex);
        goodsAdapter.setCategory(category);
        viewModel.setCurrentCategory(category);
        updateFilterItems(category);
        setCategory(category.catId, category.catType);
    }

    /**
     * Example: selecting the same category again leaves both fields as they are, so no request is
     * sent here.
     */
    private void setCategory(long categoryId, int categoryType) {
        if (PatchProxy.isSupport(new Object[]{new Long(categoryId), new Integer(categoryType)}, this, patchRedirect, false, "da241bfa8365575f87bceadd1ea5b32d", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(categoryId), new Integer(categoryType)}, this, patchRedirect, false, "da241bfa8365575f87bceadd1ea5b32d", new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.categoryId != categoryId || this.categoryType != categoryType) {
            this.categoryId = categoryId;
            this.categoryType = categoryType;
            loadData();
        }
    }

    @Override
    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c8aa1673f5d7a9ef5020bbfa536d7c5b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c8aa1673f5d7a9ef5020bbfa536d7c5b", new Class[0], Void.TYPE);
            return;
        }
        goodsRecycler.removeOnScrollListener(scrollListener);
        super.loadData();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "402e82e07cf26d5f9fa1940bb4a46244", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "402e82e07cf26d5f9fa1940bb4a46244", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (v == expandLayout || v == moreView) {
            reportCategoryClick();
            showFilterPopup();
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void showFilterPopup() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "54dae7552d9e11c39828dd7f0e5527a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "54dae7552d9e11c39828dd7f0e5527a3", new Class[0], Void.TYPE);
            return;
        }
        try {
            setAppBarExpanded(false);
            if (filterPopup == null) {
                filterPopup = OftenBuyPopupFilterView.create(getContext(), filterContainer.getWidth(), goodsContainer.getHeight());
                filterPopup.setOnFilterSelectedListener(this::onFilterSelected);
            }
            KMResOftenGoodsCategory.OftenGoodsCategory category = categoryList.get(categoryIndex);
            filterPopup.setData(categoryId, category.strategies, filterItems);
            filterPopup.setSelectedIndex(goodsFilterView.getSelectedIndex());
            filterPopup.showAsDropDown(searchTitleView, categoryRecycler.getWidth(), 0);
        } catch (Exception e) {
            LogUtil.log("展开常买筛选弹窗异常 {0}", e);
        }
    }

    /**
     * Popup selection path. Nothing happens when the item is null or has the same id and type;
     * otherwise the filter is stored, the inline filter view is synced, and the list reloads.
     */
    private void onFilterChanged(KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem selectedFilter) {
        if (PatchProxy.isSupport(new Object[]{selectedFilter}, this, patchRedirect, false, "0d1e2613bbe6b7bee7b9a9082fa4ca9f", 4611686018427387904L, new Class[]{KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectedFilter}, this, patchRedirect, false, "0d1e2613bbe6b7bee7b9a9082fa4ca9f", new Class[]{KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem.class}, Void.TYPE);
            return;
        }
        if (selectedFilter != null && (viewModel.getFilterId() != selectedFilter.filterId || viewModel.getFilterType() != selectedFilter.filterType)) {
            viewModel.setFilterId(selectedFilter.filterId);
            viewModel.setFilterType(selectedFilter.filterType);
            goodsFilterView.selectByItem(selectedFilter);
            setScrollTopShown(viewModel.getFilterId() != -1L);
            loadData();
        }
    }

    @Override
    public void resetScroll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a4e6a25729341e8e16fbc1d4e1d60286", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a4e6a25729341e8e16fbc1d4e1d60286", new Class[0], Void.TYPE);
            return;
        }
        super.resetScroll();
        if (goodsRecycler == null || categoryRecycler == null) {
            return;
        }
        goodsRecycler.smoothScrollToPosition(0);
        categoryRecycler.smoothScrollToPosition(0);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return goodsRecycler;
    }

    /**
     * shown=true collapses the filter view. shown=false expands it only when no filter is set (id
     * -1) and collapses it otherwise.
     */
    private void setScrollTopShown(boolean shown) {
        if (PatchProxy.isSupport(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e6683289b7c0a910118f7cae69856e8b", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e6683289b7c0a910118f7cae69856e8b", new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        if (goodsFilterView == null)
            return;
        if (shown) {
            goodsFilterView.collapse();
        } else {
            if (viewModel.getFilterId() == -1L) {
                goodsFilterView.expand();
            } else {
                goodsFilterView.collapse();
            }
        }
    }

    /**
     * Reports the category id as the string cat1_id in an exposure event.
     */
    private void reportCategoryExposure() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8481f97976cdb3941cfc58fea020d8e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8481f97976cdb3941cfc58fea020d8e4", new Class[0], Void.TYPE);
            return;
        }
        Map<String, String> valLab = new HashMap<>();
        valLab.put("cat1_id", String.valueOf(categoryId));
        Map<String, Object> custom = new HashMap<>();
        custom.put("custom", valLab);
        ReportHelper.reportView(this, "b_kuailv_v2zxg6ae_mv", "page_csu_list", custom);
    }

    /**
     * Same payload as the exposure report, sent as a click event before the popup opens.
     */
    private void reportCategoryClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c572ce40b5cee1488148891d6c7cf0a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c572ce40b5cee1488148891d6c7cf0a6", new Class[0], Void.TYPE);
            return;
        }
        Map<String, String> valLab = new HashMap<>();
        valLab.put("cat1_id", String.valueOf(categoryId));
        Map<String, Object> custom = new HashMap<>();
        custom.put("custom", valLab);
        ReportHelper.reportClick(this, "b_kuailv_gq4jw5tn_mc", "page_csu_list", custom);
    }

    /**
     * Target of categoryCallback; forwards both positions unchanged.
     */
    public final void onCategorySelected(int oldSelectedPosition, int position) {
        selectCategory(oldSelectedPosition, position);
    }

    /**
     * Target of the popup's listener; forwards the item to onFilterChanged.
     */
    public final void onFilterSelected(KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem oftenGoodsCategoryFilterItem) {
        onFilterChanged(oftenGoodsCategoryFilterItem);
    }
}
