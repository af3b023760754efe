/*
 * Renders a product-detail card with a quality-indicator block of up to three items and a
 * sales-rank strip, both filled from the KMGoodsDetail given to setData. setData hides the whole
 * card when neither block has data. Otherwise it stores the csu id and binds each block, and each
 * block hides itself when its own data is missing. Binding saves tab names, values, the rank link
 * and the rank title in fields. The exposure reports and the later rank click read those fields,
 * so a click only has a link after a bind that included a sales rank.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMBizIndicatorBean;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailQualityInfoView extends LinearLayout {
    private RelativeLayout goodsQualityLayout;//每日品质
    private LinearLayout rankLayout;//销量榜单
    private FontScaleTextView titleView;//每日品质 品质说明
    private FontScaleTextView firstNameView;//每日品质 第一个tab名
    private FontScaleTextView firstValueView;//每日品质 第一个tab值
    private FontScaleTextView firstTagView;//每日品质 第一个tag
    private FontScaleTextView secondNameView;//第二个tab名
    private FontScaleTextView secondValueView;//第二个tab值
    private FontScaleTextView secondTagView;//第二个Tag
    private FontScaleTextView thirdNameView;//第三个tab名
    private FontScaleTextView thirdValueView;//第三个tab值
    private FontScaleTextView thirdTagView;//第三个Tag
    private FontScaleTextView rankTitleView;// 销量榜单 标题
    private FontScaleTextView rankPoiView;// 销量榜单  第一个tab 品类名
    private FontScaleTextView rankNameView;// 销量榜单  第二个tab 描述
    private FontScaleTextView rankView;// 销量榜单  第三个tab 排名

    /**
     * Indicator list from the last bind. bindSecondItem and bindThirdItem read it without a null
     * check, so they rely on bindBizIndicator setting it first.
     */
    private List<KMBizIndicatorBean.ItemListBean> itemList;
    /**
     * Tab names become keys in the quality exposure map. The second and third are set to null when
     * their slot is empty.
     */
    private String firstTabName;
    private String secondTabName;
    private String thirdTabName;
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    /**
     * Set only when setData shows the card, and read by all three report methods.
     */
    private Long csuId;

    private KMGoodsDetail goodsDetail;

    /**
     * Not cleared when a later detail has no sales rank; the rank layout is hidden then, so it
     * cannot be clicked.
     */
    private String rankLink;// 跳转链接
    private String rankReportTitle;// 上报字段

    public DetailQualityInfoView(Context context) {
        super(context);
        initView(context);
    }

    public DetailQualityInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailQualityInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children to this layout, which the
        // findViewById calls below need.
        LayoutInflater.from(context).inflate(R.layout.view_detail_quality_info, this);
        initQualityView();
        initGoodsRankView(context);
    }

    private void initQualityView() {
        goodsQualityLayout = findViewById(R.id.rlGoodsQuality);
        titleView = findViewById(R.id.tvTitle);
        firstNameView = findViewById(R.id.tvFirstName);
        firstValueView = findViewById(R.id.tvFirstValue);
        firstTagView = findViewById(R.id.itemFirstTag);
        secondNameView = findViewById(R.id.tvSecondName);
        secondValueView = findViewById(R.id.tvSecondValue);
        secondTagView = findViewById(R.id.itemSecondTag);
        thirdNameView = findViewById(R.id.tvThirdName);
        thirdValueView = findViewById(R.id.tvThirdValue);
        thirdTagView = findViewById(R.id.itemThirdTag);
    }

    private void initGoodsRankView(Context context) {
        rankLayout = findViewById(R.id.llGoodsRank);
        rankTitleView = findViewById(R.id.tvRankTitle);
        rankPoiView = findViewById(R.id.tvRankPoi);
        rankNameView = findViewById(R.id.tvRankName);
        rankView = findViewById(R.id.tvRank);
        // The lambda keeps the constructor's context, and later jumps run with that context.
        ClickLintUtils.bindClick(rankLayout, RxLogger.wrap((Void v) -> onRankClick(context, v)));
    }

    /**
     * Uses rankLink and rankReportTitle saved by bindRank; before any rank bind both are null.
     */
    public final void onRankClick(Context context, Void v) {
        XGRouterHelps.getInstance().jumpByUrl(context, rankLink);
        reportRankClick(rankReportTitle);
    }

    public void setData(KMGoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
        // The card is hidden only when both blocks are empty; if just one is empty, the bind
        // methods hide that block alone.
        if (shouldHide()) {
            setVisibility(GONE);
        } else {
            csuId = goodsDetail.getCsuId();
            setVisibility(VISIBLE);
            bindBizIndicator();
            bindRank();
        }

    }

    /**
     * 是否需要展示
     *
     * @return true 不展示，false 展示
     */
    private boolean shouldHide() {
        // For example, a null rank with an empty item list hides the card, while a present rank
        // with a null indicator shows it with only the rank strip.
        if (goodsDetail.getSalesRank() == null && (goodsDetail.getBizIndicator() == null
                || !ListUtils.isNotEmpty(goodsDetail.getBizIndicator().getItemList()))) {
            return true;
        }
        return false;
    }

    private void bindRank() {
        if (goodsDetail.getSalesRank() == null) {
            rankLayout.setVisibility(View.GONE);
            return;
        }
        rankLayout.setVisibility(View.VISIBLE);
        rankLink = goodsDetail.getSalesRank().getLink();
        rankTitleView.setText(goodsDetail.getSalesRank().getLogo());
        // Appends a middle dot as a separator, so a category "Fruit" shows as "Fruit·".
        String poi = goodsDetail.getSalesRank().getPoiCategoryName() + "\u00b7";
        rankPoiView.setText(poi);
        rankNameView.setText(goodsDetail.getSalesRank().getRankName());
        rankView.setText(goodsDetail.getSalesRank().getRank());
        // With rank name "Top", the title is "Fruit·Top"; the exposure report here and the later
        // click report both send it.
        rankReportTitle = poi + goodsDetail.getSalesRank().getRankName();
        reportRankExposure(rankReportTitle);
    }

    private void bindBizIndicator() {
        // Same test as the indicator part of shouldHide, so the card's visibility and this block's
        // visibility agree.
        if (goodsDetail.getBizIndicator() != null && ListUtils.isNotEmpty(goodsDetail.getBizIndicator().getItemList())) {
            goodsQualityLayout.setVisibility(View.VISIBLE);
            titleView.setText(goodsDetail.getBizIndicator().getLogo());
            // Must be assigned before the three item binds, which all read this field.
            itemList = goodsDetail.getBizIndicator().getItemList();
            bindFirstItem();
            bindSecondItem();
            bindThirdItem();
            // Runs after all three binds so the tab-name and value fields match this detail.
            reportQualityExposure();
        } else {
            goodsQualityLayout.setVisibility(View.GONE);
        }

    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void bindFirstItem() {
        // The caller has already checked the list is non-empty, so get(0) is in range. A null
        // first item returns early and, unlike slots two and three, leaves the previous views and
        // fields unchanged.
        if (itemList == null || itemList.get(0) == null) {
            return;
        }
        firstNameView.setText(itemList.get(0).getName());
        firstValueView.setText(itemList.get(0).getValue());
        if (TextUtils.isEmpty(itemList.get(0).getTagContent())) {
            // INVISIBLE rather than GONE keeps the tag's space in the layout when there is no tag
            // text.
            firstTagView.setVisibility(View.INVISIBLE);
        } else {
            firstTagView.setVisibility(View.VISIBLE);
            firstTagView.setText(itemList.get(0).getTagContent());
        }
        // The tab name is the report key, and the raw value (not the view text) is the report
        // value.
        firstTabName = itemList.get(0).getTabName();
        firstValue = itemList.get(0).getValue();
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void bindSecondItem() {
        // Lists shorter than two clear the second slot's views and fields.
        if (itemList.size() < 2 || itemList.get(1) == null) {
            secondNameView.setText("");
            secondValueView.setText("");
            secondTagView.setVisibility(View.INVISIBLE);
            secondTabName = null;
            secondValue = null;
            return;
        }
        secondNameView.setText(itemList.get(1).getName());
        secondValueView.setText(itemList.get(1).getValue());
        if (TextUtils.isEmpty(itemList.get(1).getTagContent())) {
            secondTagView.setVisibility(View.INVISIBLE);
        } else {
            secondTagView.setVisibility(View.VISIBLE);
            secondTagView.setText(itemList.get(1).getTagContent());
        }
        // A null item at index 1 takes the clearing branch above rather than reaching these lines.
        secondTabName = itemList.get(1).getTabName();
        secondValue = itemList.get(1).getValue();
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void bindThirdItem() {
        // A list of one or two items clears this slot, so its name and value become null keys and
        // values in the exposure map.
        if (itemList.size() < 3 || itemList.get(2) == null) {
            thirdNameView.setText("");
            thirdValueView.setText("");
            thirdTagView.setVisibility(View.INVISIBLE);
            // Clearing these stops a previous detail's third tab from being reported for the
            // current one.
            thirdTabName = null;
            thirdValue = null;
            return;
        }
        thirdNameView.setText(itemList.get(2).getName());
        thirdValueView.setText(itemList.get(2).getValue());
        if (TextUtils.isEmpty(itemList.get(2).getTagContent())) {
            thirdTagView.setVisibility(View.INVISIBLE);
        } else {
            thirdTagView.setVisibility(View.VISIBLE);
            thirdTagView.setText(itemList.get(2).getTagContent());
        }
        thirdTabName = itemList.get(2).getTabName();
        thirdValue = itemList.get(2).getValue();
    }

    /**
     * 曝光
     */
    private void reportQualityExposure() {
        Map<String, Object> params = new HashMap<>(4);
        params.put("csu_id", csuId);
        // HashMap accepts a null key, so two empty slots collapse into one null entry. For a
        // one-item list, the map holds csu_id, firstTabName to firstValue, and null to null.
        params.put(firstTabName, firstValue);
        params.put(secondTabName, secondValue);
        params.put(thirdTabName, thirdValue);

        Map<String, Object> custom = new HashMap<>(1);
        // The event parameters are nested under the single key "custom" before reporting.
        custom.put("custom", params);
        ReportHelper.reportView(this, "b_kuailv_e3xry86m_mv",
                "page_csu_detail", custom);
    }

    /**
     * 销量榜单曝光
     */
    private void reportRankExposure(String title) {
        Map<String, Object> params = new HashMap<>(2);
        // Same map shape as the click report, so exposure and click events for the rank carry
        // identical csu_id and title values.
        params.put("csu_id", csuId);
        params.put("title", title);
        Map<String, Object> custom = new HashMap<>(1);
        custom.put("custom", params);
        ReportHelper.reportView(this, "b_kuailv_2wjknhge_mv",
                "page_csu_detail", custom);
    }

    /**
     * 销量榜单点击
     */
    private void reportRankClick(String title) {
        Map<String, Object> params = new HashMap<>(2);
        // rankReportTitle from the last rank bind is passed in as title, so it matches the
        // preceding exposure event.
        params.put("csu_id", csuId);
        params.put("title", title);
        Map<String, Object> custom = new HashMap<>(1);
        custom.put("custom", params);
        // Uses reportClick with its own event id, but the same page id and nested custom map as
        // the exposure report.
        ReportHelper.reportClick(this, "b_kuailv_2wjknhge_mc",
                "page_csu_detail", custom);
    }

}
