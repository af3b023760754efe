/*
 * Builds one row of the order detail screen that shows a title and a description taken from an
 * OrderStateItem. The constructor inflates the row layout into this LinearLayout and looks up both
 * text views. bindItem then copies the item's texts and applies its colours. An item's colour is
 * used when it is non-empty; otherwise a fixed default resource colour is used.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinColorUtils;
import com.priratia.xgfe.android.kmall.order.data.resp.OrderStateInfo;

public class OrderDetailSubTitleItemView extends LinearLayout {

    /**
     * Hook read by the PatchProxy guards; a reported patch is run instead of the method, and the
     * body is skipped where a return follows.
     */
    public static ChangeQuickRedirect patchRedirect;

    private TextView titleView;
    private TextView descView;

    public OrderDetailSubTitleItemView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[] { context }, this, patchRedirect, false, "c163c235cfff28632c03df32aca84574", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, patchRedirect, false, "c163c235cfff28632c03df32aca84574");
        }
    }

    public OrderDetailSubTitleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[] { context, attrs }, this, patchRedirect, false, "a38a561f5ab287a3e78ebb9d842dca62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs }, this, patchRedirect, false, "a38a561f5ab287a3e78ebb9d842dca62");
        }
    }

    public OrderDetailSubTitleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[] { context, attrs, Integer.valueOf(defStyleAttr) }, this, patchRedirect, false, "ee7226eb5c9691e25cbd2917a7a4f906", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs, Integer.valueOf(defStyleAttr) }, this, patchRedirect, false, "ee7226eb5c9691e25cbd2917a7a4f906");
            return;
        }
        // Children are attached to this view first, so bindViews can then find the two text views
        // by id.
        LayoutInflater.from(context).inflate(R.layout.item_order_detail_sub_title, this);
        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b3906bf7659dff077b1d83e5a4cb0479", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b3906bf7659dff077b1d83e5a4cb0479");
            return;
        }
        titleView = findViewById(R.id.tv_item_title);
        descView = findViewById(R.id.tv_item_desc);
    }

    /**
     * A null item changes nothing, so the row keeps whatever text and colours it last showed.
     */
    public void bindItem(OrderStateInfo.OrderStateItem item) {
        if (PatchProxy.isSupport(new Object[]{ item }, this, patchRedirect, false, "071a55c5382656af9d04ffb50b811ef7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ item }, this, patchRedirect, false, "071a55c5382656af9d04ffb50b811ef7");
            return;
        }
        if(item != null){
            titleView.setText(item.getTitle());
            descView.setText(item.getDescInfo());
            // Every bind sets the title colour, either from the item through SkinColorUtils with
            // the default resource passed alongside, or directly to the default, so a reused row
            // never keeps an earlier item's colour.
            if(!TextUtils.isEmpty(item.titleColor)){
                SkinColorUtils.setTextColor(getContext(), titleView,item.titleColor,R.color.color_666666);
            } else{
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            }
            // Same rule for the description, with color_333333 as its default.
            if(!TextUtils.isEmpty(item.descInfoColor)){
                SkinColorUtils.setTextColor(getContext(), descView,item.descInfoColor,R.color.color_333333);
            } else{
                descView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            }
        }
    }
}
