/*
 * Drives the mall home page list with Epoxy: each public setter copies the current MainListData
 * into a new instance, changes one part and passes it to setData, which makes Epoxy run
 * buildModels again. buildModels adds, in a fixed order, the top banner, king-kong, primary
 * banner, seckill, activity and middle banner models when their data is present. After those come
 * the often-bought section, the suggest section with an optional store category model, and a
 * loading footer. getOftenIndex and getPrimaryIndex recount the leading sections so callers can
 * find adapter positions without walking the models.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.airbnb.epoxy.AutoModel;
import com.airbnb.epoxy.TypedEpoxyController;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsBuilder;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMActivityList;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.repo.http.KMResStoreCategoryInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillActivityInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.view.category.CategoryFragment;
import com.priratia.xgfe.android.kmall.view.common.list.LoadMoreState;
import com.priratia.xgfe.android.kmall.view.common.list.LoadingItemModel;
import com.priratia.xgfe.android.kmall.view.main.mainlist.activity.ActivityItemModel;
import com.priratia.xgfe.android.kmall.view.main.mainlist.banner.MainBannerModel;
import com.priratia.xgfe.android.kmall.view.main.mainlist.banner.MiddleBannerModel;
import com.priratia.xgfe.android.kmall.view.main.mainlist.banner.PrimaryBannerModel;
import com.priratia.xgfe.android.kmall.view.main.mainlist.kingkong.KingKongModel;
import com.priratia.xgfe.android.kmall.view.main.mainlist.often.OftenGoodsModel;
import com.priratia.xgfe.android.kmall.view.main.mainlist.seckill.SecKillModel;
import com.priratia.xgfe.android.kmall.view.main.mainlist.suggest.SuggestGoodsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action0;

/**
 * Typed controller whose whole list state is one MainListData; every change goes through setData
 * so Epoxy can diff the rebuilt models against the previous ones.
 */
public class MainListController extends TypedEpoxyController<MainListController.MainListData> {
    /**
     * Passed to the king-kong model on every build.
     */
    private CategoryFragment.CategoryClickListener clickListener;

    /**
     * Handed to the seckill model as its onSecKillEnd action.
     */
    private Action0 onSecKillEndCallback;

    /**
     * Null until onAttachedToRecyclerView runs, so goods models built before attachment receive
     * null.
     */
    private RecyclerView recyclerView;

    /**
     * Read only inside buildModels, so a new listener reaches the loading footer on the next
     * rebuild.
     */
    private View.OnClickListener reloadClick;

    /**
     * Epoxy's generated helper assigns a fresh instance with a stable id to each AutoModel field
     * before every buildModels call, and each can be added at most once per build.
     */
    @AutoModel
    public MainBannerModel mainBannerItem;

    @AutoModel
    public KingKongModel mainKingKongItem;

    @AutoModel
    public PrimaryBannerModel primaryBannerItem;

    @AutoModel
    public SecKillModel secKillItem;

    @AutoModel
    public ActivityItemModel activityItem;

    @AutoModel
    public MiddleBannerModel middleBannerItem;

    public MainListController(CategoryFragment.CategoryClickListener clickListener, Action0 onSecKillEndCallback) {
        this.clickListener = clickListener;
        this.onSecKillEndCallback = onSecKillEndCallback;
    }

    /**
     * Always returns a new object, whether or not current data exists. With no current data the
     * copy starts from empty lists. Otherwise it shares the current data's list instances, so
     * changing those lists also changes the data last set.
     */
    private MainListData createDataIfCurrentDataEmpty() {

        return new MainListData(getCurrentData());
    }

    /**
     * Appends to the shared suggest list, then setData triggers a rebuild in which the new goods
     * appear after the existing ones.
     */
    public void addSuggestGoodsList(List<KMGoodsList> suggestGoods, LoadMoreState state) {
        MainListData data = createDataIfCurrentDataEmpty();
        data.suggestList.addAll(suggestGoods);
        data.setLoadMoreState(state);

        setData(data);
    }

