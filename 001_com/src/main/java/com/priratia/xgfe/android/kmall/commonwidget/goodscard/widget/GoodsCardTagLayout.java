/*
 * Lays out a goods card's tags in a single left-to-right row and keeps only as many as fit the
 * width. setTags stores a copy of the list and requests layout. Every onMeasure pass then discards
 * the current children, builds a fresh view for each tag by its type, and measures each one
 * unconstrained. It adds views until their widths plus spacing exceed the measured width. The tags
 * actually added are recorded in visibleTags, which getExposureData joins into a string. onLayout
 * places the added children side by side, and the measured height is the tallest child's height.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.TextView;

import com.dianping.imagemanager.DPImageView;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.TagColorUtils;
import com.rentenia.android.ui.kldialog.utils.ColorUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * custom view for card tags
 */
public class GoodsCardTagLayout extends ViewGroup {

    /**
     * Pixel size of a text tag's logo, used both for the Picasso resize and for the drawable
     * bounds.
     */
    private int iconSize;
    private int tagSpacing;//标签间距
    /**
     * tags holds the full input, while visibleTags is rebuilt on every measure pass to hold only
     * the tags that got a view in the row.
     */
    private List<KMGoodsCard.GoodsTag> tags = new ArrayList<>();
    private List<KMGoodsCard.GoodsTag> visibleTags = new ArrayList<>();
    /**
     * Read when tag views are built, so a change shows only after the next measure pass.
     */
    private boolean useSmallText;
    private boolean cutoff;// 是否允许单个tag截断文字

    public GoodsCardTagLayout(Context context) {
        this(context, null);
    }

