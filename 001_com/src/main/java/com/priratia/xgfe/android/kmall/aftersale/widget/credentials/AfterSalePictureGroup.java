/*
 * Lays out picture tiles of equal size in a single horizontal row. setPictureCount picks a column
 * count and a height-to-width ratio. onMeasure turns those into each child's width and height, and
 * onLayout places the children left to right. columnCount and aspectRatio are the state shared
 * between these steps, so setPictureCount must run before a measure pass for its choice to take
 * effect. spacing is the gap used both in the width arithmetic and in placement.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.credentials;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.rentenia.android.utils.NumberUtils;

/**
 * 功能描述： 图片组：最多展示3列
 */
public class AfterSalePictureGroup extends LinearLayout {

    public int columnCount = 3;
    public float aspectRatio = 1.0f;
    /**
     * Gap between adjacent tiles: 10dp, converted to pixels once when the view is constructed.
     */
    public int spacing = DensityUtils.dp2px(getContext(), 10.0f);
    /**
     * Each PatchProxy.isSupport check reads this; when the check returns true, accessDispatch
     * handles the call and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AfterSalePictureGroup(Context context) {
        this(context, null);
    }

    public AfterSalePictureGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AfterSalePictureGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.NO_GRAVITY);
    }

    public void setPictureCount(int count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, "dd098c667c2f7113748caf2127c3f98c", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, "dd098c667c2f7113748caf2127c3f98c");
        } else {
            // Zero, negative, one and two all take the two-column branch; three or more use three
            // columns with square tiles.
            if (count <= 2) {
                // 两张以内显示为2列，高宽比为0.6392405
                columnCount = 2;
                aspectRatio = 0.6392405f;
            } else {
                // 更多图片显示为3列，宽高比为1:1
                columnCount = 3;
                aspectRatio = 1.0f;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childrenCount = getChildCount();
        if (childrenCount <= 0) {
            return;
        }

        // The fields are public and can hold any value, so the column count is clamped to 2–3 and
        // the ratio to 0.6392405–1.0; column is therefore at least 2 and never zero as a divisor.
        int column = Math.max(2, Math.min(3, columnCount));
        float aspectRatio = Math.max(0.6392405f, Math.min(1.0f, this.aspectRatio));

        // Example: with a 1080px measured width, 30px spacing and no padding, three columns give
        // (1080 - 60) / 3 = 340px tiles that are 340px tall, and two columns give (1080 - 30) / 2
        // = 525px tiles that are (int)(525 * 0.6392405) = 335px tall.
        int width = getMeasuredWidth() - (column - 1) * spacing - getPaddingStart() -
                getPaddingEnd();
        width = NumberUtils.safeDivideInt(width, column, 0);

        for (int i = 0; i < childrenCount; i += 1) {
            ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
            if (lp != null) {
                // Sizes are written into the layout params rather than measured here; onLayout
                // later reads each child's measured size.
                lp.width = width;
                lp.height = (int) (width * aspectRatio);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "18970f8aeb41b06687d3f2f980835a6f", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "18970f8aeb41b06687d3f2f980835a6f");
        } else {
            int childrenCount = getChildCount();
            if (childrenCount <= 0) {
                // With no children, the default LinearLayout layout runs instead.
                super.onLayout(changed, l, t, r, b);
                return;
            }

            // Children start at the top-start padding corner; x advances by each child's measured
            // width plus spacing and y never changes, so every child sits in one row with no
            // wrapping.
            int x = getPaddingStart();
            int y = getPaddingTop();
            for (int i = 0; i < childrenCount; i += 1) {
                View child = getChildAt(i);
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                x += child.getMeasuredWidth() + spacing;
            }
        }
    }
}
