/*
 * View manager registered as ListItemView that creates MRNListItemView cells, passes them their
 * position and view type from props, and exports an onUpdateItemPosition direct event.
 */
package com.meituan.android.mrn.component.listview;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class MRNListItemViewManager extends ViewGroupManager<MRNListItemView> {

    @Override
    public String getName() {
        return "ListItemView";
    }

    @Override
    public MRNListItemView createViewInstance(ThemedReactContext reactContext) {
        return new MRNListItemView(reactContext);
    }

    @ReactProp(name = "itemPositionInfo")
    public void setItemPositionInfo(MRNListItemView listItemView, ReadableMap itemPositionInfo) {
        // Only the position key of the map is read, and false is passed through to updatePosition.
        // The item is made visible after each position update.
        listItemView.updatePosition(itemPositionInfo.getInt("position"), false);
        listItemView.setVisibility(View.VISIBLE);
    }

    @ReactProp(name = "viewType")
    public void setViewType(MRNListItemView listItemView, int viewType) {
        listItemView.setViewType(viewType);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Lets JS register an onUpdateItemPosition handler for events the item view dispatches.
        return MapBuilder.<String, Object>builder()
                .put("onUpdateItemPosition", MapBuilder.of("registrationName", "onUpdateItemPosition"))
                .build();
    }
}
