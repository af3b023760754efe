/*
 * Username input built on BaseInputText whose only change is its layout: inflateLayout inflates
 * layout_view_xgusernametext into inflateTarget with the inherited viewInflater.
 */
package com.priratia.xgfe.android.kmall.login.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.epassport.base.ui.BaseInputText;
import com.priratia.xgfe.android.kmall.R;

public class XGUserNameInputText extends BaseInputText {

    public XGUserNameInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateLayout() {
        viewInflater.inflate(this, inflateTarget, R.layout.layout_view_xgusernametext);
    }
}
