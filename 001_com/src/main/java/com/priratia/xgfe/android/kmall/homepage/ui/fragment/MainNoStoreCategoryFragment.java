/*
 * Drives a store-less home page: a title bar of first-level tabs and second-level tags above a
 * paged goods list. Category data comes in through showCategories; bindCategory then sets
 * firstCateId, secondCateId and cateType, which are fields shared with the base class, and calls
 * loadData. buildRequest and getCategoryKey read those three fields, and showGoods receives the
 * resulting page. The tab callback and tag selection change the same fields and reload. The title
 * bar and its callback are wired in onViewCreated.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsCategory;
import com.priratia.xgfe.android.kmall.homepage.data.req.IGoodsListReq;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqHomeGoodsList;
import com.priratia.xgfe.android.kmall.kahome.adapter.GoodsListAdapter;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeGoodsTitleLayout2;
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsCategory;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsList;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogHelper;

import java.util.List;

/**
 * The type argument is the category response that showCategories unwraps and bindCategory reads.
 */
public class MainNoStoreCategoryFragment extends BaseMainListFragment<KMResHomeGoodsCategory> {
    @BindView(R.id.layout_goods_title)
    public HomeGoodsTitleLayout2 homeGoodsTitleLayout2;

    @BindView(R.id.main_list_layout)
    public RecyclerView rvMainList;
    @BindView(R.id.layout_app_bar)
    public AppBarLayout mainNoPoiAppBarLayout;
    @BindView(R.id.ll_goods_container)
    public LinearLayout llGoodContainer;

    public GoodsListAdapter goodsAdapter;

    /**
     * 当前选中的一级分类tab索引
     */
    private int tabIndex;

    /**
     * cateType of the default first-level category, stored by bindCategory. It is put back into
     * cateType when tab 0 or a second-level tag is chosen, and stays null until a default category
     * has been bound.
     */
    public String defaultCateType;
    /**
     * cateType of the special first-level category (id -2), put back into cateType when tab 1 is
     * chosen.
     */
    public String specialCateType;


    private HomeGoodsTitleLayout2.OnTabSelectedCallback tabSelectedCallback = new HomeGoodsTitleLayout2.OnTabSelectedCallback() {
        @Override
        public void onIndexChanged(int index) {
            // Selecting the tab that is already current does not trigger a reload.
            if (tabIndex != index) {
                tabIndex = index;
                resetCategory();
            }
        }

        @Override
        public void onCategorySelected(KMResHomeGoodsCategory.SecondCate cate) {
            selectSecondCate(cate);
        }
    };

    @Override
    public void initViews(View view) {
        super.initViews(view);
        rvMainList = (RecyclerView) view.findViewById(R.id.main_list_layout);
        rvMainList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        goodsAdapter = new GoodsListAdapter();
        // Load-more passes the adapter's taken offset to the base class's adapter.call.
        goodsAdapter.setLoadMore(true, 5, (ascending, taken) -> adapter.call(taken));
        rvMainList.setAdapter(goodsAdapter);

        // Clears animations on recycled holders so an unfinished animation does not carry over to
        // a reused row.
        rvMainList.setRecyclerListener(holder -> holder.itemView.clearAnimation());
    }

    @Override
    public void showCategories(GoodsCategory<KMResHomeGoodsCategory> category) {
        bindCategory(category.getCategory());
    }

    @Override
    public void showGoods(KMResHomeGoodsList.Data data, boolean isRefresh) {
        // A null or empty page returns early, which leaves the current items and page info
        // unchanged.
        if (data == null || !ListUtils.isNotEmpty(data.goodsList) || goodsAdapter == null) {
            return;
        }

        KMResPage page = data.page;
        if (page != null) {
            goodsAdapter.setPageInfo(page.isHasNextPage(), page.getTaken());
        } else {
            goodsAdapter.clearPageInfo();
        }

        // Stamps the adapter with the category ids that produced this page.
        goodsAdapter.setFirstCategoryId(firstCateId);
        goodsAdapter.setSecondCategoryId(secondCateId);

        // The base hands true for a page after the first: that page is appended, a first page
        // replaces the list.
        if (!isRefresh) {
            // The second argument is true when there is no page info or this is the last page.
            goodsAdapter.setGoods(data.goodsList, page == null || page.isLastPage(), true);
        } else {
            goodsAdapter.appendGoods(data.goodsList, page == null || page.isLastPage(), true);
            rvMainList.post(new Runnable() {
                @Override
                public void run() {
                    // With 10 items the list scrolls to position 7. With fewer than 3 items it
                    // scrolls to position 0.
                    int position = rvMainList.getAdapter().getItemCount() < 3 ? 0 : rvMainList.getAdapter().getItemCount() - 3;
                    rvMainList.smoothScrollToPosition(position);
                }
            });
        }
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_main_no_store_category;
    }

    public int getExtraOffset() {
        return 0;
    }

