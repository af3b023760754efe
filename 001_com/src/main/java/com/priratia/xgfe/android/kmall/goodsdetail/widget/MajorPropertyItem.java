/*
 * Inflates one major-property row into itself and exposes the name and info text views as public
 * fields, so the caller sets their text directly. Each of the three constructors runs the
 * superclass constructor and then initView, which inflates item_detail_major_property and looks up
 * both views.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MajorPropertyItem extends LinearLayout {

    /* ------------patch_static_variables-------------- */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only by initView. It stays null if a patch replaced initView, or if the inflated layout
     * lacks the id.
     */
    public TextView nameView;
    public TextView infoView;

    public MajorPropertyItem(Context context) {
        super(context);
        Object[] os = {context};
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "54ed5ac41ae0239af8da13ae8fdd9563", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, false, "54ed5ac41ae0239af8da13ae8fdd9563");
        } else {
            // Skipped when the constructor call is patched, so in that case the patch must set up
            // the views itself.
            initView();
        }
    }

    public MajorPropertyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] os = {context, attrs};
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "7b3bcfcb81cc702f3b25f1f995b37d94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, false, "7b3bcfcb81cc702f3b25f1f995b37d94");
        } else {
            initView();
        }
    }

    public MajorPropertyItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] os = {context, attrs, new Integer(defStyleAttr)};
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "b1b9f54039acc26180367fa24ed6bc7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, false, "b1b9f54039acc26180367fa24ed6bc7e");
        } else {
            initView();
        }
    }

    private void initView() {
        Object[] os = new Object[0];
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "24b80c34f1ad243673bb8f04faa43a6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, false, "24b80c34f1ad243673bb8f04faa43a6f");
        } else {
            // Inflating with this layout as the root attaches the row's content as its children,
            // which is why findViewById on this layout finds both views.
            LayoutInflater.from(getContext()).inflate(R.layout.item_detail_major_property, this);
            nameView = (TextView) findViewById(R.id.tvPropertyName);
            infoView = (TextView) findViewById(R.id.tvPropertyInfo);
        }
    }

}
