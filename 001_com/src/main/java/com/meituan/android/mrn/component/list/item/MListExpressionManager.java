package com.meituan.android.mrn.component.list.item;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * The view manager of the list's expression items; a component under its own name subclasses it.
 */
public abstract class MListExpressionManager extends ViewGroupManager<ListExpressionItem> {

    @Override
    public ListExpressionItem createViewInstance(ThemedReactContext reactContext) {
        return new ListExpressionItem(reactContext);
    }

    @ReactProp(name = "inversion")
    public void setInversion(ListExpressionItem view, Dynamic inversion) {
        view.setInversion(inversion);
    }
}
