package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DimenUtils;

public class GoodsListAssistTagLayout extends FlowLayout {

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
    public void addTag(FlowLayout.TagItem tag, int index) {
        // Null or empty tags add nothing and leave lineWidth unchanged.
        if(tag == null || TextUtils.isEmpty(tag.text)){
            return;
        }
        final TextView tv = createTextView(tag.type);
        tv.setText(tag.text);
        float tagWidth = tv.getPaint().measureText(tag.text) + DimenUtils.dp2px(getContext(), 11.0F);
        // Width is added before the check, so an overflowing tag still counts and every later tag
        // is skipped too.
        lineWidth += (int) tagWidth;
        //第一个tag文字过长处理
        if (index == 0 && lineWidth > maxLineWidth) {
            // Only the first tag may exceed the line; it is cut with an ellipsis instead of
            // dropped.
            tv.setEllipsize(TextUtils.TruncateAt.END);
            addView(tv);
        } else if (lineWidth <= maxLineWidth) {
            // Reserves the gap after each fitted tag, so the next one must fit beyond it.
            lineWidth += spacing;
            LayoutParams layoutParams = createLayoutParams();
            tv.setLayoutParams(layoutParams);
            addView(tv);
        }
    }

}
