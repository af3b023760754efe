/*
 * A Button that styles itself from the JSON style sheet when inflated. It reads its pClass
 * attribute, asks the shared StylesAppParser for the merged button style, and applies size, text
 * and a rounded background with pressed and unpressed states. It also keeps the sheet's enabled
 * and disabled alpha values so that setEnabled can switch the button's opacity.
 */
package com.rentenia.android.ui.kldialog.widget.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.rentenia.android.ui.kldialog.utils.ColorUtils;
import com.rentenia.android.ui.kldialog.utils.DensityUtils2;
import com.rentenia.android.ui.kldialog.utils.KLWidgetName;
import com.rentenia.android.ui.kldialog.utils.StylesAppParser;
import com.priratia.xgfe.android.kmall.R;

/**
 * 样式解析按钮类
 *
 */
@SuppressLint("AppCompatCustomView")
public class KLButton extends Button {

    private float enabledAlpha; // enabled属性为true时
    private float disabledAlpha; // enabled属性为false时

    static {
        com.meituan.android.paladin.b.c(5996085367986185627L);
    }

    public KLButton(Context context, AttributeSet attrs) {
        // borderlessButtonStyle makes the theme's borderless button the starting look, before
        // initStyle replaces the background, padding and size.
        super(context, attrs, android.R.attr.borderlessButtonStyle);
        initStyle(context, attrs);
    }

    private void initStyle(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {R.attr.pClass});
        try {
            // 获取自定义属性对应的字段值
            String pClass = typedArray.getString(0);

            StylesAppParser stylesAppParser = StylesAppParser.getInstance(context); // 获取StylesAppParser单例
            KLButtonBean bean = stylesAppParser.getStyle(KLButtonBean.class, pClass); // 获取对应自定义属性的样式
            String widgetName = KLButtonBean.class.getAnnotation(KLWidgetName.class).name(); // 获取KLWidgetName保存的组件名称
            enabledAlpha = stylesAppParser.getDefaultAlpha(widgetName); // 获取stylesApp.json中，widgetName对应的默认样式，对应状态下的透明度
            disabledAlpha = stylesAppParser.getDisabledAlpha(widgetName); // 获取stylesApp.json中，widgetName对应的disabled状态下的透明度

            // getStyle returns a new bean on each call, so replacing its dp values with pixels
            // affects only this button.
            bean.width = DensityUtils2.dp2px(context, bean.width); // 根据density，将dp转化为px，适配不同屏幕
            bean.height = DensityUtils2.dp2px(context, bean.height); // 根据density，将dp转化为px，适配不同屏幕
            setWidth((int)bean.width); // 设置widget的宽度
            setHeight((int)bean.height); // 设置widget的高度
            setGravity(Gravity.CENTER); // 设置widget的中位位置
            setPadding(0, 0, 0, 0); // 设置padding，默认为0
            // The one-argument setTextSize takes sp, so fontSize is used as an sp value without
            // conversion.
            setTextSize(bean.fontSize); // 设置字号大小
            setTextColor(ColorUtils.parseColor(bean.textColor)); // 将颜色字符串转换为对应的颜色rgb值

            // 设置按钮颜色和边框颜色
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(ColorUtils.parseColor(bean.backgroundColor));
            bg.setStroke(DensityUtils2.dp2px(context, bean.borderWidth), ColorUtils.parseColor(bean.borderColor));
            bg.setCornerRadius(DensityUtils2.dp2px(context, bean.borderRadius)); // 设置圆角

            GradientDrawable pressed = new GradientDrawable();
            // A translucent black fill shown while pressed, with the same corner radius and no
            // stroke.
            pressed.setColor(0x33000000);
            pressed.setCornerRadius(DensityUtils2.dp2px(context, bean.borderRadius)); // 设置圆角

            StateListDrawable ddstatelistdraw = new StateListDrawable();
            // The two states exclude each other, so exactly one drawable matches at any time and
            // their order does not matter.
            ddstatelistdraw.addState(new int[] {-android.R.attr.state_pressed}, bg); // 非按下状态
            ddstatelistdraw.addState(new int[] {android.R.attr.state_pressed}, pressed);

            setBackground(ddstatelistdraw); // 根据不同的状态，显示不同的样式
            setAlpha(bean.alpha);

            // Any pClass containing the text "disabled" starts the button disabled, on top of
            // whatever that style class set.
            if (!TextUtils.isEmpty(pClass) && pClass.contains("disabled")) {
                setEnabled(false);
            }
        } finally {
            // Recycling in finally returns the TypedArray even when styling throws.
            typedArray.recycle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Every later enable change resets alpha to the sheet's values, overriding the bean's own
        // alpha.
        if (enabled) {
            setAlpha(enabledAlpha);
        } else {
            setAlpha(disabledAlpha);
        }
    }

}
