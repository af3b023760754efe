/*
 * Lays out goods-list assist tags in a row by measuring each tag's text plus padding against the
 * inherited width budget. Tags that no longer fit are not added, except an overlong first tag,
 * which is shown ellipsized.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;

public class GoodsListAssistTagLayout extends BaseGoodsListTagLayout {

    public GoodsListAssistTagLayout(Context context) {
        super(context);
    }

    public GoodsListAssistTagLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsListAssistTagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTag(TagItem tag, int index) {
        // Null or empty tags add nothing and leave usedWidth unchanged.
        if(tag == null || TextUtils.isEmpty(tag.text)){
            return;
        }
        final TextView tv = createTagView(tag.type);
        tv.setText(tag.text);
        // The width is the measured text plus 11dp in pixels; for example, 40px of text at density
        // 2 gives 40 + 22 = 62.
        float tagWidth = tv.getPaint().measureText(tag.text) + DensityUtils.dp2px(getContext(), 11.0F);
        // The sum is updated before the fit checks below, so each check includes this tag's own
        // width.
        usedWidth += (int) tagWidth;
        //第一个tag文字过长处理
        if (index == 0 && usedWidth > maxWidth) {
            tv.setEllipsize(TextUtils.TruncateAt.END);
            addView(tv);
        } else if (usedWidth <= maxWidth) {
            // A margin is reserved after each fitted tag, so the next tag must also fit after that
            // gap.
            usedWidth += tagMargin;
            LayoutParams layoutParams = createLayoutParams();
            tv.setLayoutParams(layoutParams);
            addView(tv);
        }
    }

}
