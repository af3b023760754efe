/*
 * A bottom dialog that compares the prices of goods in one group. The static open asks the
 * repository for the group's first page and builds the dialog only when that answer arrives;
 * showDialog then fills titles, goods, sort bar and filters from it. subscribeEvents connects the
 * dialog to four repository streams: first-page results and errors, which follow sort or filter
 * picks, and load-more results and errors, which follow paging. Sort and filter picks store the
 * chosen query keys in fields and request again. The subscriptions are cleared in onStop and made
 * again in onStart.
 */
package com.priratia.xgfe.android.kmall.search.comparepricesdialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Strings;

import com.priratia.xgfe.android.common.DensityUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.GoodsCardHelper;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.search.comparepricesdialog.bean.KMResGoodsGroupListWithSort;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult.FilterItem;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult.SortItem;
import com.priratia.xgfe.android.kmall.search.widget.view.SpacesItemDecoration;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as the listener for both the sort bar and the filter list, so each pick comes back here as
 * a new query.
 */
public class ComparePricesDialog extends BaseDialog implements SortItemListener, FilterItemListener {

	@BindView(R.id.parent_layout)
	public LinearLayout parentLayout;
	@BindView(R.id.title_layout)
	public RelativeLayout titleLayout;
	@BindView(R.id.tv_popup_title)
	public TextView tvPopupTitle;
	@BindView(R.id.tv_popup_desc)
	public TextView tvPopupDesc;
	@BindView(R.id.tv_spu_title)
	public TextView tvSpuTitle;
	@BindView(R.id.tv_group_desc)
	public TextView tvGroupDesc;
	@BindView(R.id.iv_close)
	public ImageView ivClose;
	@BindView(R.id.view_sort_bar)
	public SortBarView sortBarView;
	@BindView(R.id.rv_filter_list)
	public RecyclerView rvFilterList;
	@BindView(R.id.rv_goods_list)
	public RecyclerView rvGoodsList;
	@BindView(R.id.tv_empty)
	public TextView tvEmpty;

	public Context context;
	public CompareGoodsAdapter goodsAdapter;
	public FilterAdapter filterAdapter;
	/**
	 * Paging cursor from the latest page answer; only requestMoreGoods sends it.
	 */
	public String pageTaken;
	public int groupType;
	//group id
	public String groupId;
	/**
	 * Together with categoryId and orderKey, this is the current query. showDialog resets them to
	 * "0", "-1" and "default", the same values open requests with.
	 */
	public String filterId;
	public Long csuCode;
	public String categoryId;
	public String orderKey;
	public String cid;
	public String tabTitle;
	public GoodsStatisticData statisticData;
	public int ruleType;
	public String sortText;
	// The repository's streams, held from show to dismiss.
	private final CompositeSubscription subscriptions = new CompositeSubscription();

	public ComparePricesDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Opens the compare dialog of goods {@code csuCode}'s group from a goods card of a list (cid,
	 * the card's place csuIndex and list tab tabName): the group's first page in the default sort
	 * and filter is asked for and shown once it comes; a failed request shows its message instead.
	 */
	public static void open(Context context, long csuCode, int groupType, String groupId, String cid, int csuIndex,
							String tabName, int ruleType) {
		ComparePricesRepository repository = ComparePricesRepository.getInstance();
		Observable.merge(repository.groupGoodsResult().asObservable(), repository.groupGoodsError().asObservable())
				.first()
				.subscribe(answer -> {
					if (answer instanceof KMResGoodsGroupListWithSort.Data) {
						KMResGoodsGroupListWithSort.Data data = (KMResGoodsGroupListWithSort.Data) answer;
						// The call's own arguments are copied into the answer because
						// bindStatistics reads them back from it.
						data.csuCode = csuCode;
						data.groupType = groupType;
						data.groupId = groupId;
						data.cid = cid;
						data.csuIndex = csuIndex;
						data.ruleType = ruleType;
						new ComparePricesDialog(context).showDialog(data);
					} else {
						LogUtils2.logInfo("ComparePricesDialog open " + tabName + ": " + answer);
						// Answers that are not Data come from the error stream and are taken to be
						// the message text.
						ToastUtils.make().text((String) answer).show(context);
					}
				}, error -> LogUtils2.logInfo("ComparePricesDialog open failed"));
		// These defaults match the sort and filter that bindSortBar and bindFilters mark as
		// checked.
		repository.requestGroupGoods(context, csuCode, groupType, groupId, "default", "0", "-1", ruleType);
	}

