/*
 * Drives a two-level category browser over a goods list. A category response fills a vertical
 * first-category list and a row of second-category tabs. Each change of selection updates the
 * shared ids (firstCateId, secondCateId, cateType, selectedPoiGoodsCatId) that buildRequest and
 * getCategoryKey read when loadData fetches goods. Results come back through showGoods, which
 * fills the goods adapter and decides whether pulling up past the end of one first category may
 * advance to the next. Selecting a tab is the common path that stores secondCateId and reloads,
 * whether it comes from building tabs, a tab click or selectSecondCateById.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.utils.ObjectUtils;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.ElasticLayout;
import com.priratia.xgfe.android.kmall.commonwidget.filterview.FilterPopupWindow;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.homepage.CategoryStateListener;
import com.priratia.xgfe.android.kmall.homepage.HomeAdapterCallback;
import com.priratia.xgfe.android.kmall.homepage.adapter.CategoryAdapter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsCategory;
import com.priratia.xgfe.android.kmall.homepage.data.req.IGoodsListReq;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqHomeGoodsList;
import com.priratia.xgfe.android.kmall.kahome.adapter.GoodsListAdapter;
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsCategory;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps only the view references and the category lists here; the ids, cateType, loadType,
 * loadingView and loadData come from BaseMainListFragment.
 */
public class NewMainListFragment extends BaseMainListFragment<KMResHomeGoodsCategory> implements View.OnClickListener {//首页列表

    private TextView poiInfoView;//poi信息

    private View searchTitleContainer;//整个search title Bar的容器

    private RecyclerView categoryList;//一级分类

    private RecyclerView goodsList;//商品列表
    private GoodsListAdapter goodsAdapter;
    private LinearLayout goodsContainer;//商品展示列表的容器

    private TabLayout secondCateTabs;//二级分类

    private LinearLayout expandButton;//展开二级分类的图标按钮

    private TextView emptyView;//常买商品为空时的提示

    private LinearLayout secondCateContainer;//二级分类

    private FrameLayout secondCateFrame;

    private ElasticLayout elasticLayout;

    /**
     * Pixel value of 8dp, set in initViews; showPoiCate rounds the tag's top corners with it.
     */
    private float cornerRadius;//公用的角度半径

    /**
     * Index into firstCates that showGoods, onClick and selectFirstCateById read, so it must stay
     * below firstCates.size(); resetFirstCateSelection and the bounds check in
     * switchFirstCateIndex keep it there.
     */
    private int firstCateIndex;//当前选中的一级分类索引

    /**
     * Set only when bindFirstCates gets a non-empty list; onClick and selectFirstCateById assume
     * it is already set.
     */
    @Nullable
    private List<KMResHomeGoodsCategory.FirstCate> firstCates; //一级分类
    /**
     * Last list the tabs were built from; bindSecondCates compares against it to choose between
     * rebuilding the tabs and reselecting the first one.
     */
    @Nullable
    private List<KMResHomeGoodsCategory.SecondCate> secondCates; //二级分类
    private CategoryAdapter categoryAdapter;//一级分类适配器
    /**
     * Copied from the selected first category; buildRequest sends it, and showGoods passes it as
     * the adapter's first-category id when firstCateId is neither -1 nor -2.
     */
    private long selectedPoiGoodsCatId;//当前一级分类的poi商品分类ID

    /**
     * Created on the first expand click, sized to the second-category container at that moment,
     * then reused.
     */
    private FilterPopupWindow filterPopup;//二级分类筛选

    public NewMainListFragment() {
    }

