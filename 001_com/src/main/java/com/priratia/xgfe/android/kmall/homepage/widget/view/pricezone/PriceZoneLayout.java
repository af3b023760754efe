/*
 * Shows a price zone: a scrolling row of tabs, one per activity, above a horizontal goods list for
 * the selected tab. setCutPriceData builds the tabs and selects the first one. After that, tab
 * clicks and setSecKillData move selectedTab, and each change calls bindGoodsList, which reads
 * selectedTab and so needs it set. The sec-kill tab's goods come later through setSecKillData,
 * once the callback given to setCutPriceData has asked for them. Drags on the elastic container
 * update the guide text of a trailing view. Most methods first let PatchProxy take the call and
 * skip their own body when it does.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.adapter.GoodsAdapter;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.CutPriceActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.KMResCutPriceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class PriceZoneLayout extends FrameLayout {
	public static ChangeQuickRedirect changeQuickRedirect;

	private LinearLayout titleContainer;
	private RecyclerView goodsList;
	private HorizontalScrollView titleScroll;
	private HorizontalElasticLayout goodsListContainer;

	private GoodsAdapter goodsAdapter;
	private Context context;
	/**
	 * Index 0 is a quarter of the screen width less 30dp. Index 1 is derived from it and sets the
	 * goods container's top margin (see computeItemSizes).
	 */
	private int[] itemSizes;
	/**
	 * Tab of the first activity with the sec-kill type, or null. Its goods are filled in later by
	 * setSecKillData.
	 */
	private PriceZoneTab secKillTab;
	/**
	 * Tab whose goods the list shows. It is null before any data is set and after data with no
	 * activities.
	 */
	private PriceZoneTab selectedTab;
	/**
	 * One listener shared by every tab, built in the constructor before the views are inflated.
	 */
	private View.OnClickListener tabClickListener;

	public PriceZoneLayout(final Context context) {
		this(context, null);
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5edb46cc7ab840dcf86eb2ade9457c8d", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5edb46cc7ab840dcf86eb2ade9457c8d");
		}
	}

	public PriceZoneLayout(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6758dd58bde324be4c2dda38f3902620", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6758dd58bde324be4c2dda38f3902620");
		}
	}

	public PriceZoneLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "c833b00e32ac35af057f1a22b4338b3a", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "c833b00e32ac35af057f1a22b4338b3a");
			// Returning here skips inflation and initViews as well as the listener setup.
			return;
		}
		tabClickListener = new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "70d8e4c409d5a83aea7fe1043b5741e1", 4611686018427387904L)) {
					PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "70d8e4c409d5a83aea7fe1043b5741e1");
					return;
				}
				// A click on the tab already selected is ignored, so the list is not rebound and
				// no second report is sent.
				if (v == selectedTab || !(v instanceof PriceZoneTab)) {
					return;
				}
				// The old tab is unselected before selectedTab is replaced, because the scroll,
				// bindGoodsList and reportTab that follow all read the new tab.
				selectedTab.unselect();
				selectedTab = (PriceZoneTab) v;
				selectedTab.select();
				titleScroll.smoothScrollTo(computeCenterOffset(selectedTab), 0);
				bindGoodsList();
				reportTab(selectedTab.activityInfo, selectedTab.getIndex());
			}
		};
		this.context = context;
		// With attachToRoot true the inflated children go under this FrameLayout, which lets
		// initViews find them with findViewById.
		LayoutInflater.from(context).inflate(R.layout.layout_price_zone, this, true);
		initViews();
	}

	private void initViews() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18c99697b05d24c87b6aacb2c1fae4dc", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18c99697b05d24c87b6aacb2c1fae4dc");
			return;
		}
		titleContainer = (LinearLayout) findViewById(R.id.ll_title_container);
		goodsList = (RecyclerView) findViewById(R.id.rv_price_zone_goods_list);
		titleScroll = (HorizontalScrollView) findViewById(R.id.hsv_title_container);
		goodsListContainer = (HorizontalElasticLayout) findViewById(R.id.layout_goods_list_container);
		goodsList.setRecyclerListener(ViewRecycler.INSTANCE);
		goodsListContainer.setDragCallback(new HorizontalElasticLayout.DragCallback() {
			@Override
			public void onDragRight(final boolean showLeftGuide, final boolean showRightGuide) {
				if (PatchProxy.isSupport(new Object[]{new Byte(showLeftGuide ? (byte) 1 : (byte) 0), new Byte(showRightGuide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "668b885dfe79dd9617c06c20224549fd", 4611686018427387904L)) {
					PatchProxy.accessDispatch(new Object[]{new Byte(showLeftGuide ? (byte) 1 : (byte) 0), new Byte(showRightGuide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "668b885dfe79dd9617c06c20224549fd");
				} else {
					updateGoodsDrag(showLeftGuide, showRightGuide);
				}
			}
		});
		// This runs last because it sets a margin on goodsListContainer, which must already be
		// looked up.
		computeItemSizes();
	}

	@SuppressLint("TypeForceCastDetector")
	private void updateGoodsDrag(final boolean showLeftGuide, final boolean showRightGuide) {
		if (PatchProxy.isSupport(new Object[]{new Byte(showLeftGuide ? (byte) 1 : (byte) 0), new Byte(showRightGuide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0ef07a7c939c6509b9f9f7f4b3519401", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(showLeftGuide ? (byte) 1 : (byte) 0), new Byte(showRightGuide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0ef07a7c939c6509b9f9f7f4b3519401");
			return;
		}
		// The manager stays null until bindGoodsList installs one, so drags before any data
		// arrives do nothing.
		LinearLayoutManager manager = (LinearLayoutManager) goodsList.getLayoutManager();
		if (manager == null) {
			return;
		}
		// Despite its name, count holds the last visible position. With first visible 2 and last
		// visible 5, getChildAt(3) is taken.
		int pos = manager.findFirstVisibleItemPosition();
		int count = manager.findLastVisibleItemPosition();
		// last visible child of the goods list
		View last = manager.getChildAt(count - pos);
		if (last instanceof MorePriceZoneGoodsView) {
			((MorePriceZoneGoodsView) last).updateButtonText(showLeftGuide, showRightGuide);
		}
	}

	private int computeCenterOffset(final View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bed86ab2b5ef6ecad27fcb5bfce99093", 4611686018427387904L)) {
			return (int) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bed86ab2b5ef6ecad27fcb5bfce99093");
		}
		// The scroll x puts the tab's center under this layout's center. For example, left 400,
		// width 200 and layout width 1080 give 400 + 100 - 540 = -40.
		return v.getLeft() + v.getWidth() / 2 - getWidth() / 2;
	}

	private void computeItemSizes() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23b9bec0659d5916e0e0291d4f34f470", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23b9bec0659d5916e0e0291d4f34f470");
			return;
		}
		int screenWidth = DensityUtils.getScreenWidth(context);
		itemSizes = new int[2];
		// Example at 1080px wide and density 3: (1080 - 90) / 4 = 247.5, cast to 247; then
		// (int)(0.7906977 * 247) + 9 = 195 + 9 = 204, and the top margin is 204 - 45 = 159.
		itemSizes[0] = (int) ((screenWidth - DensityUtils.dp2px(getContext(), 30)) / 4f);
		itemSizes[1] = (int) (0.7906977f * itemSizes[0]) + DensityUtils.dp2px(context, 3);
		if (goodsListContainer.getLayoutParams() instanceof MarginLayoutParams) {
			((MarginLayoutParams) goodsListContainer.getLayoutParams()).topMargin = itemSizes[1] - DensityUtils.dp2px(context, 15);
		}
	}

	/**
	 * A tab for each activity of the zone, the first one selected with its goods below; hidden
	 * without activities. The sec-kill activity's goods come on their own (setSecKillData): its id
	 * goes to the callback, which asks for them.
	 */
	public void setCutPriceData(final KMResCutPriceInfo.Data data, final Action1<Long> secKillCallback) {
		// State from a previous call is cleared first, so a repeated call never keeps old tabs or
		// a stale sec-kill tab.
		titleContainer.removeAllViews();
		secKillTab = null;
		selectedTab = null;
		// Null entries are dropped before the tabs are built. From [A, null, B], B gets index 1,
		// so a tab's index always equals its child position here.
		List<CutPriceActivityInfo> activities = data == null ? null
				: Stream.ofNullable(data.activityList).filter(info -> info != null).toList();
		if (activities == null || activities.isEmpty()) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		for (int i = 0; i < activities.size(); i++) {
			PriceZoneTab tab = new PriceZoneTab(context, activities.get(i), i);
			tab.setOnClickListener(tabClickListener);
			titleContainer.addView(tab);
			Integer type = activities.get(i).getActivityType();
			// The null check comes before the Integer is unboxed for ==. Only the first sec-kill
			// activity gets a tab reference.
			if (secKillTab == null && type != null && type == KMResCutPriceInfo.ACTIVITY_TYPE_SEC_KILL) {
				secKillTab = tab;
			}
		}
		// The empty case returned above, so child 0 exists and the list can be bound.
		selectedTab = (PriceZoneTab) titleContainer.getChildAt(0);
		selectedTab.select();
		bindGoodsList();
		// The callback runs only after the first tab is bound. It receives the sec-kill activity
		// id, and its answer is expected back through setSecKillData.
		if (secKillTab != null && secKillCallback != null) {
			secKillCallback.call(secKillTab.activityInfo.getActivityId());
		}
	}

	@SuppressLint("TypeForceCastDetector")
	public void setSecKillData(final CutPriceActivityInfo data) {
		if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "3ee73970df1940bd1bcac40cbf70cd43", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "3ee73970df1940bd1bcac40cbf70cd43");
		} else if (data == null) {
			// The replacement is chosen before removeView, so getIndex() still matches the child
			// positions. The next tab is used, or the previous one if seckill is last. Example: 3
			// tabs with seckill at 2 selects child 1. Without another tab the zone is hidden.
			if (secKillTab == selectedTab && titleContainer.getChildCount() == 1) {
				setVisibility(GONE);
			} else if (secKillTab == selectedTab) {
				// This relies on getIndex still matching the child position, which holds because
				// removeView has not run yet.
				if (selectedTab.getIndex() == titleContainer.getChildCount() - 1) {
					selectedTab = (PriceZoneTab) titleContainer.getChildAt(titleContainer.getChildCount() - 2);
				} else {
					selectedTab = (PriceZoneTab) titleContainer.getChildAt(selectedTab.getIndex() + 1);
				}
				selectedTab.select();
				bindGoodsList();
			}
			// This runs in every null-data branch, including when the zone was just hidden or when
			// another tab stays selected.
			titleContainer.removeView(secKillTab);
		} else {
			if (secKillTab != null) {
				secKillTab.setData(data);
			}
			// The list is rebound only while the sec-kill tab is showing. Otherwise its new data
			// is seen on its next selection.
			if (secKillTab == selectedTab) {
				bindGoodsList();
			}
		}
	}

	private void bindGoodsList() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56c1b00e945cd83e2851dd3a074d4fa6", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56c1b00e945cd83e2851dd3a074d4fa6");
			return;
		}
		// The adapter and a horizontal LinearLayoutManager are created on the first bind and
		// reused after that.
		if (goodsAdapter == null) {
			goodsAdapter = new GoodsAdapter();
			goodsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
			goodsList.setAdapter(goodsAdapter);
		}
		CutPriceActivityInfo activityInfo = selectedTab.activityInfo;
		// The filtered list is written back into the activity, so a later bind of the same tab
		// filters the already filtered goods.
		List goods = Stream.ofNullable(activityInfo.getGoodsList())
				.filter(GoodsFilter.INSTANCE)
				.toList();
		// Dragging is enabled only above four goods. With 4 goods it is off, and with 5 it is on.
		goodsListContainer.setDragEnabled(goods.size() > 4, false);
		activityInfo.setGoodsList(goods);
		goodsAdapter.setData(activityInfo, selectedTab.getIndex());
	}

	private void reportTab(final CutPriceActivityInfo info, final int index) {
		if (PatchProxy.isSupport(new Object[]{info, new Integer(index)}, this, changeQuickRedirect, false, "8127e315928939806a1fc584cbf1eea6", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{info, new Integer(index)}, this, changeQuickRedirect, false, "8127e315928939806a1fc584cbf1eea6");
			return;
		}
		// Builds the payload {custom: {tab_name, bubble, tab_index}}, with the index sent as a
		// string.
		Map<String, Object> data = new HashMap<>();
		data.put("tab_name", info.getTabName());
		data.put("bubble", info.getTagInfo());
		data.put("tab_index", String.valueOf(index));
		Map<String, Object> customMap = new HashMap<>();
		customMap.put("custom", data);
		ReportHelper.reportClick(PriceZoneLayout.this, "b_kuailv_t7ctg60h_mc", "page_csu_list", customMap);
	}
}
