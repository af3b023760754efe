/*
 * Reuses TickerInputText unchanged except for the layout it inflates. The parent's initViews calls
 * getLayoutResId during construction, so this override picks the layout before this constructor's
 * own body runs. That layout must still supply the button_getCode and phone_number views that the
 * parent looks up and casts.
 */
package com.meituan.epassport.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带有获取验证码按钮的输入控件,新版风格
 */
public class PrettyTickerInputText extends TickerInputText {
    public static ChangeQuickRedirect redirectHolder;

    public PrettyTickerInputText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirectHolder, false, "20e2ab5dd25df0a92653d21c2c4aa426", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirectHolder, false, "20e2ab5dd25df0a92653d21c2c4aa426");
        }
    }

    public PrettyTickerInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirectHolder, false, "6db7b9bede4e373b99d911a73d92dd1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirectHolder, false, "6db7b9bede4e373b99d911a73d92dd1a");
        }
    }

    public PrettyTickerInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirectHolder, false, "8588f3e42a7817fbfb2c597e607d6d21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirectHolder, false, "8588f3e42a7817fbfb2c597e607d6d21");
        }
    }

    /**
     * Returns a constant, which works even though it is read while the parent constructor runs and
     * before this class's instance fields would be set.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.epassport_pretty_ticker_input_text;
    }
}
