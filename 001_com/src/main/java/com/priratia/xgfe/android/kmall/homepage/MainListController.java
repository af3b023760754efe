/*
 * Builds the home page's Epoxy list from one mutable MainListData: each setter fills one section
 * of it and resubmits it, and buildModels turns it into models in a fixed order (top banner,
 * king-kong area, small banner, seckill, promotion channel, one middle banner, then a goods title
 * followed by goods). goodsTitleType picks which goods follow the title: the often-bought groups
 * or the suggested goods with a loading footer. While building the often groups, the adapter
 * position of each category header is recorded, so getCategoryIndex can map a category to a scroll
 * position. getOftenSectionCount must mirror the header conditions in buildModels for those
 * positions to be right.
 */
package com.priratia.xgfe.android.kmall.homepage;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.airbnb.epoxy.TypedEpoxyController;
import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryFragment;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.component.epoxy.LoadingModel;
import com.priratia.xgfe.android.kmall.component.epoxy.LoadingState;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.ActivityItemModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.GoodsTitleItemModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.MainBannerItemModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.MainKingKongItemModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.MiddleBannerItemModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.OftenCategoryItemModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.OftenGoodsItemModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.PrimaryBannerItemModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.SecKillItemModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.StoreCategoryInfoItemModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.SuggestGoodsItemModel;
import com.priratia.xgfe.android.kmall.repo.http.KMResStoreCategoryInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMActivityList;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListSpu;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.repo.http.KMResOftenList;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillActivityInfo;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import rx.functions.Action0;

