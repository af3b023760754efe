/*
 * Button whose size, text, colors, border and alpha come from a style bean that PckStyleLoader
 * loads for the layout's pClass attribute. The constructor passes the borderless style to super
 * and then runs applyAttributes. That method builds a pressed/unpressed background and fills both
 * alpha fields, which the setEnabled override later switches between. A pClass containing
 * "disabled" leaves the button disabled once construction ends.
 */
package com.meituan.peacock.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.meituan.peacock.PckName;
import com.meituan.peacock.PckStyleLoader;
import com.meituan.peacock.lib.R;
import com.meituan.peacock.utils.PckUtils;
import com.meituan.robust.ChangeQuickRedirect;

public class PckButton extends Button {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float disabledAlpha;
    public float enabledAlpha;

    public PckButton(Context context, AttributeSet attributeSet) {
        // The borderless button style is the default style attribute; its background is replaced
        // by the state list built in applyAttributes.
        super(context, attributeSet, android.R.attr.borderlessButtonStyle);
        applyAttributes(context, attributeSet);
    }

    private void applyAttributes(Context context, AttributeSet attributeSet) {
        // Without an attribute set there is no pClass to read, so no style bean is applied and the
        // button keeps its platform look.
        if (attributeSet == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.Pck);

        try {
            String pClass = a.getString(R.styleable.Pck_pClass);
            PckStyleLoader loader = PckStyleLoader.from(context);
            PckButtonBean bean = loader.load(PckButtonBean.class, pClass);
            // The annotation name on PckButtonBean keys both alpha lookups below.
            String name = PckButtonBean.class.getAnnotation(PckName.class).name();
            enabledAlpha = loader.loadEnabledAlpha(name);
            disabledAlpha = loader.loadDisabledAlpha(name);
            // Width is cast to int before conversion, so a fractional value such as 44.5 is
            // converted as 44; the pixel result is written back into the bean.
            bean.width = PckUtils.toPixel(context, (int) bean.width);
            bean.height = PckUtils.toPixel(context, (int) bean.height);
            setWidth((int) bean.width);
            setHeight((int) bean.height);
            setGravity(Gravity.CENTER);
            setPadding(0, 0, 0, 0);
            setTextSize(bean.fontSize);
            setTextColor(PckUtils.parseColor(bean.textColor));

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(PckUtils.parseColor(bean.backgroundColor));
            gradientDrawable.setStroke((int) PckUtils.toPixel(context, (int) bean.borderWidth),
                    PckUtils.parseColor(bean.borderColor));
            gradientDrawable.setCornerRadius(PckUtils.toPixel(context, (int) bean.borderRadius));

            GradientDrawable gradientDrawablePressed = new GradientDrawable();
            gradientDrawablePressed.setColor(0x33000000);
            gradientDrawablePressed.setCornerRadius(PckUtils.toPixel(context, (int) bean.borderRadius));

            StateListDrawable stateListDrawable = new StateListDrawable();
            // The unpressed entry uses a negated state, so it matches whenever pressed is absent;
            // the pressed entry is reached only while the button is pressed.
            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gradientDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gradientDrawablePressed);
            setBackground(stateListDrawable);
            // The bean's alpha is applied here; enabledAlpha takes effect only once
            // setEnabled(true) is called.
            setAlpha(bean.alpha);

            // Any substring match counts, so a pClass like "primary disabled" disables the button,
            // and the override below then swaps in disabledAlpha.
            if (!TextUtils.isEmpty(pClass) && pClass.contains("disabled")) {
                setEnabled(false);
            }
        } finally {
            // Recycling in finally returns the TypedArray even when loading or color parsing
            // throws.
            a.recycle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(enabledAlpha);
        } else {
            setAlpha(disabledAlpha);
        }
    }

}
