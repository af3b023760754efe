package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

/**
 * tvActivityName is assigned only by its view binding.
 */
public class CartSelectActivityViewV2 extends FrameLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	@BindView(R.id.tv_activity_name)
	public TextView tvActivityName;

	protected CartSelectActivityViewV2() {
		super(null);
	}
}
