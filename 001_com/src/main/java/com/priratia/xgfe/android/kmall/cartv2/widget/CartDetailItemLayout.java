/*
 * Inflates a row of content text followed by a coupon tag. It hides the tag during measuring
 * whenever text, tag and a 3dp gap together exceed the row's measured width. bindContent sets the
 * text and decides whether the tag is shown at all. setTextStyle restyles only the text.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;

public class CartDetailItemLayout extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	public CartCouponTagView couponTagView;
	public TextView tvContent;
	/**
	 * The least spacing, in pixels, that must fit between the text and the tag for the tag to
	 * stay.
	 */
	public int minGap;

	public CartDetailItemLayout(Context context) {
		this(context, null);
	}

	public CartDetailItemLayout(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CartDetailItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.layout_cart_detail_item, this, true);
		this.tvContent = (TextView) findViewById(R.id.tv_content);
		this.couponTagView = (CartCouponTagView) findViewById(R.id.view_cart_coupon_tag);
		this.minGap = DensityUtils.dp2px(context, 3.0f);
	}

	@Override // android.widget.LinearLayout, android.view.ViewGroup, android.view.View
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring the children first gives tvContent a measured width to compare against.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.couponTagView.getVisibility() == View.VISIBLE) {
			// Zero specs are UNSPECIFIED, so the tag reports its natural width whatever room the
			// row has.
			this.couponTagView.measure(0, 0);
		}
		// E.g. a 260px row, 200px text, 60px tag and a 9px gap: 269 > 260, so the tag is hidden.
		if (this.tvContent.getMeasuredWidth() + this.couponTagView.getMeasuredWidth() + this.minGap > getMeasuredWidth()) {
			// The tag stays GONE on later measures until bindContent makes it visible again.
			this.couponTagView.setVisibility(View.GONE);
		}
	}

	/** The text's size in sp and its colour resource. */
	public void setTextStyle(int textSizeSp, int colorRes) {
		tvContent.setTextSize(textSizeSp);
		// getColor takes a colour resource id here, not a colour value.
		tvContent.setTextColor(getResources().getColor(colorRes));
	}

	/** The text and, when showTag and there is one, its tag (hidden again when it doesn't fit). */
	public void bindContent(String content, String tag, boolean showTag) {
		tvContent.setText(content);
		if (showTag && !TextUtils.isEmpty(tag)) {
			couponTagView.setTagText(tag);
			couponTagView.setVisibility(VISIBLE);
		} else {
			couponTagView.setVisibility(GONE);
		}
	}
}
