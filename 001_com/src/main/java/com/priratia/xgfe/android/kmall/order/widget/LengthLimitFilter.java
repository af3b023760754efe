package com.priratia.xgfe.android.kmall.order.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.priratia.xgfe.android.kmall.R;

/**
 * Keeps a text field at {@code maxLength} characters; input past the limit is cut and the user is
 * told the limit.
 */
public class LengthLimitFilter extends InputFilter.LengthFilter {

    private final Context context;

    public LengthLimitFilter(int maxLength, Context context) {
        super(maxLength);
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
        if (kept != null && context != null) {
            Toast.makeText(context, context.getString(R.string.input_length_limit, getMax()), Toast.LENGTH_SHORT).show();
        }
        return kept;
    }
}
