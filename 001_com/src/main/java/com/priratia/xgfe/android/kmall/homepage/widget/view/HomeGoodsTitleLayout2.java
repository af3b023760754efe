/*
 * Builds a goods title bar with two header buttons ("often buy" at index 0, "recommend" at index
 * 1) and a row of category tags held in a TabLayout inside a container that is visible only at
 * index 0. The field currentIndex records the active header. Header clicks and setButtonsVisible
 * change it, and refreshSelection restyles both headers, toggles the container and notifies the
 * callback. setTagList builds one tab per category, storing the same SecondCate as the tag of both
 * the tab and its custom TextView. A tag click reads that object back, selects the matching tab,
 * notifies the callback and reports the click.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.utils.ObjectUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.repo.http.KMResOftenList;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsCategory;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeGoodsTitleLayout2 extends LinearLayout implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    // 0: often-buy tab, 1: recommend tab
    private int currentIndex;

    private TextView oftenBuyView;
    private TextView recommendView;
    private TabLayout tabLayout;
    private FrameLayout categoryContainer;
    /**
     * Holds the last non-empty list given to setTagList. It stays null until then, and rebuildTabs
     * iterates it.
     */
    private List<KMResHomeGoodsCategory.SecondCate> tagList;
    /**
     * May be null. Every use checks for null first, so events before it is set are not delivered.
     */
    private OnTabSelectedCallback onTabSelectedCallback;

    /**
     * Loaded once in initViews and drawn under the text of whichever header is selected.
     */
    private Drawable indicatorDrawable;

    /**
     * One listener is shared by all tag views, and it routes every click to onTagViewClick.
     */
    private View.OnClickListener tagClickListener = v -> onTagViewClick(v);

    public HomeGoodsTitleLayout2(Context context) {
        this(context, null);
    }

    public HomeGoodsTitleLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeGoodsTitleLayout2(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attach set to true makes the layout's children this view's own children,
        // which initViews needs for its findViewById lookups.
        LayoutInflater.from(context).inflate(R.layout.layout_home_goods_title2, this, true);

        initViews();
    }

    /**
     * Sends a click event whose custom map carries the given id under the key "cat1_id".
     * onTagViewClick passes a secondCateId here.
     */
    private void reportCat1Click(long cat1Id) {
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("cat1_id", cat1Id);

        Map<String, Object> valLab = new HashMap<>();
        valLab.put("custom", customMap);
        ReportManager.reportClick(this, "b_kuailv_mlzj6ca5_mc", "page_csu_list", valLab);
    }

    /**
     * Callers pass the selected header first. For example, index 0 makes oftenBuyView 20sp, bold
     * and color_333333 with the indicator 2dp below it, while recommendView becomes 16sp, not
     * bold, color_666666 and loses its drawable.
     */
    private void updateTabStyle(TextView selectTV, TextView disSelectTV) {
        selectTV.setTextSize(20);
        TextPaint textPaint = selectTV.getPaint();
        if (textPaint != null) {
            textPaint.setFakeBoldText(true);
        }
        selectTV.setTextColor(getResources().getColor(R.color.color_333333));
        selectTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, indicatorDrawable);
        selectTV.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 2.0F));

        disSelectTV.setTextColor(getResources().getColor(R.color.color_666666));
        disSelectTV.setTextSize(16);
        TextPaint textPaint1 = disSelectTV.getPaint();
        if (textPaint1 != null) {
            textPaint1.setFakeBoldText(false);
        }
        disSelectTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Sends one view event per entry. Null entries are skipped here, as rebuildTabs skips
     * such entries.
     */
    private void reportSecondCateExposure(List<KMResHomeGoodsCategory.SecondCate> tagList) {
        for (KMResHomeGoodsCategory.SecondCate category : tagList) {
            if (category == null) {
                continue;
            }
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("cat1_id", category.secondCateId);

            Map<String, Object> valLab = new HashMap<>();
            valLab.put("custom", customMap);
            ReportManager.reportView(this, "b_kuailv_qzi1ls8s_mv", "page_csu_list", valLab);
        }
    }

    /**
     * The argument must be non-null because its name is read directly. The label is limited to one
     * line of at most 7 ems, ends in an ellipsis, and has 20dp right padding and 33dp height. The
     * tag set here is what onTagViewClick reads back.
     */
    private TextView createTagView(KMResHomeGoodsCategory.SecondCate secondCate) {
        TextView tabView = new TextView(getContext());
        tabView.setMaxLines(1);
        tabView.setSingleLine(true);
        tabView.setMaxEms(7);
        tabView.setEllipsize(TextUtils.TruncateAt.END);
        tabView.setPadding(0, 0, DensityUtils.dp2px(getContext(), 20.0F), 0);
        tabView.setGravity(Gravity.CENTER_VERTICAL);
        tabView.setHeight(DensityUtils.dp2px(getContext(), 33.0F));
        tabView.setText(secondCate.secondCateName);
        tabView.setTextSize(12);
        tabView.setTag(secondCate);
        tabView.setOnClickListener(tagClickListener);
        tabView.setTextColor(getResources().getColor(R.color.color_666666));
        return tabView;
    }

    private  void initViews() {
        oftenBuyView = (TextView) findViewById(R.id.tv_often_buy);
        recommendView = (TextView) findViewById(R.id.tv_recommend);
        tabLayout = (TabLayout) findViewById(R.id.tl_often_buy);
        categoryContainer = (FrameLayout) findViewById(R.id.fl_category_container);

        oftenBuyView.setOnClickListener(this);
        recommendView.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(this);

        indicatorDrawable = getResources().getDrawable(R.drawable.drawable_color_ff3b0a_rectangle);

        // A click listener makes the bar clickable, so touches on its empty areas are consumed
        // here instead of reaching the views behind it.
        setOnClickListener(v -> { /*do nothing*/});
    }

    /**
     * Clears the old tabs before adding new ones, so tabs never pile up across rebuilds. Null
     * entries are logged and skipped, so the tab count can be smaller than the list size.
     */
    private void rebuildTabs() {
        tabLayout.removeAllTabs();
        for (KMResHomeGoodsCategory.SecondCate category: tagList) {
            if (category == null) {
                LogHelper.getInstance().log(Logger.Level.E, "添加分类时类目信息为空");
            } else {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(category);
                tab.setCustomView(createTagView(category));
                tabLayout.addTab(tab);
            }
        }
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        if (firstTab != null && firstTab.getTag() instanceof KMResOftenList.Data.CollectList.CategoryInfo) {
            firstTab.select();
        }
    }

    /**
     * Only 0 and 1 are handled. The callback fires on every call, including when the index has not
     * changed.
     */
    private void refreshSelection() {
        if (currentIndex == 0) {
            updateTabStyle(oftenBuyView, recommendView);
            categoryContainer.setVisibility(View.VISIBLE);
        } else if (currentIndex == 1) {
            updateTabStyle(recommendView, oftenBuyView);
            categoryContainer.setVisibility(View.GONE);
        }

        if (onTabSelectedCallback != null) {
            onTabSelectedCallback.onIndexChanged(currentIndex);
        }
    }

    /**
     * Reports a view event for the active header only. It sends no custom data.
     */
    private void reportTabExposure() {
        if (currentIndex == 0) {
            ReportManager.reportView(this, "b_kuailv_fwukgumh_mv", "page_csu_list", null);
        } else if (currentIndex == 1) {
            ReportManager.reportView(this, "b_kuailv_6zgbfxx5_mv", "page_csu_list", null);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
        reportTabExposure();
    }

    /**
     * The tab is selected first, so onTabSelected restyles it before the callback runs. Views
     * whose tag is not a SecondCate are ignored.
     */
    public final void onTagViewClick(View view) {
        if (view.getTag() instanceof KMResHomeGoodsCategory.SecondCate) {
            KMResHomeGoodsCategory.SecondCate category = (KMResHomeGoodsCategory.SecondCate) view.getTag();
            selectCategory(category);
            if (onTabSelectedCallback != null) {
                onTabSelectedCallback.onCategorySelected(category);
            }

            reportCat1Click(category.secondCateId);
        }
    }

    /**
     * Scans the tabs in order and selects the first one whose tag equals the category. If nothing
     * matches, the current selection is left as it is. Selecting a tab makes TabLayout call
     * onTabUnselected on the previous tab and onTabSelected on the new one.
     */
    public void selectCategory(KMResHomeGoodsCategory.SecondCate category) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && ObjectUtils.equal(tab.getTag(), category)) {
                tab.select();
                break;
            }
        }
    }

    /**
     * For example, starting at index 0, a call with (false, true) moves to index 1, refreshes the
     * headers and then reports the recommend exposure. Calling (true, true) from index 1 returns
     * to index 0.
     */
    public void setButtonsVisible(boolean oftenBuyVisible, boolean recommendVisible) {
        oftenBuyView.setVisibility(oftenBuyVisible ? View.VISIBLE : View.GONE);
        recommendView.setVisibility(recommendVisible ? View.VISIBLE : View.GONE);

        if (currentIndex == 0 && !oftenBuyVisible && recommendVisible) {
            currentIndex = 1;
            refreshSelection();
        }

        if (currentIndex == 1 && !recommendVisible && oftenBuyVisible) {
            currentIndex = 0;
            refreshSelection();
        }

        if (currentIndex == 1 && oftenBuyVisible && recommendVisible) {
            currentIndex = 0;
            refreshSelection();
        }

        // show() reports exposure for the index settled by the switches above, so every call with
        // a visible button reports once more.
        if (oftenBuyVisible || recommendVisible) {
            show();
        }

        // When both buttons are hidden, only the bar is hidden and currentIndex keeps its old
        // value.
        if (!oftenBuyVisible && !recommendVisible) {
            hide();
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Both checks together make sure tab 0 exists before it is selected.
     */
    public void selectDefaultTab() {
        if (ListUtils.isNotEmpty(tagList) && tabLayout.getTabCount() > 0) {
            tabLayout.getTabAt(0).select();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two header buttons are registered here, so any view other than recommendView
        // means the often-buy header.
        int index = 0;
        if (v == recommendView) {
            index = 1;
        }

        // Clicking the header that is already active does nothing, so the callback is not fired
        // again.
        if (currentIndex != index) {
            currentIndex = index;
            refreshSelection();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only category tabs get the highlight: color_fa553c and bold text. onTabUnselected
        // restores color_666666 and normal weight, the same style createTagView starts with.
        if (tab.getTag() instanceof KMResHomeGoodsCategory.SecondCate) {
            if (tab.getCustomView() instanceof TextView) {
                ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.color_fa553c));
                ((TextView) tab.getCustomView()).getPaint().setFakeBoldText(true);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() instanceof TextView) {
            ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.color_666666));
            ((TextView) tab.getCustomView()).getPaint().setFakeBoldText(false);
        }
    }

    public void setOnTabSelectedCallback(OnTabSelectedCallback onTabSelectedCallback) {
        this.onTabSelectedCallback = onTabSelectedCallback;
    }

    /**
     * A null or empty list is ignored entirely. Tabs are rebuilt only when ListUtils.isSame
     * reports a change, but exposure is reported on every non-empty call, even when the list is
     * the same.
     */
    public void setTagList(List<KMResHomeGoodsCategory.SecondCate> tagList) {
        if (!ListUtils.isNotEmpty(tagList)) {
            return;
        }

        if (!ListUtils.isSame(this.tagList, tagList)) {
            this.tagList = tagList;
            rebuildTabs();
        }

        reportSecondCateExposure(tagList);
    }

    /**
     * onIndexChanged is called from refreshSelection. onCategorySelected is called only for tag
     * clicks, not when selectCategory is called from outside.
     */
    public interface OnTabSelectedCallback {
        void onIndexChanged(int index);

        void onCategorySelected(KMResHomeGoodsCategory.SecondCate category);
    }
}
