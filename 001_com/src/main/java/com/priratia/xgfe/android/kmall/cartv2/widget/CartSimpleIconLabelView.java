/*
 * Reshapes the base label into a tag whose left edge is square and whose right corners keep a 2dp
 * radius. It also narrows the horizontal padding from 4dp to 3dp while keeping 1dp top and bottom.
 * Every value here is an override read through the base class's getters. The padding overrides
 * take effect during construction, because the base constructor's applyLabelStyle calls these
 * methods by virtual dispatch. The corner getters only change what a caller reading them gets.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CartSimpleIconLabelView extends CartSimpleLabelView {
	public static ChangeQuickRedirect changeQuickRedirect;

	public CartSimpleIconLabelView(Context context) {
		super(context);
	}

	public CartSimpleIconLabelView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public CartSimpleIconLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Returns a plain 0 rather than dpToPx, so this corner is square even when the view has no
	 * context.
	 */
	@Override // com.priratia.xgfe.android.kmall.cartv2.widget.CartSimpleLabelView
	public int getTopLeftCornerRadius() {
		return 0;
	}

	/**
	 * Square like the top-left corner, giving a straight left edge against whatever sits beside
	 * it.
	 */
	@Override // com.priratia.xgfe.android.kmall.cartv2.widget.CartSimpleLabelView
	public int getBottomLeftCornerRadius() {
		return 0;
	}

	/**
	 * When a Robust patch covers this method, its returned Integer is unboxed and used instead of
	 * the 2dp radius below.
	 */
	@Override // com.priratia.xgfe.android.kmall.cartv2.widget.CartSimpleLabelView
	public int getTopRightCornerRadius() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "41f5b17dbcc13fdd6237e2a6f5cae070", 4611686018427387904L)) {
			return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "41f5b17dbcc13fdd6237e2a6f5cae070")).intValue();
		}
		return dpToPx(2.0f);
	}

	@Override // com.priratia.xgfe.android.kmall.cartv2.widget.CartSimpleLabelView
	public int getBottomRightCornerRadius() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "95c6965d9a3404ae96da41d1dfc9d37c", 4611686018427387904L)) {
			return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "95c6965d9a3404ae96da41d1dfc9d37c")).intValue();
		}
		return dpToPx(2.0f);
	}

	/**
	 * 3dp, narrower than the base class's 4dp; e.g. at a density giving 2px per dp, this is 6px
	 * instead of 8px.
	 */
	@Override // com.priratia.xgfe.android.kmall.cartv2.widget.CartSimpleLabelView
	public int getLeftPadding() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1c12c182c90337fe78e71f70ae53ecaa", 4611686018427387904L)) {
			return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1c12c182c90337fe78e71f70ae53ecaa")).intValue();
		}
		return dpToPx(3.0f);
	}

	/**
	 * Kept at 1dp, the same as the base class, so only the horizontal padding differs.
	 */
	@Override // com.priratia.xgfe.android.kmall.cartv2.widget.CartSimpleLabelView
	public int getTopPadding() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "88a2d339f17952ba44feaa0f0e3fa36a", 4611686018427387904L)) {
			return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "88a2d339f17952ba44feaa0f0e3fa36a")).intValue();
		}
		return dpToPx(1.0f);
	}

	/**
	 * Matches getLeftPadding, so the text stays centred horizontally between 3dp on each side.
	 */
	@Override // com.priratia.xgfe.android.kmall.cartv2.widget.CartSimpleLabelView
	public int getRightPadding() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3c6d0eee1671017677b091f6ea6964d7", 4611686018427387904L)) {
			return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3c6d0eee1671017677b091f6ea6964d7")).intValue();
		}
		return dpToPx(3.0f);
	}

	/**
	 * Read by the base constructor along with the other paddings, so it holds from the first
	 * layout.
	 */
	@Override // com.priratia.xgfe.android.kmall.cartv2.widget.CartSimpleLabelView
	public int getBottomPadding() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f4261d9af911accda5d1bfa4174dda1b", 4611686018427387904L)) {
			return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f4261d9af911accda5d1bfa4174dda1b")).intValue();
		}
		return dpToPx(1.0f);
	}
}
