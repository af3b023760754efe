/*
 * Builds a white, vertical title bar with two entry texts and, below them, a row of category tabs,
 * and keeps their styling, visibility and analytics reports in step. Entry index 0 highlights
 * oftenBuyText and shows the category container; index 1 highlights recommendText and hides it.
 * Callers load categories through setTagList, which rebuilds the TabLayout and selects its first
 * tab. They then drive visibility with show, hide and updateVisibility. Entry clicks, tab clicks
 * and tab selection update selectedIndex or selectedCategory, and changes reach the
 * TabSelectionCallback. Most methods first offer the call to PatchProxy; when isSupport is true,
 * the dispatched call replaces the method body.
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.utils.ObjectUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.repo.http.KMResOftenList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeGoodsTitleLayout extends LinearLayout implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    /**
     * Static, so it is shared by every instance; every PatchProxy check in this class passes it
     * in.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView oftenBuyText;
    private TextView recommendText;
    private TabLayout tabLayout;
    private FrameLayout categoryContainer;
    /**
     * Loaded once in bindViews and drawn under whichever entry text is highlighted.
     */
    private Drawable indicatorDrawable;
    /**
     * Holds 0 or 1 as set here, starting at 0; applyTabSelection and reportTabExposure branch on
     * it.
     */
    private int selectedIndex;
    /**
     * Holds the last non-empty list given to setTagList, kept by reference and compared with
     * ListUtils.isSameList to skip rebuilding the tabs.
     */
    private List<KMResOftenList.Data.CollectList.CategoryInfo> categoryList;
    /**
     * Written by refreshTabs, selectCategory and onTabSelected, and passed to onTabChanged
     * whenever the entry selection is applied.
     */
    private KMResOftenList.Data.CollectList.CategoryInfo selectedCategory;
    /**
     * Starts false, so hide does nothing until show has run once; show and hide act only when this
     * flag changes.
     */
    private boolean shown;
    private TabSelectionCallback tabSelectionCallback;
    private View.OnClickListener tabClickListener;

    /**
     * Chains to the two-argument constructor, so all setup happens in the three-argument one
     * before this patch check runs.
     */
    public HomeGoodsTitleLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9f972dc5e35b77064e4f6689808eece7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9f972dc5e35b77064e4f6689808eece7", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public HomeGoodsTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "11b03d8526d17c854a4a2ef0c0423f14", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "11b03d8526d17c854a4a2ef0c0423f14", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Inflates the layout into this view, then binds child views; if the patch check dispatches,
     * the setup is skipped and the method returns.
     */
    public HomeGoodsTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "51aed0731cee10cada1b222c39f9fb62", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "51aed0731cee10cada1b222c39f9fb62", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Assigned before any tab views exist, so every view built by createTabView gets a
        // non-null click listener.
        this.tabClickListener = this::onCategoryViewClick;
        // The attachToRoot argument is true, so the inflated children become children of this
        // layout, and findViewById in bindViews can reach them. Inflation must therefore run
        // first.
        LayoutInflater.from(context).inflate(R.layout.layout_home_goods_title, this, true);
        setBackgroundResource(R.color.white);
        setOrientation(LinearLayout.VERTICAL);

        bindViews();
    }

    /**
     * Sends one click event for a tapped category, with its id nested under a "custom" map inside
     * the parameter map.
     */
    private void reportCategoryClick(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "25b410139f5f984f462d12169f3f572b", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "25b410139f5f984f462d12169f3f572b", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        Map<String, Object> custom = new HashMap<>();
        custom.put("cat1_id", id);

        Map<String, Object> param = new HashMap<>();
        param.put("custom", custom);
        ReportManager.reportClick(this, "b_kuailv_mlzj6ca5_mc", "page_csu_list", param);
    }

    /**
     * Styles one entry as selected and the other as unselected. Callers pass them in either order,
     * so the same code serves both indices.
     */
    private void highlightTabs(TextView selected, TextView unSelected) {
        if (PatchProxy.isSupport(new Object[]{selected, unSelected}, this, changeQuickRedirect, false, "a4c92225eb1dff65b5cc65fde62e03c2", 4611686018427387904L, new Class[]{TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selected, unSelected}, this, changeQuickRedirect, false, "a4c92225eb1dff65b5cc65fde62e03c2", new Class[]{TextView.class, TextView.class}, Void.TYPE);
            return;
        }

        // The float overload of setTextSize is in scaled pixels, so the selected entry is 20sp
        // against 16sp for the other.
        selected.setTextSize(20);
        TextPaint paint = selected.getPaint();
        if (paint != null)
            paint.setFakeBoldText(true);
        selected.setTextColor(this.getResources().getColor(R.color.color_333333));
        // Puts the indicator drawable below the selected text, 2dp away; the bottom drawable on
        // the other entry is cleared, so only one indicator shows.
        selected.setCompoundDrawablesWithIntrinsicBounds(null, null, null, indicatorDrawable);
        selected.setCompoundDrawablePadding(DensityUtils.dp2px(this.getContext(), 2f));

        unSelected.setTextColor(this.getResources().getColor(R.color.color_666666));
        unSelected.setTextSize(16);
        paint = unSelected.getPaint();
        if (paint != null)
            paint.setFakeBoldText(false);
        unSelected.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Sends one view event per non-null category. setTagList calls it on every non-empty list,
     * even when the tabs are not rebuilt, so repeated calls repeat the reports.
     */
    private void reportCategoryViews(List<KMResOftenList.Data.CollectList.CategoryInfo> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, changeQuickRedirect, false, "05e8d8941fcc16c327276ff089d068df", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categories}, this, changeQuickRedirect, false, "05e8d8941fcc16c327276ff089d068df", new Class[]{List.class}, Void.TYPE);
            return;
        }
        for (KMResOftenList.Data.CollectList.CategoryInfo category : categories) {
            if (null == category)
                continue;
            Map<String, Object> custom = new HashMap<>();
            custom.put("cat1_id", category.id);

            Map<String, Object> param = new HashMap<>();
            param.put("custom", custom);
            ReportManager.reportView(this, "b_kuailv_qzi1ls8s_mv", "page_csu_list", param);
        }
    }

    /**
     * Builds the custom view for one category tab: one line, at most 7 ems wide, ellipsized at the
     * end, 33dp tall, with 20dp right padding and 12sp grey text.
     */
    private TextView createTabView(KMResOftenList.Data.CollectList.CategoryInfo category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "e31408d13b8c9439ff97818848778057", 4611686018427387904L, new Class[]{KMResOftenList.Data.CollectList.CategoryInfo.class}, TextView.class)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "e31408d13b8c9439ff97818848778057", new Class[]{KMResOftenList.Data.CollectList.CategoryInfo.class}, TextView.class);
        }
        TextView tabView = new TextView(this.getContext());
        tabView.setMaxLines(1);
        tabView.setSingleLine(true);
        tabView.setMaxEms(7);
        tabView.setEllipsize(TextUtils.TruncateAt.END);
        tabView.setPadding(0, 0, DensityUtils.dp2px(this.getContext(), 20f), 0);
        tabView.setGravity(Gravity.CENTER_VERTICAL);
        tabView.setHeight(DensityUtils.dp2px(this.getContext(), 33f));
        tabView.setText(category.name);
        tabView.setTextSize(12f);
        // The category is stored as the tag so that onCategoryViewClick can recover it from the
        // clicked view.
        tabView.setTag(category);

        tabView.setOnClickListener(tabClickListener);

        tabView.setTextColor(this.getResources().getColor(R.color.color_666666));
        return tabView;
    }

    /**
     * Looks up the child views, wires the two entry texts to onClick and the TabLayout to the tab
     * callbacks, and makes a click on the bar itself a no-op.
     */
    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80aad7909e9910a14b4861273c3131ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80aad7909e9910a14b4861273c3131ec", new Class[0], Void.TYPE);
            return;
        }
        oftenBuyText = (TextView) findViewById(R.id.tv_often_buy);
        recommendText = (TextView) findViewById(R.id.tv_recommend);
        tabLayout = (TabLayout) findViewById(R.id.tl_often_buy);
        categoryContainer = (FrameLayout) findViewById(R.id.fl_category_container);
        oftenBuyText.setOnClickListener(this);
        recommendText.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(this);
        indicatorDrawable = getResources().getDrawable(R.drawable.drawable_color_ff3b0a_rectangle);

        //屏蔽掉整体点击
        setOnClickListener(HomeGoodsTitleLayout::handleStaticClick);
    }

    /**
     * Has no body beyond the patch check. Registering it as the bar's click listener makes the
     * layout clickable, so taps on its empty area are consumed rather than passed to views behind
     * it.
     */
    static final public void handleStaticClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, null, changeQuickRedirect, true, "763b0fc2319ad723487db5d1664fd15b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, null, changeQuickRedirect, true, "763b0fc2319ad723487db5d1664fd15b", new Class[]{View.class}, Void.TYPE);
        }
    }

    /**
     * Rebuilds every tab from categoryList and selects the first one. setTagList calls it only
     * after a non-empty check, so the list is never null here.
     */
    private void refreshTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fa4bb95401d2a295c8b7e4a6533d399", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fa4bb95401d2a295c8b7e4a6533d399", new Class[0], Void.TYPE);
            return;
        }
        tabLayout.removeAllTabs();
        for (KMResOftenList.Data.CollectList.CategoryInfo category : categoryList) {
            if (null != category) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(category);
                tab.setCustomView(createTabView(category));
                tabLayout.addTab(tab);

            } else {
                // A null entry gets no tab and only an error log, so tab positions can be fewer
                // than list positions.
                LogHelper.getInstance().log(Logger.Level.E, "添加分类时类目信息为空");
            }
        }
        // If every entry was null, getTabAt(0) returns null and selectedCategory keeps its old
        // value.
        TabLayout.Tab selectedTab = tabLayout.getTabAt(0);
        if (null != selectedTab && selectedTab.getTag() instanceof KMResOftenList.Data.CollectList.CategoryInfo) {
            selectedTab.select();
            selectedCategory = (KMResOftenList.Data.CollectList.CategoryInfo) selectedTab.getTag();
        }
    }

    /**
     * Restyles the entries and toggles the category container for selectedIndex. The callback is
     * called even when the index is neither 0 nor 1, in which case no styling changes.
     */
    private void applyTabSelection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01926939a32dd9cbd5f727aedde47730", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01926939a32dd9cbd5f727aedde47730", new Class[0], Void.TYPE);
            return;
        }
        if (selectedIndex == 0) {
            highlightTabs(oftenBuyText, recommendText);
            categoryContainer.setVisibility(VISIBLE);
        } else if (selectedIndex == 1) {
            highlightTabs(recommendText, oftenBuyText);
            categoryContainer.setVisibility(GONE);
        }
        if (null != tabSelectionCallback) {
            tabSelectionCallback.onTabChanged(selectedIndex, selectedCategory);
        }
    }

    /**
     * Sends a view event whose key depends on which entry is selected. show calls it only on a
     * hidden-to-shown transition.
     */
    private void reportTabExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce96ad686b55f85b679ae584588d5a71", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce96ad686b55f85b679ae584588d5a71", new Class[0], Void.TYPE);
            return;
        }
        if (selectedIndex == 0) {
            ReportManager.reportView(this, "b_kuailv_fwukgumh_mv", "page_csu_list", null);
        } else if (selectedIndex == 1) {
            ReportManager.reportView(this, "b_kuailv_6zgbfxx5_mv", "page_csu_list", null);
        }
    }

    /**
     * Makes the bar visible and reports exposure only on the first call after construction or
     * after a hide; repeated calls do nothing.
     */
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e93ff051bfd87f72c3e4b43a4b717c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e93ff051bfd87f72c3e4b43a4b717c3", new Class[0], Void.TYPE);
        } else if (!shown) {
            shown = true;
            setVisibility(VISIBLE);
            reportTabExposure();
        }
    }

    /**
     * Runs for taps on a tab's custom view. It selects the tagged category, notifies
     * onCategorySelected, then reports the click; views without a CategoryInfo tag are ignored.
     */
    public final void onCategoryViewClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e637fd44619abb0fdb6f97b8c262a3e3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e637fd44619abb0fdb6f97b8c262a3e3", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (v.getTag() instanceof KMResOftenList.Data.CollectList.CategoryInfo) {
            KMResOftenList.Data.CollectList.CategoryInfo category = (KMResOftenList.Data.CollectList.CategoryInfo) v.getTag();
            selectCategory(category);
            if (null != tabSelectionCallback) {
                tabSelectionCallback.onCategorySelected(category);
            }

            reportCategoryClick(category.id);
        }
    }

    /**
     * Scans the tabs in order and selects the first whose tag ObjectUtils.isEqual matches. If none
     * matches, neither the selection nor selectedCategory changes.
     */
    public void selectCategory(KMResOftenList.Data.CollectList.CategoryInfo category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "1a1e7a778bec387dc3b92e74076b61de", 4611686018427387904L, new Class[]{KMResOftenList.Data.CollectList.CategoryInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "1a1e7a778bec387dc3b92e74076b61de", new Class[]{KMResOftenList.Data.CollectList.CategoryInfo.class}, Void.TYPE);
            return;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab categoryTab = tabLayout.getTabAt(i);
            if (null != categoryTab && ObjectUtils.isEqual(categoryTab.getTag(), category)) {
                categoryTab.select();
                selectedCategory = category;
                break;
            }
        }
    }

    /**
     * Shows or hides each entry, then moves the selection off a hidden entry, preferring index 0
     * when both are shown. If both are hidden, the bar is hidden and the index is left as it was.
     */
    public void updateVisibility(boolean showOftenBuy, boolean showRecommend) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showOftenBuy ? (byte) 1 : (byte) 0), new Byte(showRecommend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d9db1523c033e9a347c27ce2934c4a87", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showOftenBuy ? (byte) 1 : (byte) 0), new Byte(showRecommend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d9db1523c033e9a347c27ce2934c4a87", new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        oftenBuyText.setVisibility(showOftenBuy ? VISIBLE : GONE); //第一个入口
        recommendText.setVisibility(showRecommend ? VISIBLE : GONE); //第二个入口
        // Example: index 0, showOftenBuy false, showRecommend true gives index 1. The later checks
        // then fail, because b needs showRecommend false and c needs showOftenBuy true, so only
        // one reselection runs per call.
        if (selectedIndex == 0 && !showOftenBuy && showRecommend) { //a.一个入口和两个入口切换时,默认选中入口2
            selectedIndex = 1;
            applyTabSelection();
        }

        if (selectedIndex == 1 && !showRecommend && showOftenBuy) { //b.一个入口和两个入口切换时,默认选中入口1
            selectedIndex = 0;
            applyTabSelection();
        }

        if (selectedIndex == 1 && showOftenBuy && showRecommend) { //c.当两个入口都显示，默认选中入口1
            selectedIndex = 0;
            applyTabSelection();
        }
        if (!showOftenBuy && !showRecommend) { //d.两个入口都不显示
            hide();
        }
    }

    /**
     * Acts only while shown is true. Unlike show, it sends no report.
     */
    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f537615b6853c2b1fb32dd5f11c3c189", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f537615b6853c2b1fb32dd5f11c3c189", new Class[0], Void.TYPE);
        } else if (shown) {
            shown = false;
            setVisibility(GONE);
        }
    }

    /**
     * Maps a tap on recommendText to index 1 and any other view to index 0. Nothing happens if
     * that index is already selected.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ca0693fbabb3e18c7f41391cfe6a1b0a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ca0693fbabb3e18c7f41391cfe6a1b0a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int newSelectedIndex = v == recommendText ? 1 : 0;
        if (selectedIndex != newSelectedIndex) {
            selectedIndex = newSelectedIndex;
            applyTabSelection();
            // The report is sent after applyTabSelection, so the callback has already seen the new
            // index.
            if (selectedIndex == 0)
                ReportManager.reportClick(this, "b_kuailv_c6pi31sw_mc", "page_csu_list", null);
            else
                ReportManager.reportClick(this, "b_kuailv_nsnxrasb_mc", "page_csu_list", null);
        }
    }

    /**
     * Selecting the first tab fires onTabSelected, which restyles it and updates selectedCategory;
     * with no categories or no tabs, nothing changes.
     */
    public void selectDefaultTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "009e3e1746a71bb99236f2f7c97a27d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "009e3e1746a71bb99236f2f7c97a27d3", new Class[0], Void.TYPE);
        } else if (ListUtils.isNotEmpty(categoryList) && tabLayout.getTabCount() > 0) {
            tabLayout.getTabAt(0).select();
        }
    }

    /**
     * Colours and bolds the newly selected tab's text and records its category. It does not call
     * the TabSelectionCallback.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (PatchProxy.isSupport(new Object[]{tab}, this, changeQuickRedirect, false, "11c8126aa1a3851cb741b19c247fdf86", 4611686018427387904L, new Class[]{TabLayout.Tab.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tab}, this, changeQuickRedirect, false, "11c8126aa1a3851cb741b19c247fdf86", new Class[]{TabLayout.Tab.class}, Void.TYPE);
            return;
        }
        Object tag = tab.getTag();
        if (tag instanceof KMResOftenList.Data.CollectList.CategoryInfo) {
            KMResOftenList.Data.CollectList.CategoryInfo category = (KMResOftenList.Data.CollectList.CategoryInfo) tag;
            if (tab.getCustomView() instanceof TextView) {
                ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.color_fa553c));
                ((TextView) tab.getCustomView()).getPaint().setFakeBoldText(true);
            }
            selectedCategory = category;
        }
    }

    /**
     * Reverts the text to the grey, non-bold look that createTabView gives every new tab.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (PatchProxy.isSupport(new Object[]{tab}, this, changeQuickRedirect, false, "8e44963ab302349591899235d2d243fd", 4611686018427387904L, new Class[]{TabLayout.Tab.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tab}, this, changeQuickRedirect, false, "8e44963ab302349591899235d2d243fd", new Class[]{TabLayout.Tab.class}, Void.TYPE);
        } else if (tab.getCustomView() instanceof TextView) {
            ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.color_666666));
            ((TextView) tab.getCustomView()).getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Reselecting the current tab is deliberately ignored.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * A null callback is allowed; every caller checks for null before using it.
     */
    public void setOnTabSelectedCallback(TabSelectionCallback callback) {
        this.tabSelectionCallback = callback;
    }

    /**
     * Ignores null or empty lists entirely. Otherwise it rebuilds the tabs only when the list
     * differs from the stored one.
     */
    public void setTagList(List<KMResOftenList.Data.CollectList.CategoryInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "ef7ae87058f7bdce96c50c54d497e48a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "ef7ae87058f7bdce96c50c54d497e48a", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (ListUtils.isNotEmpty(list)) {
            if (!ListUtils.isSameList(this.categoryList, list)) {
                this.categoryList = list;
                refreshTabs();
            }
            reportCategoryViews(list);
        }
    }

    /**
     * Receives entry changes, with the current category, and direct taps on category tabs.
     */
    public interface TabSelectionCallback {
        void onTabChanged(int tabIndex, KMResOftenList.Data.CollectList.CategoryInfo categoryInfo);

        void onCategorySelected(KMResOftenList.Data.CollectList.CategoryInfo category);
    }
}