    public GoodsCardTagLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsCardTagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are fixed at construction from the context density.
        initSizes();
    }

    /**
     * @param cutoff 是否允许单个tag截断文字
     */
    public void setCutoff(boolean cutoff) {
        this.cutoff = cutoff;
    }

    private void initSizes() {
        iconSize = dpToPx(12);
        tagSpacing = dpToPx(4);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure first sets the measured width from the parent's spec, because layoutTags
        // reads getMeasuredWidth as the room available; only the height is replaced afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量计算容器高度
        int containHeight = layoutTags();
        //设置容器宽高大小
        setMeasuredDimension(getMeasuredWidth(), containHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children start at the left padding and sit at top 0 with their measured size, each
        // followed by tagSpacing; top padding and child margins are not applied.
        int containLeft = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(containLeft, 0, containLeft + child.getMeasuredWidth(),
                    child.getMeasuredHeight());
            containLeft += child.getMeasuredWidth() + tagSpacing;
        }
    }

    public void setTags(List<KMGoodsCard.GoodsTag> tags, boolean useSmallText) {
        // Returns without touching the tags or the visibility when there is no context or no
        // resources.
        if (getContext() == null || getResources() == null) {
            return;
        }

        this.useSmallText = useSmallText;
        if (ListUtils.isNotEmpty(tags)) {
            // A copy is kept, so later changes to the caller's list do not affect this view;
            // requestLayout triggers the measure pass that rebuilds the tag views.
            this.tags = new ArrayList<>(tags);
            setVisibility(VISIBLE);
            requestLayout();
        } else {
            this.tags.clear();
            setVisibility(GONE);
        }
    }

    private int layoutTags() {
        // Each call rebuilds the children from scratch, so the row follows the current tags and
        // width; the limit is the whole measured width, padding included.
        removeAllViews();
        int width = 0;
        int height = 0;

        int containerWidth = getMeasuredWidth();
        visibleTags.clear();
        for (int i = 0; i <= (tags.size() - 1); i++) {
            KMGoodsCard.GoodsTag goodsTag = tags.get(i);
            // Null tags, and text tags with empty content, produce no view and are not counted in
            // visibleTags.
            if (goodsTag == null) {
                continue;
            }
            View view;
            //秒杀标签
            if (goodsTag.type == 19) {
                view = createSecKillView();
            } else if (goodsTag.type == 20) {
                //同款标签
                view = createSameStyleView();
            } else if (goodsTag.type == 99) {
                //图片
                view = createImageTagView(goodsTag.url, goodsTag.width, goodsTag.height);
            } else if (goodsTag.type == 21) {
                //颜色单一文字标签
                view = createPlainTagView(goodsTag);
            } else if (goodsTag.type == 22) {
                //推荐位标签
                view = createRecommendTagView(goodsTag);
            } else {
                //其他文字标签
                boolean goodsTagTextNotNull = !TextUtils.isEmpty(goodsTag.content);
                if (!goodsTagTextNotNull) {
                    continue;
                }
                view = createTextTagView(goodsTag);
            }
            // Each tag is measured with unspecified width and height, so it reports its full
            // natural size whatever room is left in the row.
            int parentHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec
                    .UNSPECIFIED);
            int parentWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            //对子View进行测量
            measureChildWithMargins(view, parentWidthMeasureSpec, 0, parentHeightMeasureSpec, 0);

            height = Math.max(height, view.getMeasuredHeight());
            // The width includes the spacing after every tag, the last one too, before the check.
            // Example: with a 100px container and 8px spacing, tags of 40px and 40px reach 48 and
            // 96 and both fit; a third 30px tag brings the width to 134.
            width += view.getMeasuredWidth() + tagSpacing;
            // With cutoff, that third tag is still added and recorded before the loop stops, so
            // the last child may reach past the edge; without cutoff the loop stops before adding
            // it.
            if (cutoff) {
                //允许截断：先添加标签，超出容器宽度后不再添加
                addView(view);
                visibleTags.add(goodsTag);
                if (width > containerWidth) {
                    break;
                }
            } else {
                if (width > containerWidth) {
                    break;
                }
                addView(view);
                visibleTags.add(goodsTag);
            }
        }
        return height;
    }

    private ImageView createSecKillView() {
        ImageView secKillImageView = new ImageView(getContext());
        //秒杀图标
        secKillImageView.setImageResource(R.drawable.icon_tag_sec_kill);
        secKillImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        secKillImageView.setAdjustViewBounds(true);
        // MarginLayoutParams are needed because measureChildWithMargins casts each child's params
        // to that type.
        secKillImageView.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return secKillImageView;
    }

    private ImageView createSameStyleView() {
        ImageView sameStyleImageView = new ImageView(getContext());
        //同款图标
        sameStyleImageView.setImageResource(R.drawable.icon_tag_same_style);
        sameStyleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        sameStyleImageView.setAdjustViewBounds(true);
        sameStyleImageView.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return sameStyleImageView;
    }

    private ImageView createImageTagView(String url, long width, long height) {
        DPImageView imageTagView = new DPImageView(getContext());
        imageTagView.setImage(url);
        imageTagView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageTagView.setAdjustViewBounds(true);

        // newHeight是想要的高度
        int newHeight = DensityUtils.dip2px(getContext(), 15);
        //默认宽度76dp，按比例计算失败时使用
        int newWidth = DensityUtils.dip2px(getContext(), 76);
        //根据标签的大小比例，计算真正标签显示宽度
        try {
            // The product and the quotient use long arithmetic, so the division truncates before
            // Math.round sees the value. Example: at density 2, newHeight is 30px and a 120x40 tag
            // gives 3600/40 = 90px. A height of 0 throws ArithmeticException, which is caught and
            // leaves the 76dp default.
            newWidth = Math.round(newHeight * width / height);
        } catch (Exception ex) {
            LogUtils.error("GoodsCardTagLayout generateImageView error {0}", ex);
        }
        imageTagView.setLayoutParams(new MarginLayoutParams(newWidth, newHeight));
        return imageTagView;
    }

    private TextView createTextTagView(KMGoodsCard.GoodsTag tag) {
        TextView textTagView = new TextView(getContext());
        // An empty color becomes 0 (fully transparent); only a color that fails to parse falls
        // back to the resource color.
        textTagView.setTextColor(parseColorOr(tag.textColor, R.color.color_e24806));
        textTagView.setBackground(createBackground(tag.bgColor,
                tag.borderColor));
        // Text size is 12dp when useSmallText is true and 11dp otherwise; the recommend and plain
        // tags use the same rule.
        textTagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, useSmallText ? 12 : 11);
        textTagView.setIncludeFontPadding(false);
        textTagView.setCompoundDrawablePadding(dpToPx(2));

        int padding = dpToPx(4);
        int verticalPadding = dpToPx(1);
        textTagView.setPadding(padding, verticalPadding, padding, verticalPadding);
        textTagView.setText(tag.content);
        textTagView.setMaxLines(1);
        loadTagLogo(textTagView, tag.logo);
        textTagView.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textTagView;
    }

    /**
     * 创建推荐位标签
     *
     * @param tag 商品标签
     */
    private TextView createRecommendTagView(@NonNull KMGoodsCard.GoodsTag tag) {
        TextView recommendTag = new TextView(getContext());
        recommendTag.setMaxLines(1);
        recommendTag.setIncludeFontPadding(false);
        recommendTag.setText(tag.content);
        recommendTag.setTextColor(TagColorUtils.parseColor(getContext(), tag.textColor,
                R.color.color_7c400c));
        recommendTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, useSmallText ? 12 : 11);
        recommendTag.setBackground(TagColorUtils.createGradientDrawable(getContext(),
                tag.bgColor, GradientDrawable.Orientation.TOP_BOTTOM,
                R.drawable.bg_goods_recommend_tag));
        recommendTag.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return recommendTag;
    }

    private TextView createPlainTagView(@NonNull KMGoodsCard.GoodsTag tag) {
        TextView recommendTag = new TextView(getContext());
        recommendTag.setMaxLines(1);
        recommendTag.setIncludeFontPadding(false);
        recommendTag.setText(tag.content);
        // Uses a fixed resource color; the tag's own textColor, bgColor and logo are ignored for
        // this type.
        recommendTag.setTextColor(getResources().getColor(R.color.color_b25f00));
        recommendTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, useSmallText ? 12 : 11);
        recommendTag.setPadding(0, DensityUtils.dip2px(getContext(), 1),
                0, DensityUtils.dip2px(getContext(), 1));
        recommendTag.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return recommendTag;
    }

    private void loadTagLogo(TextView textView, String logo) {
        if (!TextUtils.isEmpty(logo)) {
            // The placeholder is set synchronously, so the width measured in this pass already
            // includes a left icon; the loaded logo replaces it later.
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tag_place_holder, 0, 0,
                    0);
            LogoTarget target = new LogoTarget(textView);
            // The view holds the target, since Picasso keeps only a weak reference to it.
            textView.setTag(target);
            // resize makes Picasso scale the image to an iconSize square before it is delivered to
            // the target.
            Picasso.with(getContext()).load(logo).resize(iconSize, iconSize)
                    .into(target);
        }
    }

    private Drawable createBackground(String[] bgColor, String borderColor) {
        GradientDrawable drawable = new GradientDrawable();
        // Two or more colors make a left-to-right gradient, in which an empty entry turns
        // transparent and an unparsable one turns into the fallback; a single color, an empty
        // array or null takes the solid-fill path.
        if (bgColor != null && bgColor.length > 1) {
            // 是渐变色
            int[] colors = new int[bgColor.length];
            for (int i = 0; i < bgColor.length; i++) {
                colors[i] = parseColorOr(bgColor[i], R.color.transparent);
            }
            drawable.setColors(colors);
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        } else {
            // 单独bgcolor
            drawable.setColor(ColorUtils.parseColorOr(getFirstColor(bgColor),
                    ContextCompat.getColor(getContext(), R.color.transparent)));
        }
        // A border is drawn whenever borderColor is non-null, even when empty, and in that case
        // parseColorOr makes the stroke transparent.
        if (borderColor != null) {
            drawable.setStroke(dpToPx(0.5f), parseColorOr(borderColor, R.color.color_26666666));
        }
        drawable.setCornerRadius(dpToPx(3));
        return drawable;
    }

    private String getFirstColor(String[] colors) {
        if (colors == null || colors.length == 0) {
            return "#00FFFFFF";
        }
        return colors[0];
    }

    private int parseColorOr(String color, int defaultColor) {
        // means transparent
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            // Color.parseColor throws IllegalArgumentException for strings it does not know, and
            // any such failure falls back to the given resource color.
            return getResources().getColor(defaultColor);
        }
    }

    private int dpToPx(float dp) {
        if (getContext() != null) {
            return DensityUtils.dip2px(getContext(), dp);
        }
        return 0;
    }

    private final class LogoTarget implements Target {

        private TextView textView;

        private LogoTarget(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            //use BitmapDrawable
            final BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            // The bounds must be set by hand because setCompoundDrawables, unlike the
            // intrinsic-bounds variant, uses the drawable's bounds as given.
            drawable.setBounds(0, 0, iconSize, iconSize);
            textView.setCompoundDrawables(drawable, null, null, null);
        }

        /**
         * On failure nothing changes, so the placeholder icon stays.
         */
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public String getExposureData() {
        String data = "";
        // The check is on tags, not on visibleTags, so after setTags with an empty list this
        // returns an empty string.
        if (ListUtils.isNotEmpty(tags)) {
            StringBuilder stringBuilder = new StringBuilder();
            // visibleTags comes from the last measure pass. The content of each shown tag is
            // joined with a trailing comma, e.g. "a,b,".
            for (KMGoodsCard.GoodsTag tag : visibleTags) {
                stringBuilder.append(tag.content);
                stringBuilder.append(",");
            }
            data = stringBuilder.toString();
        }
        return data;
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        // Keeping every child's params a MarginLayoutParams is what lets measureChildWithMargins
        // cast them; params of other types are converted by the generateLayoutParams overloads.
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
