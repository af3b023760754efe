// Stand-in for the consumer sign-in SDK's password input (outside code): a password field that tells
// whether something is typed and hands on each edit.
package com.meituan.passport.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.meituan.passport.module.InputStatusListener;

public class RecommendInputView extends FrameLayout {
    public interface AfterTextChangedListener {
        void afterTextChanged(Editable editable);
    }

    private final EditText editText;
    private InputStatusListener inputStatusListener;
    private AfterTextChangedListener afterTextChangedListener;

    public RecommendInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputStatusListener != null) {
                    inputStatusListener.onInputStatusChanged(s.length() > 0);
                }
                if (afterTextChangedListener != null) {
                    afterTextChangedListener.afterTextChanged(s);
                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public void setInputStatusListener(InputStatusListener listener) {
        inputStatusListener = listener;
    }

    public void setAfterTextChangedListener(AfterTextChangedListener listener) {
        afterTextChangedListener = listener;
    }
}
