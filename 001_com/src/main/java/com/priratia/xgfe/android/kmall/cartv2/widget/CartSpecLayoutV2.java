package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartSpecInfo;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class CartSpecLayoutV2 extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	public FontScaleTextView goodsSpecText;
	public FontScaleTextView tipText;
	public View verticalLine;
	public Drawable redArrow;
	public Drawable grayArrow;
	public boolean enabled = true;

	public CartSpecLayoutV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflating with a non-null root attaches the layout to this view, so the findViewById
		// calls in initViews must come after it.
		LayoutInflater.from(context).inflate(R.layout.view_shopping_cart_v2_spec, this);
		initViews();
	}

	public CartSpecLayoutV2(Context context) {
		this(context, null);
	}

	public CartSpecLayoutV2(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both arrows get the same 8x5dp bounds, e.g. 16x10px at density 2.0.
	 */
	private void initViews() {
		this.goodsSpecText = (FontScaleTextView) findViewById(R.id.tvGoodsSpec);
		this.verticalLine = findViewById(R.id.verticalLine);
		this.tipText = (FontScaleTextView) findViewById(R.id.tvTip);
		this.redArrow = ContextCompat.getDrawable(getContext(), R.drawable.icon_cart_red_arrow_under);
		this.grayArrow = ContextCompat.getDrawable(getContext(), R.drawable.icon_cart_gray_arrow_under);
		int arrowWidth = DensityUtils.dp2px(getContext(), 8.0f);
		int arrowHeight = DensityUtils.dp2px(getContext(), 5.0f);
		// A drawable has no bounds until they are set, and without them it draws at zero size.
		this.redArrow.setBounds(0, 0, arrowWidth, arrowHeight);
		this.grayArrow.setBounds(0, 0, arrowWidth, arrowHeight);
	}
	/** Whether the spec line offers another spec: only then does it show the arrow. */
	public void setExpandable(boolean expandable) {
		this.enabled = expandable;
	}

	/**
	 * The goods' spec text (else its price per unit), with the state's note after the line when it
	 * has one; the arrow (red while the spec can be bought, else grey) only when expandable and the
	 * goods has more specs. No spec info hides the line.
	 */
	public void setSpecInfo(CartSpecInfo specInfo) {
		if (specInfo == null || specInfo.isIllegal()) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		goodsSpecText.setText(TextUtils.isEmpty(specInfo.skuSpec) ? specInfo.salesPricePerUnitDesc : specInfo.skuSpec);
		boolean hasTip = !TextUtils.isEmpty(specInfo.specStateDesc);
		tipText.setText(specInfo.specStateDesc);
		tipText.setVisibility(hasTip ? VISIBLE : GONE);
		verticalLine.setVisibility(hasTip ? VISIBLE : GONE);
		Drawable arrow = enabled && specInfo.hasMultiSpec ? (specInfo.canBuy() ? redArrow : grayArrow) : null;
		goodsSpecText.setCompoundDrawables(null, null, arrow, null);
	}
}