    /**
     * 绑定一级和二级分类
     */
    private void bindCategory(KMResHomeGoodsCategory cate) {
        // These flags record which first-level kinds were found, and they decide the title bar
        // buttons and whether goods load.
        boolean hasDefault = false;
        boolean hasSpecial = false;
        if (cate != null && cate.data != null && ListUtils.isNotEmpty(cate.data.firstCates)) {
            rvMainList.setVisibility(View.VISIBLE);
            List<KMResHomeGoodsCategory.FirstCate> firstCates = cate.data.firstCates;

            if (ListUtils.size(firstCates) == 1) {

                // 只有一个一级分类的时候，判断是默认一级，还是特殊一级
                if (hasDefaultCategory(cate)) {
                    hasDefault = true;
                    homeGoodsTitleLayout2.setTagList(firstCates.get(0).secondCates);
                    // -1 marks the default first-level category and -2 the special one; the same
                    // values are used in resetCategory and selectSecondCate.
                    firstCateId = -1;
                    secondCateId = -1;
                    cateType = firstCates.get(0).cateType;
                    defaultCateType = cate.data.firstCates.get(0).cateType;
                } else if (firstCates.get(0).firstCateId == -2) {
                    hasSpecial = true;
                    firstCateId = -2;
                    cateType = firstCates.get(0).cateType;
                    specialCateType = cate.data.firstCates.get(0).cateType;
                } else {
                    LogHelper.error("无业态首页只有一个一级分类数据异常", new Object[0]);
                }
            }

            // Example: for [id -1 with tags, id -2] both flags end up true, and the default values
            // overwrite the special ones, so firstCateId is -1 and cateType comes from the first
            // entry. If the first entry has no tags, firstCateId stays -2. Three or more
            // categories match neither branch, so no goods load.
            if (ListUtils.size(firstCates) == 2) {
                // 只有两个一级分类的时候，特殊分类都是第二个
                if (firstCates.get(1).firstCateId == -2) {
                    hasSpecial = true;
                    firstCateId = -2;
                    cateType = firstCates.get(1).cateType;
                    specialCateType = cate.data.firstCates.get(1).cateType;

                    // 第一个一级分类默认Id=-1
                    if (hasDefaultCategory(cate)) {
                        hasDefault = true;
                        homeGoodsTitleLayout2.setTagList(firstCates.get(0).secondCates);
                        firstCateId = -1;
                        secondCateId = -1;
                        cateType = firstCates.get(0).cateType;
                        defaultCateType = cate.data.firstCates.get(0).cateType;
                    }
                } else {
                    LogHelper.error("无业态首页有2个一级分类数据异常", new Object[0]);
                }
            }

            homeGoodsTitleLayout2.setButtonsVisible(hasDefault, hasSpecial);

            // 默认一级分类和特殊一级分类都没有的时候，不加载商品
            if (!hasDefault && !hasSpecial) {
                // The list stays visible but no request is made, and the goods container keeps its
                // current visibility.
                return;
            }

            llGoodContainer.setVisibility(View.VISIBLE);
            loadData();
            return;
        }

        // Reached when the response, its data or its first-level list is null or empty.
        homeGoodsTitleLayout2.hide();

        // A logged-out user sees a login prompt in place of the goods, while a logged-in user gets
        // the goods container hidden.
        if (!UserManager.getInstance().isLogin()) {
            llGoodContainer.setVisibility(View.VISIBLE);
            loadingView.showMessageWithIcon(R.drawable.img_no_goods,
                    getString(R.string.login_to_goods_detail),
                    null, null);
        } else {
            llGoodContainer.setVisibility(View.GONE);
        }


        LogHelper.error("无业态首页一级分类数据异常", new Object[0]);

    }

    private boolean hasDefaultCategory(KMResHomeGoodsCategory cate) {
        try {
            // A null data field or an empty list throws, and the catch turns that into false.
            if (cate.data.firstCates.get(0).firstCateId == -1 && ListUtils.isNotEmpty(cate.data.firstCates.get(0).secondCates)) {
                return true;
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }

    /**
     * 重置首页分类，用于特殊分类切换的时候
     */
    private void resetCategory() {
        // Tab 0 and tab 1 clear the second-level selection. Any other index only reloads with the
        // current values.
        if (tabIndex == 0) {
            firstCateId = -1;
            secondCateId = -1;
            cateType = defaultCateType;
            homeGoodsTitleLayout2.selectDefaultTab();
        } else if (tabIndex == 1) {
            firstCateId = -2;
            secondCateId = -1;
            cateType = specialCateType;
        }
        loadData();
    }

    /**
     * 选中二级分类
     */
    private void selectSecondCate(KMResHomeGoodsCategory.SecondCate cate) {
        // Collapses the app bar so the newly loaded list is visible.
        mainNoPoiAppBarLayout.setExpanded(false);
        // Second-level tags belong to the default category, so the default id and type go with the
        // tag.
        firstCateId = -1;
        secondCateId = cate.secondCateId;
        cateType = defaultCateType;
        loadData();
    }

    /**
     * Only the adapter's page info is cleared; the items already shown stay.
     */
    public void clearGoods() {
        if (goodsAdapter != null) {
            goodsAdapter.clearPageInfo();
        }
    }

    @Override
    public void resetScroll() {
        super.resetScroll();
        rvMainList.smoothScrollToPosition(0);
    }

    public int getHeaderHeightPx() {
        int height = 0;
        if (getContext() != null) {
            // Returns 0 while the fragment has no context.
            height = DensityUtils.dp2px(getContext(), 88.0F);
        }

        return height;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bound fields are filled only after this call, so the callback is registered after
        // it.
        ButterKnife.bind(this, view);
        homeGoodsTitleLayout2.setOnTabSelectedCallback(tabSelectedCallback);
    }


    public final void scrollToTop(){
        rvMainList.smoothScrollToPosition(0);
    }

    @Override
    public IGoodsListReq buildRequest() {
        return new KMReqHomeGoodsList(0, firstCateId, cateType, secondCateId, loadType);
    }

    @Override
    public String getCategoryKey() {
        // Example: ids -1 and -1 with cateType "A" give "-1_-1_A". A null cateType appears as
        // "null".
        return firstCateId + "_" + secondCateId + "_" + cateType;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rvMainList;
    }
}
