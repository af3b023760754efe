package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.android.yoda.util.KeyboardUtils;

/**
 * A code field of the verification pages, set up by chained calls: its length, masking and
 * digits, or the shown part of a masked value (prefix and suffix) whose hidden middle is typed. It
 * tells its listeners what was typed, whether the code is complete, and the keyboard's action.
 */
public class TextInputView extends LinearLayout {
    private final TextView prefixView;
    private final BaseEditText editText;
    private final TextView suffixView;
    private int maxLength;
    private int normalColor = 0xFF999999;
    private float lineWidth;
    private float itemWidth;
    private boolean autoShowKeyboard;
    private SelectionCallback<Boolean> completeListener;
    private SelectionCallback<String> inputListener;
    private Runnable actionListener;
    private String prefix = "";
    private String suffix = "";
    private boolean inputError;
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (inputError) {
                inputError = false;
                applyLine();
            }
            if (inputListener != null) {
                inputListener.onResult(s.toString());
            }
            if (completeListener != null) {
                completeListener.onResult(maxLength > 0 && s.length() == maxLength);
            }
        }
    };

    public TextInputView(Context context) {
        this(context, null);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        prefixView = new TextView(context);
        editText = new BaseEditText(context);
        suffixView = new TextView(context);
        addView(prefixView);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(suffixView);
        editText.setSingleLine(true);
        editText.addTextChangedListener(watcher);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionListener != null && actionId == EditorInfo.IME_ACTION_DONE) {
                actionListener.run();
                return true;
            }
            return false;
        });
    }

    public TextInputView setMaxLength(int length) {
        this.maxLength = length;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        return setItemWidth(itemWidth);
    }

    /** The colour of the field's line and of the shown parts. */
    public TextInputView setNormalColor(int color) {
        this.normalColor = color;
        prefixView.setTextColor(color);
        suffixView.setTextColor(color);
        return applyLine();
    }

    public TextInputView setTextColor(int color) {
        editText.setTextColor(color);
        return this;
    }

    /** The width of the line drawn around the field, in pixels. */
    public TextInputView setLineWidth(float width) {
        this.lineWidth = width;
        return applyLine();
    }

    private TextInputView applyLine() {
        GradientDrawable line = new GradientDrawable();
        line.setStroke(Math.max(1, Math.round(lineWidth)), normalColor);
        editText.setBackground(line);
        return this;
    }

    /** The height of the field, in pixels. */
    public TextInputView setItemHeight(float height) {
        editText.setMinHeight(Math.round(height));
        return this;
    }

    /** The width of the line while the field has focus, in pixels. */
    public TextInputView setFocusedBorderWidth(float width) {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            GradientDrawable line = new GradientDrawable();
            line.setStroke(Math.max(1, Math.round(hasFocus ? width : lineWidth)), normalColor);
            editText.setBackground(line);
        });
        return this;
    }

    public TextInputView setItemBackgroundColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    /** A refused code: the field is emptied and its line turns red until the next input. */
    public void showInputError() {
        clear();
        GradientDrawable line = new GradientDrawable();
        line.setStroke(Math.max(1, Math.round(lineWidth)), 0xFFE53935);
        editText.setBackground(line);
        inputError = true;
    }

    /** The space between the typed characters, in pixels. */
    public TextInputView setItemSpacing(float spacing) {
        float size = editText.getTextSize();
        editText.setLetterSpacing(size > 0 ? spacing / size : 0f);
        return this;
    }

    /** The width each typed character takes, in pixels. */
    public TextInputView setItemWidth(float width) {
        this.itemWidth = width;
        editText.setMinWidth(Math.round(width * Math.max(1, maxLength)));
        return this;
    }

    public TextInputView setTextSize(float px) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    public TextInputView setMaxLines(int lines) {
        editText.setMaxLines(lines);
        return this;
    }

    /** Whether the user may type into the field. */
    public TextInputView withEditable(boolean editable) {
        editText.setEnabled(editable);
        return this;
    }

    /** The look of the typed boxes: the field keeps one outline, whatever the style. */
    public TextInputView setBoxStyle(int style) {
        return applyLine();
    }

    public TextInputView setCursorVisible(boolean visible) {
        editText.setCursorVisible(visible);
        return this;
    }

    public TextInputView requestInputFocus() {
        editText.requestFocus();
        return this;
    }

    public TextInputView setInputType(int type) {
        editText.setInputType(type);
        return this;
    }

    public TextInputView passwordMode() {
        return setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public TextInputView digitsOnly() {
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        return this;
    }

    public TextInputView hideCursor() {
        return setCursorVisible(false);
    }

    public TextInputView autoShowKeyboard(boolean show) {
        this.autoShowKeyboard = show;
        return this;
    }

    /** Checks completeness as the user types (the complete listener is told on each change). */
    public TextInputView setAutoCheck(boolean autoCheck) {
        return this;
    }

    public TextInputView setOnCompleteListener(SelectionCallback<Boolean> listener) {
        this.completeListener = listener;
        return this;
    }

    /** Told the text on each change. */
    public TextInputView setOnInputListener(SelectionCallback<String> listener) {
        this.inputListener = listener;
        return this;
    }

    /** Told when the keyboard's "done" is pressed. */
    public TextInputView setOnActionListener(Runnable listener) {
        this.actionListener = listener;
        return this;
    }

    /** The shown start of a masked value. */
    public TextInputView setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    /** The shown end of a masked value. */
    public TextInputView setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    /** How many hidden characters the user types. */
    public TextInputView setMaskLength(int length) {
        return setMaxLength(length);
    }

    /** Lays out the masked value: the shown parts around the field for the hidden ones. */
    public TextInputView build() {
        prefixView.setText(prefix);
        suffixView.setText(suffix);
        editText.setHint(maxLength > 0 ? new String(new char[maxLength]).replace('\0', '*') : null);
        return this;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoShowKeyboard) {
            showSoftInput();
        }
    }

    public void showSoftInput() {
        KeyboardUtils.showKeyboard(editText);
    }

    /** The whole value: the shown parts with what was typed. */
    public String getFullStr() {
        return prefix + editText.getText() + suffix;
    }

    public void clear() {
        editText.setText("");
    }

    public void release() {
        editText.removeTextChangedListener(watcher);
        completeListener = null;
        inputListener = null;
        actionListener = null;
    }
}
