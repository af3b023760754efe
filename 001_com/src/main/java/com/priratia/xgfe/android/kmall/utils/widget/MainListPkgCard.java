/*
 * Displays one discount package as a vertical list card: the title and tags, either prices or a
 * login prompt, one row per included goods item, and either a cart button or an error text.
 * Callers build it through create and then call updateData with each package. updateData stores
 * the package, rebinds the views, wires the active cart button to report cart actions, and chooses
 * between the button and the error text. Goods rows come from a view pool, so rebinding can reuse
 * rows from an earlier bind. Reporting reads the cid and category ids from statisticData when it
 * is set, and otherwise from ReportBuilder lookups on this view.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.MultiSpecSubCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表中的套餐卡片
 */
public final class MainListPkgCard extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static MainListPkgCard create(@NonNull Context context, String pageCode, boolean newCartStyle) {
        // When PatchProxy reports support for this call, the instance comes from accessDispatch
        // rather than the constructor. The boolean is boxed as a Byte, 1 for true and 0 for false.
        // The same guard opens the other patched methods in this class.
        if (PatchProxy.isSupport(new Object[]{context, pageCode, new Byte(newCartStyle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "598aa4028230959dc81b219290fa2478", 4611686018427387904L)) {
            return (MainListPkgCard) PatchProxy.accessDispatch(new Object[]{context, pageCode, new Byte(newCartStyle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "598aa4028230959dc81b219290fa2478");
        }
        return new MainListPkgCard(context, pageCode, newCartStyle);
    }

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.titleTagLayout)
    public PkgTagLayout titleTagLayout;

    @BindView(R.id.bottomTagLayout)
    public PkgTagLayout bottomTagLayout;

    @BindView(R.id.salesPrice)
    public RmbView salesPrice;

    @BindView(R.id.originPrice)
    public RmbView originPrice;

    @BindView(R.id.scrollContent)
    public LinearLayout scrollLinearLayout;

    @BindView(R.id.titleClickArea)
    public LinearLayout titleClickArea;

    @BindView(R.id.priceLayout)
    public LinearLayout priceLayout;

    @BindView(R.id.visibleForLogin)
    public UnLoginTextView tvVisibleForLogin;

    @BindView(R.id.vCartButton)
    public MultiSpecSubCartButton oldCartButton;

    @BindView(R.id.newListCartBtn)
    public NewListCartButton newListCartBtn;

    @BindView(R.id.tv_error_info)
    public TextView tvErrorInfo;

    @BindView(R.id.bottom_line)
    public View bottomLine;

    /**
     * Points at whichever of oldCartButton or newListCartBtn is visible, chosen once in initView.
     * updateErrorInfo and updateData touch only this button. Because newListCartBtn can be
     * assigned here, NewListCartButton is a MultiSpecSubCartButton.
     */
    public MultiSpecSubCartButton activeCartButton;

    public LayoutInflater inflater;
    public String pageCode;
    public boolean newCartStyle;

    /**
     * Optional. When it is non-null, its cid and its goods_cat1_id and goods_cat2_id values take
     * precedence over ReportBuilder lookups in every report path.
     */
    public GoodsStatisticData statisticData;

    // 上报用的一级、二级类目id
    public Long[] categoryIds = new Long[2];

    /**
     * Receives the goods rows that bindPackage detaches, and addGoodsView draws rows from it
     * through obtain.
     */
    public final ViewPool<PkgCardGoodsItemView> goodsItemPool = new ViewPool<>();

    public MainListPkgCard(@NonNull Context context, String pageCode, boolean newCartStyle) {
        super(context);
        this.newCartStyle = newCartStyle;
        this.pageCode = pageCode;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(getContext());
        // Inflates the layout with this card as the attached parent, so the layout's views become
        // children that ButterKnife.bind below can find. Binding before inflation would fail the
        // required-view lookups.
        inflater.inflate(R.layout.mainlist_pkg_layout, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, DensityUtils.dp2px(getContext(), 15.0F), 0, 0);
        ButterKnife.bind(this);

        // newCartStyle is fixed at construction, so the card shows exactly one cart button for its
        // whole life. The bottom divider appears only with the old style.
        oldCartButton.setVisibility(newCartStyle ? View.GONE : View.VISIBLE);
        newListCartBtn.setVisibility(newCartStyle ? View.VISIBLE : View.GONE);
        activeCartButton = newCartStyle ? newListCartBtn : oldCartButton;
        bottomLine.setVisibility(newCartStyle ? View.GONE : View.VISIBLE);
    }

    public void setGoodsStatisticData(GoodsStatisticData statisticData) {
        this.statisticData = statisticData;
    }

    /**
     * Assigned by updateData. reportExposure and the cart listeners read it, so it must be set
     * before bindPackage runs.
     */
    public KMResDiscountPackage discountPackage;
    public long csuCode;

    public void bindPackage(KMResDiscountPackage kmrdp) {
        if (PatchProxy.isSupport(new Object[]{kmrdp}, this, changeQuickRedirect, false, "6583393a1e61b48e54320fb78d57e73c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{kmrdp}, this, changeQuickRedirect, false, "6583393a1e61b48e54320fb78d57e73c");
            return;
        }
        // Kept for the title click, which opens the package detail page for this code.
        this.csuCode = kmrdp.defaultCsuCode;
        tvTitle.setText(kmrdp.name);

        // A non-null visibleForLogin hides the price row and the bottom tags and shows its text
        // instead. A null value shows the sales and origin prices.
        if (kmrdp.visibleForLogin == null) {
            tvVisibleForLogin.setVisibility(GONE);
            priceLayout.setVisibility(VISIBLE);

            salesPrice.setRmbValue(kmrdp.salesPrice);
            originPrice.setRmbValue(kmrdp.originPrice);
            bottomTagLayout.setVisibility(VISIBLE);
        } else {
            tvVisibleForLogin.setVisibility(VISIBLE);
            tvVisibleForLogin.setText(kmrdp.visibleForLogin);
            priceLayout.setVisibility(GONE);
            bottomTagLayout.setVisibility(GONE);
        }

        titleTagLayout.setTitleTags(kmrdp);
        bottomTagLayout.setBottomTags(kmrdp);

        // Hands the current rows to the pool before removeAllViews detaches them, so this bind can
        // draw from rows built for the previous package.
        goodsItemPool.recycle(scrollLinearLayout, PkgCardGoodsItemView.class);
        scrollLinearLayout.removeAllViews();
        // A null or empty goodsList leaves the container empty, and the exposure report below
        // still runs.
        if (ListUtils.isNotEmpty(kmrdp.goodsList) && getContext() != null) {

            // The map step is lazy, so findLast is what drives every addGoodsView call, in list
            // order. It then yields only the final row. For example, with three goods, rows one
            // and two keep their add button and row three calls hideAddButton.
            Stream.of(kmrdp.goodsList)
                .map(goods -> addGoodsView(kmrdp, goods))
                .findLast()
                .ifPresent(PkgCardGoodsItemView::hideAddButton);
        }

        reportExposure();
    }

    public final PkgCardGoodsItemView addGoodsView(KMResDiscountPackage kmrdp, KMResDiscountPackage.KMResDiscountPkgGoods goods) {
        if (PatchProxy.isSupport(new Object[]{kmrdp, goods}, this, changeQuickRedirect, false, "d8d5e7ef214a72760b5a0785c125e92b", 4611686018427387904L)) {
            return (PkgCardGoodsItemView) PatchProxy.accessDispatch(new Object[]{kmrdp, goods}, this, changeQuickRedirect, false, "d8d5e7ef214a72760b5a0785c125e92b");
        }
        // createGoodsItemView is passed as the factory that obtain may use to build a row.
        PkgCardGoodsItemView itemView = goodsItemPool.obtain(getContext(), this::createGoodsItemView);
        itemView.bindGoods(goods, kmrdp.id, kmrdp.visibleForLogin);
        scrollLinearLayout.addView(itemView);
        return itemView;
    }

    public final PkgCardGoodsItemView createGoodsItemView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea998901aa84d816a11929097eaec01f", 4611686018427387904L)) {
            return (PkgCardGoodsItemView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea998901aa84d816a11929097eaec01f");
        }
        return PkgCardGoodsItemView.create(getContext());
    }

    @OnClick(R.id.titleClickArea)
    public void jumpToDetail() {
        Router.getInstance().openPackageDetail(csuCode, getContext());
    }

    // 用新的套餐数据刷新卡片
    public void updateData(KMResDiscountPackage kmrdp) {
        if (PatchProxy.isSupport(new Object[]{kmrdp}, this, changeQuickRedirect, false, "58637d9fd6510a894858d36a317af110", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{kmrdp}, this, changeQuickRedirect, false, "58637d9fd6510a894858d36a317af110");
            return;
        }
        // Stored first because bindPackage ends with reportExposure, which reads discountPackage.
        // The cart button is bound next, and updateErrorInfo runs last so it can override that
        // button's visibility.
        this.discountPackage = kmrdp;
        bindPackage(kmrdp);
        bindCartButton(activeCartButton, kmrdp);
        updateErrorInfo(kmrdp);
    }

    /**
     *
     * @param kmrdp
     * 套餐错误信息展示被购物车按钮占用， 非空时显示错误信息
     */
    private void updateErrorInfo(KMResDiscountPackage kmrdp) {
        // A null package leaves the button and the error text as they were.
        if (kmrdp == null) {
            return;
        }
        // salesTimeInfo takes priority over salesTypeErrorInfo. Sales-time text shows in
        // color_999999 and sales-type text in the primary color. The cart button returns only when
        // both strings are empty.
        if (!TextUtils.isEmpty(kmrdp.salesTimeInfo)) {
            activeCartButton.setVisibility(View.GONE);
            tvErrorInfo.setVisibility(View.VISIBLE);
            tvErrorInfo.setText(kmrdp.salesTimeInfo);
            tvErrorInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        }
        else if (!TextUtils.isEmpty(kmrdp.salesTypeErrorInfo)) {
            activeCartButton.setVisibility(View.GONE);
            tvErrorInfo.setVisibility(View.VISIBLE);
            tvErrorInfo.setText(kmrdp.salesTypeErrorInfo);
            tvErrorInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
        }
        else {
            activeCartButton.setVisibility(View.VISIBLE);
            tvErrorInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one module-view event for the bound package, and sends nothing when no cid can be
     * found.
     */
    public void reportExposure() {
        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = reportBuilder.getCid(this);
        if (statisticData != null) {
            cid = statisticData.getCid();
        }
        if (TextUtils.isEmpty(cid)) {
            return;
        }

        // On these two search cids, the package object's reported flag limits exposure to one
        // event per package instance across rebinds. Other pages report on every bind.
        if ("page_search".equals(cid) ||
                "c_kuailv_mall_page_shop_search".equals(cid)) {
            // 限制曝光上报
            if (discountPackage.reported) {
                return;
            }
            discountPackage.reported = true;
        }

        Long cat1Id = reportBuilder.getCat1Id(this, null);
        Long cat2Id = reportBuilder.getCat2Id(this, null);
        if (statisticData != null) {
            cat1Id = parseId(statisticData.getValue("goods_cat1_id"));
            cat2Id = parseId(statisticData.getValue("goods_cat2_id"));
        }
        Map<String, Object> custom = new HashMap<>();
        custom.put("suit_id", discountPackage.id);
        // is_outofstock is 1 whenever salesTypeErrorInfo is non-empty and 0 otherwise.
        // salesTimeInfo does not affect it.
        boolean isOutOfStock = !TextUtils.isEmpty(discountPackage.salesTypeErrorInfo);
        custom.put("is_outofstock", isOutOfStock ? 1 : 0);
        custom.put("cat1_id", cat1Id);
        custom.put("cat2_id", cat2Id);
        custom.put("request_id", discountPackage.requestId);
        custom.put("warehouseId", discountPackage.getReportWarehouseId());
        Map<String, Object> map = new HashMap<>();
        map.put("custom", custom);
        ReportUtils.reportModuleView(this, "b_bgh8142q", cid, map);
    }

    public void bindCartButton(@NonNull final MultiSpecSubCartButton button,
                               @NonNull final KMResDiscountPackage kmrdp) {
        if (PatchProxy.isSupport(new Object[]{button, kmrdp}, this, changeQuickRedirect, false, "b815caf7bef8cef3ff3d232be4180d33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{button, kmrdp}, this, changeQuickRedirect, false, "b815caf7bef8cef3ff3d232be4180d33");
            return;
        }

        button.setDiscountPackage(kmrdp);
        button.setPageCode(pageCode);
        // An empty add-cart callback replaces any callback set earlier.
        button.setOnAddCartCallBack(view -> { });
        // Each event resolves the cid and category ids again when it fires, so a statisticData set
        // after binding is still used.
        button.setReporter(new CartButtonBase.CartActionListener() {
            @Override
            public void onLimitReached() {
                String cid = getCid();
                if (!TextUtils.isEmpty(cid)) {
                    refreshCategoryIds();
                    ReportUtils.reportAddCart(this, discountPackage.id, cid, getTabName(),
                            discountPackage.requestId, categoryIds[0], categoryIds[1],
                            discountPackage.getReportWarehouseId());
                }

                // Runs even when the cid is empty, unlike the report above.
                reportProject(button.getGoodsId());
            }

            @Override
            public void onRefresh() {
                String cid = getCid();
                if (!TextUtils.isEmpty(cid)) {
                    refreshCategoryIds();
                    ReportUtils.reportReduceCart(this, discountPackage.id, cid,
                            getTabName(), discountPackage.requestId, categoryIds[0], categoryIds[1]);
                }
            }

            @Override
            public void onCountSet(int step) {
                String cid = getCid();
                if (!TextUtils.isEmpty(cid)) {
                    refreshCategoryIds();
                    ReportUtils.reportCountChange(this, discountPackage.id, cid, step, getTabName(),
                            discountPackage.requestId, categoryIds[0], categoryIds[1],
                            discountPackage.getReportWarehouseId());
                }
            }
        });
    }

    /**
     * Same precedence as reportExposure: statisticData first, then the ReportBuilder lookup.
     */
    private String getCid() {
        if (statisticData != null) {
            return statisticData.getCid();
        } else {
            return ReportBuilder.getInstance().getCid(this);
        }
    }

    /**
     * Fills the shared categoryIds array that the cart reports read immediately afterwards. Values
     * that fail to parse become null entries.
     */
    private void refreshCategoryIds() {
        if (statisticData != null) {
            categoryIds[0] = parseId(statisticData.getValue("goods_cat1_id"));
            categoryIds[1] = parseId(statisticData.getValue("goods_cat2_id"));
        } else {
            ReportBuilder reportBuilder = ReportBuilder.getInstance();
            categoryIds[0] = reportBuilder.getCat1Id(this, null);
            categoryIds[1] = reportBuilder.getCat2Id(this, null);
        }
    }

    /**
     * Returns null for null or non-numeric text, because Long.valueOf throws NumberFormatException
     * in those cases. For example, "12" gives 12 and "abc" gives null.
     */
    private Long parseId(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "898aacc4391953e8d5241f148f5dc77c", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "898aacc4391953e8d5241f148f5dc77c");
        }
        try {
            return Long.valueOf(s);
        } catch (Exception e) {
            return null;
        }
    }

    private String getTabName() {
        // The tab that the list holding this card was bound with; null when none.
        return ReportBuilder.getInstance().getStringValue(this, "tab_name");
    }

    /**
     * Sends the goods id from the cart button, together with the current cid and tab name, to
     * ProjectWTracker.
     */
    private void reportProject(Long goodsId) {
        ProjectWTracker.getInstance().track(goodsId, getCid(), getTabName());
    }
}
