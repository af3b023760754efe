/*
 * A country-code input field that fills its popup list with the fixed international codes when its
 * editor listener is set up, then opens that popup when the user taps the text or the right
 * drawable.
 */
package com.priratia.xgfe.android.kmall.login.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.view.basis.PopWindowInputText;

import java.util.Arrays;

public class InterCodeText extends PopWindowInputText {

    static {
        b.c(205464878988221858L);
    }

    /**
     * Tapping the text and tapping the right drawable both open the country code list, so the two
     * paths behave the same.
     */
    @Override
    public void initEditorActionListener() {
        super.initEditorActionListener();
        // Arrays.asList gives a fixed-size list backed by the codes array, so the popup has its
        // items before any tap can open it.
        setItems(Arrays.asList(CountryCodes.INTER_CODES));
        setupClickListener();
        setOnRightCompoundDrawableListen(this::onRightDrawableClicked);
    }

    public InterCodeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupClickListener() {
        // Both click paths ignore the tapped view.
        setOnClickListener(view ->{
            onTextClicked(view);
        });
    }

    private void onRightDrawableClicked(View view) {
        showPopWindow();
    }

    private void onTextClicked(View view) {
        showPopWindow();
    }

}
