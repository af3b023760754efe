/*
 * Assigns the activity-info view's ten child fields from views found by id. The one-argument
 * constructor uses the view itself as the search root and delegates to the two-argument
 * constructor, which does the lookups. Every lookup is required, so the inflated layout must
 * contain each id with a view of the stated type.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class CartActivityInfoViewV2_ViewBinding implements Unbinder {
	public static ChangeQuickRedirect changeQuickRedirect;
	public CartActivityInfoViewV2 target;

	@UiThread
	public CartActivityInfoViewV2_ViewBinding(CartActivityInfoViewV2 target) {
		// The view is both the target and the root, so its children must be inflated before this
		// binding is made.
		this(target, target);
		Object[] objArr = {target};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		// This check runs only after the two-argument constructor has already assigned every
		// field.
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6cfdf00b8484154b847dde414e1bca31", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6cfdf00b8484154b847dde414e1bca31");
		}
	}

	@UiThread
	public CartActivityInfoViewV2_ViewBinding(CartActivityInfoViewV2 target, View source) {
		Object[] objArr = {target, source};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		// When a patch covers the two-argument constructor, it returns before any field is
		// assigned, leaving all ten as they were.
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e893a173ed77a551c51f0961c1561105", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e893a173ed77a551c51f0961c1561105");
			return;
		}
		this.target = target;
		// The view at tv_label must be a CartSimpleLabelView or a subclass such as
		// CartSimpleIconLabelView; any other type throws.
		target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", CartSimpleLabelView.class);
		target.tvActionName = Utils.findRequiredViewAsType(source, R.id.tv_action_name, "field 'tvActionName'", FontScaleTextView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontScaleTextView.class);
		target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", FontScaleTextView.class);
		target.tvGiftTag = Utils.findRequiredViewAsType(source, R.id.tv_gift_tag, "field 'tvGiftTag'", FontScaleTextView.class);
		target.tvSpecInfo = Utils.findRequiredViewAsType(source, R.id.tv_spec_info, "field 'tvSpecInfo'", FontScaleTextView.class);
		target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", FontScaleTextView.class);
		target.layoutGift = Utils.findRequiredViewAsType(source, R.id.layout_gift, "field 'layoutGift'", LinearLayout.class);
		target.tvStockDesc = Utils.findRequiredViewAsType(source, R.id.tv_stock_desc, "field 'tvStockDesc'", FontScaleTextView.class);
		// The field name and the id differ here: llTitle is read from layout_title.
		target.llTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'llTitle'", LinearLayout.class);
	}

	/**
	 * The target's fields keep their views after unbinding.
	 */
	@Override
	public void unbind() {
	}
}
