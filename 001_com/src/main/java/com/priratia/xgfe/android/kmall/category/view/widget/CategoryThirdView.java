/*
 * Runs a category-page filter bar: a row of food-tag tabs, a button that opens a FilterPopup, and
 * a horizontal list of sort options. bindData fills the tabs from KMResCategoryFilter.Data and
 * shows the view only when tags exist. Tab picks, popup picks and sort clicks all end in one
 * Action2 listener: a tag is sent as (tagId, null) and a sort as (null, sortId). selectedPosition
 * is shared by the tab listener and the popup so the popup can mark the current tag. Category ids
 * set by setCategoryIds go into every ReportHelper event, so set them before bindData;
 * setPopHeightView must run before the first drop-down click.
 */
package com.priratia.xgfe.android.kmall.category.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilter;
import com.priratia.xgfe.android.kmall.commonwidget.filterview.FilterPopup;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

public class CategoryThirdView extends LinearLayout {

    /**
     * Last bound filter data. When it is null or has no food tags, the whole view is hidden.
     */
    private KMResCategoryFilter.Data data;

    @BindView(R.id.iv_all_food_tag)
    public ImageView ivAllFoodTag;

    @BindView(R.id.tabs)
    public TabLayout tabs;

    @BindView(R.id.sort_list_view)
    public RecyclerView sortListView;

    @BindView(R.id.drop_down_position_view)
    public View dropDownPositionView;

    /**
     * Only its height at the moment the popup is first built matters. That height minus 15dp
     * becomes the popup height.
     */
    public View popHeightView;

    private SortAdapter sortAdapter;
    /**
     * Built lazily on the first drop-down click and then reused, so its width and height stay
     * fixed from that first build.
     */
    private FilterPopup popup;

    private Long cat1Id;
    private Long cat2Id;

    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @SuppressLint({"IndexOutOfBoundsDetector"})
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();

            // Positions outside the tag list count as no selection and hide the sort list. For
            // example, with 3 tags, position 3 gives -1. The in-range branch does not make the
            // list visible again.
            if (data == null || position >= ListUtils.size(data.foodTags) || position <= -1) {
                selectedPosition = -1;
                sortListView.setVisibility(View.GONE);
            } else {
                selectedPosition = position;
                // createTab stores the tab's name TextView as its tag, and bold marks it as
                // selected.
                if (tab.getTag() instanceof TextView) {
                    ((TextView) tab.getTag()).setTypeface(Typeface.DEFAULT_BOLD);
                }
                if (filterListener != null) {
                    // Only the tag id is passed here; the sort slot stays null.
                    filterListener.call(data.foodTags.get(position).tagId, null);
                }
                triggerTagReport();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Reverts the bold set in onTabSelected, so only the selected tab shows bold.
            if (tab.getTag() instanceof TextView) {
                ((TextView) tab.getTag()).setTypeface(Typeface.DEFAULT);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Index of the selected tab, or -1 for none, and handed to the popup. It is 0 by default until
     * a tab is selected or bindData finds no tags.
     */
    private int selectedPosition;

    private Action2<String, String> filterListener;

    public CategoryThirdView(Context context) {
        super(context);
        initView(context);
    }

    public CategoryThirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CategoryThirdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view before ButterKnife binds, because the bound fields live
     * in that layout. The view stays hidden until bindData finds tags.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.category_filter_view, this, true);
        ButterKnife.bind(this);
        setVisibility(GONE);

        ivAllFoodTag.setOnClickListener(view -> {
            onDropDownClick(view);
        });
        tabs.addOnTabSelectedListener(tabListener);
        setupSortList();

    }

    public final void onDropDownClick(View view) {
        showFilterPopup();
    }

    private void setupSortList() {
        sortAdapter = new SortAdapter();
        // Sort options scroll sideways as a single row.
        sortListView.setLayoutManager(new LinearLayoutManager(sortListView.getContext(), LinearLayout.HORIZONTAL, false));
        sortAdapter.setSortListener(key -> {
            notifyFilterSelected(key);
        });

        sortListView.setAdapter(sortAdapter);
    }

    /**
     * Sends a sort key with the tag slot null, so listeners can tell a sort change from a tag
     * change.
     */
    public final void notifyFilterSelected(String key) {
        if (filterListener != null) {
            filterListener.call(null, key);
        }
    }

    public void setFilterListener(Action2<String, String> listener) {
        this.filterListener = listener;
    }

    /**
     * The adapter is a static nested class and cannot read these fields, so the ids are copied
     * into it for its reports.
     */
    public void setCategoryIds(Long cat1Id, Long cat2Id) {
        this.cat1Id = cat1Id;
        this.cat2Id = cat2Id;
        sortAdapter.cat1Id = cat1Id;
        sortAdapter.cat2Id = cat2Id;
    }

