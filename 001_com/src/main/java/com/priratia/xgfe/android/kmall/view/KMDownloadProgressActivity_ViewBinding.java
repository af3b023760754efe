package com.priratia.xgfe.android.kmall.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.XGFEProgressBar;

/**
 * Binds the three views of KMDownloadProgressActivity into its fields by id in the constructor.
 * findRequiredViewAsType fails there if a view is missing or has the wrong type. unbind nulls
 * those fields and the target.
 */
public class KMDownloadProgressActivity_ViewBinding<T extends KMDownloadProgressActivity> implements Unbinder {
	protected T target;

	public KMDownloadProgressActivity_ViewBinding(T target, View view) {
		this.target = target;

		target.xgfeProgressBar = Utils.findRequiredViewAsType(view, R.id.progressBarDialogActivityDownloadProgress, "field 'xgfeProgressBar'",
				XGFEProgressBar.class);
		target.tvInfo = Utils.findRequiredViewAsType(view, R.id.tvDialogActivityDownloadProgress, "field 'tvInfo'", TextView.class);
		target.tvDismissDialog = Utils.findRequiredViewAsType(view, R.id.tvDismissDialogActivityDownloadProgress, "field 'tvDismissDialog'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// target is null only after an earlier unbind, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.xgfeProgressBar = null;
		target.tvInfo = null;
		target.tvDismissDialog = null;

		this.target = null;
	}
}
