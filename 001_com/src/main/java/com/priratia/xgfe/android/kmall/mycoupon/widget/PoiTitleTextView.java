/*
 * Shows a store title, optionally with a prefix from a string resource that carries a rounded
 * background span. setOfficePrefixedText passes officeType and the title to
 * buildOfficePrefixedText and sets the result as the text. Type 1 uses the head office prefix with
 * a filled badge, type 2 the sub office prefix with an outlined badge, and any other type shows
 * the bare title.
 */
package com.priratia.xgfe.android.kmall.mycoupon.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.RoundedBackgroundSpan;

public final class PoiTitleTextView extends FontScaleTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PoiTitleTextView(Context context) {
        this(context, null);
    }

    public PoiTitleTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoiTitleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOfficePrefixedText(int officeType, String poiTitle) {
        if (PatchProxy.isSupport(new Object[]{officeType, poiTitle}, this, changeQuickRedirect, false, "a155c12db7a6d3c0d7d1f69a10e23cba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{officeType, poiTitle}, this, changeQuickRedirect, false, "a155c12db7a6d3c0d7d1f69a10e23cba");
            return;
        }
        setText(buildOfficePrefixedText(officeType, poiTitle));
    }

    private CharSequence buildOfficePrefixedText(int officeType, String poiTitle) {
        if (PatchProxy.isSupport(new Object[]{officeType, poiTitle}, this, changeQuickRedirect, false, "83160119137f40a8c8520ce3d4dc84c2", 4611686018427387904L)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{officeType, poiTitle}, this, changeQuickRedirect, false, "83160119137f40a8c8520ce3d4dc84c2");
        }
        // Badge metrics are 10sp text, a 1dp stroke, a 5dp corner radius, 4dp horizontal padding
        // and 1dp vertical padding. Each is converted to pixels for this context on every call.
        int textSize = DensityUtils.spToPx(getContext(), 10.0F);
        int strokeWidth = DensityUtils.dpToPx(getContext(), 1.0F);
        int fillColor = ContextCompat.getColor(getContext(), R.color.white);
        int strokeColor = ContextCompat.getColor(getContext(), R.color.color_414dfe);
        int solidRadius = DensityUtils.dpToPx(getContext(), 5.0F);
        int horizontalPadding = DensityUtils.dpToPx(getContext(), 4.0F);
        int verticalPadding = DensityUtils.dpToPx(getContext(), 1.0F);
        switch (officeType) {
            // Type 0 and, through default, any unknown type return the title unchanged as a plain
            // String with no span.
            case 0:
                return poiTitle;
            case 1:
                // The resource is a format string, so poiTitle fills its placeholder; a null
                // poiTitle is inserted as the text null by String.format.
                String headOfficeTitle = String.format(getResources().getString(R.string.head_office_prefix), poiTitle);
                SpannableString headOfficeSpannableString = new SpannableString(headOfficeTitle);
                // FILL style with a white fill and a color_414dfe stroke. horizontalPadding and
                // verticalPadding are each passed twice, so the two values for each axis match.
                RoundedBackgroundSpan roundedBackgroundSpan = new RoundedBackgroundSpan(Paint.Style.FILL, fillColor, strokeColor,
                        textSize, strokeWidth, solidRadius, horizontalPadding, horizontalPadding, verticalPadding, verticalPadding);
                // The span covers only index 0 to 1, the first character of the formatted text.
                // SPAN_INCLUSIVE_EXCLUSIVE extends it over text inserted at its start but not at
                // its end.
                headOfficeSpannableString.setSpan(roundedBackgroundSpan, 0, 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return headOfficeSpannableString;
            case 2:
                String subOfficeTitle = String.format(getResources().getString(R.string.sub_office_prefix), poiTitle);
                SpannableString subOfficeSpannableString = new SpannableString(subOfficeTitle);
                // STROKE style with color_414dfe as both colors draws an outline instead of the
                // white-filled badge of type 1; all other metrics are the same.
                RoundedBackgroundSpan subOfficeRoundedBackgroundSpan = new RoundedBackgroundSpan(Paint.Style.STROKE, strokeColor, strokeColor, textSize,
                        strokeWidth, solidRadius, horizontalPadding, horizontalPadding, verticalPadding, verticalPadding);
                subOfficeSpannableString.setSpan(subOfficeRoundedBackgroundSpan, 0, 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return subOfficeSpannableString;
            default: return poiTitle;
        }
    }
}
