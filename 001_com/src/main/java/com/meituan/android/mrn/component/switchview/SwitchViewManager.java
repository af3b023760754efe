/*
 * Registers a native switch view with React Native under the JavaScript name "MRNSwitchView" and
 * passes each prop from JavaScript on to the matching setter of the view. Each method first asks
 * PatchProxy whether it can handle the call, using the static changeQuickRedirect field and an
 * integer id unique to that method. If PatchProxy can, its dispatched result is used and the
 * normal body is skipped. Every time a view is created, a developer warning marks the component as
 * deprecated.
 */
package com.meituan.android.mrn.component.switchview;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.mrn.utils.YellowBox;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwitchViewManager extends SimpleViewManager<SwitchView> {

    /**
     * Static hook shared by every PatchProxy check in this class; each check passes it together
     * with its own method id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        // The returned name is the one JavaScript code must use to look up this native component.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11975551)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11975551);
        }
        return "MRNSwitchView";
    }

    @Override
    public SwitchView createViewInstance(ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 8251721)) {
            return (SwitchView) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 8251721);
        }
        // Shown on every view creation, not once per app, because nothing here records that the
        // warning was already shown.
        YellowBox.showWarning(reactContext, "MRNComponents 组件库的 Switch 组件已被废弃不再维护，请尽快使用 MTD 中的 Switch 替代");
        return new SwitchView(reactContext);
    }

    // 是否禁用
    @ReactProp(name = "disabled", defaultBoolean = false)
    public void setDisabled(SwitchView view, boolean isDisabled) {
        // The boolean is boxed as a Byte of 1 or 0 so it fits in the Object[] argument array
        // handed to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{view, new Byte(isDisabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2617651)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(isDisabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2617651);
            return;
        }
        view.setDisabled(isDisabled);
    }

    // 打开时的颜色
    @ReactProp(name = "onTintColor", customType = "Color")
    public void setOnTintColor(SwitchView view, Integer onTintColor) {
        if (PatchProxy.isSupport(new Object[]{view, onTintColor}, this, changeQuickRedirect, 3976745)) {
            PatchProxy.accessDispatch(new Object[]{view, onTintColor}, this, changeQuickRedirect, 3976745);
            return;
        }
        // Passed on unchanged, null included.
        view.setOnTintColor(onTintColor);
    }

    // 按钮颜色
    @ReactProp(name = "thumbTintColor", customType = "Color")
    public void setThumbTintColor(SwitchView view, Integer thumbTintColor) {
        if (PatchProxy.isSupport(new Object[]{view, thumbTintColor}, this, changeQuickRedirect, 4476769)) {
            PatchProxy.accessDispatch(new Object[]{view, thumbTintColor}, this, changeQuickRedirect, 4476769);
            return;
        }
        view.setThumbTintColor(thumbTintColor);
    }

    // 关闭状态时的颜色
    @ReactProp(name = "tintColor", customType = "Color")
    public void setTintColor(SwitchView view, Integer tintColor) {
        if (PatchProxy.isSupport(new Object[]{view, tintColor}, this, changeQuickRedirect, 771788)) {
            PatchProxy.accessDispatch(new Object[]{view, tintColor}, this, changeQuickRedirect, 771788);
            return;
        }
        view.setTintColor(tintColor);
    }

    // 开关是否打开
    @ReactProp(name = "value", defaultBoolean = false)
    public void setValue(SwitchView view, boolean selected) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7509842)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7509842);
            return;
        }
        // With defaultBoolean false, leaving out or resetting the value prop turns the switch off.
        view.setValue(selected);
    }

}
