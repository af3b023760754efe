/*
 * Renders one goods tag inside the rootLY container of an inflated layout. bindTag clears the
 * container and, by tag type or text content, picks one of three views: a bundled icon, a remote
 * image sized from the tag's width and height, or a styled text label. The label takes its text
 * color, its gradient or plain background and its border from the tag's color strings, with
 * resource colors as fallbacks. It can also show a logo that Picasso loads into its left drawable.
 * imgHeight and imageSize are state shared by these builders, and subclasses may change imgHeight
 * before binding.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.utils.MathUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.rentenia.android.ui.kldialog.utils.ColorUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class GoodsCardTagLayoutWithBg extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ButterKnife.bind in initView assigns this through the binding class. It is null before that
     * call and after the binding is unbound.
     */
    @BindView(R.id.ly_root)
    public LinearLayout rootLY;
    /**
     * Pixel height of type-99 images, defaulting to 16dp. Subclasses read and change it through
     * getImgHeight and setImgHeight.
     */
    public int imgHeight = DensityUtils.dp2px(getContext(), 16.0F);
    /**
     * Set to 12dp in initView. It is both the pixel size requested for a logo and the bounds of
     * the loaded logo drawable.
     */
    public int imageSize;

    public GoodsCardTagLayoutWithBg(Context context) {
        super(context);
        initView();
    }

    public GoodsCardTagLayoutWithBg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsCardTagLayoutWithBg(Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflation has to come before ButterKnife.bind, because the binding looks up ly_root
        // among this view's children and fails if it is absent.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_goods_card_tag_with_bg, this, true);
        ButterKnife.bind(this);
        imageSize = dpToPx(12);
    }

    /**
     * Removing all children first means rootLY holds at most one tag view after each call, and a
     * tag that matches no case leaves it empty. The type checks come before the content check, so
     * a tag of type 19, 20 or 99 never shows its text.
     */
    public void bindTag(@NonNull KMGoodsCard.GoodsTag tag) {
        rootLY.removeAllViews();
        View view = null;
        if (tag.type == 19) {
            view = createSecKillIcon();
        } else if (tag.type == 20) {
            view = createSameStyleIcon();
        } else if (tag.type == 99) {
            view = createImageView(tag.url, tag.width, tag.height);
        } else if (!TextUtils.isEmpty(tag.content)) {
            view = createTextTag(tag);
        }
        if (view != null) {
            rootLY.addView(view);
        }
    }

    private ImageView createSecKillIcon() {
        ImageView seckillIcon = new ImageView(getContext());
        seckillIcon.setImageResource(R.drawable.icon_tag_sec_kill);
        seckillIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        seckillIcon.setAdjustViewBounds(true);
        seckillIcon.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return seckillIcon;
    }

    private ImageView createSameStyleIcon() {
        ImageView sameStyleIcon = new ImageView(getContext());
        sameStyleIcon.setImageResource(R.drawable.icon_tag_same_style);
        sameStyleIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        sameStyleIcon.setAdjustViewBounds(true);
        sameStyleIcon.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return sameStyleIcon;
    }

    /**
     * The view is imgHeight tall. Its width starts at 79dp and is replaced by MathUtils.divide of
     * width*imgHeight by height, again with 79dp as the third argument; an exception keeps 79dp.
     * The product is computed in long, so it does not overflow int before the division; only the
     * cast of the result narrows it.
     */
    private ImageView createImageView(String url, long width, long height) {
        DPImageView dpImage = new DPImageView(getContext());
        dpImage.setImage(url);
        dpImage.setScaleType(ImageView.ScaleType.FIT_XY);
        dpImage.setAdjustViewBounds(true);
        int imgWidth = DensityUtils.dp2px(getContext(), 79.0F);
        try {
            imgWidth = (int) MathUtils.divide(width * imgHeight, height, imgWidth);
        } catch (Exception e) {
            LogUtils.error("GoodsCardTagLayout generateImageView error {0}", e);
        }
        dpImage.setLayoutParams(new ViewGroup.MarginLayoutParams(imgWidth, imgHeight));
        return dpImage;
    }

    private TextView createTextTag(KMGoodsCard.GoodsTag tag) {
        TextView tagView = new TextView(getContext());
        // resolveColor returns 0, a fully transparent color, when textColor is null or empty. The
        // color_e24806 resource is used only when the string fails to parse.
        tagView.setTextColor(resolveColor(tag.textColor, R.color.color_e24806));
        tagView.setBackground(createBackground(tag.bgColor, tag.borderColor));
        // setTextSize with a plain number uses scaled pixels, so the label is 10sp and follows the
        // user's font scale.
        tagView.setTextSize(10);
        tagView.setIncludeFontPadding(false);
        int horPadding = dpToPx(4);
        int verPadding = dpToPx(1);
        tagView.setPadding(horPadding, verPadding, horPadding, verPadding);
        tagView.setText(tag.content);
        tagView.setMaxLines(1);
        // An empty or null logo string leaves the label with no left drawable.
        loadLogo(tagView, tag.logo);
        tagView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tagView;
    }

    private void loadLogo(TextView tagView, String logoString) {
        if (!TextUtils.isEmpty(logoString)) {
            // The placeholder fills the left drawable slot until the target replaces it. If
            // loading fails, the placeholder stays.
            tagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tag_place_holder, 0, 0, 0);
            // Picasso keeps targets weakly, so the view's tag holds this one for the view's lifetime.
            TagImageTarget target = new TagImageTarget(tagView);
            tagView.setTag(target);
            // Picasso resizes the logo to imageSize by imageSize pixels, and the target sets the
            // same bounds, so the logo is drawn 12dp square.
            Picasso.with(getContext())
                    .load(logoString)
                    .resize(imageSize, imageSize)
                    .into(target);
        }
    }

    /**
     * With two or more strings, the background is a left-to-right gradient, and any entry that
     * does not parse becomes the transparent resource color. With zero or one string, the first
     * string, or "#00FFFFFF", goes to ColorUtils.parseColorOr with the transparent resource color
     * as the second argument. A non-null border color adds a 0.5dp stroke, and every background
     * gets 3dp corners.
     */
    private Drawable createBackground(String[] bgColor, String borderColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        //如果存在渐变背景色
        if (bgColor != null && bgColor.length > 1) {
            int[] colors = new int[bgColor.length];
            for (int i = 0; i < bgColor.length; i++) {
                colors[i] = resolveColor(bgColor[i], R.color.transparent);
            }
            gradientDrawable.setColors(colors);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        } else {
            gradientDrawable.setColor(ColorUtils.parseColorOr(firstColor(bgColor), ContextCompat.getColor(getContext(), R.color.transparent)));
        }
        // An empty border string still adds the stroke, because resolveColor turns it into color
        // 0, which is fully transparent.
        if (borderColor != null) {
            gradientDrawable.setStroke(dpToPx(0.5f), resolveColor(borderColor, R.color.color_26666666));
        }
        gradientDrawable.setCornerRadius(dpToPx(3));
        return gradientDrawable;
    }

    /**
     * Null or empty input returns 0 rather than the placeholder. Only a string that
     * Color.parseColor rejects, such as "abc", gets the placeholder resource color, while
     * "#FF0000" parses to opaque red.
     */
    private int resolveColor(String colorString, int placeHolderColor) {
        if (TextUtils.isEmpty(colorString)) {
            return 0;
        }
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            return getResources().getColor(placeHolderColor);
        }
    }

    private int dpToPx(float dpValue) {
        // With no context this returns 0, which would make the paddings, the stroke and the corner
        // radius zero.
        return getContext() != null ? DensityUtils.dp2px(getContext(), dpValue) : 0;
    }

    private String firstColor(String[] colors) {
        // A null or empty array falls back to a color whose alpha is 00, which is fully
        // transparent.
        return (colors == null || colors.length == 0) ? "#00FFFFFF" : colors[0];
    }

    /**
     * Picasso target that puts the loaded logo on a label as its left compound drawable. It holds
     * the label in its public view field, and loadLogo stores the target in the label's tag so it
     * stays reachable.
     */
    private final class TagImageTarget implements Target {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TagImageTarget(TextView view) {
            // When PatchProxy.isSupport reports a redirect, the constructor returns before storing
            // the label, so view stays null.
            if (PatchProxy.isSupport(new Object[]{GoodsCardTagLayoutWithBg.this, view}, this, changeQuickRedirect, false, "f3318f4adb8c277c68c7a22d5240738c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{GoodsCardTagLayoutWithBg.this, view}, this, changeQuickRedirect, false, "f3318f4adb8c277c68c7a22d5240738c");
                return;
            }
            this.view = view;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            BitmapDrawable newDrawable = new BitmapDrawable(getResources(), bitmap);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to an
            // imageSize square first. Unlike the intrinsic-bounds call used for the placeholder,
            // the drawn size does not depend on the bitmap's own size.
            newDrawable.setBounds(0, 0, imageSize, imageSize);
            view.setCompoundDrawables(newDrawable, null, null, null);
        }

        /**
         * Both callbacks are empty, so a failed load keeps the placeholder and nothing else is
         * shown while loading.
         */
        @Override
        public void onBitmapFailed(Drawable drawable) {
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {
        }

        public TextView view;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    /**
     * The new height applies only to the next bindTag; views already built keep their size.
     */
    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
}