    @Override
    public void buildModels(MainListData data) {
        // With null data no models are added at all, not even the loading footer.
        if (data == null) {
            return;
        }
        // Shown only when the top banner list has entries; the primary-background flag is passed
        // through so the banner can style itself.
        mainBannerItem
                .bannerList(data.getTopBannerList())
                .hasPrimaryBg(data.hasPrimaryBg())
                .addIf(ListUtils.isNotEmpty(data.getTopBannerList()), this);
        // Needs both the data object and a non-empty category list. These conditions must match
        // countAllSections and countPrimarySections, or the indexes they return drift from real
        // adapter positions.
        mainKingKongItem
                .kingKongData(data.getKingKongData()).clickListener(clickListener)
                .hasPrimaryBg(data.hasPrimaryBg())
                .addIf(data.getKingKongData() != null && ListUtils.isNotEmpty(data.getKingKongData().getCategoryList()), this);
        primaryBannerItem
                .bannerList(data.getPrimaryBannerList())
                .addIf(ListUtils.isNotEmpty(data.getPrimaryBannerList()), this);

        // Added only when seckill info exists and has at least one goods entry, which is the same
        // check countAllSections uses.
        secKillItem
                .secKillInfo(data.getSecKillInfo()).onSecKillEnd(onSecKillEndCallback)
                .addIf(data.getSecKillInfo() != null && ListUtils.isNotEmpty((data.getSecKillInfo()).getSecKillGoodsList()), this);
        // Needs more than two activities: with exactly two the model is omitted, and with three it
        // is shown.
        activityItem.activityList(data.getActivityList())
                .addIf(data.getActivityList() != null && ListUtils.size(data.getActivityList().getActivities()) > 2, this);
        // Only the first middle banner is shown; the cast is needed because the getter returns a
        // raw List.
        if (ListUtils.isNotEmpty(data.getMiddleBannerList())) {
            middleBannerItem.banner((KMBanner) data.getMiddleBannerList().get(0)).addTo(this);
        }

        // Item models are collected first but added after the section title, so the title precedes
        // them. Entries without spuResVo are skipped while position keeps the raw index: if index
        // 1 is skipped, the next model gets position 2. Ids join the prefix, index and spuCode, so
        // index 0 with spuCode X gives OFTEN_LIST0X.
        List<OftenGoodsModel> oftenItemModels = new ArrayList<>();
        if (ListUtils.isNotEmpty(data.oftenList)) {
            for (int i = 0; i < data.oftenList.size(); i++) {
                if (data.oftenList.get(i).spuResVo != null) {
                    oftenItemModels.add(new OftenGoodsModel()
                            .id("OFTEN_LIST" + i + data.oftenList.get(i).spuResVo.spuCode)
                            .goods(data.oftenList.get(i))
                            .viewType(2)
                            .position(i)
                            .recyclerView(recyclerView));
                }
            }
        }
        // The title depends on the raw list being non-empty, so it still shows when every entry
        // lacks spuResVo.
        new SectionTitleModel()
                .id("OFTEN_PARENT")
                .title("常买清单")
                .addIf(ListUtils.isNotEmpty(data.oftenList), this);
        add(oftenItemModels);


        // Built the same way as the often items but with view type 1, and skipped entries likewise
        // leave gaps in position.
        List<SuggestGoodsModel> suggestItemModels = new ArrayList<>();
        if (ListUtils.isNotEmpty(data.suggestList)) {
            for (int i = 0; i < data.suggestList.size(); i++) {
                if (data.suggestList.get(i).spuResVo == null) {
                    continue;
                }
                suggestItemModels.add(new SuggestGoodsModel()
                        .id("SUGGEST_LIST" + i + data.suggestList.get(i).spuResVo.spuCode)
                        .goods(data.suggestList.get(i))
                        .viewType(1)
                        .position(i)
                        .recyclerView(recyclerView));
            }
        }
        // Added before the store category model and the suggest items, so it heads the whole
        // suggest block.
        new SectionTitleModel()
                .id("SUGGEST_PARENT")
                .title("为你推荐")
                .addIf(ListUtils.isNotEmpty(data.suggestList), this);
        //CSU店铺品类
        com.annimon.stream.g.b(data.getStoreCategoryInfo())
                .a(storeCategoryInfo -> storeCategoryInfo.data)
                .a(item -> addStoreCategoryItem(data, item));
        // The suggest items are added after the store category model, so that model, when present,
        // sits directly under the suggest title.
        add(suggestItemModels);
        // The footer is always the last model whenever data is non-null; its state comes from the
        // data, and HIDE is the default.
        new LoadingItemModel()
                .id("LOADING_ITEM")
                .onReloadClick(reloadClick)
                .loadMoreState(data.getLoadMoreState())
                .addTo(this);

    }

