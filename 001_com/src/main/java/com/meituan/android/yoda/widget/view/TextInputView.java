package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import com.meituan.android.yoda.util.KeyboardUtils;

/**
 * A code field of the verification pages, set up by chained calls: its length, masking and
 * digits; it tells its listeners when the code is complete or not, and what the user did.
 */
public class TextInputView extends BaseEditText {
    private int length;
    private boolean autoShowKeyboard;
    private Listener<Boolean> completeListener;
    private Listener<String> actionListener;
    private final TextWatcher watcher = new TextWatcher() {
        private int before;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            before = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (actionListener != null) {
                actionListener.call(s.length() < before ? "delete" : "input");
            }
            if (completeListener != null) {
                completeListener.call(length > 0 && s.length() == length);
            }
        }
    };

    public TextInputView(Context context) {
        super(context);
        addTextChangedListener(watcher);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(watcher);
    }

    public TextInputView length(int length) {
        this.length = length;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        return this;
    }

    public TextInputView passwordMode() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        return this;
    }

    public TextInputView digitsOnly() {
        setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        return this;
    }

    public TextInputView hideCursor() {
        setCursorVisible(false);
        return this;
    }

    public TextInputView autoShowKeyboard(boolean show) {
        this.autoShowKeyboard = show;
        return this;
    }

    public TextInputView completeListener(Listener<Boolean> listener) {
        this.completeListener = listener;
        return this;
    }

    public TextInputView actionListener(Listener<String> listener) {
        this.actionListener = listener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoShowKeyboard) {
            KeyboardUtils.showKeyboard(this);
        }
    }

    /** The whole code as typed. */
    public String getFullStr() {
        return getText() == null ? "" : getText().toString();
    }

    public void clear() {
        setText("");
    }

    public void release() {
        removeTextChangedListener(watcher);
        completeListener = null;
        actionListener = null;
    }

    public interface Listener<T> {
        void call(T value);
    }
}
