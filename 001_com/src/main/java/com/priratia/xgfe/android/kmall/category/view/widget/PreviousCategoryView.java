/*
 * Builds a white, full-width, vertical header that prompts the user to pull to move to another
 * first-level category, and shows that category's name. setNextCategory stores the name and resets
 * the header. onStateChanged receives integer states as a CategoryStateListener and switches the
 * arrow and the tip text. updateState is the shared step that writes arrow visibility, tip text
 * and the stored name together.
 */
package com.priratia.xgfe.android.kmall.category.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.CategoryStateListener;

public class PreviousCategoryView extends LinearLayout implements CategoryStateListener<Integer> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView tipsView;
    private TextView nextCategoryView;
    private ImageView arrowView;

    /**
     * Set only by the three-argument constructor. setNextCategory does nothing while it is null.
     */
    private Context context;
    // 移动到下一个分类
    private String nextCategoryName;


    public PreviousCategoryView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0ed1115e9771aefd3f98abd69a3d7ce3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0ed1115e9771aefd3f98abd69a3d7ce3");
            return;
        }
    }

    public PreviousCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0d1b843ae25f8dca9b0d308ec5526661", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0d1b843ae25f8dca9b0d308ec5526661");
            return;
        }
    }

    public PreviousCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "1c8bd2611e0d574a0823c34c7eaecb8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "1c8bd2611e0d574a0823c34c7eaecb8a");
            return;
        }
        this.context = context;
        // attachToRoot true adds the inflated children under this LinearLayout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.item_category_previous_category,
                this, true);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
        // Requests full width with a height that wraps the content.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tipsView = findViewById(R.id.tv_tips);
        nextCategoryView = findViewById(R.id.tv_next_category);
        arrowView = findViewById(R.id.iv_load_arrow);
    }

    /**
     * 设置移动到的一级分类
     */
    public void setNextCategory(String nextCategoryName) {
        if (PatchProxy.isSupport(new Object[]{nextCategoryName}, this, changeQuickRedirect, false, "5f1c163d1e6b2d2359ead77fa0ba211b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{nextCategoryName}, this, changeQuickRedirect, false, "5f1c163d1e6b2d2359ead77fa0ba211b");
            return;
        }
        if (context == null) {
            return;
        }
        this.nextCategoryName = nextCategoryName;
        // The tip row is made visible and the arrow is hidden with the pull tip, the same display
        // that state 2 gives.
        tipsView.setVisibility(VISIBLE);
        updateState(View.INVISIBLE, "下拉 查看分类");
    }

    /**
     * 更新header状态
     */
    public void updateState(int arrowVisibility, String tips) {
        if (PatchProxy.isSupport(new Object[]{new Integer(arrowVisibility), tips}, this, changeQuickRedirect, false, "630816b6c6479c00dd7d4bb8afbd1bfa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(arrowVisibility), tips}, this, changeQuickRedirect, false, "630816b6c6479c00dd7d4bb8afbd1bfa");
            return;
        }
        // The stored name is rewritten on every update, so the header shows the latest name passed
        // to setNextCategory, or null if none was set.
        arrowView.setVisibility(arrowVisibility);
        tipsView.setText(tips);
        nextCategoryView.setText(nextCategoryName);
    }

    @Override
    public void onStateChanged(Integer state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "b14c0d58ad3b80ca0f298639d45f9b41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "b14c0d58ad3b80ca0f298639d45f9b41");
            return;
        }
        // The null check is needed because the switch unboxes the Integer. Values other than 0, 1
        // or 2 are also ignored, since the switch has no default.
        if (state == null) {
            return;
        }
        // Example: 0 shows the arrow with the pull-down tip, 1 keeps the arrow and switches to the
        // release tip, and 2 hides the arrow with the pull-down tip. INVISIBLE still keeps the
        // arrow's space in the layout.
        switch (state) {
            case 0:
                updateState(View.VISIBLE, "下拉 查看分类");
                break;
            case 1:
                // These three lines do what updateState(VISIBLE, release tip) would do, written
                // inline.
                arrowView.setVisibility(VISIBLE);
                tipsView.setText("松开 查看分类");
                nextCategoryView.setText(nextCategoryName);
                break;
            case 2:
                updateState(View.INVISIBLE, "下拉 查看分类");
                break;
        }
    }
}