    /**
     * Counts the optional sections built before the often-bought title, which equals that title's
     * adapter position. For example, with a top banner, a primary banner and nothing else present,
     * the count is 2 and the title is at position 2. Returns 0 with no data.
     */
    public int getOftenIndex() {
        int oftenIndex = 0;
        if (getCurrentData() != null) {
            oftenIndex = getCurrentData().countAllSections();
        }
        return oftenIndex;
    }

    /**
     * Counts the top banner, king-kong and primary banner sections, giving the adapter position of
     * the first model after the primary banner. If only the king-kong section is present, the
     * result is 1.
     */
    public int getPrimaryIndex() {
        int primaryIndex = 0;
        if (getCurrentData() != null) {
            primaryIndex = getCurrentData().countPrimarySections();
        }
        return primaryIndex;
    }

    /**
     * Without data a new empty list is returned; otherwise it is the list held by the current data
     * itself.
     */
    public List<KMBanner> getTopBannerList() {
        return getCurrentData() == null ? new ArrayList<>() : getCurrentData().getTopBannerList();
    }

    public boolean hasOftenList() {
        return getCurrentData() != null &&
                ListUtils.isNotEmpty(getCurrentData().oftenList);
    }

    /**
     * The constant id allows at most one such model per build, and it is added only when the
     * suggest list has entries.
     */
    private void addStoreCategoryItem(MainListData data, KMResStoreCategoryInfo.Data storeCategoryInfo) {
        new StoreCategoryInfoModel()
                .id((CharSequence) "STORE_CATEGORY_INFO")
                .storeCategory(storeCategoryInfo.storeCategory)
                .poiCateFirstId(storeCategoryInfo.poiCateFirstId)
                .poiCateSecondId(storeCategoryInfo.poiCateSecondId)
                .addIf(ListUtils.isNotEmpty(data.suggestList), this);
    }

    /**
     * Sends a view event with fixed event and page ids and an empty parameter map; the argument
     * itself is not read.
     */
    private void reportStoreCategoryView(KMResStoreCategoryInfo storeCategoryInfo) {
        StatisticsReporter.reportView(this, "b_trq2nynm", "page_csu_list", new HashMap<>());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so later builds can hand the list view to each goods model.
        this.recyclerView = recyclerView;
        // Registers the attached RecyclerView with the statistics builder under the same page id
        // used by reportStoreCategoryView.
        StatisticsBuilder.newInstance().recyclerView(recyclerView).pageCid("page_csu_list").build();
    }

    /**
     * Clears the shared suggest list in place before the rebuild, which removes the suggest title,
     * the store category model and all suggest items.
     */
    public void refreshSuggestList() {
        MainListData data = createDataIfCurrentDataEmpty();
        data.suggestList.clear();
        setData(data);
    }

    public void setActivityItem(KMActivityList activityList) {
        MainListData data = createDataIfCurrentDataEmpty();
        data.setActivityList(activityList);
        setData(data);
    }


    public void setHasPrimaryBg(boolean hasPrimary) {
        MainListData data = createDataIfCurrentDataEmpty();
        data.setHasPrimaryBg(hasPrimary);
        setData(data);
    }

