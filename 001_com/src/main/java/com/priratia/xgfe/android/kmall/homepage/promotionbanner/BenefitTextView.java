/*
 * Shows one bold, centred line of white benefit text in the promotion bar, cut off with an
 * ellipsis. setData applies the colour sent by the server and adds the suffix only when prefix and
 * suffix together fit the view's width.
 */
package com.priratia.xgfe.android.kmall.homepage.promotionbanner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResPrimaryBanner;

/**
 *
 * 促销条中的优惠信息信息组件
 */
public class BenefitTextView extends FontScaleTextView {
    /**
     * Horizontal padding of 3dp, stored so joinSuffix can subtract it from both sides of the
     * layout width.
     */
    private int padding;

    public BenefitTextView(Context context) {
        super(context);

        setTextColor(getResources().getColor(R.color.color_ffffff));
        setTextSize(14);
        setMaxTextSize(14);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        setSingleLine();
        padding = DensityUtils.dpToPx(context, 3);
        setPadding(padding, 0, padding, 0);
        setEllipsize(TextUtils.TruncateAt.END);
        setIncludeFontPadding(false);
        if (getPaint() != null) {
            getPaint().setFakeBoldText(true);
        }
    }

    public void setData(ABKMResPrimaryBanner.BenefitText data) {
        int color = parseColor(data.textColor);
        setTextColor(color);
        setText(joinSuffix(data.benefitText, data.suffix));
    }

    /**
     * Any parse failure, including a null or malformed string, falls back to white; "#FF0000"
     * parses to red.
     */
    public int parseColor(String color) {
        int result = Color.WHITE;
        try {
            result = Color.parseColor(color);
        } catch (Exception ignore) {
            result = Color.WHITE;
        }

        return result;
    }

    /**
     * With no layout params the width is unknown, so the prefix is returned alone. An empty prefix
     * returns the bare suffix without measuring it.
     */
    private String joinSuffix(String prefix, String suffix) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (TextUtils.isEmpty(suffix) || params == null) {
            return prefix;
        }
        if (TextUtils.isEmpty(prefix)) {
            return suffix;
        }
        //如果拼接后的文本宽度超过文本框设定的宽度，不显示后缀
        TextPaint paint = getPaint();
        // Example: width 100px with 3dp padding at density 2 (6px each side) leaves 88px; if
        // "prefix suffix" measures 95px, only the prefix is shown.
        if (paint != null && paint.measureText(prefix + " " + suffix) > (params.width - (padding * 2))) {
            return prefix;
        }


        return prefix + " " + suffix;

    }
}
