/*
 * A frame that inflates the top tips layout into itself and shows a single text. It hides itself
 * when the text is empty and shows itself again when the text is not empty.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleTipsView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.tvTips)
    public TextView tvTips;

    public AfterSaleTipsView(@NonNull Context context) {
        this(context, null);
    }

    public AfterSaleTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain to this one, using null attrs and style 0. The layout is
     * attached to this frame, and then ButterKnife.bind fills tvTips from it.
     */
    public AfterSaleTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_after_sale_top_tips_layout, this, true);
        ButterKnife.bind(this);
    }

    public final void setTips(String tips) {
        if (PatchProxy.isSupport(new Object[]{tips}, this, changeQuickRedirect, false, "64cd699ea1415bd38cedc5b70bca46ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tips}, this, changeQuickRedirect, false, "64cd699ea1415bd38cedc5b70bca46ff");
            return;
        }
        // Null or empty text makes the view GONE, so it takes no space. The text is still written,
        // so tvTips always holds the latest value.
        this.setVisibility(TextUtils.isEmpty(tips) ? GONE : VISIBLE);
        tvTips.setText(tips);
    }
}