    public void setKingKongList(KMResKingKongList.Data kingKongData) {
        MainListData data = createDataIfCurrentDataEmpty();
        data.setKingKongData(kingKongData);
        setData(data);
    }

    /**
     * Unlike the other setters, failures here are caught and logged at error level rather than
     * thrown to the caller.
     */
    public void setLoadMoreState(LoadMoreState loadMoreState) {
        try {
            MainListData data = createDataIfCurrentDataEmpty();
         data.setLoadMoreState(loadMoreState);
            setData(data);
        } catch (Exception e) {
            LogUtils.getInstance().log(Logger.Level.E, "mainListController设置加载态错误：{0}", e);
        }

    }

    public void setMiddleBannerList(List<KMBanner> middleBannerList) {
        MainListData data = createDataIfCurrentDataEmpty();
        data.setMiddleBannerList(middleBannerList);
        setData(data);
    }

    /**
     * Replaces the list reference outright rather than copying entries, so the caller's list
     * becomes the data's list.
     */
    public void setOftenList(List<KMGoodsList> oftenGoods) {
        MainListData data = createDataIfCurrentDataEmpty();
        data.oftenList = oftenGoods;
        setData(data);
    }

    public void setPrimaryBannerList(List<KMBanner> primaryBannerList) {
        MainListData data = createDataIfCurrentDataEmpty();
         data.setPrimaryBannerList(primaryBannerList);
        setData(data);
    }

    public void setReloadClick(View.OnClickListener reloadClick) {
        this.reloadClick = reloadClick;
    }

    public void setSecKillItem(KMSecKillActivityInfo secKillItem) {
        MainListData data = createDataIfCurrentDataEmpty();
        data.setSecKillInfo(secKillItem);

        setData(data);
    }

    /**
     * The view report is sent after setData, whether or not the new info produces a store category
     * model.
     */
    public void setStoreCategoryInfo(KMResStoreCategoryInfo info) {
        MainListData data = createDataIfCurrentDataEmpty();
        data.setStoreCategoryInfo(info);
        setData(data);
        //报点
        com.annimon.stream.g.b(info).a(this::reportStoreCategoryView);
    }

    public void setTopBannerList(List<KMBanner> topBannerList) {
        MainListData data = createDataIfCurrentDataEmpty();
         data.setTopBannerList(topBannerList);
        setData(data);
    }

    /**
     * Holds every input to buildModels. Lists are shared between successive instances by
     * reference, so a new instance is a shallow copy.
     */
    static class MainListData {
        public List<KMGoodsList> oftenList;
        public List<KMGoodsList> suggestList;
        private List<KMBanner> topBannerList;
        private boolean hasPrimaryBg;
        private KMResKingKongList.Data kingKongData;
        private List<KMBanner> primaryBannerList;
        private KMSecKillActivityInfo secKillInfo;
        private KMActivityList activityList;
        private List<KMBanner> middleBannerList;
        private KMResStoreCategoryInfo storeCategoryInfo;
        private LoadMoreState loadMoreState;

        /**
         * Only middleBannerList, kingKongData, secKillInfo, activityList and storeCategoryInfo
         * start null; the four lists start empty and the load state starts as HIDE.
         */
        public MainListData() {
            oftenList = new ArrayList<>();
            suggestList = new ArrayList<>();
            topBannerList = new ArrayList<>();
            primaryBannerList = new ArrayList<>();
            loadMoreState = LoadMoreState.HIDE;
        }

        /**
         * Defaults are set first and then overwritten by references from copy, so a null copy
         * yields the same state as the no-argument constructor.
         */
        public MainListData(MainListData copy) {
            oftenList = new ArrayList<>();
            suggestList = new ArrayList<>();
            topBannerList = new ArrayList<>();
            primaryBannerList = new ArrayList<>();
            loadMoreState = LoadMoreState.HIDE;
            if (copy != null) {
                oftenList = copy.oftenList;
                suggestList = copy.suggestList;
                topBannerList = copy.topBannerList;
                kingKongData = copy.kingKongData;
                primaryBannerList = copy.primaryBannerList;
                secKillInfo = copy.secKillInfo;
                activityList = copy.activityList;
                middleBannerList = copy.middleBannerList;
                storeCategoryInfo = copy.storeCategoryInfo;
                loadMoreState = copy.loadMoreState;
                hasPrimaryBg = copy.hasPrimaryBg;
            }
        }

