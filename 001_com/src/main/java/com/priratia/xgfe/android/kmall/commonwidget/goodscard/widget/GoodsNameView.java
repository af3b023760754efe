/*
 * Shows a goods title in a single TextView inflated from view_goods_title, filling it with styled
 * text that GoodsTitleBuilder builds. There are three variants: seller tag, brand badge, or tag
 * list. Each setter replaces the whole text, so only the last of setSellerTag, setBrand or setTags
 * to run is visible. setTags also sets line count, weight and size. setTitleSize and
 * setTitleHighlight adjust size and colour afterwards. Setters returning this can be chained, for
 * example setBrand(brand, name).setTitleHighlight(true).
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.utils.GoodsTitleBuilder;
import com.priratia.xgfe.android.kmall.repo.http.KMSellerInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.util.List;

/**
 * 商品名称组件
 */
public class GoodsNameView extends FrameLayout {

    /**
     * Static redirect field passed into every PatchProxy.isSupport call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned by initView from R.id.tv_title; every setter writes into it, so none may run before
     * construction finishes.
     */
    public TextView titleView;

    public GoodsNameView(Context context) {
        this(context, null);
    }

    public GoodsNameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here, so initView runs exactly once per instance.
     */
    public GoodsNameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as root attaches the layout's children to this FrameLayout, which is
     * what lets the following findViewById locate tv_title.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_goods_title, this);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * 设置卖家标签
     *
     * @param sellerTag 卖家标签
     * @param text      名称内容
     * @return GoodsNameView 可以进行进一步设置
     */
    public GoodsNameView setSellerTag(@Nullable KMSellerInfo.SellerTag sellerTag, String text) {
        // When PatchProxy.isSupport returns true, the result of accessDispatch is returned and
        // nothing below runs; most methods in these files open with this same guard.
        if (PatchProxy.isSupport(new Object[]{sellerTag, text}, this, changeQuickRedirect, false,
                "33ba4de38884d2940c98be48d4ca248d", 4611686018427387904L)) {
            return (GoodsNameView) PatchProxy.accessDispatch(new Object[]{sellerTag, text}, this,
                    changeQuickRedirect, false, "33ba4de38884d2940c98be48d4ca248d");
        }
        // The builder combines text and sellerTag; its result overwrites any earlier title,
        // including spans from a previous setBrand or setTags call.
        SpannableString builder = GoodsTitleBuilder.buildSellerTitle(getContext(), text, sellerTag);
        titleView.setText(builder);
        return this;
    }

    /**
     * 设置品牌角标
     *
     * @param brand        角标
     * @param text Option: 必选，名称
     * @return GoodsNameView 可以进行进一步设置
     */
    public GoodsNameView setBrand(@Nullable KMGoodsCard.GoodsBrand brand, String text) {
        if (PatchProxy.isSupport(new Object[]{brand, text}, this, changeQuickRedirect, false,
                "6360c29654ad98d8b19ce0083dc27df3", 4611686018427387904L)) {
            return (GoodsNameView) PatchProxy.accessDispatch(new Object[]{brand, text}, this,
                    changeQuickRedirect, false, "6360c29654ad98d8b19ce0083dc27df3");
        }

        // Same flow as setSellerTag but with the brand badge; calling this after setSellerTag
        // drops the seller tag.
        SpannableString builder = GoodsTitleBuilder.buildBrandTitle(getContext(), text, brand);
        titleView.setText(builder);
        return this;
    }

    /**
     * 设置标签数据
     *
     * @param tags      标签信息
     * @param title     文字信息
     * @param text      appends字段
     * @param largeText 是否使用较大字号
     * @return GoodsNameView
     */
    public GoodsNameView setTags(@Nullable List<KMGoodsCard.GoodsTag> tags, String title, String text, boolean largeText) {
        if (PatchProxy.isSupport(new Object[]{tags, title, text, (byte) (largeText ? 1 : 0)}, this, changeQuickRedirect, false,
                "608a1836ec7a8f72b767fbd56dafa188", 4611686018427387904L)) {
            return (GoodsNameView) PatchProxy.accessDispatch(new Object[]{tags, title, text, (byte) (largeText ? 1 : 0)}, this,
                    changeQuickRedirect, false, "608a1836ec7a8f72b767fbd56dafa188");
        }
        // Empty or null appended text gives a two-line bold title; any appended text gives three
        // lines in normal weight. For example, text "" leads to maxLines 2 and BOLD.
        if (TextUtils.isEmpty(text)) {
            titleView.setMaxLines(2);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            titleView.setMaxLines(3);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The TextView itself is passed to the builder along with the title, the tags and the
        // appended text.
        SpannableStringBuilder builder = GoodsTitleBuilder.buildTaggedTitle(getContext(), titleView,
                title, tags, text);
        titleView.setText(builder);
        // Size is applied after the text, in dip: 15 when largeText is true, otherwise 14.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeText ? 15 : 14);
        return this;
    }

    /**
     * 设置titleView的字号大小
     */
    public void setTitleSize(int size) {
        if (PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false,
                "0e84e7cd377658c96e15800e4eab051c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, false,
                    "0e84e7cd377658c96e15800e4eab051c");
            return;
        }
        // The one-argument setTextSize reads size as sp, unlike the dip units used in setTags;
        // whichever of the two runs last decides the size.
        titleView.setTextSize(size);
    }

    public void setTitleHighlight(boolean highlight) {
        if (PatchProxy.isSupport(new Object[]{(byte) (highlight ? 1 : 0)}, this, changeQuickRedirect, false,
                "858415db9769015a70dfafbc11a4116a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (highlight ? 1 : 0)}, this, changeQuickRedirect, false,
                    "858415db9769015a70dfafbc11a4116a");
            return;
        }
        // highlight true selects color_ff3b0a and false selects color_222222. The one-argument
        // getColor resolves the colour without a theme.
        titleView.setTextColor(getContext().getResources().getColor(highlight ? R.color.color_ff3b0a : R.color.color_222222));
    }
}
