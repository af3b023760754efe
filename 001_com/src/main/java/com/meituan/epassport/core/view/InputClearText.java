/*
 * A text input whose clear icon empties its text and which can forward each finished edit to a
 * callback. onFinishInflate runs the parent's inflate handling, then initEditorActionListener.
 * setOnTextChangeListener adds a new watcher on every call, so calling it twice delivers each edit
 * to both listeners.
 */
package com.meituan.epassport.core.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.meituan.epassport.core.view.basis.BasicInputText;

public class InputClearText extends BasicInputText {
    public InputClearText(Context context) {
        super(context);
    }

    public InputClearText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputClearText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClearIconClicked() {
        // Skipping setText when the field is already empty avoids firing text watchers for a
        // change that changes nothing.
        if (!TextUtils.isEmpty(getText())) {
            setText(null);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initEditorActionListener();
    }

    private void initEditorActionListener() {
    }

    public void setOnTextChangeListener(final TextChangeListener textChangeListener) {
        // The listener is not null-checked, so passing null makes the first edit throw.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged forwards, passing the live Editable after each change.
                textChangeListener.onTextEdited(s);
            }
        });
    }

    /**
     * 输入框文本改变接口
     */
    public interface TextChangeListener {
        void onTextEdited(Editable s);
    }

}
