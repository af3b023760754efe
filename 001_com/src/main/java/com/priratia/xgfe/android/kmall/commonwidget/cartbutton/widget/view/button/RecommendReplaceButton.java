/*
 * Keeps SearchOftenButton's behaviour and only swaps in its own layout through getLayout, while
 * each constructor passes its arguments straight to the parent.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

public class RecommendReplaceButton extends SearchOftenButton {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RecommendReplaceButton(@NonNull Context context) {
        super(context);
    }

    public RecommendReplaceButton(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendReplaceButton(@NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent builds the button from this layout id in place of its own.
     */
    @Override
    public int getLayout() {
        return R.layout.often_recommend_replace_button;
    }
}
