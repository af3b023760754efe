/*
 * Shows one seller sale-detail entry as a name and a value. Each constructor inflates a fixed item
 * layout into the view, and bindSaleDetail then fills its two text views from a bean. A null bean
 * hides the whole view. Each text view is hidden separately when its string is null or empty, so a
 * bean with only a value shows just the value.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

public class SellerDetailView extends LinearLayout {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * The one- and two-argument constructors chain into the three-argument one. Their own patch
     * check therefore runs only after inflation has already happened.
     */
    public SellerDetailView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "99c77a22451945052e954f01b41e34f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "99c77a22451945052e954f01b41e34f5");
            return;
        }
    }

    public SellerDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "d722c8b03ba9ac1991d3228664957c36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "d722c8b03ba9ac1991d3228664957c36");
            return;
        }
    }

    public SellerDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When a patch redirect is installed for this method, the patched version runs instead and
        // returns early, skipping everything below. The same guard opens most methods in these
        // files.
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "96ddf63abf74c11318dcc744f593d751", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "96ddf63abf74c11318dcc744f593d751");
            return;
        }
        // Passing this as the root attaches the inflated children directly to the view. This must
        // happen before bindSaleDetail, which looks up tv_name and tv_value.
        LayoutInflater.from(context).inflate(R.layout.search_seller_detail_item, this);
    }


    public void bindSaleDetail(KMResSearchResult.SellerInfo.SellerSaleDetailListBean bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, this, patchRedirect, false, "f0c2cca6444eb853cec49b6266c42701", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bean}, this, patchRedirect, false, "f0c2cca6444eb853cec49b6266c42701");
            return;
        }
        // A null bean hides the view, and a later non-null bind makes it visible again.
        if (bean == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The views are looked up on every bind rather than cached in fields.
        TextView name = findViewById(R.id.tv_name);
        if (TextUtils.isEmpty(bean.getName())) {
            name.setVisibility(GONE);
        } else {
            name.setVisibility(VISIBLE);
            name.setText(bean.getName());
        }
        TextView value = findViewById(R.id.tv_value);
        if (TextUtils.isEmpty(bean.getValue())) {
            value.setVisibility(GONE);
        } else {
            value.setVisibility(VISIBLE);
            value.setText(bean.getValue());
        }
    }
}
