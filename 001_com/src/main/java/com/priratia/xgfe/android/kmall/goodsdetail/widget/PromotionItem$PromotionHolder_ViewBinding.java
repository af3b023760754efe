/*
 * Connects a PromotionHolder to its row view. The constructor finds the tag text, the description
 * text and the arrow image by id and stores them in the holder. It then puts a debouncing click
 * listener on the root view that forwards taps to the holder's click method. unbind reverses this
 * by clearing the holder's view fields and detaching the listener.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class PromotionItem$PromotionHolder_ViewBinding implements Unbinder {
	public PromotionItem.PromotionHolder target;

	@UiThread
	public PromotionItem$PromotionHolder_ViewBinding(final PromotionItem.PromotionHolder target, View source) {
		// When PatchProxy reports support for this call, the work goes to accessDispatch and none
		// of the lookups below run, so target and rootView stay unset.
		if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "df324a7d5cf1d4ee4b8425ac77964901", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "df324a7d5cf1d4ee4b8425ac77964901");
			return;
		}
		this.target = target;
		target.iconTag = Utils.findRequiredViewAsType(source, R.id.iconTag, "field 'iconTag'", TextView.class);
		target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
		target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
		View view;
		// The root view is kept in rootView so unbind can later remove its listener;
		// findRequiredView throws if the layout has no view with this id.
		view = Utils.findRequiredView(source, R.id.root, "method 'click'");
		this.rootView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.click(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		PromotionItem.PromotionHolder target = this.target;
		// target is cleared right after this check, so a second unbind call fails here instead of
		// writing to the holder again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iconTag = null;
		target.content = null;
		target.arrow = null;

		this.rootView.setOnClickListener(null);
		this.rootView = null;
	}

	public View rootView;
	public static ChangeQuickRedirect changeQuickRedirect;
}
