/*
 * Lays out property tags in one horizontal line, with thin divider views between them, and drops
 * any tag that does not fit the measured width. setTags only stores the list and requests layout.
 * The child views are built inside onMeasure, which clears and rebuilds them from the tags field
 * on every pass. shownCount records how many tags fitted in the last pass, and getExposureData
 * uses it to report exactly those tags.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinColorUtils;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品固定属性布局，用以显示固定属性标签
 * 标签之间用竖线分隔，超出布局宽度的标签不再展示
 */
public class GoodsPropertyTagLayout extends LinearLayout {


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A pixel value set to 4dp in initView; it is applied as the left and right margin of each
     * divider, so it counts twice in a divider's width.
     */
    public int itemSpacing = 0;

    /**
     * Read by createTagView while measuring, so a change shows up only on the next layout pass.
     */
    public boolean largeText;
    /**
     * Starts as an empty list, and setTags replaces it with a new empty list for empty input.
     * Otherwise setTags keeps the caller's list reference, so later edits to that list show up on
     * the next measure.
     */
    public List<KMGoodsCard.GoodsTag> tags = new ArrayList<>();

    //当前展示标签个数
    public int shownCount;

    public GoodsPropertyTagLayout(Context context) {
        super(context);
        initView();
    }

    public GoodsPropertyTagLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsPropertyTagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        // Runs after the super constructor, since dpToPx needs getContext.
        itemSpacing = dpToPx(4);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so getMeasuredWidth inside layoutTags holds this pass's
        // width. The height is then replaced by the tallest tag shown, or 0 when none are shown.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = layoutTags();
        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }

    /**
     * 标签展示布局，展示方式为用竖线隔开，超出宽度限制的标签不再展示
     */
    private int layoutTags() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "c584b0875c88e4528f3ff88f0f792a81", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "c584b0875c88e4528f3ff88f0f792a81");
        }
        // Every measure discards all children and rebuilds them from tags.
        removeAllViews();
        shownCount = 0;
        int totalWidth = getMeasuredWidth();
        if (ListUtils.isEmpty(tags)) {
            return 0;
        }

        int currentWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < tags.size(); i++) {
            KMGoodsCard.GoodsTag tag = tags.get(i);
            if (tag == null) {
                continue;
            }
            TextView tagView = createTagView(tag);
            if (tagView == null) {
                continue;
            }
            // A divider is created for every tag, including the first, but it is added only
            // between tags.
            int tagWidth = UiUtils.measureWidth(tagView);
            View dividerView = createDividerView();
            // The divider's own width plus both margins. For example, with a tag 40px wide and a
            // divider of 1px plus 2×8px, a second tag needs 40 + 17 = 57px.
            int dividerWidth = UiUtils.measureWidth(dividerView) + itemSpacing * 2;
            final int widthToBeAdd = shownCount != 0 ? tagWidth + dividerWidth : tagWidth;
            // The test is >=, so a tag that would exactly fill the width is also dropped. For
            // example, with totalWidth 100, currentWidth 40 and 43 + 17 to add, 100 >= 100 stops
            // here. The break means no later, shorter tag is tried.
            if (currentWidth + widthToBeAdd >= totalWidth) {
                break;
            }
            if (shownCount != 0) {
                addView(dividerView);
                currentWidth += dividerWidth;
            }
            addView(tagView);
            shownCount++;
            currentWidth += tagWidth;
            // The height is taken from tag views only; divider height is not considered.
            maxHeight = Math.max(maxHeight, UiUtils.measureHeight(tagView));
        }
        return maxHeight;
    }

    /**
     * 设置标签数据
     */
    public void setTags(List<KMGoodsCard.GoodsTag> tags, boolean largeText) {
        if (PatchProxy.isSupport(new Object[]{tags, (byte) (largeText ? 1 : 0)}, this, changeQuickRedirect, false,
                "92df439b330ec3901c283b4610a13367", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tags, (byte) (largeText ? 1 : 0)}, this, changeQuickRedirect, false,
                    "92df439b330ec3901c283b4610a13367");
            return;
        }
        // largeText is stored even for empty input, so it also applies to the next non-empty list.
        this.largeText = largeText;
        if (ListUtils.isEmpty(tags)) {
            setVisibility(View.GONE);
            // With an empty list, the next measure returns height 0 and getExposureData returns
            // "".
            this.tags = new ArrayList<>();
            return;
        }
        setVisibility(View.VISIBLE);
        this.tags = tags;
        // requestLayout leads to onMeasure, which builds the children from the new list.
        requestLayout();
    }

    private TextView createTagView(@NonNull KMGoodsCard.GoodsTag tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false,
                "26d664821e6d3c5a0d196990a4e778a4", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false,
                    "26d664821e6d3c5a0d196990a4e778a4");
        }
        // Tags with null or empty content get no view; layoutTags skips them, and getExposureData
        // applies the same filter so both stay aligned.
        if (TextUtils.isEmpty(tag.content)) {
            return null;
        }
        TextView tagView = new TextView(getContext());
        tagView.setMaxLines(1);
        tagView.setIncludeFontPadding(false);
        tagView.setText(tag.content);
        // Colours the text through SkinColorUtils with the tag's textColor and the color_191919
        // resource.
        SkinColorUtils.setTextColor(getContext(), tagView, tag.textColor, R.color.color_191919);
        // 12dip when largeText is true, otherwise 11dip.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeText ? 12 : 11);
        return tagView;
    }

    private View createDividerView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "d6c86ae6283c65964c614f1444468155", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "d6c86ae6283c65964c614f1444468155");
        }
        View dividerView = new View(getContext());
        dividerView.setBackgroundResource(R.drawable.divider_property_tag);
        // The divider is 0.6dp wide and 10dp tall, with itemSpacing on each side.
        LayoutParams params = new LayoutParams(dpToPx(0.6f), dpToPx(10));
        params.leftMargin = itemSpacing;
        params.rightMargin = itemSpacing;
        dividerView.setLayoutParams(params);
        return dividerView;
    }

    private int dpToPx(float dp) {
        if (PatchProxy.isSupport(new Object[]{dp}, this, changeQuickRedirect, false,
                "faf296f9a9e4c894f837411706ef7f6f", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{dp}, this, changeQuickRedirect, false,
                    "faf296f9a9e4c894f837411706ef7f6f");
        }
        return DensityUtils.dpToPx(getContext(), dp);
    }

    /**
     * 标签曝光打点数据，逗号分隔
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    public String getExposureData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "d9eeaef81d65255efec077bdcec9c715", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "d9eeaef81d65255efec077bdcec9c715");
        }
        // Walks the tags with the same skip rule as layoutTags and stops after shownCount entries,
        // so the result names the tags shown in the last layout. Each name is followed by a comma.
        // For example, tags [A, null, B, C] with shownCount 2 give "A,B,".
        if (ListUtils.isNotEmpty(tags)) {
            // The min keeps the count within the list size when shownCount comes from an earlier,
            // longer list.
            int totalShow = Math.min(shownCount, tags.size());
            StringBuilder sb = new StringBuilder();
            int appended = 0;
            for (int i = 0; i < tags.size() && appended < totalShow; i++) {
                KMGoodsCard.GoodsTag tag = tags.get(i);
                if (tag == null || TextUtils.isEmpty(tag.content)) {
                    continue;
                }
                appended++;
                sb.append(tag.content);
                sb.append(",");
            }
            return sb.toString();
        } else {
            return "";
        }
    }
}