    public void setPopHeightView(View popHeightView) {
        this.popHeightView = popHeightView;
    }

    private void showFilterPopup() {
        // The click is reported before the popup opens, on every click.
        reportCategoryClick();

        if (popup == null) {
            popup = FilterPopup.create(getContext(), getWidth(), popHeightView.getHeight() - DensityUtils.dp2px(getContext(), 15.0F));
        }
        // The listener and data are set again on each open, so the popup always starts from the
        // current selectedPosition and data.
        popup.setOnTagSelectedListener((tagId, position) -> {
            selectFilterTab(tagId, position);
        });
        popup.bindData(data, selectedPosition, cat1Id, cat2Id);
        popup.showAsDropDown(dropDownPositionView, 0, 0);
    }

    /**
     * getTabAt returns null for a position with no tab, and Optional then skips the select.
     * Selecting a tab that is already selected goes to onTabReselected, which does nothing.
     */
    public final void selectFilterTab(String tagId, Integer position) {
        if (filterListener != null) {
            filterListener.call(tagId, null);
        }
        Optional.ofNullable(tabs.getTabAt(position.intValue())).ifPresent(TabLayout.Tab::select);
    }

    /**
     * Stores the data first so tabListener can read it while tabs are being added. TabLayout
     * selects the first tab added, which fires onTabSelected for index 0.
     */
    public void bindData(KMResCategoryFilter.Data data) {
        this.data = data;
        if (hasFoodTags()) {
            assert data != null;
            setVisibility(VISIBLE);
            // Clears earlier tabs so binding again does not stack duplicates.
            tabs.removeAllTabs();

            for (KMResCategoryFilter.FoodTag tag : data.foodTags) {
                tabs.addTab(createTab(tag));
            }
            reportTagExposure();
            reportCategoryExposure();
            // Returns the tab strip to its start after a rebind.
            tabs.scrollTo(0, 0);
        } else {
            // Resets the selection so a later popup does not mark a tag from the old data.
            selectedPosition = -1;
            setVisibility(GONE);
        }
    }

