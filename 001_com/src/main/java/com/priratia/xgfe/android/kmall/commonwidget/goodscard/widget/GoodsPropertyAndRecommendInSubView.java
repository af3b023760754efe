/*
 * Groups up to three tag sections under a goods card: a title-tag line, property tags and
 * repurchase-reason tags. initView inflates layout_property_and_recommend_in_sub and binds the
 * views through ButterKnife. It then reads the style flag once, and that flag decides which view
 * of each old/new pair is used for the life of the instance. setTags is the entry point: it hides
 * the whole view when all three lists are empty. Otherwise it hands the lists to the bind methods
 * and passes isFinalLastPrice on to them as largeText.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.utils.GoodsTitleBuilder;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

/**
 * 商品卡片属性与推荐理由汇总布局
 * 1. 属性布局，显示固定属性标签
 * 2. 推荐理由布局，显示推荐理由标签
 */
public class GoodsPropertyAndRecommendInSubView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    //标题标签
    @BindView(R.id.tv_title_tag)
    public TextView titleTagTV;
    //固定属性布局
    @BindView(R.id.ll_property)
    public LinearLayout propertyLayout;
    //固定属性布局
    @BindView(R.id.layout_property_tags)
    public GoodsPropertyTagLayout propertyTagLayout;

    //固定属性新布局
    @BindView(R.id.layout_property_tags_new)
    public GoodsPropertyTagLayout propertyTagLayoutNew;

    //标签布局 - 推荐理由布局
    @BindView(R.id.layout_repurchase_reason)
    public GoodsCardTagLayout repurchaseTagLayout;

    //标签布局 - 推荐理由新布局
    @BindView(R.id.layout_repurchase_reason_new)
    public GoodsCardTagLayout repurchaseTagLayoutNew;

    /**
     * Captured once in initView. It picks which member of each property and repurchase pair is
     * shown, and which one getPropertyTagLayout returns; a later style change does not reach an
     * existing instance.
     */
    public boolean useNewLayout;

    public GoodsPropertyAndRecommendInSubView(Context context) {
        super(context);
        initView();
    }

    public GoodsPropertyAndRecommendInSubView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsPropertyAndRecommendInSubView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout must be attached to this view before ButterKnife.bind runs, because bind
        // looks the annotated ids up inside this view's hierarchy.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_property_and_recommend_in_sub, this, true);
        ButterKnife.bind(this);
        useNewLayout = KmallApplication.getInstance().isNewStyle();
    }

    /**
     * 属性标签布局设置
     *
     * @param titleTags        标题标签数据
     * @param propertyTags     属性标签数据
     * @param repurchaseTags   回购理由标签
     * @param isFinalLastPrice 为true时标签使用较大字号
     */
    public void setTags(List<KMGoodsCard.GoodsTag> titleTags, List<KMGoodsCard.GoodsTag> propertyTags,
                        List<KMGoodsCard.GoodsTag> repurchaseTags, boolean isFinalLastPrice) {
        if (PatchProxy.isSupport(new Object[]{titleTags, propertyTags, repurchaseTags, (byte) (isFinalLastPrice ? 1 : 0)}, this, changeQuickRedirect, false,
                "ca4f4ce1debad470e623ab27bf46a836", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{titleTags, propertyTags, repurchaseTags, (byte) (isFinalLastPrice ? 1 : 0)}, this,
                    changeQuickRedirect, false, "ca4f4ce1debad470e623ab27bf46a836");
            return;
        }
        // The view is hidden only when every list is empty by ListUtils.isEmpty. For example,
        // empty title tags, one property tag and no repurchase tags still make it visible.
        if (ListUtils.isEmpty(titleTags) && ListUtils.isEmpty(propertyTags) && ListUtils.isEmpty(repurchaseTags)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Both bind methods run on every visible update, so each section is re-shown or hidden
            // to match the new data.
            bindTitleAndProperties(titleTags, propertyTags, isFinalLastPrice);
            bindRepurchaseTags(repurchaseTags, isFinalLastPrice);
        }
    }

    private void bindTitleAndProperties(List<KMGoodsCard.GoodsTag> titleTags, List<KMGoodsCard.GoodsTag> propertyTags, boolean isFinalLastPrice) {
        if (PatchProxy.isSupport(new Object[]{titleTags, propertyTags, (byte) (isFinalLastPrice ? 1 : 0)}, this, changeQuickRedirect, false,
                "303ac55cd10262450ed3e678db800470", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{titleTags, propertyTags, (byte) (isFinalLastPrice ? 1 : 0)}, this,
                    changeQuickRedirect, false, "303ac55cd10262450ed3e678db800470");
            return;
        }
        // The title tag line is bound before the property strip; the two are independent.
        bindTitleTag(titleTags);
        bindPropertyTags(propertyTags, isFinalLastPrice);
    }

    /**
     * Builds the text from tags alone, passing "" for both the title and the appended text; with
     * no tags the TextView is hidden instead.
     */
    private void bindTitleTag(List<KMGoodsCard.GoodsTag> titleTags) {
        if (ListUtils.isEmpty(titleTags)) {
            titleTagTV.setVisibility(GONE);
        } else {
            titleTagTV.setVisibility(VISIBLE);
            SpannableStringBuilder builder = GoodsTitleBuilder.buildTaggedTitle(getContext(),
                    titleTagTV, "", titleTags, "");
            titleTagTV.setText(builder);
        }
    }

    private void bindPropertyTags(List<KMGoodsCard.GoodsTag> propertyTags, boolean largeText) {
        if (PatchProxy.isSupport(new Object[]{propertyTags, (byte) (largeText ? 1 : 0)}, this, changeQuickRedirect, false,
                "fb1e0d635dd3cc7308992e9fe0c540bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{propertyTags, (byte) (largeText ? 1 : 0)}, this,
                    changeQuickRedirect, false, "fb1e0d635dd3cc7308992e9fe0c540bc");
            return;
        }
        // In the new style the old property layout is always hidden, and the new one is shown only
        // when tags exist; the else branch mirrors this, so at most one of the pair is ever
        // visible.
        if (useNewLayout) {
            propertyTagLayout.setVisibility(GONE);
            if (ListUtils.isEmpty(propertyTags)) {
                propertyTagLayoutNew.setVisibility(GONE);
            } else {
                propertyTagLayoutNew.setVisibility(VISIBLE);
                propertyTagLayoutNew.setTags(propertyTags, largeText);
            }
        } else {
            propertyTagLayoutNew.setVisibility(GONE);
            if (ListUtils.isEmpty(propertyTags)) {
                propertyTagLayout.setVisibility(GONE);
            } else {
                propertyTagLayout.setVisibility(VISIBLE);
                propertyTagLayout.setTags(propertyTags, largeText);
            }
        }
    }

    private void bindRepurchaseTags(List<KMGoodsCard.GoodsTag> repurchaseTags, boolean largeText) {
        if (PatchProxy.isSupport(new Object[]{repurchaseTags, (byte) (largeText ? 1 : 0)}, this, changeQuickRedirect, false,
                "db75dda35b721f55fd712bd53b51acb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{repurchaseTags, (byte) (largeText ? 1 : 0)}, this,
                    changeQuickRedirect, false, "db75dda35b721f55fd712bd53b51acb0");
            return;
        }
        // Same pairing rule as bindPropertyTags, applied to the two repurchase layouts.
        if (useNewLayout) {
            repurchaseTagLayout.setVisibility(GONE);
            if (ListUtils.isEmpty(repurchaseTags)) {
                repurchaseTagLayoutNew.setVisibility(GONE);
            } else {
                repurchaseTagLayoutNew.setVisibility(VISIBLE);
                repurchaseTagLayoutNew.setTags(repurchaseTags, largeText);
            }
        } else {
            repurchaseTagLayoutNew.setVisibility(GONE);
            if (ListUtils.isEmpty(repurchaseTags)) {
                repurchaseTagLayout.setVisibility(GONE);
            } else {
                repurchaseTagLayout.setVisibility(VISIBLE);
                repurchaseTagLayout.setTags(repurchaseTags, largeText);
            }
        }
    }

    /**
     * 属性标签布局
     */
    public GoodsPropertyTagLayout getPropertyTagLayout() {
        // Returns the pair member picked by useNewLayout, which is the one bindPropertyTags fills.
        return useNewLayout ? propertyTagLayoutNew : propertyTagLayout;
    }

    /**
     * Replaces only the old-style field; while useNewLayout is true, getPropertyTagLayout returns
     * the other field instead.
     */
    public void setPropertyTagLayout(GoodsPropertyTagLayout propertyTagLayout) {
        this.propertyTagLayout = propertyTagLayout;
    }
}