    @Override
    public void initViews(View view) {
        //使用分类的新的UI
        super.initViews(view);

        // Converted once so later drawables use pixel radii whatever the screen density.
        cornerRadius = dpToPx(8);

        poiInfoView = view.findViewById(R.id.tv_poiInfo);//poi 的描述容器

        searchTitleContainer = view.findViewById(R.id.searchTitleContainer);

        categoryList = view.findViewById(R.id.rv_category_list);

        goodsList = view.findViewById(R.id.rv_goods_list);
        goodsList.setRecyclerListener(GoodsRecyclerListeners.recycler);
        secondCateTabs = view.findViewById(R.id.tl_second_category);
        goodsContainer = view.findViewById(R.id.ll_goods_container);
        expandButton = view.findViewById(R.id.ll_expand);
        emptyView = view.findViewById(R.id.tv_empty_often_buy);
        secondCateContainer = view.findViewById(R.id.ll_second_category_container);
        secondCateFrame = view.findViewById(R.id.fl_second_category_container);
        elasticLayout = view.findViewById(R.id.layout_elastic_container);
        // Only the pull-up direction is elastic; showGoods turns it on or off per page, and
        // onPullDown does nothing.
        elasticLayout.setDownElasticEnabled(false);
        elasticLayout.setDragCallback(new ElasticLayout.DragCallback() {
            @Override
            public void onPullDown(boolean fromGesture, boolean thresholdReached) {
            }

            @Override
            public void onPullUp(boolean refresh, boolean ok) {
                // A pull-up past the end of the goods list reports its result here, which may move
                // on to the next first category.
                updateLoadState(refresh, ok);
            }
        });
        // tabSelectListener and adapterCallback are instance-field initializers, so they are
        // already set at construction, before initViews hands them out.
        secondCateTabs.addOnTabSelectedListener(tabSelectListener);
        expandButton.setOnClickListener(this);

        categoryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        categoryAdapter = new CategoryAdapter(getContext(), adapterCallback);
        categoryList.setAdapter(categoryAdapter);
        goodsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        goodsAdapter = new GoodsListAdapter();
        // Load-more requests from the goods adapter are forwarded to the inherited adapter's call
        // with the value the goods adapter supplies.
        goodsAdapter.setLoadMore(false, 5, (ascending, next) -> adapter.call(next));
        goodsList.setAdapter(goodsAdapter);
    }

