/*
 * Shows one category's goods as a paged vertical list. When the category has more than two
 * children, grid buttons pick the child whose goods are loaded. Grid clicks, endless scrolling and
 * reload actions all go through loadPage into presenter.load. Results return on
 * presenter.goodsList, which appends or replaces rows and tells the page loader whether more pages
 * exist. presenter.errors marks the page load failed and shows either a full-screen message or a
 * toast. setCategory must be called before attach, because attach reads category.children.
 * setSelectedCategory, if used, must also come before attach to preselect a child.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.google.common.collect.Lists;
import com.jakewharton.rxbinding.view.RxView;
import com.priratia.xgfe.android.common.Dimens;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.data.event.HomeEventBus;
import com.priratia.xgfe.android.kmall.data.store.CategoryStore;
import com.priratia.xgfe.android.kmall.data.store.GoodsListPresenter;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.common.utils.ScrollToTopHelper;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.GridButtonsView2;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.model.CartComponent;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.endless.MultiPageLoader;
import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.kmall.view.common.GoodsEndInfoItemViewHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsListViewHolder;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import java.util.List;

public class MainPagerListCoordinator extends BasePagerCoordinator {

    GoodsListPresenter presenter;
    Dimens dimens;
    CategoryStore productState;
    //商品列表打点
    ReportData statistics;
    HomeEventBus eventBus;
    CartComponent pageTracker;
    BackToTopEvents scrollSubject;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.gridButtons)
    GridButtonsView2 gridButtons;
    @BindView(R.id.addCartView)
    AddCartView addCartView;
    @BindView(R.id.loadingView)
    KMallLoadingView loadingView;
    @BindView(R.id.btnGoToTop)
    View btnGoToTop;
    HomeTabComponent tabComponent;
    private ScrollToTopHelper scrollHelper;
    private ListAdapter adapter;
    /**
     * Required before attach; attach and loadPage read its children without a null check on the
     * category itself.
     */
    private CategoryStore.Category category;
    /**
     * This is created only in setupEndlessScroll, so it exists only when category.children is not
     * null.
     */
    private MultiPageLoader<Integer> pageLoader;
    /**
     * Index into category.children of the child whose goods are shown; it is meaningful only when
     * there are more than two children.
     */
    private int selectedIndex = 0;
    private CategoryStore.Category selectedCategory;
    private CategoryCoordinator.ReportListener categoryListener;
    Unbinder unbinder;
    View.OnLayoutChangeListener layoutChangeListener;

    /**
     * Rows are the loaded goods followed by one end row, whose text depends on hasMore. The
     * constructor does not set tabComponent, which createHolder uses. attach passes the new
     * adapter through tabComponent.inject before it is set on the list.
     */
    public static class ListAdapter extends RecyclerView.Adapter {
        List<KMGoodsList> goods = Lists.newArrayList();
        /**
         * Set from each page result: true shows the load-more text in the end row, false shows the
         * no-more-goods text.
         */
        boolean hasMore = true;
        AddCartView addCartView;
        HomeTabComponent tabComponent;
        ReportData statistics;

        public ListAdapter(AddCartView addCartView, ReportData statistics) {
            this.addCartView = addCartView;
            this.statistics = statistics;
        }

        @Override
        public int getItemViewType(int position) {
            // With 10 goods, the count is 11 and position 10 is the end row, type 0. Positions 0
            // to 9 are goods, type 1.
            if (position == goods.size()) {
                return 0;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            return goods.size() + 1;
        }

        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return tabComponent.inject(new GoodsListViewHolder(parent, addCartView));
            }
            return new GoodsEndInfoItemViewHolder(parent);
        }

        public void bindHolder(BaseViewHolder holder, int position) {
            if (holder instanceof GoodsListViewHolder) {
                KMGoodsList goods = this.goods.get(position);
                ((GoodsListViewHolder) holder).bindGoods(goods);
            } else if (holder instanceof GoodsEndInfoItemViewHolder) {
                ((GoodsEndInfoItemViewHolder) holder).setInfo(
                        holder.itemView
                                .getResources()
                                .getString(hasMore ? R.string.load_more : R.string.goods_no_more));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseViewHolder) holder, position);
        }
    }

    @Override
    public void attach(View root) {
        super.attach(root);
        unbinder = ButterKnife.bind(this, root);
        loadingView.setReloadViewGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // The add-to-cart target is the horizontal centre of the view at the bottom of the screen,
        // recomputed on every layout change.
        layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                addCartView.setTargetPosition((left + right) / 2, dimens.getScreenHeight());
        addCartView.addOnLayoutChangeListener(layoutChangeListener);
        adapter = tabComponent.inject(new ListAdapter(addCartView, statistics));
        LinearLayoutManager layoutManager = new LinearLayoutManager(root.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        scrollHelper = new ScrollToTopHelper();
        scrollHelper.attach(recyclerView, btnGoToTop);
        RxView.clicks(btnGoToTop).compose(bindToLifecycle()).subscribe(p -> {
            recyclerView.scrollToPosition(0);
            scrollSubject.post(tabIndex);
        });
        eventBus.toObservable().filter(e -> e.getType() == 0).compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(e -> {
                    adapter.notifyDataSetChanged();
                }));
        // The page loader hears about every result before the rows change: onEnd after the last
        // page, onLoaded otherwise.
        presenter.goodsList.asObservable().compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(list -> {
                    // update loading status
                    if (list.getData().getPage().isLastPage()) {
                        pageLoader.getListener().onEnd();
                    } else {
                        pageLoader.getListener().onLoaded();
                    }
                    // update adapter data
                    adapter.hasMore = !list.getData().getPage().isLastPage();
                    // A first page replaces the old rows, so switching child or reloading does not
                    // mix results. For example, page 1 with 20 goods clears the list and adds 20;
                    // page 2 with 20 more appends, giving 40 rows plus the end row.
                    if (list.getData().getPage().getPageNum() == 1) {
                        adapter.goods.clear();
                    }
                    // A page with no goods shows the empty view only when no goods are loaded.
                    if (CollectionUtils.isNotEmpty(list.getData().getGoodsList())) {
                        adapter.goods.addAll(list.getData().getGoodsList());
                        adapter.notifyDataSetChanged();
                        loadingView.hide();
                    } else {
                        adapter.notifyDataSetChanged();
                        if (adapter.goods.isEmpty()) {
                            loadingView.showEmpty("", null);
                        } else {
                            loadingView.hide();
                        }
                    }
                }));
        // The page load is marked failed first. When error.first is true, a full-screen message
        // offers reloading page 1 of the current child. Otherwise a toast is shown and the loaded
        // rows stay.
        presenter.errors.asObservable().compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(error -> {
                    pageLoader.getListener().onFailed();
                    if (error.first) {
                        loadingView.showMessageWithAction(error.second, root.getResources().getString(R.string.button_reload),
                                view -> loadPage(1, selectedIndex));
                    } else {
                        ToastHelper.create().setText(error.second).show(root.getContext());
                    }
                }));
        // The list content and the reload view are both pushed down by the grid's height, so the
        // grid does not cover the first row.
        gridButtons.setOnHeightChangeListener(height -> {
            loadingView.setReloadViewTopPadding(height);
            recyclerView.setPadding(0, height, 0, 0);
        });
        // With null children there is no endless scrolling, no grid, and nothing is loaded here.
        // With one or two children the scroll listener is set up, but the grid stays without
        // names.
        if (category.children != null) {
            setupEndlessScroll(layoutManager);
            if (category.children.size() > 2) {
                List<String> names = Stream.of(category.children)
                        .map((Function<CategoryStore.Category, String>) c -> c.name).collect(Collectors.toList());
                gridButtons.setDisplayNames(names);
                // Resetting the page loader before loading page 1 keeps the next scroll-triggered
                // page counting from the newly chosen child. Each click reports the parent id and
                // the chosen child's id when a listener is set.
                gridButtons.setOnTextViewClickListener(i -> {
                    pageLoader.reset();
                    gridButtons.setSelectedIndex(i);
                    selectedIndex = i;
                    loadPage(1, selectedIndex);
                    if (categoryListener != null) {
                        categoryListener.report(category.id, category.children.get(i).id);
                    }
                });
                List<Long> ids = Stream.of(category.children)
                        .map((Function<CategoryStore.Category, Long>) c -> c.id).collect(Collectors.toList());
                // A preselected child is matched by id and loaded at once. Otherwise index 0 is
                // only marked as selected, and no load starts here.
                if (selectedCategory != null && ids.contains(selectedCategory.id)) {
                    int selectedId = ids.indexOf(selectedCategory.id);
                    gridButtons.setSelectedIndex(selectedId);
                    selectedIndex = selectedId;
                    loadPage(1, selectedIndex);
                } else {
                    gridButtons.setSelectedIndex(0);
                }
            }
        }
    }

    @Override
    public void detach(View root) {
        // The layout listener is removed before unbind, because unbind sets addCartView to null.
        super.detach(root);
        scrollHelper.detach();
        addCartView.removeOnLayoutChangeListener(layoutChangeListener);
        unbinder.unbind();
    }

    public void setCategory(CategoryStore.Category category) {
        this.category = category;
    }

    public void setSelectedCategory(CategoryStore.Category category) {
        this.selectedCategory = category;
    }

    public void setCategoryListener(CategoryCoordinator.ReportListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    /**
     * Only page 1 shows the full loading view; later pages load behind the end row. With more than
     * two children, the chosen child is loaded and stored in productState.currentCategory. With
     * fewer, the parent category itself is loaded. With null children, nothing is requested.
     */
    private void loadPage(int nextPage, int index) {
        if (nextPage == 1) {
            loadingView.showLoading();
        }
        if (category.children != null) {
            if (category.children.size() > 2) {
                // This local category hides the field of the same name within this block only.
                CategoryStore.Category category = this.category.children.get(index);
                productState.currentCategory = category;
                presenter.load(category, nextPage);
            } else {
                presenter.load(category, nextPage);
            }
        }
    }

    private void setupEndlessScroll(LinearLayoutManager layoutManager) {
        pageLoader = new MultiPageLoader<>(new MultiPageLoader.PageSource<Integer>() {
            @Override
            public Integer nextPage(Integer page) {
                // Pages count from 1: no previous page gives 1, and page 3 gives 4.
                return page == null ? 1 : page + 1;
            }

            @Override
            public void loadPage(Integer page, MultiPageLoader.PageLoadListener listener) {
                // The listener argument is not used. Completion reaches the page loader through
                // the goodsList and errors subscriptions in attach, which call
                // pageLoader.getListener().
                MainPagerListCoordinator.this.loadPage(page, selectedIndex);
            }

            @Override
            public void onFinished(Integer finalPage) {

            }
        });
        // The layout manager read back from the list is the same LinearLayoutManager that attach
        // set and passed in.
        com.priratia.xgfe.android.kmall.utils.endless.EndlessScrollListener scrollListener = new com.priratia.xgfe.android.kmall.utils.endless.EndlessScrollListener(
                (LinearLayoutManager) recyclerView.getLayoutManager(), pageLoader.getTrigger()) {
            boolean gridShown = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The grid slides up by its own height when the first row is off screen and the
                // list scrolls down. It slides back whenever the first row is visible or the list
                // scrolls up. When the first row is off screen and dy is 0, the grid stays as it
                // is. gridShown keeps each animation from being started again on every scroll
                // event.
                if (layoutManager.findViewByPosition(0) == null && dy >= 0) {
                    if (dy > 0) {
                        if (gridShown) {
                            ViewCompat.animate(gridButtons).translationY(-gridButtons.getHeight()).setDuration(300).start();
                            gridShown = false;
                        }
                    }
                } else {
                    if (!gridShown) {
                        // A running hide animation is cancelled first, so it cannot finish after
                        // the show animation and leave the grid hidden.
                        ViewCompat.animate(gridButtons).cancel();
                        ViewCompat.animate(gridButtons).translationY(0).setDuration(300).start();
                        gridShown = true;
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }
}
