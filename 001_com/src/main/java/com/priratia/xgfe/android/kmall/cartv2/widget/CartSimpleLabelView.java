/*
 * Makes a compact text label: at most the lines from getMaxLine, padding taken from four
 * overridable getters, and no extra font padding. Corner radii and a border stroke width are
 * exposed through getters for subclasses to change. The constructor applies the style once, so
 * subclasses shape the label by overriding getters, not by calling setters later. All sizes pass
 * through dpToPx.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class CartSimpleLabelView extends FontScaleTextView {
	public static ChangeQuickRedirect changeQuickRedirect;

	public CartSimpleLabelView(Context context) {
		this(context, null);
	}

	public CartSimpleLabelView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CartSimpleLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Runs inside the constructor, so subclass getter overrides are already in force, but
		// subclass fields are not yet initialised.
		applyLabelStyle();
	}

	private void applyLabelStyle() {
		// Clamps the line count to at least one; a getMaxLine of 0 still gives a single line.
		setMaxLines(Math.max(getMaxLine(), 1));
		// Each side is clamped at zero; e.g. a getter returning -2 yields 0 padding rather than a
		// negative inset.
		setPadding(Math.max(getLeftPadding(), 0), Math.max(getTopPadding(), 0), Math.max(getRightPadding(), 0), Math.max(getBottomPadding(), 0));
		setIncludeFontPadding(false);
	}

	public final int dpToPx(float dp) {
		// Returns 0 when there is no context, so every size getter degrades to 0 instead of
		// failing.
		return getContext() != null ? DensityUtils.dp2px(getContext(), dp) : 0;
	}

	public int getMaxLine() {
		return 1;
	}

	/**
	 * All four corners default to a 2dp radius; this one and the bottom-left also consult the
	 * Robust patch hook first.
	 */
	public int getTopLeftCornerRadius() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "50634d219a1eb9c8d783b912ab481fb2", 4611686018427387904L)) {
			return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "50634d219a1eb9c8d783b912ab481fb2")).intValue();
		}
		return dpToPx(2.0f);
	}

	public int getTopRightCornerRadius() {
		return dpToPx(2.0f);
	}

	public int getBottomLeftCornerRadius() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cc3024461216fb09617033f08a5a71ff", 4611686018427387904L)) {
			return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cc3024461216fb09617033f08a5a71ff")).intValue();
		}
		return dpToPx(2.0f);
	}

	public int getBottomRightCornerRadius() {
		return dpToPx(2.0f);
	}

	public int getLeftPadding() {
		return dpToPx(4.0f);
	}

	public int getTopPadding() {
		return dpToPx(1.0f);
	}

	public int getRightPadding() {
		return dpToPx(4.0f);
	}

	public int getBottomPadding() {
		return dpToPx(1.0f);
	}

	/**
	 * Half a dp, so the stroke can be thinner than the corner radius and the paddings.
	 */
	public int getBorderStrokeWidth() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1c6e2667944abe71d8fa4a5296a07116", 4611686018427387904L)) {
			return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1c6e2667944abe71d8fa4a5296a07116")).intValue();
		}
		return dpToPx(0.5f);
	}
}
