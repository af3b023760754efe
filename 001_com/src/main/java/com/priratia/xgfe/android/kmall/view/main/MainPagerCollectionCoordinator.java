/*
 * Shows the user's collected goods and purchased goods in one vertical list, with a divider
 * between the two groups and an end-of-list row. On attach it binds views, sets up the list, the
 * go-to-top button and the add-to-cart target, and subscribes to presenter and cart streams until
 * the lifecycle ends. Presenter results go through showCollections into the adapter. Errors and
 * login prompts go to the loading view. Any collect added or removed triggers presenter.load
 * again. A list handed in through setCollectionList before attach is shown at once, without a
 * load.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.collect.Lists;
import com.jakewharton.rxbinding.view.RxView;
import com.priratia.xgfe.android.common.Dimens;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.data.CollectManager;
import com.priratia.xgfe.android.kmall.data.event.HomeEventBus;
import com.priratia.xgfe.android.kmall.data.store.CollectionPresenter;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;
import com.priratia.xgfe.android.kmall.common.utils.ScrollToTopHelper;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResCollectionList;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.view.common.GoodsEndInfoItemViewHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsListViewHolder;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import com.priratia.xgfe.android.router.action.ActionRouter;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import java.util.List;

public class MainPagerCollectionCoordinator extends BasePagerCoordinator {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addCartView)
    AddCartView addCartView;
    @BindView(R.id.loadingView)
    KMallLoadingView loadingView;
    @BindView(R.id.btnGoToTop)
    View btnGoToTop;
    CollectionPresenter presenter;
    CollectManager cartStore;
    HomeTabComponent tabComponent;
    HomeEventBus eventBus;
    Dimens dimens;
    BackToTopEvents tabSelector;
    ScrollToTopHelper scrollHelper;
    CollectionAdapter adapter;
    Unbinder unbinder;
    View.OnLayoutChangeListener layoutChangeListener;
    KMResCollectionList collectionList;

    public void setCollectionList(KMResCollectionList collectionList) {
        this.collectionList = collectionList;
    }

    @Override
    public void attach(View root) {
        super.attach(root);
        unbinder = ButterKnife.bind(this, root);
        loadingView.setReloadViewGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        loadingView.setReloadViewTopPadding(root.getResources().getDimensionPixelSize(R.dimen.collectionViewTopPadding));
        // The add-to-cart animation target is recomputed on every layout change: horizontal centre
        // of the view, bottom of the screen. For example, left 0 and right 1080 give x 540.
        layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                addCartView.setTargetPosition((left + right) / 2, dimens.getScreenHeight());
        addCartView.addOnLayoutChangeListener(layoutChangeListener);
        adapter = new CollectionAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        scrollHelper = new ScrollToTopHelper();
        scrollHelper.attach(recyclerView, btnGoToTop);
        // This pager always posts 0 to tabSelector, while the list pager posts its own tab index.
        RxView.clicks(btnGoToTop).compose(bindToLifecycle()).subscribe(p -> {
            recyclerView.scrollToPosition(0);
            tabSelector.post(0);
        });

        // 收到类型为 0 的事件时刷新列表
        eventBus.toObservable().filter(e -> e.getType() == 0).compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(e -> adapter.notifyDataSetChanged()));

        presenter.collections.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(list -> {
            // get data
            showCollections(list);
        }));

        // The reload action goes through showLoading, so the spinner appears before presenter.load
        // runs again.
        presenter.errors.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(msg -> {
            loadingView.showMessageWithAction(msg, root.getResources().getString(R.string.button_reload), v -> showLoading());
        }));

        presenter.loginRequired.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(v ->
                loadingView.showMessageWithAction(loadingView.getResources().getString(R.string.show_collection_after_login),
                        root.getResources().getString(R.string.go_login),
                        e -> ActionRouter.login())));

        // Both collect-change streams reload the list without showing the loading view, so the
        // current rows stay visible until new data arrives.
        cartStore.collectAdded.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(b -> {
            presenter.load();
        }));

        cartStore.collectRemoved.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(empty -> {
            presenter.load();
        }));
        // Only a list set before attach can be used here; without data the screen starts in the
        // loading state and asks the presenter.
        if (collectionList != null && collectionList.getData() != null) {
            showCollections(collectionList);
        } else {
            showLoading();
        }
    }

    @Override
    public void detach(View root) {
        // The listener must be removed before unbind, because unbind sets addCartView to null.
        addCartView.removeOnLayoutChangeListener(layoutChangeListener);
        unbinder.unbind();
        scrollHelper.detach();
        super.detach(root);
    }

    /**
     * The adapter is updated before the empty check, so an empty result still leaves the adapter
     * with only its end row. list.getData() must not be null. The empty view appears only when
     * both the collection and purchase lists are null or empty.
     */
    private void showCollections(KMResCollectionList list) {
        adapter.updateData(list.getData().getCollectionList(), list.getData().getPurchaseList());
        if (!CollectionUtils.isNotEmpty(list.getData().getCollectionList()) &&
                !CollectionUtils.isNotEmpty(list.getData().getPurchaseList())) {
            loadingView.showEmpty("没有添加常买商品", "添加商品至“我常买”，可以节约选购时间哦~");
        } else {
            loadingView.hide();
        }
    }

    private void showLoading() {
        loadingView.showLoading();
        presenter.load();
    }

    /**
     * Row layout is the collection goods, then an optional divider, then the purchase goods, then
     * one end row.
     */
    private class CollectionAdapter extends RecyclerView.Adapter {

        List<KMGoodsList> collections = Lists.newArrayList();
        List<KMGoodsList> purchases = Lists.newArrayList();

        /**
         * The value -1 matches no row position, so it stands for no divider.
         */
        int dividerPosition = -1;
        boolean hasDivider = false;

        /**
         * The lists passed in are copied into the adapter's own lists, and null or empty inputs
         * leave those lists empty. The divider sits right after the collections, and only when
         * purchases exist. For example, 3 collections and 2 purchases put the divider at position
         * 3.
         */
        public void updateData(List<KMGoodsList> collections,
                               List<KMGoodsList> purchases) {
            this.collections.clear();
            this.purchases.clear();
            if (CollectionUtils.isNotEmpty(collections)) {
                this.collections.addAll(collections);
            }
            if (CollectionUtils.isNotEmpty(purchases)) {
                this.purchases.addAll(purchases);
            }
            if (CollectionUtils.isNotEmpty(purchases)) {
                dividerPosition = this.collections.size();
                hasDivider = true;
            } else {
                dividerPosition = -1;
                hasDivider = false;
            }
            notifyDataSetChanged();
        }

        /**
         * The divider check comes first. When both lists are empty, the count is 1 and position 0
         * is the end row (-1). With no collections but some purchases, position 0 is the divider.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == dividerPosition) {
                return 1;
            } else if (position == getItemCount() - 1) {
                return -1;
            } else {
                return 0;
            }
        }

        @Override
        public int getItemCount() {
            // With 3 collections, 2 purchases and a divider, the count is 3 + 2 + 1 + 1 = 7.
            int size = collections.size() + purchases.size();
            if (hasDivider) {
                size += 1;
            }
            size += 1;
            return size;
        }

        /**
         * Positions past the collections skip the divider slot. With 3 collections, position 4
         * maps to purchases.get(4 - 3 - 1), which is purchases.get(0). Without a divider, those
         * positions return null.
         */
        public KMGoodsList getGoodsAt(int position) {
            return position < collections.size() ? collections.get(position) :
                    hasDivider ? purchases.get(position - collections.size() - 1) : null;
        }

        /**
         * The view types 1, -1 and 0 match the values returned by getItemViewType.
         */
        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new BaseViewHolder(parent, R.layout.adapter_main_collect_divider_view);
            } else if (viewType == -1) {
                return new GoodsEndInfoItemViewHolder(parent,
                        parent.getResources().getString(R.string.goods_no_more));
            }
            return tabComponent.inject(
                    new GoodsListViewHolder.CouponGoodsListViewHolder(parent, addCartView));
        }

        /**
         * Only GoodsListViewHolder instances receive goods. Divider and end rows have nothing to
         * bind.
         */
        public void bindHolder(BaseViewHolder holder, int position) {
            if (holder instanceof GoodsListViewHolder) {
                KMGoodsList goodsAt = getGoodsAt(position);
                ((GoodsListViewHolder) holder).bindGoods(goodsAt);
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
}