    //选中二级分类
    private TabLayout.OnTabSelectedListener tabSelectListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Only tabs tagged with a SecondCate react: the category id becomes secondCateId and
            // goods reload behind a loading state, so any path that selects such a tab also
            // fetches goods. Styling applies only when the custom view is a TextView, as
            // createSecondCateView makes.
            Object o = tab.getTag();
            if (o instanceof KMResHomeGoodsCategory.SecondCate) {
                if (tab.getCustomView() instanceof TextView) {
                    ((TextView) tab.getCustomView()).setBackgroundResource(R.drawable.bg_19ff3b0a_corner_13);
                    ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.color_ff3b0a));
                    ((TextView) tab.getCustomView()).setTypeface(Typeface.DEFAULT_BOLD);
                }
                KMResHomeGoodsCategory.SecondCate secondCate = (KMResHomeGoodsCategory.SecondCate) o;
                secondCateId = secondCate.secondCateId;
                loadingView.showLoading();
                loadData();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Restores the look createSecondCateView starts with: grey text, no background, normal
            // weight.
            if (tab.getCustomView() instanceof TextView) {
                ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.color_666666));
                ((TextView) tab.getCustomView()).setBackground(null);
                ((TextView) tab.getCustomView()).setTypeface(Typeface.DEFAULT);
            }
        }

        // TabLayout sends a select of the already selected tab here, and nothing happens, so no
        // reload.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_new_main_list;
    }

    public int getPageType() {
        return 1;
    }

    /**
     * 切换一级分类之后,需要切换二级分类,必须要确保切换一级分类之后完成了切换
     *
     * @param selectPosition 当前选中的位置
     * @param scrollPosition 目标位置
     */
    public final void switchFirstCate(int selectPosition, int scrollPosition) {
        // Delegates to switchFirstCateIndex, which only logs when firstCates is null or an index
        // is not below its size.
        switchFirstCateIndex(selectPosition, scrollPosition);
    }

    public final void selectSecondCateById(long secondId) {
        // Does nothing when secondId already equals secondCateId; otherwise selects the matching
        // tab, whose listener reloads. An id with no matching tab changes nothing.
        selectSecondCateTab(secondId);
    }

    @Override
    public void showCategories(GoodsCategory<KMResHomeGoodsCategory> categories) {
        KMResHomeGoodsCategory categoryResponse = categories.getCategory();
        // Without data (the category load's error hands none) the whole goods area is hidden.
        if (categoryResponse != null && categoryResponse.data != null) {
            //展示poi的cate的tag标签
            if (categoryResponse.data.poiCate != null) {
                showPoiCate(categoryResponse.data.poiCate);
            } else {
                poiInfoView.setVisibility(View.GONE);
            }
            bindFirstCates(categoryResponse.data.firstCates);
        } else {
            goodsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGoods(KMResHomeGoodsList.Data data, boolean isLoadMore) {
        // Nothing is shown before initViews has created the adapter.
        if (goodsAdapter != null) {
            hideEmptyView();
            KMResPage kmPage = data.page;
            if (kmPage != null) {
                goodsAdapter.setPageInfo(kmPage.isHasNextPage(), kmPage.getTaken());
            } else {
                goodsAdapter.clearPageInfo();//重置一些数据
            }
            // A missing page counts as not the last page.
            boolean currentLastPage = kmPage != null && kmPage.isLastPage();
            // True only when the last first category has reached its last page, meaning no further
            // goods exist anywhere in this list.
            boolean sceneLastPage = firstCates != null && firstCateIndex == (firstCates.size() - 1) && currentLastPage;
            // Ids -1 and -2 send firstCateId and secondCateId as they are; any other first
            // category sends its poi goods category id as first and its own id as second.
            if (firstCateId == -1 || firstCateId == -2) {
                goodsAdapter.setFirstCategoryId(firstCateId);//绑定二级分类的信息
                goodsAdapter.setSecondCategoryId(secondCateId);
            } else {
                goodsAdapter.setFirstCategoryId(selectedPoiGoodsCatId);//绑定poi的分类信息
                goodsAdapter.setSecondCategoryId(firstCateId);
            }
            // Set only while a next first category exists; on the last index this code leaves the
            // adapter's name untouched.
            if (firstCates != null && firstCateIndex < firstCates.size() - 1) {
                goodsAdapter.setNextCategoryName(firstCates.get(firstCateIndex + 1).firstCateName);
            }
            // With 3 first categories, index 1 on its last page gives true && !false, so pulling
            // up is enabled; index 2 on its last page gives true && !true, so it is off.
            elasticLayout.setUpElasticEnabled(currentLastPage && !sceneLastPage);
            // Load-more pages are appended; a fresh load replaces the list and posts
            // ListPostRunnable onto the goods list's queue so it runs after the new items are set.
            if (isLoadMore) {
                goodsAdapter.appendGoods(data.goodsList, currentLastPage, sceneLastPage);
            } else {
                goodsAdapter.setGoods(data.goodsList, currentLastPage, sceneLastPage);
                goodsList.post(new ListPostRunnable(this));
            }
        }
    }

    public void clearGoods() {
        // Only resets paging info in the adapter; items already shown are not removed here.
        if (goodsAdapter != null) {
            goodsAdapter.clearPageInfo();
        }
    }

    @Override
    public void resetScroll() {
        super.resetScroll();
        // Both lists are null before initViews, so the scroll is skipped then.
        if (goodsList != null && categoryList != null) {
            goodsList.scrollToPosition(0);
            categoryList.scrollToPosition(0);
        }
    }

    @Override
    public void onClick(View v) {
        //点击了展开按钮
        if (v == expandButton) {
            loadingView.showLoading();
            // Created once and sized from the container's dimensions at that time; later size
            // changes do not resize it.
            if (filterPopup == null) {
                filterPopup = FilterPopupWindow.create(v.getContext(), secondCateContainer.getWidth(), secondCateContainer.getHeight());
                filterPopup.setOnSelectListener(new FilterSelectListener(this));
            }
            // Needs firstCates set by bindFirstCates; the popup lists the current first category's
            // second categories and marks the selected tab's position.
            filterPopup.setData(firstCates.get(firstCateIndex).secondCates);
            filterPopup.setSelectedPosition(secondCateTabs.getSelectedTabPosition());
            // Anchored under the search bar, offset right by the width of the category list.
            filterPopup.showAsDropDown(searchTitleContainer, categoryList.getWidth(), 0);
        } else if (v.getTag() instanceof TabLayout.Tab) {
            // Tab views carry their tab as tag (set in buildSecondCateTabs), so a click selects
            // it, the listener reloads, and the click is reported with the category id.
            TabLayout.Tab tab = (TabLayout.Tab) v.getTag();
            tab.select();
            if (tab.getTag() instanceof KMResHomeGoodsCategory.SecondCate) {
                KMResHomeGoodsCategory.SecondCate secondCate = (KMResHomeGoodsCategory.SecondCate) tab.getTag();
                reportCategoryClick(secondCate.secondCateId);
            }
        } else {
            // Any other clicked view only logs an error.
            LogHelper.error("点击常买二级分类时异常");
        }
    }


    private void switchFirstCateIndex(int currentIndex, int targetIndex) {
        if (firstCates == null) {
            LogHelper.error("首页切换一级分类时列表为空");
            return;
        }
        // Only the upper bound is checked, so callers must pass non-negative indexes.
        if (currentIndex < firstCates.size() && targetIndex < firstCates.size()) {
            loadingView.showLoading();
            //重置一级分类的索引
            categoryAdapter.setSelectedPosition(targetIndex);
            firstCateIndex = targetIndex;
            // Both rows are refreshed so the old one redraws deselected and the new one selected.
            categoryAdapter.notifyItemChanged(currentIndex);
            categoryAdapter.notifyItemChanged(targetIndex);
            // Order: secondCateId is cleared, the new category's tabs are bound (a rebuild selects
            // the first tab and reloads through the listener), and only then selectFirstCateById
            // updates the first-category ids.
            KMResHomeGoodsCategory.FirstCate firstCate = firstCates.get(targetIndex);
            // Any previously chosen second category is cleared before the new tabs select their own.
            secondCateId = -1;
            //绑定二级分类
            bindSecondCates(firstCate.secondCates);
            //绑定之后切换一级分类
            selectFirstCateById(firstCate.firstCateId);
        } else {
            LogHelper.error("首页切换一级分类时索引值错误,当前位置{0},目标位置{1},列表长度{2}", currentIndex, targetIndex, firstCates.size());
        }
    }

    private void selectSecondCateTab(long secondId) {
        // Already current, so no tab is selected and no reload happens.
        if (secondCateId == secondId) {
            return;
        }
        // Any exception during the tab walk is logged rather than thrown.
        try {
            for (int i = 0; i < secondCateTabs.getTabCount(); i++) {
                TabLayout.Tab t = secondCateTabs.getTabAt(i);
                if (t != null && t.getTag() instanceof KMResHomeGoodsCategory.SecondCate) {
                    KMResHomeGoodsCategory.SecondCate cate = (KMResHomeGoodsCategory.SecondCate) t.getTag();
                    if (cate.secondCateId == secondId) {
                        t.select();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.error("切换二级分类异常", e);
        }
    }

    private void bindFirstCates(@Nullable List<KMResHomeGoodsCategory.FirstCate> firstCates) {
        // A null or empty list hides the goods area and keeps the stored firstCates.
        if (ListUtils.isNotEmpty(firstCates)) {
            goodsContainer.setVisibility(View.VISIBLE);
            // Picks the starting index and ids before the adapter gets the list, so the adapter
            // highlights firstCateIndex.
            resetFirstCateSelection(firstCates);//重置一下第一个的选择
            if (categoryAdapter != null) {
                categoryAdapter.setData(firstCates, firstCateIndex);
            }
            this.firstCates = firstCates;
            KMResHomeGoodsCategory.FirstCate firstCate = firstCates.get(firstCateIndex);
            bindSecondCates(firstCate.secondCates);
            // Loads goods for the chosen ids; if bindSecondCates just rebuilt the tabs, the tab
            // listener may already have requested a load too.
            loadData();//获取商品列表
        } else {
            goodsContainer.setVisibility(View.GONE);
        }
    }

    private void selectFirstCateById(long firstCateId) {
        // Same id returns at once, so no ids change and no load starts here.
        if (this.firstCateId == firstCateId) return;
        this.firstCateId = firstCateId;
        //一级分类的ID不一样的时候更新一级分类
        selectedPoiGoodsCatId = firstCates.get(firstCateIndex).poiGoodsCatId;
        cateType = firstCates.get(firstCateIndex).cateType;
        //id 为 -1 的一级分类没有二级分类时展示空提示
        if (firstCateId == -1) {
            // For id -1 goods load only when it has second categories; otherwise the empty hint
            // replaces the list and no request is made.
            if (ListUtils.isNotEmpty(firstCates.get(firstCateIndex).secondCates)) {
                hideEmptyView();
                loadData();
            } else {
                showEmptyView();
            }
        } else {
            hideEmptyView();
            loadData();
        }
    }


    //上报二级分类点击
    private void reportCategoryClick(long secondCateId) {
        Map<String, Object> traceInfo = new HashMap<>();
        // The second-category id goes under the key "cat1_id" inside a "custom" map.
        traceInfo.put("cat1_id", secondCateId);

        Map<String, Object> statisInfo = new HashMap<>();
        statisInfo.put("custom", traceInfo);
        ReportManager.reportClick(this, "b_kuailv_mlzj6ca5_mc", "page_csu_list", statisInfo);
    }

    private void reportSecondCateExposure(List<KMResHomeGoodsCategory.SecondCate> secondCates) {
        // One exposure report per non-null entry, so n categories send up to n reports.
        for (KMResHomeGoodsCategory.SecondCate secondCate : secondCates) {
            if (secondCate == null) {
                continue;
            }
            Map<String, Object> traceInfo = new HashMap<>();
            traceInfo.put("cat1_id", secondCate.secondCateId);
            Map<String, Object> statisInfo = new HashMap<>();
            statisInfo.put("custom", traceInfo);
            ReportManager.reportView(this, "b_kuailv_qzi1ls8s_mv", "page_csu_list", statisInfo);
        }

    }

    private void bindSecondCates(@Nullable List<KMResHomeGoodsCategory.SecondCate> secondCates) {
        if (ListUtils.isNotEmpty(secondCates)) {
            secondCateFrame.setVisibility(View.VISIBLE);
            // An equal list keeps the tabs and selects tab 0 again; if it is already selected,
            // that reaches onTabReselected and starts no load.
            if (!ObjectUtils.equals(this.secondCates, secondCates)) {
                //二级分类变化时重建tab
                this.secondCates = secondCates;
                buildSecondCateTabs();
            } else {
                TabLayout.Tab tabAt = secondCateTabs.getTabAt(0);
                if (tabAt != null) {
                    //二级分类相同时重新选中第一个
                    tabAt.select();
                }
            }
        } else {
            // An empty list hides the tab frame but keeps the stored list and the existing tabs.
            secondCateFrame.setVisibility(View.GONE);
        }
    }

    private void resetFirstCateSelection(List<KMResHomeGoodsCategory.FirstCate> firstCates) {
        // Needs a non-empty list. Index 0 is chosen unless the first entry has id -1, no second
        // categories and more entries follow; for [id -1 without second categories, id 5] index 1
        // and firstCateId 5 are chosen.
        KMResHomeGoodsCategory.FirstCate first = firstCates.get(0);
        secondCateId = -1;//每次切换分类之后重置二级分类
        int selectIndex = 0;//默认选中第一个
        if (first.firstCateId == -1 && firstCates.size() > 1) {
            selectIndex = ListUtils.isNotEmpty(first.secondCates) ? 0 : 1;
        }
        firstCateIndex = selectIndex;
        firstCateId = firstCates.get(selectIndex).firstCateId;
        selectedPoiGoodsCatId = firstCates.get(selectIndex).poiGoodsCatId;
        cateType = firstCates.get(selectIndex).cateType;
    }

    private void buildSecondCateTabs() {
        secondCateTabs.removeAllTabs();
        //重置二级分类
        for (KMResHomeGoodsCategory.SecondCate secondCate : secondCates) {
            // Null entries are skipped with a log, so there can be fewer tabs than list entries.
            if (secondCate != null) {
                TabLayout.Tab tab = secondCateTabs.newTab();
                tab.setTag(secondCate);
                TextView typeWrapView = createSecondCateView(secondCate);
                tab.setCustomView(typeWrapView);
                // The view points back at its tab so onClick can select it.
                typeWrapView.setTag(tab);
                secondCateTabs.addTab(tab);
            } else {
                LogHelper.getLogger().log(Logger.Level.E, "首页添加二级分类时分类信息为空");
            }
        }
        // Makes sure the first tab ends up selected, which reloads through the listener.
        TabLayout.Tab tab = secondCateTabs.getTabAt(0);
        if (tab != null && tab.getTag() instanceof KMResHomeGoodsCategory.SecondCate) {
            tab.select();
        }
        reportSecondCateExposure(secondCates);
    }

    private TextView createSecondCateView(KMResHomeGoodsCategory.SecondCate secondCate) {
        TextView secondCateTV = new TextView(getContext());
        secondCateTV.setMaxLines(1);
        secondCateTV.setSingleLine(true);
        // At most 7 ems on one line, with longer names ending in an ellipsis; 12sp grey text
        // matches the unselected style.
        secondCateTV.setMaxEms(7);
        secondCateTV.setEllipsize(TextUtils.TruncateAt.END);
        secondCateTV.setPadding(dpToPx(8), dpToPx(5), dpToPx(8), dpToPx(5));
        secondCateTV.setText(secondCate.secondCateName);
        secondCateTV.setTextSize(12);
        secondCateTV.setTextColor(getResources().getColor(R.color.color_666666));
        // Clicks reach onClick, which finds the tab through the view's tag.
        secondCateTV.setOnClickListener(this);
        return secondCateTV;
    }

    /**
     * 展示POI分类的标签
     *
     * @param poiCate
     */
    private void showPoiCate(KMResHomeGoodsCategory.PoiCate poiCate) {
        poiInfoView.setText(poiCate.poiCateName);
        poiInfoView.setTextColor(parseColorOrDefault(poiCate.textColor, Color.WHITE));
        PaintDrawable drawable = new PaintDrawable(parseColorOrDefault(poiCate.bgColor, 0xFFFF3B0A));//默认橙色
        // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the two top
        // corners are rounded by cornerRadius.
        drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
        poiInfoView.setBackground(drawable);
        poiInfoView.setVisibility(View.VISIBLE);
    }

    private int parseColorOrDefault(String color, int defaultColor) {
        int result = defaultColor;
        try {
            // Any exception from Color.parseColor keeps defaultColor; "#FF0000" parses, while
            // "FF0000" without the leading # falls back.
            result = Color.parseColor(color);
        } catch (Exception e) {
            //颜色解析失败时使用默认颜色
        }
        return result;
    }

    private int dpToPx(float dp) {
        // Uses the application instance rather than the fragment's context, so it does not depend
        // on the fragment being attached.
        return DensityUtils.dp2px(KmallApplication.getInstance(), dp);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        goodsList.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        // Returns when detached because the sp sizes and resources need a context.
        if (getContext() == null) return;
        SpannableStringBuilder sb = new SpannableStringBuilder("还没有常买商品哦~");
        int length = sb.length();
        sb.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DensityUtils.sp2px(getContext(), 14F), ColorStateList.valueOf(getResources().getColor(R.color.color_333333)), null), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append("\n").append("购买和收藏过的商品，会出现在常买清单");
        // The headline has 9 characters, so the first style spans 0 to 9, the newline sits at 9,
        // and the second style runs from 10 to the end.
        sb.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, DensityUtils.sp2px(getContext(), 12F), ColorStateList.valueOf(getResources().getColor(R.color.color_999999)), null), length + 1, sb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        emptyView.setText(sb);
        loadingView.hide();
        emptyView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's layout space while the hint shows.
        goodsList.setVisibility(View.INVISIBLE);
    }

    /**
     * 更新商品列表底部的加载状态,加载成功时切换到下一个一级分类
     *
     * @param refresh
     * @param ok
     */
    private void updateLoadState(boolean refresh, boolean ok) {
        LinearLayoutManager goodsLayoutManager = (LinearLayoutManager) goodsList.getLayoutManager();
        if (goodsLayoutManager != null) {
            int pos = goodsLayoutManager.findFirstVisibleItemPosition();
            int count = goodsLayoutManager.findLastVisibleItemPosition();
            // Treats child 0 as the first visible row, so last minus first addresses the last
            // visible row; with rows 4 to 9 visible it reads child 5.
            View itemView = goodsLayoutManager.getChildAt(count - pos);
            // Only a row that implements CategoryStateListener is updated; otherwise nothing
            // changes, including the category.
            if (itemView instanceof CategoryStateListener) {
                CategoryStateListener<Integer> stateView = (CategoryStateListener<Integer>) itemView;
                if (refresh) {
                    // A refresh reports 1 on success and 0 on failure; otherwise the state is 2,
                    // and success moves to the next first category, which switchFirstCateIndex
                    // logs and rejects on the last one.
                    stateView.onStateChanged(ok ? 1 : 0);
                } else {
                    stateView.onStateChanged(2);
                    //成功时切换到下一个一级分类
                    if (ok) {
                        switchFirstCateIndex(categoryAdapter.getSelectedPosition(), categoryAdapter.getSelectedPosition() + 1);
                    }
                }
            }
        }
    }

    //首页列表页面的相关回调
    private HomeAdapterCallback adapterCallback = new HomeAdapterCallbackImpl(this);

    /**
     * 商品列表回到顶部
     */
    public final void scrollGoodsToTop() {
        // goodsList exists only after initViews.
        goodsList.smoothScrollToPosition(0);
    }

    @Override
    public IGoodsListReq buildRequest() {
        // Reflects the current selection; secondCateId goes out as -1 after a first-category
        // change until a tab sets it.
        return new KMReqHomeGoodsList(selectedPoiGoodsCatId, firstCateId, cateType, secondCateId, loadType);
    }

    @Override
    public String getCategoryKey() {
        // For example firstCateId 12, secondCateId -1 and cateType 3 give "12_-1_3".
        return firstCateId + "_" + secondCateId + "_" + cateType;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return goodsList;
    }
}
