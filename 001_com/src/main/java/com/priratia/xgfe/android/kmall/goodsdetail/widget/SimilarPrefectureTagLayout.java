/*
 * A horizontal LinearLayout that shows at most one goods tag after each setTags call. setTags
 * removes all children, takes the first non-null tag from the list, builds a view for it and adds
 * that view. setTag wraps a single tag through filterTags and follows the same path. createTagView
 * picks the view by tag type: 20 gives a fixed icon, and 22 and 21 give single-line text with
 * fixed colors. Any other type gives a text tag whose colors, gradient and border come from the
 * tag's color strings, with resource colors used when a string is empty or does not parse.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.util.ArrayList;
import java.util.List;

public class SimilarPrefectureTagLayout extends LinearLayout {
    /**
     * filterTags returns this same shared list for every null tag.
     */
    public static final ArrayList<KMGoodsCard.GoodsTag> EMPTY_TAGS = new ArrayList<>();

    public SimilarPrefectureTagLayout(Context context) {
        super(context);
        initView();
    }

    public SimilarPrefectureTagLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimilarPrefectureTagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the layout is horizontal however it is created.
     */
    private void initView() {
        setOrientation(HORIZONTAL);
    }

    public void setTags(@Nullable List<KMGoodsCard.GoodsTag> tagList) {
        if (PatchProxy.isSupport(new Object[]{tagList}, this, changeQuickRedirect, false, "5775aae943adafd330c74e67db925b63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tagList}, this, changeQuickRedirect, false, "5775aae943adafd330c74e67db925b63");
            return;
        }
        // Old children are removed first, so a null list, an empty list or a list of only nulls
        // leaves the layout empty.
        removeAllViews();
        // Only the first non-null tag is used; for example, [null, A, B] shows just A. ofNullable
        // turns a null list into an empty stream.
        Stream.ofNullable(tagList)
                .filter(tag -> tag != null)
                .findFirst()
                .map(this::getTagView)
                .ifPresent(view -> addView(view));
    }

    public void setTag(@Nullable KMGoodsCard.GoodsTag tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "c46a2fcd8e79f17363d3cf643d1b0e61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "c46a2fcd8e79f17363d3cf643d1b0e61");
            return;
        }
        // filterTags gives an empty list for a null tag, which setTags treats as clearing the
        // layout.
        setTags(filterTags(tag));
    }

    private View createTagView(@NonNull KMGoodsCard.GoodsTag tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "944fcf26088c5261b9100e5a4ca7b67c", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "944fcf26088c5261b9100e5a4ca7b67c");
        }
        // Checks run in the order 20, 22, 21; any other value, including 0, falls through to the
        // styled tag built from the tag's own colors.
        if (tag.type == 20) {
            return createSameStyleIcon();
        } else if (tag.type == 22) {
            return createTextTag(tag);
        } else if (tag.type == 21) {
            return createPlainTextTag(tag);
        } else {
            return createStyledTag(tag);
        }
    }


    private ImageView createSameStyleIcon() {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(R.drawable.icon_tag_same_style);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setAdjustViewBounds(true);
        iv.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return iv;
    }

    private TextView createTextTag(@NonNull KMGoodsCard.GoodsTag tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "83fe1a3e4194923fda80026536785b78", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "83fe1a3e4194923fda80026536785b78");
        }
        // Null or empty content yields null instead of an empty text view; the plain text tag
        // below follows the same rule.
        if (TextUtils.isEmpty(tag.content)) {
            return null;
        }
        TextView tv = new TextView(getContext());
        tv.setMaxLines(1);
        tv.setIncludeFontPadding(false);
        tv.setText(tag.content);
        tv.setTextColor(getResources().getColor(R.color.color_7c400c));
        // Size is given in dp here, unlike createStyledTag, whose setTextSize(11) uses the default
        // sp unit.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setBackgroundResource(R.drawable.bg_goods_recommend_tag);
        return tv;
    }

    private TextView createPlainTextTag(@NonNull KMGoodsCard.GoodsTag tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "93314643b0c0c388e84e8552b745ca35", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "93314643b0c0c388e84e8552b745ca35");
        }
        if (TextUtils.isEmpty(tag.content)) {
            return null;
        }
        TextView tv = new TextView(getContext());
        tv.setMaxLines(1);
        tv.setIncludeFontPadding(false);
        tv.setText(tag.content);
        tv.setTextColor(getResources().getColor(R.color.color_c97e00));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        return tv;
    }

    private TextView createStyledTag(KMGoodsCard.GoodsTag tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "f79bdb285f72d0bdc1e7e7bf62279336", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "f79bdb285f72d0bdc1e7e7bf62279336");
        }
        TextView tv = new TextView(getContext());
        // Text color falls back to the white resource when textColor is empty or cannot be parsed.
        tv.setTextColor(resolveColor(tag.textColor, R.color.white));
        tv.setBackground(createBackground(tag.bgColor, tag.borderColor));
        tv.setTextSize(11);
        // Padding is 4dp horizontal and 1dp vertical, converted to pixels for the device density;
        // both become 0 when dpToPx finds no context.
        int padding_h = dpToPx(4);
        int padding_v = dpToPx(1);
        tv.setPadding(padding_h, padding_v, padding_h, padding_v);
        tv.setText(tag.content);
        tv.setMaxLines(1);
        return tv;
    }

    /**
     * Builds a rounded GradientDrawable: two or more colors give a left-to-right gradient, one
     * color gives a solid fill, and each entry that cannot be parsed falls back to a resource
     * color.
     */
    private Drawable createBackground(String[] colors, String borderColor) {
        if (colors == null || colors.length == 0) {
            // A null or empty array becomes one default color, so the solid-fill branch below
            // handles it.
            colors = new String[]{"#FF3B0A"};
        }
        GradientDrawable background = new GradientDrawable();
        if (colors.length > 1) {
            int[] gradientColors = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                // Each gradient stop is resolved on its own; for example, {"#00FF00", "bad"} gives
                // the parsed color and then color_white.
                gradientColors[i] = resolveColor(colors[i], R.color.color_white);
            }
            background.setColors(gradientColors);
            background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        } else {
            background.setColor(resolveColor(colors[0], R.color.color_eefff8));
        }
        // A border is drawn only when borderColor is non-null; an empty string still draws a 0.5dp
        // stroke in the fallback color.
        if (borderColor != null) {
            background.setStroke(dpToPx(0.5f), resolveColor(borderColor, R.color.color_eefff8));
        }
        background.setCornerRadius(dpToPx(4));
        return background;
    }

    /**
     * Empty input returns the fallback through the application context from AppModule. A string
     * that Color.parseColor rejects, such as "#12", throws, and the catch returns the fallback
     * through this view's resources instead.
     */
    private int resolveColor(String color, int defaultColorRes) {
        if (TextUtils.isEmpty(color)) {
            return ContextCompat.getColor(AppModule.getContext(), defaultColorRes);
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return getResources().getColor(defaultColorRes);
        }
    }

    /**
     * Returns 0 when the view has no context; otherwise DensityUtils does the conversion.
     */
    private int dpToPx(float dp) {
        return getContext() != null ? DensityUtils.dp2px(getContext(), dp) : 0;
    }


    /**
     * 把单个 tag 包装成列表，tag 为空时返回空列表。
     */
    @NonNull
    public static ArrayList<KMGoodsCard.GoodsTag> filterTags(@Nullable KMGoodsCard.GoodsTag tag) {
        // Static method, so the patch check passes null as the receiver and true for the static
        // flag.
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "266a82a3381235e014c4bd32586e0762", 4611686018427387904L)) {
            return (ArrayList<KMGoodsCard.GoodsTag>) PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "266a82a3381235e014c4bd32586e0762");
        }

        // A non-null tag becomes a new one-element list and null gives EMPTY_TAGS; the cast
        // restores the element type lost through the raw return type of newTagList.
        return (ArrayList<KMGoodsCard.GoodsTag>) Optional.ofNullable(tag)
                .map(SimilarPrefectureTagLayout::newTagList)
                .orElse(EMPTY_TAGS);
    }

    public static final ArrayList newTagList(KMGoodsCard.GoodsTag tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "559bbd09ab59ab9030ab8c9abc26f2e5", 4611686018427387904L)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "559bbd09ab59ab9030ab8c9abc26f2e5");
        }
        // Guava builds a new mutable list that holds only this tag.
        return Lists.newArrayList(tag);
    }

    /**
     * Serves as the method reference in setTags; it returns null for types 21 and 22 when their
     * content is empty.
     */
    public final View getTagView(KMGoodsCard.GoodsTag tag) {
        return createTagView(tag);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
