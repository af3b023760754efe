/*
 * React Native view manager for MRNBoxTouchableOpacity nodes: it creates TouchableOpacityView
 * instances, applies the activeOpacity prop to them and exports an onPress direct event to
 * JavaScript.
 */
package com.meituan.android.mrn.component.boxview.component.touchable;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.common.annotations.VisibleForTesting;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.ReactViewGroup;
import com.facebook.react.views.view.ReactViewManager;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * 说明：这是一个简单的ViewManager，唯一功能就是会识别 MRNBoxTouchableOpacity 节点，然后提供：当点击时，
 * 透明度动画显示的能力
 */
@ReactModule(name = MBoxTouchableOpacityManager.REACT_CLASS)
public class MBoxTouchableOpacityManager extends ReactViewManager {

    /**
     * Name that JavaScript uses to look up this manager, which is also the ReactModule name.
     */
    @VisibleForTesting
    public static final String REACT_CLASS = "MRNBoxTouchableOpacity";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "activeOpacity")
    public void setOpacity(TouchableOpacityView view, Dynamic opacity) {
        // Only numeric values are applied, and the double is narrowed to float, e.g. 0.2 becomes
        // 0.2f. A null, string or other type leaves the view's current opacity unchanged.
        if (opacity.getType() == ReadableType.Number) {
            view.setTouchableOpacity((float) opacity.asDouble());
        }
    }

    @ReactProp(name = "clickLxReport")
    public void clickLxReport(TouchableOpacityView view, Dynamic opacity) {
    }

    @ReactProp(name = "viewLxReport")
    public void viewLxReport(TouchableOpacityView view, Dynamic opacity) {
    }

    @Override
    public ReactViewGroup createViewInstance(ThemedReactContext reactContext) {
        // Declared as ReactViewGroup but always a TouchableOpacityView, which is the type the prop
        // setters expect.
        return new TouchableOpacityView(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name onPress to the JS prop onPress, so events the view dispatches
        // under that name reach the handler.
        return MapBuilder.<String, Object>builder()
                .put(
                        "onPress",
                        MapBuilder.of("registrationName", "onPress"))
                .build();
    }
}
