/*
 * Inflates the select-activity layout into this frame and binds its activity-name text with
 * ButterKnife.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import butterknife.ButterKnife;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

public class CartSelectActivityViewV2 extends FrameLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	@BindView(R.id.tv_activity_name)
	public TextView tvActivityName;

	protected CartSelectActivityViewV2() {
		super(null);
	}

	public CartSelectActivityViewV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_cart_v2_select_activity, this, true);
		// Binding runs after inflation, so tv_activity_name exists among the children when it is
		// looked up.
		ButterKnife.bind(this);
	}
}