    /**
     * Inflated with no parent because TabLayout attaches the custom view itself. The name TextView
     * is kept as the tab tag for the bold and normal toggling.
     */
    public TabLayout.Tab createTab(KMResCategoryFilter.FoodTag tag) {
        TabLayout.Tab result = tabs.newTab();
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.category_food_tag_item, null);
        TextView nameText = (TextView) customView.findViewById(R.id.tv_food_name);
        nameText.setText(tag.tagName);
        result.setTag(nameText);
        result.setCustomView(customView);
        return result;
    }

    private boolean hasFoodTags() {
        return data != null && ListUtils.isNotEmpty(data.foodTags);
    }

    /**
     * Sends one exposure event per tag with its list index. It runs right after tabs are built, so
     * it uses the ids set before bindData.
     */
    @SuppressLint({"IndexOutOfBoundsDetector"})
    private void reportTagExposure() {
        try {
            for (int i = 0, size = data.foodTags.size(); i < size; i++) {
                Map<Object, Object> custom = new HashMap<>();
                custom.put("cat1_id", cat1Id);
                custom.put("cat2_id", cat2Id);
                custom.put("food_label_id", data.foodTags.get(i).tagId);
                custom.put("index", i);

                Map<String, Object> bidMap = new HashMap<>();
                bidMap.put("custom", custom);
                ReportHelper.reportExposure(this, "b_kuailv_fnuht514_mv", "page_category", bidMap);
            }
        } catch (Exception e) {
            // stop reporting the remaining tags on any failure
            return;
        }
    }

    /**
     * Reads selectedPosition, which onTabSelected sets just before calling this, so the event
     * carries the tag that was tapped.
     */
    @SuppressLint({"IndexOutOfBoundsDetector"})
    private void triggerTagReport() {
        try {
            Map<Object, Object> custom = new HashMap<>();
            custom.put("cat1_id", cat1Id);
            custom.put("cat2_id", cat2Id);
            custom.put("food_label_id", data.foodTags.get(selectedPosition).tagId);
            custom.put("index", selectedPosition);

            Map<String, Object> bidMap = new HashMap<>();
            bidMap.put("custom", custom);
            ReportHelper.reportClick(this, "b_kuailv_7odd5poy_mc", "page_category", bidMap);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Sent once per bindData that finds tags and carries only the two category ids.
     */
    private void reportCategoryExposure() {
        try {
            Map<Object, Object> custom = new HashMap<>();
            custom.put("cat1_id", cat1Id);
            custom.put("cat2_id", cat2Id);

            Map<String, Object> bidMap = new HashMap<>();
            bidMap.put("custom", custom);
            ReportHelper.reportExposure(this, "b_kuailv_v2zxg6ae_mv", "page_category", bidMap);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Carries only the category ids; the tag chosen in the popup is not part of it.
     */
    private void reportCategoryClick() {
        try {
            Map<Object, Object> custom = new HashMap<>();
            custom.put("cat1_id", cat1Id);
            custom.put("cat2_id", cat2Id);

            Map<String, Object> bidMap = new HashMap<>();
            bidMap.put("custom", custom);
            ReportHelper.reportClick(this, "b_kuailv_gq4jw5tn_mc", "page_category", bidMap);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Shows sortOptions as a single row type. selectedIndex starts at -1, so no option is marked
     * until one is clicked.
     */
    static class SortAdapter extends RecyclerView.Adapter implements
            View.OnClickListener {
        public List<KMResCategoryFilter.SortOption> sortOptions;
        private int selectedIndex;
        public Action1<String> sortCallback;
        public Long cat1Id;
        public Long cat2Id;

        public SortAdapter() {
            sortOptions = new ArrayList<>();
            selectedIndex = -1;
        }

        @SuppressLint({"IndexOutOfBoundsDetector"})
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            bindSortViewHolder((SortViewHolder) holder, index);
        }

        @Override
        public int getItemViewType(int index) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int typeIndex) {
            return createSortViewHolder(container, typeIndex);
        }

        public SortViewHolder createSortViewHolder(ViewGroup container, int typeIndex) {
            return new SortViewHolder(container, R.layout.category_sort_item);
        }

        @SuppressLint({"IndexOutOfBoundsDetector"})
        public void bindSortViewHolder(SortViewHolder holder, int index) {
            holder.nameText.setOnClickListener(this);
            // The row index rides on the view tag so the shared onClick can find which option was
            // tapped.
            holder.nameText.setTag(R.id.tag_position, index);
            holder.nameText.setText(sortOptions.get(index).sortName);
            // The selected state marks only the row at selectedIndex.
            holder.nameText.setSelected(selectedIndex == index);

            // Runs on every bind, so a row that scrolls back into view or is rebound by
            // notifyDataSetChanged is reported again.
            reportSortExposure(index);
        }

        @Override
        public int getItemCount() {
            return sortOptions.size();
        }

        @SuppressLint({"IndexOutOfBoundsDetector"})
        @Override
        public void onClick(View view) {
            // Example: with selectedIndex 0, tapping row 2 sets it to 2, sends row 2's sortId,
            // reports the click and rebinds the rows to move the highlight. Tapping row 2 again
            // returns early, with no callback and no report.
            int position = (Integer) view.getTag(R.id.tag_position);
            if (selectedIndex == position) {
                return;
            }

            selectedIndex = position;
            if (sortCallback != null) {
                sortCallback.call(sortOptions.get(position).sortId);
            }

            reportSortClick(position);
            // Rebinds every row so the old highlight clears; this also repeats the sort exposure
            // for each bound row.
            notifyDataSetChanged();
        }

        @SuppressLint({"IndexOutOfBoundsDetector"})
        private void reportSortExposure(int index) {
            try {
                Map<Object, Object> custom = new HashMap<>();
                custom.put("cat1_id", cat1Id);
                custom.put("cat2_id", cat2Id);
                custom.put("rank_name", sortOptions.get(index).sortName);

                Map<String, Object> bidMap = new HashMap<>();
                bidMap.put("custom", custom);
                ReportHelper.reportExposure(this, "b_kuailv_tymbvdfj_mv", "page_category", bidMap);
            } catch (Exception e) {
                return;
            }
        }

        @SuppressLint({"IndexOutOfBoundsDetector"})
        private void reportSortClick(int index) {
            try {
                Map<Object, Object> custom = new HashMap<>();
                custom.put("cat1_id", cat1Id);
                custom.put("cat2_id", cat2Id);
                custom.put("rank_name", sortOptions.get(index).sortName);

                Map<String, Object> bidMap = new HashMap<>();
                bidMap.put("custom", custom);
                ReportHelper.reportClick(this, "b_kuailv_7ha972i5_mc", "page_category", bidMap);
            } catch (Exception e) {
                return;
            }
        }

        public void setSortListener(Action1<String> listener) {
            this.sortCallback = listener;
        }

        /**
         * nameText is set only when the layout root is a TextView and stays null otherwise, yet
         * bindSortViewHolder uses it without a check.
         */
        static class SortViewHolder extends BaseViewHolder {
            public TextView nameText;

            public SortViewHolder(ViewGroup container, int layoutId) {
                super(container, layoutId);

                if (itemView instanceof TextView) {
                    nameText = (TextView) itemView;
                }
            }
        }
    }
}
