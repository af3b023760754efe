/*
 * A FrameLayout that fills itself from the view_fullcut layout and exposes four child views as
 * public fields for callers to populate. Both constructors lead into initView. It inflates and
 * attaches the layout, then lets ButterKnife assign the @BindView fields through
 * FullCutView_ViewBinding.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class FullCutView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only by the ButterKnife.bind call in initView, and null again after unbind; the
     * same holds for the three TextViews below.
     */
    @BindView(R.id.vMoreFullCut)
    public View vMoreFullCut;

    @BindView(R.id.tvFullCutDesc)
    public TextView tvFullCutDesc;

    @BindView(R.id.tvFullCutTag)
    public TextView tvFullCutTag;

    @BindView(R.id.tvFullCutMore)
    public TextView tvFullCutMore;

    public FullCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c685b5d278265731035978a2e0fb5bf4", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c685b5d278265731035978a2e0fb5bf4", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            // Returning here skips initView, leaving the layout without children and all four
            // fields null.
            return;
        }
        initView();
    }

    public FullCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "4933e969c2e1a5c1340c547b26c91875", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "4933e969c2e1a5c1340c547b26c91875", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dcd3a05f175def357d6022715d1a7144", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dcd3a05f175def357d6022715d1a7144", new Class[0], Void.TYPE);
            return;
        }
        // Inflating with a null root means the layout params on the XML root are not applied;
        // addView gives the child FrameLayout's default params instead.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_fullcut, null));
        // Must follow addView, because the id lookups search this view's children and would throw
        // on an empty layout.
        ButterKnife.bind(this);
    }
}
