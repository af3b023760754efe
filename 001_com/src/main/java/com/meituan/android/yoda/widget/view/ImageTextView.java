package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

/** A text of the verification pages with an icon standing in place of some of its characters. */
public class ImageTextView extends AppCompatTextView {
    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the text with the icon over characters start (inclusive) to end (exclusive). */
    public void setTextWithIcon(String text, Bitmap icon, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        if (icon != null && start >= 0 && end <= text.length() && start < end) {
            spannable.setSpan(new ImageSpan(getContext(), icon), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }

    /** Shows the text with the icon, sizeDp square, put in before the character at index. */
    public void setContent(String text, Bitmap icon, int index, int sizeDp) {
        int size = Math.round(sizeDp * getResources().getDisplayMetrics().density);
        String content = text.substring(0, index) + " " + text.substring(index);
        setTextWithIcon(content, icon == null ? null : Bitmap.createScaledBitmap(icon, size, size, true), index, index + 1);
    }
}
