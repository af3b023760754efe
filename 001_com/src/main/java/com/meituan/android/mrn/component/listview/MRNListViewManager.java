/*
 * View manager registered as ListView that builds a full-size MRNListView, forwards list props to
 * it, accepts only MRNListItemView children and handles two JS commands: scrolling to an index and
 * reloading data. Children are handed to the list through addItemView and cleared through
 * removeAllItemViews, and the list lays them out itself. Five direct events are exported for
 * JavaScript handlers.
 */
package com.meituan.android.mrn.component.listview;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.PixelUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MRNListViewManager extends ViewGroupManager<MRNListView> {

    /**
     * Command ids that must match the values in getCommandsMap, which JS uses to send commands by
     * name.
     */
    public static final int SCROLL_TO_INDEX_WITH_OFFSET_ID = 1;
    public static final int RELOAD_DATA_ID = 2;

    @Override
    public String getName() {
        return "ListView";
    }

    @ReactProp(name = "dataViewTypeList")
    public void setDataViewTypeList(MRNListView listView, ReadableArray dataViewTypeList) {
        // A null array is ignored and leaves the previous type list in place. Otherwise each entry
        // is copied into a new Java list, e.g. [0, 1, 1] becomes a List of 0, 1, 1.
        if (dataViewTypeList != null) {
            List<Integer> result = new ArrayList<>();
            for (int i = 0; i < dataViewTypeList.size(); i++) {
                result.add(dataViewTypeList.getInt(i));
            }
            listView.setDataViewTypeList(result);
        }
    }

    @ReactProp(name = "enablePullRefresh")
    public void setEnablePullRefresh(MRNListView listView, Boolean enablePullRefresh) {

        // Only an explicit true enables pull-down refresh; false or a null reset disables it.
        listView.setMode(Boolean.TRUE.equals(enablePullRefresh) ? PullToRefresh.Mode.PULL_DOWN_TO_REFRESH : PullToRefresh.Mode.DISABLED);
    }

    @ReactProp(name = "refreshing")
    public void setRefreshing(MRNListView listView, Boolean refreshing) {
        // False or a reset (null) value ends the refresh. A true value is left to the list's own pull handling.
        if (!Boolean.TRUE.equals(refreshing)) {
            listView.onRefreshComplete();
        }
    }

    @ReactProp(name = "loadingData")
    public void setLoadingData(MRNListView listView, ReadableMap loadingData) {
        listView.setLoadingData(loadingData);
    }

    @Override
    public void addView(MRNListView parent, View child, int index) {
        // Any other child type fails fast with a RuntimeException saying that children must be
        // MRNListItemView. The index is not used.
        if (!(child instanceof MRNListItemView)) {
            throw new RuntimeException("MRNListView子控件必须是MRNListItemView");
        }
        parent.addItemView((MRNListItemView) child);
    }

    @Override
    public MRNListView createViewInstance(ThemedReactContext reactContext) {
        MRNListView mrnListView = new MRNListView(reactContext);
        // Fills the parent in both directions.
        mrnListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mrnListView;
    }

    @Override
    public int getChildCount(MRNListView parent) {
        return parent.getChildCount();
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        // Returning true keeps React's layout pass from positioning the children, so the list
        // places them.
        return true;
    }

    @Override
    public void receiveCommand(MRNListView root, int commandId, @Nullable ReadableArray args) {
        // Ids not handled by the switch are silently ignored.
        switch (commandId) {
            case SCROLL_TO_INDEX_WITH_OFFSET_ID:
                // the offset arrives in dp and is converted to pixels
                root.scrollToIndexWithOffset(args.getInt(0), (int) PixelUtil.toPixelFromDIP(args.getInt(1)));
                break;
            case RELOAD_DATA_ID:
                root.reloadData();
                break;
        }
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("scrollToIndexWithOffset", SCROLL_TO_INDEX_WITH_OFFSET_ID, "reloadData", RELOAD_DATA_ID);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>builder()
                .put("onPullRefresh", MapBuilder.of("registrationName", "onPullRefresh"))
                .put("onEndReached", MapBuilder.of("registrationName", "onEndReached"))
                .put("onScroll", MapBuilder.of("registrationName", "onScroll"))
                .put("onSelectIndex", MapBuilder.of("registrationName", "onSelectIndex"))
                .put("reinforceViewList", MapBuilder.of("registrationName", "reinforceViewList"))
                .build();
    }

    @Override
    public void removeAllViews(MRNListView parent) {

        // Delegates to the list's own item removal, in line with addView's use of addItemView.
        parent.removeAllItemViews();
    }
}
