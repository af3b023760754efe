/*
 * Inflates layout_choose_specification_container into itself when it is constructed, so that
 * layout's views become its children.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.priratia.xgfe.android.kmall.R;

public class ChooseSpecificationContainer extends LinearLayout {
    public ChooseSpecificationContainer(Context context) {
        // The shorter constructors chain down to the three-argument one, so the inflation runs
        // once whichever constructor is used.
        this(context, null);
    }

    public ChooseSpecificationContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseSpecificationContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_choose_specification_container, this);
    }
}
