/*
 * Shows a price tip made of an optional remote logo and a text, with colors and background chosen
 * by whether the tag is a PK tag and whether the app reports a VIP user. The PK case takes
 * precedence over VIP for both text color and background. For VIP users outside PK, the text color
 * comes from the tag and the background is left as it was. Color strings are parsed with white as
 * the fallback. A bgColor array with more than one entry becomes a left-to-right gradient with
 * only the top corners rounded.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

public class GoodsMultiPriceTipsView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ButterKnife.bind assigns both views in initView, after the layout has been inflated into
     * this view.
     */
    @BindView(R.id.iv_logo)
    public DPImageView logoIV;

    @BindView(R.id.tv_tips)
    public TextView tipsTV;

    public GoodsMultiPriceTipsView(Context context) {
        super(context);
        initView();
    }

    public GoodsMultiPriceTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsMultiPriceTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_goods_multi_price_tips, this, true);
        ButterKnife.bind(this);
    }

    public void bindTag(@NonNull KMGoodsCard.GoodsTag tag, boolean isPKTag) {
        // When PatchProxy.isSupport reports a redirect, the tag and the flag, boxed as a Byte of 1
        // or 0, are forwarded and nothing below runs.
        if (PatchProxy.isSupport(new Object[]{tag, new Byte(isPKTag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d2b220f96c936431c9c952a0f74f77d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Byte(isPKTag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d2b220f96c936431c9c952a0f74f77d8");
            return;
        }
        // This value is used only for the text color; the background branch below asks
        // KmallApplication again.
        boolean isVip = KmallApplication.getInstance().isVip();
        if (!TextUtils.isEmpty(tag.logo)) {
            logoIV.setVisibility(VISIBLE);
            logoIV.setImage(tag.logo);
        } else {
            logoIV.setVisibility(GONE);
        }
        // Text color precedence: PK gets the color_b25f00 resource. Otherwise VIP gets the tag's
        // textColor, or white when that string is empty or invalid. Everyone else gets the
        // color_F42626 resource.
        if (isPKTag) {
            tipsTV.setTextColor(getResources().getColor(R.color.color_b25f00));
        } else if (isVip) {
            tipsTV.setTextColor(parseColor(getContext(), tag.textColor));
        } else {
            tipsTV.setTextColor(getResources().getColor(R.color.color_F42626));
        }
        // Empty content hides only the text, not the whole view, so a tag with just a logo still
        // shows the logo.
        if (!TextUtils.isEmpty(tag.content)) {
            tipsTV.setVisibility(VISIBLE);
            tipsTV.setText(tag.content);
        } else {
            tipsTV.setVisibility(GONE);
        }
        // Only PK tags and non-VIP users get a background here. For a VIP user with a non-PK tag,
        // the view keeps whatever background it had, including one set by an earlier bindTag call.
        if (isPKTag) {
            int radius = DensityUtils.dp2px(getContext(), 6.0F);
            // R.color.color_fff5e6 is the fallback, used when bgColor has fewer than two entries
            // or the gradient cannot be built.
            setGradientBackground(getContext(), this, tag.bgColor, R.color.color_fff5e6, radius);
        } else if (!KmallApplication.getInstance().isVip()) {
            setBackgroundResource(R.drawable.bg_white_top_corner_8);
        }
    }

    public void setGradientBackground(@NonNull Context context, @NonNull View v, String[] color,
                                      @DrawableRes int defaultBgResId, int radius) {
        if (PatchProxy.isSupport(new Object[]{context, v, color, new Integer(defaultBgResId), new Integer(radius)}, this, changeQuickRedirect, false, "b22cfd6fc439c3f5cabe6782317f8668", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, v, color, new Integer(defaultBgResId), new Integer(radius)}, this, changeQuickRedirect, false, "b22cfd6fc439c3f5cabe6782317f8668");
            return;
        }
        try {
            GradientDrawable drawable = new GradientDrawable();
            // GradientDrawable reads the radii as x,y pairs for top-left, top-right, bottom-right
            // and bottom-left, so only the two top corners are rounded.
            float radii[] = {(float) radius, (float) radius, (float) radius, (float) radius, 0, 0, 0, 0};
            drawable.setCornerRadii(radii);
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            // A single color string is not used: a null array or one with fewer than two entries
            // falls back to the resource background.
            if (color != null && color.length > 1) {
                int[] colors = new int[color.length];
                for (int i = 0; i < color.length; i++) {
                    // Each empty or unparseable entry becomes white, so {"#FF0000", "bad"} yields
                    // a red-to-white gradient.
                    colors[i] = parseColor(context, color[i]);
                }
                drawable.setColors(colors);
                v.setBackground(drawable);
            } else {
                v.setBackgroundResource(defaultBgResId);
            }
        } catch (Exception e) {
            // Any exception while building or applying the gradient also falls back to
            // defaultBgResId.
            v.setBackgroundResource(defaultBgResId);
        }
    }

    private int parseColor(@NonNull Context context, String color) {
        if (PatchProxy.isSupport(new Object[]{context, color}, this, changeQuickRedirect, false, "594edb8b35380afd57bf6bb99bff1b81", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context, color}, this, changeQuickRedirect, false, "594edb8b35380afd57bf6bb99bff1b81");
        }
        // An empty string and a string Color.parseColor rejects both return the color_white
        // resource, so a bad color string does not throw out of this method.
        if (TextUtils.isEmpty(color)) {
            return context.getResources().getColor(R.color.color_white);
        }
        try {
            return Color.parseColor(color);
        } catch (Exception ignored) {
        }

        return context.getResources().getColor(R.color.color_white);
    }
}
