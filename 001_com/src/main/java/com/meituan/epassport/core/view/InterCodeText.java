/*
 * A country-code input that opens the parent's popup list when the view or its right-hand drawable
 * is clicked. Its initEditorActionListener override runs the parent's setup first, then loads
 * CountryCodes.INTER_CODES as the items and binds both click handlers.
 */
package com.meituan.epassport.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.view.basis.PopWindowInputText;

import java.util.Arrays;

/**
 * 国家区号PopWindow输入框
 */
public class InterCodeText extends PopWindowInputText {

    public InterCodeText(Context context) {
        super(context);
    }

    public InterCodeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterCodeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initEditorActionListener() {
        super.initEditorActionListener();
        // The popup items are a fixed-size list view backed by CountryCodes.INTER_CODES.
        setItems(Arrays.asList(CountryCodes.INTER_CODES));
        // The item list is set before the handlers are bound, so a click can only open the popup
        // once the codes are loaded.
        bindClickListener();
        setOnRightCompoundDrawableListen(this::onRightDrawableClicked);
    }

    private void onRightDrawableClicked(View v) {
        showPopWindow();
    }

    /**
     * Despite its name, this runs on click, since it is registered only through
     * setOnClickListener.
     */
    private void onViewFocus(View v) {
        showPopWindow();
    }

    private void bindClickListener() {
        setOnClickListener(this::onViewFocus);
    }
}