        /**
         * Each setter returns the value it just assigned.
         */
        public KMActivityList setActivityList(KMActivityList activityList) {
            return this.activityList = activityList;
        }

        public KMResKingKongList.Data setKingKongData(KMResKingKongList.Data kingKongData) {
            return this.kingKongData = kingKongData;
        }

        public KMResStoreCategoryInfo setStoreCategoryInfo(KMResStoreCategoryInfo storeCategoryInfo) {
            return this.storeCategoryInfo = storeCategoryInfo;
        }

        public KMSecKillActivityInfo setSecKillInfo(KMSecKillActivityInfo secKillInfo) {
            return this.secKillInfo = secKillInfo;
        }

        public LoadMoreState setLoadMoreState(LoadMoreState loadMoreState) {
            return this.loadMoreState = loadMoreState;
        }

        /**
         * Raw List type, so callers must cast elements, as buildModels does for the middle banner.
         */
        public List getTopBannerList() {
            return topBannerList;
        }

        public List setTopBannerList(List topBannerList) {
            return this.topBannerList = topBannerList;
        }

        public boolean setHasPrimaryBg(boolean hasPrimaryBg) {
            return this.hasPrimaryBg = hasPrimaryBg;
        }

        public List setPrimaryBannerList(List primaryBannerList) {
            return this.primaryBannerList = primaryBannerList;
        }

        public boolean hasPrimaryBg() {
            return hasPrimaryBg;
        }

        public KMResKingKongList.Data getKingKongData() {
            return kingKongData;
        }

        public List setMiddleBannerList(List middleBannerList) {
            return this.middleBannerList = middleBannerList;
        }

        public List getPrimaryBannerList() {
            return primaryBannerList;
        }

        public KMSecKillActivityInfo getSecKillInfo() {
            return secKillInfo;
        }

        public KMActivityList getActivityList() {
            return activityList;
        }

        public List getMiddleBannerList() {
            return middleBannerList;
        }

        public KMResStoreCategoryInfo getStoreCategoryInfo() {
            return storeCategoryInfo;
        }

        public LoadMoreState getLoadMoreState() {
            return loadMoreState;
        }

        /**
         * Mirrors the add conditions of the first six models in buildModels. For example, a
         * king-kong category list, one seckill goods entry and three activities, with everything
         * else empty, give 3.
         */
        public int countAllSections() {
            int index = 0;
            if (ListUtils.isNotEmpty(topBannerList)) {
                index++;
            }
            if (kingKongData != null && ListUtils.isNotEmpty(kingKongData.getCategoryList())) {
                index++;
            }
            if (ListUtils.isNotEmpty(primaryBannerList)) {
                index++;
            }
            if (secKillInfo != null && ListUtils.isNotEmpty(secKillInfo.getSecKillGoodsList())) {
                index++;
            }
            if (activityList != null && ListUtils.size(activityList.getActivities()) > 2) {
                index++;
            }
            if (ListUtils.isNotEmpty(middleBannerList)) {
                index++;
            }
            return index;
        }

        /**
         * The first three checks of countAllSections, covering the sections up to and including
         * the primary banner.
         */
        public int countPrimarySections() {
            int index = 0;
            if (ListUtils.isNotEmpty(topBannerList)) {
                index++;
            }
            if (kingKongData != null && ListUtils.isNotEmpty(kingKongData.getCategoryList())) {
                index++;
            }
            if (ListUtils.isNotEmpty(primaryBannerList)) {
                index++;
            }
            return index;
        }
    }
}