	@Override
	public void initViews() {
		titleLayout.setBackground(createTitleBackground());

		ivClose.setOnClickListener(v -> onCloseClick(v));

		rvGoodsList.setLayoutManager(
				new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		// The adapter must exist before subscribeEvents, because every stream callback updates it.
		goodsAdapter = new CompareGoodsAdapter();
		// When the list reaches its end, onReload asks for the next page with the stored cursor.
		goodsAdapter.setLoadMore(false, param -> onReload(param));

		rvGoodsList.setAdapter(goodsAdapter);

		subscribeEvents();

		initSortBar();

		initFilterList();

		initGoodsCardEvent();
	}

	private void onCloseClick(View view) {
		dismiss();
	}

	private void onReload(Object param) {
		requestMoreGoods();
	}

	private void initSortBar() {
		sortBarView.setListener(this);
	}

	private void initFilterList() {
		rvFilterList.setLayoutManager(
				new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		filterAdapter = new FilterAdapter();
		rvFilterList.setAdapter(filterAdapter);
		rvFilterList.addItemDecoration(
				new SpacesItemDecoration("right_decoration", DensityUtils.dp2px(context, 6.0F)));
		filterAdapter.setListener(this);
	}

	/**
	 * Without data or a goods list nothing is shown. An empty list still opens the dialog, with
	 * the empty text visible.
	 */
	public void showDialog(KMResGoodsGroupListWithSort.Data data) {
		if (data == null || data.goodsList == null) {
			LogUtils2.logInfo("ComparePricesDialog showDialog data is null");
			return;
		}
		show();

		// This must run first, because bindGoods and the exposure report read the fields it sets.
		bindStatistics(data);

		bindTitles(data);

		bindGoods(data);

		bindSortBar(data);

		bindFilters(data);

		CompareStatistics.reportDialogExposure(this, this.cid, this.groupId, this.csuIndex, this.csuCode);
	}

	private void bindStatistics(KMResGoodsGroupListWithSort.Data data) {
		csuCode = data.getCsuCode();
		groupType = data.getGroupType();
		groupId = data.getGroupId();
		// Each showing starts from the default query and an empty cursor, whatever was picked
		// before.
		filterId = "0";
		categoryId = "-1";
		orderKey = "default";
		pageTaken = "";
		tabTitle = "全部";
		cid = data.getCid();
		this.csuIndex = data.getCsuIndex();
		ruleType = data.getRuleType();
		statisticData = GoodsStatisticData.create(cid)
				.clickBid("b_vWAqm")
				.exposureBid("b_kuailv_bbdx17sb_mv");
		statisticData.addData("tab_title", tabTitle);
		statisticData.addData("rank_name", orderKey);
		statisticData.addData("export_scene", "feibiaopinbijia");
		statisticData.addData("csu_index", String.valueOf(this.csuIndex));

		// Reporting is tied to the goods list view under this list's cid.
		ReportBuilder.getInstance().with(rvGoodsList).cid(cid).start();
	}

	/**
	 * Each stream is moved to the main thread by the transformer before it touches views. The
	 * groupGoods streams are the same ones open listens to, so later first-page answers replace
	 * the list here.
	 */
	private void subscribeEvents() {
		subscriptions.add(ComparePricesRepository.getInstance().loadMoreResult()
				.asObservable()
				.compose(RxSchedulers.ioMainThreadTransformer())
				.subscribe(RxLogger.wrap(data -> onRefreshData(data))));

		subscriptions.add(ComparePricesRepository.getInstance().loadMoreError()
				.asObservable()
				.compose(RxSchedulers.ioMainThreadTransformer())
				.subscribe(RxLogger.wrap(msg -> onSortError(msg))));

		subscriptions.add(ComparePricesRepository.getInstance().groupGoodsResult()
				.asObservable()
				.compose(RxSchedulers.ioMainThreadTransformer())
				.subscribe(RxLogger.wrap(data -> onSortChanged(data))));

		subscriptions.add(ComparePricesRepository.getInstance().groupGoodsError()
				.asObservable()
				.compose(RxSchedulers.ioMainThreadTransformer())
				.subscribe(RxLogger.wrap(msg -> onGoodsError(msg))));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Shown again after a dismiss: the streams released in onStop are taken up again.
		if (!subscriptions.hasSubscriptions()) {
			subscribeEvents();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// clear() unsubscribes but keeps the composite usable, so onStart can add to it again
		// after hasSubscriptions turns false.
		subscriptions.clear();
	}

	private void onRefreshData(KMResGoodsGroupListWithSort.Data data) {
		refreshGoods(data);
	}

	/**
	 * A failed load-more marks the footer as failed and leaves the loaded items in place.
	 */
	private void onSortError(String msg) {
		goodsAdapter.loadMoreFail();
	}

	/**
	 * A first-page answer after a sort or filter pick replaces the goods and titles, but not the
	 * sort bar or filters.
	 */
	private void onSortChanged(KMResGoodsGroupListWithSort.Data data) {
		resetGoods(data);
		bindTitles(data);
	}

	/**
	 * A failed first-page request is also shown as a footer failure.
	 */
	private void onGoodsError(String msg) {
		goodsAdapter.loadMoreFail();
	}

	private void bindTitles(KMResGoodsGroupListWithSort.Data data) {
		tvPopupTitle.setText(Strings.nullToEmpty(data.popupTitle));
		tvPopupDesc.setText(Strings.nullToEmpty(data.popupDesc));
		tvSpuTitle.setText(Strings.nullToEmpty(data.spuTitle));
		tvGroupDesc.setText(Strings.nullToEmpty(data.groupDesc));
	}

	private void bindGoods(KMResGoodsGroupListWithSort.Data data) {
		if (ListUtils.isNotEmpty(data.goodsList)) {
			goodsAdapter.setStatisticData(statisticData);
			goodsAdapter.setData(data, tabTitle, orderKey, this.csuIndex);

			// Without a page object, the paging state from before is kept; updatePaging instead
			// turns paging off.
			if (data.page != null) {
				pageTaken = data.page.getTaken();
				goodsAdapter.updatePage(data.page.isHasNextPage(), data.page.getTaken());
			}

			tvEmpty.setVisibility(View.GONE);
		} else {
			tvEmpty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Items whose order key is "default" are marked checked. Names of non-null items are joined
	 * with a trailing comma, for example "A" and "B" give "A,B,", and that text is kept for the
	 * sort reports.
	 */
	private void bindSortBar(KMResGoodsGroupListWithSort.Data data) {
		if (ListUtils.isNotEmpty(data.sortBar)) {
			sortBarView.setVisibility(View.VISIBLE);

			StringBuilder text = new StringBuilder();
			for (SortItem temp : data.sortBar) {
				if (temp != null && "default".equals(temp.getOrderKey())) {
					temp.checked = true;
				}

				if (temp != null) {
					text.append(temp.name);
					text.append(",");
				}
			}

			sortBarView.bindSortItems(data.sortBar);

			sortText = text.toString();

			CompareStatistics.reportSortBarExposure(this, this.cid, this.groupId, this.csuCode, this.csuIndex, sortText);
		} else {
			sortBarView.setVisibility(View.GONE);
		}
	}

	/**
	 * The dialog's copy of the filter entries, used to recompute the checked marks on each pick.
	 */
	public List<FilterItem> filterItems = new ArrayList<>();

	private void bindFilters(KMResGoodsGroupListWithSort.Data data) {
		if (ListUtils.isNotEmpty(data.filtersList)) {

			for (FilterItem item : data.filtersList) {

				// The "0"/"-1" entry is the default filter and starts checked. An exposure is
				// reported for every entry; null entries report an empty name.
				if (item != null && "0".equals(item.filterId) && "-1".equals(item.categoryId)) {
					item.checked = true;
				}

				CompareStatistics.reportFilterExposure(this, this.cid, groupId, this.csuCode, this.csuIndex, item != null ? item.name : "");
			}

			rvFilterList.setVisibility(View.VISIBLE);
			filterAdapter.setItems(data.filtersList);

			filterItems.clear();
			filterItems.addAll(data.filtersList);
		} else {
			rvFilterList.setVisibility(View.GONE);
		}
	}

	/**
	 * A load-more answer is appended. An empty page only updates the paging state.
	 */
	private void refreshGoods(KMResGoodsGroupListWithSort.Data data) {
		updatePaging(data);
		if (ListUtils.isNotEmpty(data.goodsList)) {
			goodsAdapter.addData(data);
		}
	}

	/**
	 * The current tab title and order key are written into the statistics before the adapter takes
	 * them. When the new page has no goods, the list keeps its earlier items and only the paging
	 * state changes.
	 */
	private void resetGoods(KMResGoodsGroupListWithSort.Data data) {
		updatePaging(data);

		if (ListUtils.isNotEmpty(data.goodsList)) {
			statisticData.addData("tab_title", tabTitle);
			statisticData.addData("rank_name", orderKey);
			goodsAdapter.setStatisticData(statisticData);
			goodsAdapter.setData(data, tabTitle, orderKey, this.csuIndex);

			rvGoodsList.scrollToPosition(0);
		}
	}

	/**
	 * A missing page object means there is no next page and no cursor.
	 */
	private void updatePaging(KMResGoodsGroupListWithSort.Data data) {
		if (data == null) {
			return;
		}

		if (data.page != null) {
			pageTaken = data.page.getTaken();
			goodsAdapter.updatePage(data.page.isHasNextPage(), data.page.getTaken());
		} else {
			goodsAdapter.updatePage(false, (String) null);
		}
	}

	@Override
	public int getDialogHeight() {
		// 90% of the screen height, rounded; a 2000 px screen gives 1800 px.
		return Math.round(DensityUtils.getScreenHeight(getContext()) * 0.9f);
	}

	@Override
	public int getDialogWidth() {
		return WindowManager.LayoutParams.MATCH_PARENT;
	}

	@Override
	public int getAnimStyle() {
		return R.style.BottomDialogAnimStyle;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_compare_prices;
	}

	@Override
	public int getGravity() {
		return Gravity.BOTTOM;
	}

	@Override
	public void onSortSelected(SortItem sortItem) {
		if (sortItem == null) {
			return;
		}

		// Only the order changes; the current filter is kept in the new request.
		orderKey = sortItem.getOrderKey();

		requestGroupGoods();

		CompareStatistics.reportSortClick(this, this.cid, this.groupId, this.csuCode, this.csuIndex, sortText, orderKey);
	}

	@Override
	public void onFilterSelected(FilterItem filterItem) {
		if (filterItem == null) {
			return;
		}

		// The filter's name becomes tabTitle, which resetGoods writes into the statistics once the
		// answer arrives.
		filterId = filterItem.filterId;
		categoryId = filterItem.categoryId;
		tabTitle = filterItem.name;

		if (ListUtils.isNotEmpty(filterItems)) {
			for (FilterItem temp : filterItems) {
				if (temp != null) {
					// Each stored entry is checked only when isSame matches it to the picked one,
					// so any earlier pick is unchecked here.
					temp.checked = filterItem.isSame(temp);
				}
			}
		}

		filterAdapter.setItems(filterItems);

		requestGroupGoods();

		CompareStatistics.reportFilterClick(this, this.cid, groupId, this.csuCode, this.csuIndex, filterItem.name);
	}

	private void requestGroupGoods() {
		// No cursor is sent, so the answer is a first page; it arrives through groupGoodsResult
		// and onSortChanged.
		ComparePricesRepository.getInstance().requestGroupGoods(context, csuCode, groupType, groupId, orderKey, filterId, categoryId, ruleType);
	}

	private void requestMoreGoods() {
		// Sends pageTaken, and the answer arrives through loadMoreResult and onRefreshData.
		ComparePricesRepository.getInstance().requestMoreGoods(csuCode, groupType, groupId, orderKey, filterId, categoryId, pageTaken, ruleType);
	}

	/**
	 * The card's place in its list, copied from the answer by bindStatistics and sent with every
	 * report.
	 */
	public int csuIndex;
	public GradientDrawable createTitleBackground() {
		try {
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setShape(GradientDrawable.RECTANGLE);
			gradientDrawable.setColor(getContext().getResources().getColor(R.color.color_f7f7f7));
			float radius = DensityUtils.dp2px(getContext(), 8.0F);
			// The radii come as x/y pairs for the top-left, top-right, bottom-right and
			// bottom-left corners, so only the top corners are rounded, by 8 dp.
			gradientDrawable.setCornerRadii(
					new float[]{radius, radius, radius, radius, 0, 0, 0, 0});

			return gradientDrawable;
		} catch (Exception e) {
			// On any failure, a plain drawable with no color or corners is returned instead.
			return new GradientDrawable();
		}
	}

	private void initGoodsCardEvent() {
		GoodsCardHelper helper = new GoodsCardHelper(getContext());
		helper.bindAdapter(goodsAdapter);

		// The helper is registered only when the dialog's context is a BaseActivity; otherwise it
		// is just bound to the adapter.
		if (getContext() instanceof BaseActivity) {
			((BaseActivity) getContext()).registerGoodsCardHelper(helper);
		}
	}
}
