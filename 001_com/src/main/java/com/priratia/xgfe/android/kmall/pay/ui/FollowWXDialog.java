/*
 * Shows a centered dialog on the pay-success page with a confirm and a cancel button, each routed
 * to an optional callback. The caller supplies the callbacks through setOnFollowListener and
 * setOnGiveUpListener. Confirm opens WeChat with the bound app name, runs onConfirm, reports the
 * click and dismisses; cancel runs onCancel, reports and dismisses.
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.WxUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;

import rx.functions.Action0;

public class FollowWXDialog extends BaseDialog {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Static accessors let the anonymous click listeners read the callback at click time, so a
	 * callback set after initViews still takes effect.
	 */
	public static Action0 getOnConfirm(FollowWXDialog FollowWXDialog) {
		return FollowWXDialog.onConfirm;
	}

	public static Action0 getOnCancel(FollowWXDialog FollowWXDialog) {
		return FollowWXDialog.onCancel;
	}

	public FollowWXDialog(Context context) {
		super(context);
	}

	public void setOnFollowListener(Action0 onFollow) {
		this.onConfirm = onFollow;
	}

	public void setOnGiveUpListener(Action0 onGiveUp) {
		this.onCancel = onGiveUp;
	}

	public Action0 onConfirm;
	public Action0 onCancel;

	@BindView(R.id.tvConfirm)
	public TextView tvConfirm;
	@BindView(R.id.tvCancel)
	public TextView tvCancel;
	@BindString(R.string.wx_mall_app_name)
	public String wxMallAppName;

	@Override
	public int getGravity() {
		return Gravity.CENTER;
	}

	@Override
	public int getDialogHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * Example: on a 1080px-wide screen where dp2px turns 43dp into 129px, the width is 1080 - 258
	 * = 822px.
	 */
	@Override
	public int getDialogWidth() {
		// 43dp margin on both sides
		return getScreenWidth() - DensityUtils.dp2px(getContext(), 43f) * 2;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_follow_wx;
	}

	@SuppressLint("ViewClickListenerDetector")
	@Override
	public void initViews() {
		LogUtils.debug("FlowCheckTag:FollowWXDialog");

		tvConfirm.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				WxUtils.openWeChat(getContext(), wxMallAppName, "WX_ID_PLACEHOLDER", null);

				// Optional skips the call when no follow listener was set, so an unset callback is
				// not an error.
				Optional.ofNullable(getOnConfirm(FollowWXDialog.this)).ifPresent(Action0::call);

				ReportHelper.reportClick(this, "kuailv_uk949r6c", "page_pay_success", null);
				// Dismisses only after WeChat was opened, the callback ran and the click was
				// reported.
				UiUtils.safeDismiss(FollowWXDialog.this);
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				// Same rule as confirm: with no give-up listener set, nothing is called.
				Optional.ofNullable(getOnCancel(FollowWXDialog.this)).ifPresent(Action0::call);

				ReportHelper.reportClick(this, "kuailv_te9n40rv", "page_pay_success", null);
				UiUtils.safeDismiss(FollowWXDialog.this);
			}
		});
	}
}
