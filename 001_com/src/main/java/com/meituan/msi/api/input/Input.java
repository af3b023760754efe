/*
 * Shows an input component's settings on a single-line text field: applyParam sets each property
 * from InputParam in one pass, and a null param leaves the field unchanged.
 */
package com.meituan.msi.api.input;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import com.meituan.msi.view.MsiNativeViewApi;

/**
 * The input component's view: a text field showing its InputParam (value, placeholder, keyboard type,
 * font size, colour, length limit, alignment, weight). A colour of 0 is unset and keeps the default.
 */
public class Input extends EditText implements MsiNativeViewApi.ParamView<InputParam> {

    public Input(Context context) {
        super(context);
        setSingleLine(true);
    }

    @Override
    public void applyParam(InputParam param) {
        if (param == null) {
            return;
        }
        // A negative maxlength sets no filter; otherwise, e.g. 10, the text is capped at 10
        // characters, and since the filter is set before setText a longer value is cut.
        setFilters(param.maxlength < 0 ? new InputFilter[0] : new InputFilter[]{new InputFilter.LengthFilter(param.maxlength)});
        if (param.value != null) {
            setText(param.value);
        }
        setHint(param.placeholder);
        if ("number".equals(param.type)) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("digit".equals(param.type)) {
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            // Any other type, including null, gets a plain text keyboard.
            setInputType(InputType.TYPE_CLASS_TEXT);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) param.fontSize);
        if (param.color != 0) {
            setTextColor(param.color);
        }
        if ("center".equals(param.textAlign)) {
            setGravity(Gravity.CENTER);
        } else if ("right".equals(param.textAlign)) {
            setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            // Left, null or any unknown alignment falls back to start, vertically centred.
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        setTypeface(Typeface.DEFAULT, "bold".equals(param.fontStyle) ? Typeface.BOLD : Typeface.NORMAL);
    }
}
