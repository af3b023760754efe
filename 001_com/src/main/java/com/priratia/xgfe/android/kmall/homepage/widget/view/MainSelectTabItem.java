/*
 * Builds a white tab item by inflating its own layout and exposing the bound icon view through a
 * getter and setter; ButterKnife.bind fills the icon field while the item is being constructed.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

public class MainSelectTabItem extends RelativeLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	@BindView(R.id.iv_main_icon)
	public DPImageView mainIconIV;

	public MainSelectTabItem(final Context context) {
		super(context);
		initView();
	}

	/**
	 * Inflates with attachToRoot true so the layout's children become children of this
	 * RelativeLayout; bind must follow the inflate, or iv_main_icon cannot yet be found.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_main_select_tab, this, true);
		ButterKnife.bind(this);
		this.setBackgroundColor(getResources().getColor(R.color.color_white));
	}

	public DPImageView getMainIconIV() {
		return mainIconIV;
	}

	public void setMainIconIV(DPImageView mainIconIV) {
		this.mainIconIV = mainIconIV;
	}
}
