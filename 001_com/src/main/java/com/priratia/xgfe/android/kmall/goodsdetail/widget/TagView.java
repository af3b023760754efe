/*
 * LinearLayout whose only member, flexLayout, is filled in by TagView_ViewBinding from the child
 * view with id flexLayout.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.priratia.xgfe.android.kmall.R;

public class TagView extends LinearLayout {

    @BindView(R.id.flexLayout)
    public FlexboxLayout flexLayout;

    protected TagView() {
        super(null);
    }
}
