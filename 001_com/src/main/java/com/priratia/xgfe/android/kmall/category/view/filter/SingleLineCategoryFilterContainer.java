/*
 * Inflates a layout holding a single-line category filter view and an expand row into this
 * container and binds both to public fields with ButterKnife. Each constructor runs initLayout, so
 * the fields are set once construction ends. Accessors expose the two children or reassign the
 * fields.
 */
package com.priratia.xgfe.android.kmall.category.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

public class SingleLineCategoryFilterContainer extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.layout_category_single_line)
    public SingleLineCategoryFilterView singleLineCategoryFilterView;

    @BindView(R.id.ll_category_expand)
    public LinearLayout llExpand;

    public SingleLineCategoryFilterContainer(Context context) {
        super(context);
        initLayout();
    }

    public SingleLineCategoryFilterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public SingleLineCategoryFilterContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // Attaching to this puts the views under the container, so ButterKnife.bind can find them
        // by id; it must run after inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_line_category_filter_container, this, true);
        ButterKnife.bind(this);
    }

    public SingleLineCategoryFilterView getSingleLineCategoryFilterView() {
        return singleLineCategoryFilterView;
    }

    public void setSingleLineCategoryFilterView(SingleLineCategoryFilterView singleLineCategoryFilterView) {
        // Only reassigns the field; the view in the inflated hierarchy stays as it was.
        this.singleLineCategoryFilterView = singleLineCategoryFilterView;
    }

    public LinearLayout getLlExpand() {
        return llExpand;
    }

    /**
     * Like the other setter, this changes which object the field points to, not the layout's
     * children.
     */
    public void setLlExpand(LinearLayout llExpand) {
        this.llExpand = llExpand;
    }
}
