/*
 * Shows one search-suggestion row with an icon, a title whose matched range is colored,
 * recommendation tags and a count line. The constructor inflates getLayoutRes() and calls
 * initViews(), and subclasses override both to swap the layout and add views. bindSuggest stores
 * the suggest, which onClick, isReported and reportExposure all read. Until it runs, clicks pass a
 * null suggest and exposure reporting is skipped. Exposure is reported at most once per suggest
 * object, because the flag lives on the data rather than on the view.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinColorUtils;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.repo.http.KMResSearchSuggest;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.SearchReporter;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.meituan.android.common.ui.utils.ColorUtils;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

import java.util.ArrayList;
import java.util.List;

public class SuggestNormalItemView extends RelativeLayout implements View.OnClickListener, Reportable {
    public static ChangeQuickRedirect patchRedirect;
    private ImageView logoView;
    private TextView titleView;
    private GoodsCardTagLayout tagLayout;
    private TextView countView;

    /**
     * This is protected so the subclass can pass it to its hang-word adapter. When it is null,
     * clicks are ignored.
     */
    protected SearchSuggestView.SuggestClickListener clickListener;

    /**
     * This is null until bindSuggest. Its hasReported flag records exposure across view reuse.
     */
    private KMResSearchSuggest.SearchSuggest searchSuggest;

    public SuggestNormalItemView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "e2363ed58d4a654bf0df1eba88a9517f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "e2363ed58d4a654bf0df1eba88a9517f");
            return;
        }
    }

    public SuggestNormalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "d4e06dbdae98f57bba708cf32d04d137", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "d4e06dbdae98f57bba708cf32d04d137");
            return;
        }
    }

    public SuggestNormalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "fd728ff3384141fd84adc41704f50bf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "fd728ff3384141fd84adc41704f50bf0");
            return;
        }
        // Both calls are overridable and run inside the constructor. A subclass's overrides
        // therefore execute before that subclass's constructor body and field initializers.
        LayoutInflater.from(context).inflate(getLayoutRes(), this);
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "d07d8cf365bb0923f7b4db07003c1e09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "d07d8cf365bb0923f7b4db07003c1e09");
            return;
        }
        // The whole view and the bound suggest are passed, and the third argument is always null
        // here. If the row is clicked before binding, searchSuggest is null.
        if (clickListener != null) {
            clickListener.onItemClick(v, searchSuggest, null);
        }
    }

    public int getLayoutRes() {
        return R.layout.item_search_suggest_normal;
    }

    /**
     * This only stores the listener. SuggestComplexItemView forwards it to its adapter at bind
     * time.
     */
    public void setClickListener(SearchSuggestView.SuggestClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d5793914a9021beb1658b0a6c0cf844d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d5793914a9021beb1658b0a6c0cf844d");
            return;
        }
        if (!isReported()) {
            searchSuggest.hasReported = true;
            SearchReporter.reportSuggestExposure(this, searchSuggest);
        }
    }

    @Override
    public boolean isReported() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e64e6bd31747e0ad8600432dce2b449e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e64e6bd31747e0ad8600432dce2b449e");
        }
        return searchSuggest == null || searchSuggest.hasReported;
    }

    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d9a4f4253b026df47232c43e200817e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d9a4f4253b026df47232c43e200817e0");
            return;
        }
        logoView = findViewById(R.id.iv_logo);
        titleView = findViewById(R.id.tv_text);
        tagLayout = findViewById(R.id.ll_tag);
        countView = findViewById(R.id.tv_count_tip);
        // The whole row is clickable and is handled by onClick above.
        setOnClickListener(this);
    }

    public void bindSuggest(KMResSearchSuggest.SearchSuggest suggest) {
        if (PatchProxy.isSupport(new Object[]{suggest}, this, patchRedirect, false, "6d169e7b284c3904d85d925b8f29403e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{suggest}, this, patchRedirect, false, "6d169e7b284c3904d85d925b8f29403e");
            return;
        }
        // suggest must be non-null, because its fields are read directly below. Every bind
        // rewrites the icon, title, tags and count, so a reused row keeps nothing from its
        // previous suggest.
        this.searchSuggest = suggest;

        // The match is case-insensitive, so "Seller" also gets the seller icon. Because the call
        // is made on the literal, a null wordType falls to the default icon.
        if ("seller".equalsIgnoreCase(suggest.wordType)) {
            logoView.setBackgroundResource(R.drawable.search_suggest_seller_icon);
        } else {
            logoView.setBackgroundResource(R.drawable.search_suggest_icon);
        }

        // The title takes its base color from suggest.normalColor, and a color resource is passed
        // along with it.
        SkinColorUtils.setTextColor(getContext(), titleView, suggest.normalColor, R.color.color_ff000000);

        // 标红
        int highLightColor = ColorUtils.parseColor(suggest.highlightColor, ContextCompat.getColor(getContext(), R.color.color_e02020));

        CharSequence text;

        // The span is applied only to a non-empty forward range where neither index is -1 and
        // endIndex is at most length(). Otherwise the plain name is shown. Example: startIndex 0 and
        // endIndex 2 color the first two characters, because the end is exclusive.
        if (suggest.startIndex != -1 && suggest.endIndex != -1 && suggest.endIndex > suggest.startIndex && suggest.endIndex <= suggest.length()) {
            SpannableString spanString = new SpannableString(suggest.name);
            spanString.setSpan(new ForegroundColorSpan(highLightColor), suggest.startIndex, suggest.endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            text = spanString;
        } else {
            text = suggest.name;
        }
        titleView.setText(text);
        // Old tag children are cleared before any branch, so a hidden tag layout never keeps stale
        // tags from an earlier bind.
        tagLayout.removeAllViews();
        if (ListUtils.isNotEmpty(suggest.recommendTagList)) {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setTags(toGoodsTags(suggest.recommendTagList), false);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        // A null or empty countDesc becomes a single space, so the count view is never given null
        // or empty text.
        String countDesc = TextUtils.isEmpty(suggest.countDesc) ? " " : suggest.countDesc;
        countView.setText(countDesc);
    }

    /**
     * Builds a new list in input order, skipping null tags and tags whose isEmpty() is true. For
     * example, three tags of which one is null give a list of two. The result can be empty, and
     * setTags is still called with it.
     */
    private List<KMGoodsCard.GoodsTag> toGoodsTags(List<KMResSearchSuggest.RecommendTag> recommendTagList) {
        if (PatchProxy.isSupport(new Object[]{recommendTagList}, this, patchRedirect, false, "702bd8414e8f215efd08ed077a3f39c3", 4611686018427387904L)) {
            return (List<KMGoodsCard.GoodsTag>) PatchProxy.accessDispatch(new Object[]{recommendTagList}, this, patchRedirect, false, "702bd8414e8f215efd08ed077a3f39c3");
        }
        List<KMGoodsCard.GoodsTag> tagList = new ArrayList<>();
        for (KMResSearchSuggest.RecommendTag recommendTag : recommendTagList) {
            if (recommendTag != null && !recommendTag.isEmpty()) {
                tagList.add(toGoodsTag(recommendTag));
            }
        }
        return tagList;
    }

    /**
     * Copies six display fields onto a fresh GoodsTag. Its other fields keep their defaults.
     */
    private KMGoodsCard.GoodsTag toGoodsTag(KMResSearchSuggest.RecommendTag recommendTag) {
        if (PatchProxy.isSupport(new Object[]{recommendTag}, this, patchRedirect, false, "3e6a28632ad619c7f2730c358a0f0812", 4611686018427387904L)) {
            return (KMGoodsCard.GoodsTag) PatchProxy.accessDispatch(new Object[]{recommendTag}, this, patchRedirect, false, "3e6a28632ad619c7f2730c358a0f0812");
        }
        KMGoodsCard.GoodsTag goodsTag = new KMGoodsCard.GoodsTag();
        goodsTag.content = recommendTag.content;
        goodsTag.tagReason = recommendTag.tagReason;
        goodsTag.type = recommendTag.type;
        goodsTag.textColor = recommendTag.textColor;
        goodsTag.bgColor = recommendTag.bgColor;
        goodsTag.borderColor = recommendTag.borderColor;
        return goodsTag;
    }
}
