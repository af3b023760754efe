/*
 * Switch whose thumb and track are layered drawables built from a style bean that PckStyleLoader
 * loads for the layout's pClass. applyAttributes converts the bean's sizes to pixels and builds
 * checked and unchecked variants of both thumb and track as state lists. It also stores enabled
 * and disabled alphas, which the setEnabled override switches between. A pClass containing
 * "disabled" leaves the switch disabled.
 */
package com.meituan.peacock.widget.switcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Switch;

import com.meituan.peacock.PckName;
import com.meituan.peacock.PckStyleLoader;
import com.meituan.peacock.lib.R;
import com.meituan.peacock.utils.PckUtils;
import com.meituan.robust.ChangeQuickRedirect;

public class PckSwitch extends Switch {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float disabledAlpha;
    public float enabledAlpha;

    public PckSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyAttributes(context, attributeSet);
    }

    private void applyAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.Pck);
        try {
            String pClass = a.getString(R.styleable.Pck_pClass);
            PckStyleLoader loader = PckStyleLoader.from(context);
            PckSwitchBean bean = loader.load(PckSwitchBean.class, pClass);
            String widgetName = PckSwitchBean.class.getAnnotation(PckName.class).name();
            enabledAlpha = loader.loadEnabledAlpha(widgetName);
            disabledAlpha = loader.loadDisabledAlpha(widgetName);
            // switchWidth and size are the track's width and height in pixels; size is also the
            // thumb's square size, so the thumb spans the full track height.
            int switchWidth = (int) PckUtils.toPixel(context, bean.width);
            int size = (int) PckUtils.toPixel(context, bean.height);
            // Padding is the gap on each side between track edge and spin circle: with size 60 px
            // and spinSize converting to 52 px, padding is (60 - 52) / 2 = 4.
            int padding = (size - (int) PckUtils.toPixel(context, bean.spinSize)) / 2;
            int switchSpinBorderWidth = (int) PckUtils.toPixel(context, bean.spinBorderWidth);
            // Half the height gives fully rounded ends; for size 60 the radius is 30.
            int radius = size / 2;
            int switchSpinColor = PckUtils.parseColor(bean.spinColor);
            int switchSpinBorderColor = PckUtils.parseColor(bean.spinBorderColor);
            int switchBackgroundColor = PckUtils.parseColor(bean.backgroundColor);
            int switchBorderColor = PckUtils.parseColor(bean.borderColor);

            //初始化开关圆圈侧图
            GradientDrawable unCheckedDrawable = new GradientDrawable();
            unCheckedDrawable.setStroke(switchSpinBorderWidth, switchSpinBorderColor);
            //圆圈直径设置只能通过corner来带来，view外圈size设置为底部轨道的size，就产生了外圈没什么色块，只有内部圆圈的效果
            unCheckedDrawable.setCornerRadius(radius);
            unCheckedDrawable.setSize(size, size);
            unCheckedDrawable.setColor(switchSpinColor);
            // LayerDrawable insets each later layer by the padding of earlier layers, so this
            // oval's padding shrinks the circle on every side, e.g. a 60 px thumb with padding 4
            // draws a 52 px circle.
            ShapeDrawable unCheckedShapeOval = new ShapeDrawable(new OvalShape());
            unCheckedShapeOval.setPadding(padding, padding, padding, padding);
            LayerDrawable unCheckedLayerDrawable = new LayerDrawable(new Drawable[]{unCheckedShapeOval, unCheckedDrawable});
            int colorTrans = 0xFFFFFFFF;
            // CLEAR mode ignores the filter color and makes the oval draw nothing, so only its
            // padding affects the thumb.
            unCheckedShapeOval.setColorFilter(colorTrans, PorterDuff.Mode.CLEAR);

            //初始化开关开图
            GradientDrawable checkedDrawable = new GradientDrawable();
            // The checked thumb's ring uses the track background color rather than
            // spinBorderColor, so it blends into the checked track.
            checkedDrawable.setStroke(switchSpinBorderWidth, switchBackgroundColor);
            checkedDrawable.setCornerRadius(radius);
            checkedDrawable.setSize(size, size);
            checkedDrawable.setColor(switchSpinColor);
            ShapeDrawable checkedDrawableOval = new ShapeDrawable(new OvalShape());
            checkedDrawableOval.setPadding(padding, padding, padding, padding);
            LayerDrawable checkedLayerDrawable = new LayerDrawable(new Drawable[]{checkedDrawableOval, checkedDrawable});
            checkedDrawableOval.setColorFilter(colorTrans, PorterDuff.Mode.CLEAR);

            StateListDrawable stateListDrawable = new StateListDrawable();
            // The negated entry matches whenever the switch is unchecked; the checked entry is
            // reached only in the checked state.
            stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, unCheckedLayerDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedLayerDrawable);
            setThumbDrawable(stateListDrawable);

            //初始化开关关图
            GradientDrawable disableDrawable = new GradientDrawable();
            disableDrawable.setSize(switchWidth, size);
            disableDrawable.setCornerRadius(radius);
            disableDrawable.setColor(PckUtils.parseColor(bean.offColor));
            // Eight values give x and y radii for the four corners; the full height exceeds half
            // of it, which still yields fully round ends.
            float[] defaultRadius = {size, size, size, size, size, size, size, size};
            ShapeDrawable disableShapeDrawable1 = new ShapeDrawable(new RoundRectShape(defaultRadius, null, null));
            //动态设置ShapeDrawable的color，可以通过setPadding的方式抽出最边缘的色块
            disableShapeDrawable1.setPadding(padding, padding, padding, padding);
            // This outer layer is painted in borderColor; because the off-color layer above is
            // inset by padding, a ring of that width, e.g. 4 px, shows the border color around it.
            disableShapeDrawable1.getPaint().setColor(switchBorderColor);
            LayerDrawable disableDrawableFinal = new LayerDrawable(new Drawable[]{disableShapeDrawable1, disableDrawable});

            //初始化开关开图
            GradientDrawable containDrawable = new GradientDrawable();
            // The checked track strokes and fills in the background color, as does its outer
            // layer, so the whole checked track shows as one solid shape.
            containDrawable.setStroke(padding, switchBackgroundColor);
            containDrawable.setSize(switchWidth, size);
            containDrawable.setCornerRadius(radius);
            containDrawable.setColor(switchBackgroundColor);
            ShapeDrawable containShapeDrawable = new ShapeDrawable(new RoundRectShape(defaultRadius, null, null));
            containShapeDrawable.setPadding(padding, padding, padding, padding);
            containShapeDrawable.getPaint().setColor(switchBackgroundColor);
            LayerDrawable containLayerDrawable = new LayerDrawable(new Drawable[]{containShapeDrawable, containDrawable});

            StateListDrawable stateListDrawable2 = new StateListDrawable();
            stateListDrawable2.addState(new int[]{-android.R.attr.state_checked}, disableDrawableFinal);
            stateListDrawable2.addState(new int[]{android.R.attr.state_checked}, containLayerDrawable);
            setTrackDrawable(stateListDrawable2);

            // The bean alpha is applied here; enabledAlpha takes effect only through
            // setEnabled(true).
            setAlpha(bean.alpha);

            // A substring match such as "small disabled" disables the switch, which through the
            // override also applies disabledAlpha.
            if (!TextUtils.isEmpty(pClass) && pClass.contains("disabled")) {
                setEnabled(false);
            }

            // Empty on and off texts mean no label is drawn on the thumb.
            setTextOff("");
            setTextOn("");
        } finally {
            // Recycling in finally returns the TypedArray even when loading or color parsing
            // throws.
            a.recycle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Alpha follows the enabled flag using the values captured in applyAttributes, replacing
        // the bean alpha or any earlier alpha.
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(enabledAlpha);
        } else {
            setAlpha(disabledAlpha);
        }
    }

}
