/*
 * Shows a full-width dialog at the bottom of the screen that lists a goods item's major properties
 * in a flex layout and shows its SKU description text. onCreate inflates the layout, binds the
 * views and divider color through ButterKnife, and sets the window's size, animation and gravity.
 * It also sets inflater, which addProperty needs. showDetail calls super.show() before touching
 * any view, and on a fresh dialog that call runs onCreate, so the bound fields and inflater are
 * ready when the sections are filled or hidden. An item with neither properties nor a description
 * never shows the dialog.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailBase;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

public class MajorPropertyDescriptionDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from R.color.color_eeeeee when the views are bound, and passed to createPropertyItem
     * together with each property.
     */
    @BindColor(R.color.color_eeeeee)
    public int dividerColor;

    @BindView(R.id.flexMajorContent)
    public FlexboxLayout flexMajorContent;
    /**
     * Set at the end of onCreate and null before that; addProperty passes it to
     * createPropertyItem.
     */
    public LayoutInflater inflater;
    @BindView(R.id.tvDescriptionContent)
    public TextView tvDescriptionContent;
    @BindView(R.id.tvDescriptionTitle)
    public TextView tvDescriptionTitle;

    @BindView(R.id.tvMajorTitle)
    public TextView tvMajorTitle;

    public MajorPropertyDescriptionDialog(@NonNull Context context) {
        super(context, R.style.AbsDialogStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.detail_major_description_dialog, null);
        setContentView(contentView);
        // The annotated fields stay null until this call, so initViews and every later step depend
        // on it running after setContentView.
        ButterKnife.bind(MajorPropertyDescriptionDialog.this, contentView);
        initViews();
        setCanceledOnTouchOutside(true);
        // getWindow can return null, so size, animation and gravity are applied only when a window
        // exists.
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            if (attributes != null) {
                // The window is full width and only as tall as its content.
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            // The width and height set above take effect only when the attributes are written back
            // here.
            getWindow().setAttributes(attributes);
            // Pins the dialog to the screen's bottom edge.
            getWindow().setGravity(Gravity.BOTTOM);
        }
        inflater = LayoutInflater.from(getContext());
    }

    public void showDetail(@NonNull KMGoodsDetail goodsDetail) {
        Object[] objArr = {goodsDetail};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Without a redirect the normal body runs; with one, the whole call is handed to
        // accessDispatch at the end.
        if (!PatchProxy.isSupport(objArr, this, redirect, false, "7bcfea4eae0b15e2a7eab9cf81adfcc0", 4611686018427387904L)) {
            boolean hasMajorProps = ListUtils.isNotEmpty(goodsDetail.getMajorPropList());
            boolean hasDescription = !TextUtils.isEmpty(goodsDetail.getSkuDescription());
            // Example: an empty property list and an empty description make both flags false, so
            // the method returns without showing the dialog or touching any view.
            if (hasMajorProps || hasDescription) {
                // Shown before any view is touched, because on first use this call runs onCreate,
                // which binds the fields used below.
                super.show();
                if (hasMajorProps) {
                    tvMajorTitle.setVisibility(View.VISIBLE);
                    flexMajorContent.setVisibility(View.VISIBLE);
                    // Each property is handed to addProperty. Items are appended to
                    // flexMajorContent, and earlier ones are not removed here.
                    Stream.of(goodsDetail.getMajorPropList()).forEach(this::addProperty);
                } else {
                    tvMajorTitle.setVisibility(View.GONE);
                    flexMajorContent.setVisibility(View.GONE);
                }
                if (hasDescription) {
                    tvDescriptionTitle.setVisibility(View.VISIBLE);
                    tvDescriptionContent.setText(goodsDetail.getSkuDescription());
                    // The early return keeps the hide step below from running.
                    return;
                }
                // Both the title and the body are hidden when the description is null or empty.
                tvDescriptionTitle.setVisibility(View.GONE);
                tvDescriptionContent.setVisibility(View.GONE);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, redirect, false, "7bcfea4eae0b15e2a7eab9cf81adfcc0");
    }

    private void initViews() {
    }

    public final void addProperty(KMGoodsDetailBase.Property property) {
        Object[] objArr = {property};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, redirect, false, "744662ae36a7113bc13a4f2fa6b1842e", 4611686018427387904L)) {
            // Builds one item view for the property through
            // MajorPropertyDescriptionLayout.createPropertyItem, using inflater, the flex
            // container and dividerColor, and appends it at the end of flexMajorContent.
            flexMajorContent.addView(MajorPropertyDescriptionLayout.createPropertyItem(property, inflater, flexMajorContent, this.dividerColor, false));
        } else {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "744662ae36a7113bc13a4f2fa6b1842e");
        }
    }

    @OnClick(R.id.icClose)
    public void onClick() {
        // Called from the close view's click listener. Any Exception thrown by dismiss is caught
        // and dropped, so it never reaches the click handler.
        try {
            dismiss();
        } catch (Exception e) {
        }
    }
}
