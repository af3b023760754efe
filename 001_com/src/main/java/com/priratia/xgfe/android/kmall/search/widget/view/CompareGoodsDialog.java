/*
 * Shows a bottom-anchored comparison dialog for one goods item. showGoods checks the payload and
 * shows the window, then fills the image carousel, the name, the recommendation tags, the spec
 * tabs, the seller tips and the goods list for the first tab. The tabs are kept in tabList, which
 * refreshSellerTips and updateGoodsList both index by tab position, so tabList must be assigned
 * before either of them runs. Selecting a spec tab restyles the old and new tab views, then
 * refreshes the tips and loads that tab's list into the adapter. The adapter built in initViews is
 * also bound to a goods card helper that is registered with the hosting activity.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.GoodsCardHelper;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMCompareGoods;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.SearchTracker;
import com.priratia.xgfe.android.kmall.search.adapter.CompareCsuAdapter;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;
import com.priratia.xgfe.android.kmall.aftersale.widget.DrawableDividerDecoration;

import java.util.List;

/**
 * desc:比价弹窗
 */
public class CompareGoodsDialog extends BaseDialog {

    @BindView(R.id.layout_coordinator)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.loop_view_goods_img)
    public CompareGoodsImageLoopView compareGoodsLoopView;
    @BindView(R.id.view_goods_name)
    public GoodsNameView goodsNameView;
    @BindView(R.id.tags_recommend)
    public GoodsCardTagLayout recommendTagLayout;
    @BindView(R.id.tabs_spec)
    public TabLayout specTabLayout;
    @BindView(R.id.tv_seller_tips)
    public TextView sellerTipsTV;
    @BindView(R.id.rv_goods_list)
    public RecyclerView goodsListRV;
    /**
     * This is not a bound view. It is created in initViews, updateGoodsList fills it with data,
     * and registerGoodsCard hands it to a goods card helper.
     */
    public CompareCsuAdapter goodsAdapter;
    @BindView(R.id.iv_compare_dialog_close)
    public ImageView closeIV;
    /**
     * Holds the tabs of the goods shown last. Entry i matches tab i in specTabLayout and the
     * position passed to refreshSellerTips and updateGoodsList.
     */
    public List<KMCompareGoods.GoodsTab> tabList;

    public CompareGoodsDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_compare_goods;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getDialogWidth() {
        // The width is 94.5% of the screen, rounded. For example, a screen 1080 px wide gives
        // Math.round(1020.6) = 1021 px.
        return Math.round(getScreenWidth() * 0.945f);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getAnimStyle() {
        return R.style.BottomDialogAnimStyle;
    }

    @Override
    public void initViews() {
        goodsListRV.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        goodsAdapter = new CompareCsuAdapter();
        // The decoration draws the compare_goods_divider drawable between rows of the vertical,
        // non-reversed list.
        goodsListRV.addItemDecoration(new DrawableDividerDecoration(getContext(), R.drawable.compare_goods_divider));
        goodsListRV.setAdapter(goodsAdapter);

    }

    @SuppressWarnings("ConstantConditions")
    public void showGoods(KMCompareGoods goods) {
        // A missing payload or a missing spu leaves the dialog unshown, since every later step
        // reads goodsSpu fields.
        if (goods == null || goods.goodsSpu == null) {
            return;
        }
        show();
        // Rounds the container's corners by 8 dp, converted to pixels for this display's density.
        UiUtils.setRoundCorner(coordinatorLayout, DensityUtils.dp2px(getContext(), 8f));
        // This must be set before refreshSellerTips and updateGoodsList below, because both read
        // tabList and not the goods argument.
        tabList = goods.goodsTabList;
        bindLoopView(goods.goodsSpu, goods.cid, goods.goodsSpu.groupId, goods.csuIndex, goods.tabName);
        bindGoodsName(goods.goodsSpu);
        bindRecommendTags(goods.goodsSpu);
        bindSpecTabs(goods);
        // Position 0 matches the tab that createTabView styles as selected. With exactly one tab
        // the strip is hidden, but the tips and the list still come from entry 0.
        refreshSellerTips(0);
        // This is the first tab's name, or an empty string when there are no tabs. The adapter
        // receives it as the selected tab name.
        String selectedTabName = ListUtils.isNotEmpty(goods.goodsTabList) ? goods.goodsTabList.get(0).tabName : "";
        updateGoodsList(0, goods.cid, goods.requestId, goods.tabName, goods.csuIndex, goods.goodsSpu.groupId, selectedTabName);
        bindCloseButton();
        // This runs on every showGoods call and creates a new helper each time.
        registerGoodsCard();
        SearchTracker.trackCompareDialogShow(this, goods.cid, goods.goodsSpu.groupId, goods.csuIndex, goods.csuCode);
    }

    /**
     * 绑定goods图片轮播
     */
    private void bindLoopView(@NonNull KMGoodsCard.SpuGoodsCard spuGoodsCard, String cid, long groupId, int position, String tabName) {
        compareGoodsLoopView.setCid(cid);
        compareGoodsLoopView.setGroupId(groupId);
        compareGoodsLoopView.setCsuIndex(position);
        compareGoodsLoopView.setTabName(tabName);
        compareGoodsLoopView.bindGoodsCard(spuGoodsCard);
    }

    /**
     * 绑定goods名称
     */
    private void bindGoodsName(@NonNull KMGoodsCard.SpuGoodsCard spuGoodsCard) {
        goodsNameView.setTags(spuGoodsCard.titleTagList, spuGoodsCard.spuTitle, spuGoodsCard.highLightInfo, true);
    }

    /**
     * 绑定goods推荐语
     */
    private void bindRecommendTags(@NonNull KMGoodsCard.SpuGoodsCard spuGoodsCard) {
        if (ListUtils.isNotEmpty(spuGoodsCard.recommendTagList)) {
            recommendTagLayout.setVisibility(View.VISIBLE);
            recommendTagLayout.setTags(spuGoodsCard.recommendTagList, true);
        } else {
            recommendTagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定goods的规格选择tabs
     */
    private void bindSpecTabs(@NonNull KMCompareGoods goods) {
        // Listeners and tabs are cleared first, so a repeated showGoods neither keeps listeners
        // built for an earlier goods nor appends to its tabs.
        specTabLayout.clearOnTabSelectedListeners();
        specTabLayout.removeAllTabs();
        // With zero tabs or one tab the strip is hidden. The early return also skips attaching the
        // selection listener.
        if (ListUtils.isEmpty(goods.goodsTabList) || ListUtils.size(goods.goodsTabList) == 1) {
            specTabLayout.setVisibility(View.GONE);
            return;
        }
        specTabLayout.setVisibility(View.VISIBLE);
        // Each tab gets its own custom view, and a show event is tracked once per tab.
        for (int i = 0; i < goods.goodsTabList.size(); i++) {
            TabLayout.Tab tab = specTabLayout.newTab();
            View contentView = createTabView(goods.goodsTabList.get(i).tabName, i);
            tab.setCustomView(contentView);
            specTabLayout.addTab(tab);
            if (goods.goodsSpu != null) {
                SearchTracker.trackSpecTabShow(this, goods.cid, goods.goodsSpu.groupId, goods.goodsSpu.defaultCsuCode, goods.csuIndex, goods.goodsTabList.get(i).tabName);
            }
        }
        // Scrollable mode lets the tabs extend past the dialog width instead of being squeezed to
        // fit.
        specTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The listener is attached only after all tabs are added, so it does not fire for the tab
        // TabLayout selects first. It captures goods, so every selection reuses the cid,
        // requestId, original tab name, position and group id from this showGoods call.
        specTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelected(tab.getCustomView(), true);
                refreshSellerTips(tab.getPosition());
                String tabName = "";
                // A position past the end of the list leaves tabName empty.
                if (ListUtils.isNotEmpty(goods.goodsTabList) && tab.getPosition() <= goods.goodsTabList.size() - 1) {
                    tabName = goods.goodsTabList.get(tab.getPosition()).tabName;
                }
                // The original goods.tabName and the newly selected tabName are passed separately.
                // For example, selecting position 2 loads goodsTabList[2].csuList into the
                // adapter.
                updateGoodsList(tab.getPosition(), goods.cid, goods.requestId, goods.tabName, goods.csuIndex, goods.goodsSpu.groupId, tabName);
                SearchTracker.trackSpecTabClick(this, goods.cid, goods.goodsSpu.groupId, goods.goodsSpu.defaultCsuCode, goods.csuIndex, tabName);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelected(tab.getCustomView(), false);
            }

            // Reselecting the current tab does nothing, so the list is not reloaded.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 创建tab的自定义View
     */
    private View createTabView(String tabName, int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.compare_tab_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_name);
        textView.setText(tabName);
        // Only position 0 starts highlighted. The listener never runs for that first tab, so its
        // selected style has to be applied here.
        setTabSelected(view, position == 0);
        return view;
    }

    private void setTabSelected(View tabView, boolean selected) {
        // A tab without a custom view is ignored.
        if (tabView == null) {
            return;
        }
        TextView textView = (TextView) tabView.findViewById(R.id.tab_name);
        View bottomLine = tabView.findViewById(R.id.bottom_line);
        // A selected tab gets the color_f20000 text and a visible underline. An unselected tab
        // uses INVISIBLE rather than GONE, so the underline keeps its space and the tab height
        // does not change.
        if (selected) {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_f20000));
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_222222));
            bottomLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 刷新店家说明
     */
    private void refreshSellerTips(int tabPosition) {
        // With no tabs, or a position outside 0..size-1, the tips view is left as it was.
        if (ListUtils.isEmpty(tabList)) {
            return;
        }
        if (tabPosition < 0 || tabPosition >= tabList.size()) {
            return;
        }
        KMCompareGoods.GoodsTab tab = tabList.get(tabPosition);
        // A null tab or an empty tabGroupInfo hides the tips.
        if (tab != null && !TextUtils.isEmpty(tab.tabGroupInfo)) {
            sellerTipsTV.setVisibility(View.VISIBLE);
            sellerTipsTV.setText(tab.tabGroupInfo);
        } else {
            sellerTipsTV.setVisibility(View.GONE);
        }
    }

    /**
     * 更新商品列表
     */
    private void updateGoodsList(int tabPosition, String cid, String requestId, String origTabName, int csuIndex, long groupId, String tabName) {
        // The same bounds guard applies here. A null tab or a null csuList also leaves the
        // adapter's previous data in place.
        if (ListUtils.isEmpty(tabList)) {
            return;
        }
        if (tabPosition < 0 || tabPosition >= tabList.size()) {
            return;
        }
        KMCompareGoods.GoodsTab tab = tabList.get(tabPosition);
        if (tab != null && tab.csuList != null) {
            goodsAdapter.setData(tab.csuList, cid, requestId, origTabName, csuIndex, groupId, tabName);
        }
    }

    /**
     * 绑定关闭按钮
     */
    private void bindCloseButton() {
        // Tapping the close icon dismisses the dialog.
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 注册商品卡辅助类
     */
    private void registerGoodsCard() {
        // A new helper is bound to the shared adapter. It is registered only when the context is a
        // BaseActivity; otherwise it is created and then dropped.
        GoodsCardHelper goodsCardHelper = new GoodsCardHelper(getContext());
        goodsCardHelper.bindAdapter(goodsAdapter);
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).registerGoodsCardHelper(goodsCardHelper);
        }
    }
}
