/*
 * A TwoActivityView that only swaps in a different layout resource. The rounded bottom-right clip,
 * the size tracking and the firstTile and secondTile fields all come from TwoActivityView
 * unchanged. Its constructors run the parent's constructor, which sets up the clip objects. They
 * then offer the call to any redirect in patchRedirect20 without returning early.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class TwoSmallActivityView extends TwoActivityView {
    public static ChangeQuickRedirect patchRedirect20;

    public TwoSmallActivityView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect20, false, "b2cdf03bf288e490316259d39bf648a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect20, false, "b2cdf03bf288e490316259d39bf648a4");
        }
    }

    public TwoSmallActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect20, false, "eae22c26553dbc0d4372f41651ff1151", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect20, false, "eae22c26553dbc0d4372f41651ff1151");
        }
    }

    public TwoSmallActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect20, false, "f67748facf4976b60c8ac92f769654f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect20, false, "f67748facf4976b60c8ac92f769654f1");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.two_activity_small_layout;
    }
}