public class MainListController extends TypedEpoxyController<MainListController.MainListData> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recyclerView;
    private MainListData data;
    /**
     * Maps the adapter position of each often-list category header to its CategoryInfo; cleared
     * and refilled on every build, and left empty unless goodsTitleType is 0.
     */
    private SparseArray<KMResOftenList.Data.CollectList.CategoryInfo> categorySparseArray;
    private CategoryFragment.CategoryClickListener clickListener;
    private Action0 onSecKillEndCallback;
    private GoodsTitleBindCallback goodsTitleBindCallback;
    private View.OnClickListener reloadClick;
    /**
     * 0 shows the often-bought groups; 1 shows the suggested goods plus the loading footer; any
     * other value shows only the goods title below the header sections.
     */
    private int goodsTitleType;

    /**
     * buildModels calls these six models directly, so each must be set before the first build
     * runs.
     */
    public MiddleBannerItemModel middleBannerItem;
    public ActivityItemModel activityItem;
    public SecKillItemModel secKillItem;
    public PrimaryBannerItemModel primaryBannerItem;
    public MainKingKongItemModel mainKingKongItem;
    public MainBannerItemModel mainBannerItem;

    public MainListController(CategoryFragment.CategoryClickListener clickListener, Action0 onSecKillEndCallback) {
        super();
        this.clickListener = clickListener;
        this.onSecKillEndCallback = onSecKillEndCallback;
        categorySparseArray = new SparseArray<>();
    }

    @Override
    public void buildModels(MainListData data) {
        // setData(null), as clearData does, ends here, so that build adds no models.
        if (data == null) {
            return;
        }
        //运营活动区
        mainBannerItem.bannerList(data.topBannerList)
                .hasPrimaryBg(data.hasPrimaryBg)
                .addIf(CollectionUtils.isNotEmpty(data.topBannerList), this);//顶部Banner
        mainKingKongItem.kingKongData(data.kingKongData).clickListener(clickListener)
                .hasPrimaryBg(data.hasPrimaryBg)
                .addIf(data.kingKongData != null && CollectionUtils.isNotEmpty(data.kingKongData.getCategoryList()), this);//金刚区
        primaryBannerItem.bannerList(data.primaryBannerList)
                .addIf(CollectionUtils.isNotEmpty(data.primaryBannerList), this);//小Banner
        secKillItem.secKillInfo(data.secKillInfo).onSecKillEndCallback(onSecKillEndCallback)
                .addIf(data.secKillInfo != null && CollectionUtils.isNotEmpty(data.secKillInfo.getSecKillGoodsList()), this);//秒杀
        activityItem.activityList(data.activityList)
                .addIf(data.activityList != null && CollectionUtils.sizeOf(data.activityList.getActivities()) > 2, this);//促销引导频道
        //中部仅显示一个
        if (CollectionUtils.isNotEmpty(data.middleBannerList)) {
            middleBannerItem.banner(data.middleBannerList.get(0)).addTo(this);
        }
        boolean hasOftenList = CollectionUtils.isNotEmpty(data.oftenList);
        boolean hasSuggestList = CollectionUtils.isNotEmpty(data.suggestGoodsList);
        // Starts at the number of header sections already added, which is the title's adapter
        // position. Example: with a top banner and a king-kong area present this is 2, the title
        // sits at 2, and after the increment below the first category header is at 3.
        int currentIndex = getOftenIndex();
        categorySparseArray.clear();
        // 根据常买常卖列表标记索引
        if (hasOftenList || hasSuggestList) {
            // 商品标题
            currentIndex++;
            new GoodsTitleItemModel().id("home_goods_list_title").bindCallback(goodsTitleBindCallback).addTo(this);
        }
        if (goodsTitleType == 0) {
            //常买常卖数据构建
            List<OftenGoodsItemModel> models = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(data.oftenList)) {
                for (int index = 0; index < data.oftenList.size(); index++) {
                    KMResOftenList.Data.CollectList.CategoryInfo categoryInfo = data.oftenList.get(index).categoryInfo;
                    if (categoryInfo != null) {
                        // The position is stored before incrementing. Continuing the example, a
                        // first group with 4 goods puts its header at 3, its goods at 4 to 7, and
                        // the next header at 8. A group whose categoryInfo is null adds no header
                        // and no entry, but its goods still count.
                        categorySparseArray.put(currentIndex, categoryInfo);
                        new OftenCategoryItemModel().id("OFTEN_CATEGORY" + index).categoryInfo(categoryInfo).addTo(this);
                        currentIndex++;
                    }
                    // The list is reused for every group; add(models) has already placed the
                    // previous group's models in the controller, so clearing only keeps each batch
                    // to its own group.
                    models.clear();
                    List<KMGoodsList> list = data.oftenList.get(index).goodsList;
                    if (list != null) {
                        for (int itemPosition = 0; itemPosition < list.size(); itemPosition++) {
                            models.add(new OftenGoodsItemModel().id("OFTEN_LIST_" + index + "_" + itemPosition)
                                    .goods(list.get(itemPosition)).listType(2).position(itemPosition)
                                    .categoryInfo(categoryInfo).recyclerView(recyclerView));
                            currentIndex++;
                        }
                    }
                    add(models);
                }
            }
        } else if (goodsTitleType == 1) {
            // 分类数据模型构建
            List<SuggestGoodsItemModel> suggestModels = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(data.suggestGoodsList)) {
                for (int index = 0; index < data.suggestGoodsList.size(); index++) {
                    // The spuCode is part of the model id; an entry without spuResVo keeps its
                    // row, as the card shows the goods from their goodsCard.
                    KMResGoodsListSpu spu = data.suggestGoodsList.get(index).spuResVo;
                    suggestModels.add(
                            new SuggestGoodsItemModel().id("SUGGEST_LIST" + index + (spu == null ? null : spu.spuCode))
                                    .goods(data.suggestGoodsList.get(index)).listType(1).position(index)
                                    .recyclerView(recyclerView));
                }
            }
            // 有门店分类信息时添加门店分类模型
            Optional.ofNullable(data.storeCategoryInfo)
                    .map((KMResStoreCategoryInfo storeCategoryInfo) -> storeCategoryInfo.getData())
                    .ifPresent((KMResStoreCategoryInfo.Data storeCategoryData) -> new StoreCategoryInfoItemModel()
                            .id("STORE_CATEGORY_INFO").storeCategory(storeCategoryData.storeCategory)
                            .poiCateFirstId(storeCategoryData.poiCateFirstId)
                            .poiCateSecondId(storeCategoryData.poiCateSecondId)
                            .addIf(CollectionUtils.isNotEmpty(data.suggestGoodsList), this));
            add(suggestModels);
        }
        //加载更多显示
        if (goodsTitleType == 1) {

            new LoadingModel().loadMoreClickListener(reloadClick)
                    .state(data.loadMoreState).id("LOADING_ITEM").addTo(this);
        }

    }

    /**
     * 当前data为空时创建data
     */
    private void createDataIfCurrentDataEmpty() {
        // data is null before the first setter and after clearData. Because clearData also passes
        // null to setData, getCurrentData() is then null too, and the copy constructor yields
        // empty lists and the HIDE state.
        if (data == null) {
            // 直接copy 上次的状态
            data = new MainListData(
                    getCurrentData());

        }
    }

    /**
     * With isNotMore true the suggested goods are replaced by lists, otherwise lists is appended;
     * lists must be non-null for addAll.
     */
    public void addSuggestGoodsList(List<KMGoodsList> lists, LoadingState state, boolean isNotMore) {
        createDataIfCurrentDataEmpty();
        if (isNotMore) {
            data.suggestGoodsList.clear();
        }
        data.suggestGoodsList.addAll(lists);
        data.loadMoreState = state;
        setData(data);
    }

    public List<KMResOftenList.Data.CollectList.CategoryInfo> getCategoryInfoList() {
        // Returns null when no data has been set; entries can be null, one per often group.
        return getCurrentData() == null ? null : getCurrentData().categoryInfoList;
    }

    /**
     * Number of header sections above the goods title, which is also the title's adapter position;
     * 0 without data.
     */
    public int getOftenIndex() {
        return getCurrentData() != null ? getCurrentData().getOftenSectionCount() : 0;
    }

    /**
     * Counts only the top banner, the king-kong area and the small banner, giving the position of
     * the first model after them; with all three present it returns 3.
     */
    public int getPrimaryIndex() {
        return getCurrentData() != null ? getCurrentData().getPrimarySectionCount() : 0;
    }

    /**
     * Returns the recorded header position whose CategoryInfo equals the argument, else the
     * position just below the title. categoryInfo must be non-null because equals is called on it,
     * and only often mode fills the array.
     */
    public int getCategoryIndex(KMResOftenList.Data.CollectList.CategoryInfo categoryInfo) {
        // 未匹配成功则默认进入一个
        int index = getOftenIndex() + 1;
        int size = categorySparseArray.size();
        for (int sparseIndex = 0; sparseIndex < size; sparseIndex++) {
            if (categoryInfo.equals(categorySparseArray.valueAt(sparseIndex))) {
                index = categorySparseArray.keyAt(sparseIndex);
                break;
            }
        }
        return index;
    }

    public List<KMBanner> getTopBannerList() {
        // Without data a fresh empty list is returned rather than null.
        return getCurrentData() == null ? new ArrayList<KMBanner>() : getCurrentData().topBannerList;
    }

    public boolean hasOftenList() {
        return getCurrentData() != null && CollectionUtils.isNotEmpty(getCurrentData().oftenList);
    }

    public boolean hasSuggestList() {
        return getCurrentData() != null && CollectionUtils.isNotEmpty(getCurrentData().suggestGoodsList);
    }

    public void clearData() {
        // The next setter then starts from an empty MainListData.
        data = null;
        setData(data);
    }

    /**
     * The parameter shadows the field, hence this.data. The view event is tracked only for a
     * non-null value, after the rebuild.
     */
    public void setStoreCategoryInfo(KMResStoreCategoryInfo data) {
        createDataIfCurrentDataEmpty();
        this.data.storeCategoryInfo = data;
        setData(this.data);
        Optional.ofNullable(data).ifPresent((KMResStoreCategoryInfo storeCategoryInfo) ->
                StatisticsReporter.trackModelView(this, "b_trq2nynm", "page_csu_list", new HashMap<>()));
    }

    /**
     * buildCategoryInfoList refreshes the flat list returned by getCategoryInfoList. It keeps one
     * entry per group, null categoryInfo included, while the sparse array skips those groups.
     */
    public void setOftenList(List<KMResOftenList.Data.CollectList> oftenList) {
        createDataIfCurrentDataEmpty();
        data.oftenList = oftenList;
        //重新构建分类
        data.buildCategoryInfoList();
        setData(data);
    }

    public void setKingKongList(KMResKingKongList.Data kingKongList) {
        createDataIfCurrentDataEmpty();
        data.kingKongData = kingKongList;
        setData(data);
    }

    public void setTopBannerList(List<KMBanner> topBannerList) {
        createDataIfCurrentDataEmpty();
        data.topBannerList = topBannerList;
        setData(data);
    }

    public void setPrimaryBannerList(List<KMBanner> primaryBannerList) {
        createDataIfCurrentDataEmpty();
        data.primaryBannerList = primaryBannerList;
        setData(data);
    }

    public void setMiddleBannerList(List<KMBanner> topBannerList) {
        createDataIfCurrentDataEmpty();
        data.middleBannerList = topBannerList;
        setData(data);
    }

    public void setSecKillItem(KMSecKillActivityInfo secKillInfo) {
        createDataIfCurrentDataEmpty();
        data.secKillInfo = secKillInfo;
        setData(data);
    }

    public void setActivityItem(KMActivityList activityList) {
        createDataIfCurrentDataEmpty();
        data.activityList = activityList;
        setData(data);
    }

    public void setHasPrimaryBg(boolean hasPrimaryBg) {
        createDataIfCurrentDataEmpty();
        data.hasPrimaryBg = hasPrimaryBg;
        setData(data);
    }

    public void setLoadMoreState(LoadingState loadMoreState) {
        try {
            createDataIfCurrentDataEmpty();
            data.loadMoreState = loadMoreState;
            setData(data);
        } catch (Exception e) {
            // Any exception from creating or rebuilding the data is logged at error level instead
            // of reaching the caller.
            LogUtils.getLogger().log(Logger.Level.E, "mainListController设置加载态错误：{0}", e);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Goods models built before attachment receive a null recyclerView; later builds pass this
        // one. Reporting is started on it with the same cid used by the tracking in
        // setStoreCategoryInfo.
        this.recyclerView = recyclerView;
        ReportBuilder.get().with(this.recyclerView).cid("page_csu_list").start();
    }

    /**
     * Holds every section's data; the setters mutate one instance in place and pass it to setData
     * again.
     */
    static class MainListData {
        public List<KMResOftenList.Data.CollectList> oftenList;
        public List<KMGoodsList> suggestGoodsList;
        private List<KMBanner> topBannerList;
        private KMResKingKongList.Data kingKongData;
        private List<KMBanner> primaryBannerList;
        private KMSecKillActivityInfo secKillInfo;
        private KMActivityList activityList;
        private List<KMBanner> middleBannerList;
        private List<KMResOftenList.Data.CollectList.CategoryInfo> categoryInfoList;
        private boolean hasPrimaryBg;
        private LoadingState loadMoreState;
        private KMResStoreCategoryInfo storeCategoryInfo;

        /**
         * Rebuilt as a new list each time; a null or empty oftenList gives an empty list.
         */
        void buildCategoryInfoList() {
            categoryInfoList = new LinkedList<>();
            if (CollectionUtils.isNotEmpty(oftenList)) {
                for (KMResOftenList.Data.CollectList collectList : oftenList) {
                    categoryInfoList.add(collectList.categoryInfo);
                }
            }
        }

        /**
         * Lists start empty and the footer hidden; kingKongData, secKillInfo, activityList,
         * middleBannerList and storeCategoryInfo start null.
         */
        public MainListData() {
            oftenList = new ArrayList<>();
            suggestGoodsList = new ArrayList<>();
            topBannerList = new ArrayList<>();
            primaryBannerList = new ArrayList<>();
            loadMoreState = LoadingState.HIDE;
        }

        /**
         * Shares the source's list instances rather than copying them, so clearing or appending
         * suggestGoodsList afterwards also changes the source's list. A null source leaves the
         * defaults.
         */
        public MainListData(MainListData data) {
            oftenList = new ArrayList<>();
            suggestGoodsList = new ArrayList<>();
            topBannerList = new ArrayList<>();
            primaryBannerList = new ArrayList<>();
            loadMoreState = LoadingState.HIDE;
            if (data != null) {
                this.oftenList = data.oftenList;
                this.suggestGoodsList = data.suggestGoodsList;
                this.topBannerList = data.topBannerList;
                this.kingKongData = data.kingKongData;
                this.primaryBannerList = data.primaryBannerList;
                this.secKillInfo = data.secKillInfo;
                this.activityList = data.activityList;
                this.middleBannerList = data.middleBannerList;
                this.storeCategoryInfo = data.storeCategoryInfo;
                this.loadMoreState = data.loadMoreState;
                this.hasPrimaryBg = data.hasPrimaryBg;
            }
        }

        /**
         * Must match the header conditions in buildModels one for one; a mismatch shifts every
         * position recorded in categorySparseArray. hasPrimaryBg adds no section.
         */
        public int getOftenSectionCount() {
            int count = 0;
            if (CollectionUtils.isNotEmpty(topBannerList)) {//顶部Banner
                count++;
            }
            if (kingKongData != null && CollectionUtils.isNotEmpty(kingKongData.getCategoryList())) {//金刚区
                count++;
            }

            if (CollectionUtils.isNotEmpty(primaryBannerList)) {
                count++;
            }

            if (secKillInfo != null && CollectionUtils.isNotEmpty(secKillInfo.getSecKillGoodsList())) {//秒杀
                count++;
            }

            if (activityList != null && CollectionUtils.sizeOf(activityList.getActivities()) > 2) {//促销引导频道
                count++;
            }

            if (CollectionUtils.isNotEmpty(middleBannerList)) {
                count++;
            }
            return count;
        }

        public int getPrimarySectionCount() {
            int count = 0;
            if (CollectionUtils.isNotEmpty(topBannerList)) {
                count++;
            }
            if (kingKongData != null && CollectionUtils.isNotEmpty(kingKongData.getCategoryList())) {
                count++;
            }

            if (CollectionUtils.isNotEmpty(primaryBannerList)) {
                count++;
            }
            return count;
        }
    }

    /**
     * 设置商品标题绑定回调
     */
    public void setGoodsTitleBindCallback(GoodsTitleBindCallback listener) {
        this.goodsTitleBindCallback = listener;
    }

    /**
     * 设置加载更多的重新加载点击事件
     */
    public void setReloadClick(View.OnClickListener reloadClick) {
        this.reloadClick = reloadClick;
    }

    /**
     * 设置标题对应的列表类型
     */
    public void setGoodsTitleType(int type) {
        // Only a changed type triggers a rebuild; it resubmits the current field data, and
        // buildModels then takes the branch for the new type.
        if (goodsTitleType != type) {
            goodsTitleType = type;
            setData(data);
        }
    }
}
