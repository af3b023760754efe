package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * One item view of the list, which JavaScript renders: the list shows it at a data position and
 * tells JavaScript ("onUpdateItemPosition") which position to draw. It stays hidden until a
 * position is set from JavaScript.
 */
public class MRNListItemView extends ReactViewGroup {

    private int position = -1;
    private int viewType;

    public MRNListItemView(Context context) {
        super(context);
        setVisibility(View.INVISIBLE);
    }

    public int getPosition() {
        return position;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /** notify: the list moved the item, so JavaScript is told to draw that position. */
    public void updatePosition(int position, boolean notify) {
        this.position = position;
        if (notify) {
            ReactContext reactContext = (ReactContext) getContext();
            if (reactContext.hasActiveCatalystInstance()) {
                WritableMap event = Arguments.createMap();
                event.putInt("position", position);
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onUpdateItemPosition", event);
            }
        }
    }
}
