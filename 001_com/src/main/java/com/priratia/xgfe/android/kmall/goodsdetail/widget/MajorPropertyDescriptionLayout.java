/*
 * Renders a goods detail's main properties as one horizontal row, with its SKU description below,
 * and reports view and click events for both. initView inflates the layout and binds views and
 * resources. It then measures a template item once to get the text paints and horizontal padding
 * that bindDetail uses to decide how many property items fit within maxWidth. bindDetail can run
 * more than once: it clears and rebuilds the row and resets the icons and click handlers of both
 * areas. The description's truncation check runs after layout through a posted callback, and both
 * click paths open MajorPropertyDescriptionDialog with the whole detail.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailBase;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MajorPropertyDescriptionLayout extends LinearLayout {
    /**
     * Each method with a PatchProxy check first passes this field to PatchProxy.isSupport; when
     * that returns true, the call goes to PatchProxy.accessDispatch and the rest of the method
     * body is skipped.
     */
    static public ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.llMajor)
    public LinearLayout llMajor;
    @BindView(R.id.flMajor)
    public View flMajor;
    @BindView(R.id.icMajor)
    public ImageView icMajor;
    @BindView(R.id.flDescription)
    public View flDescription;
    @BindView(R.id.tvDescription)
    public TextView tvDescription;
    @BindView(R.id.icDescription)
    public ImageView icDescription;

    /**
     * Kept from initView so that getPaintAndNumToCalculate and each createPropertyItem call in
     * bindDetail reuse the same inflater.
     */
    public LayoutInflater inflater;
    /**
     * Paints of the template key and value TextViews; bindDetail measures property text with them,
     * so measured widths follow the item layout's text styling.
     */
    public TextPaint keyPaint;
    public TextPaint valuePaint;

    /**
     * Set by bindDetail and read by showDescriptionDialog, so a description click always uses the
     * most recently bound detail.
     */
    public KMGoodsDetail goodsDetail;
    /**
     * Pixel width the property row may fill: screen width minus 50dp, set once in initView. The
     * local of the same name in bindDetail shadows it, so this.maxWidth there means this limit.
     */
    public int maxWidth;

    /**
     * Width each item adds beyond its text: the start plus end padding of llPadding, plus
     * onePadding.
     */
    public int horizontalPadding;

    @BindColor(R.color.color_fff1d6)
    public int dividerColor;

    @BindDimen(R.dimen.common_10_dp)
    public int tenPadding;
    @BindDimen(R.dimen.common_15_dp)
    public int fifteenPadding;
    @BindDimen(R.dimen.common_1_dp)
    public int onePadding;
    @BindDimen(R.dimen.common_5_dp)
    public int fivePadding;

    /**
     * Builds one property item with attachToRoot false, so the caller must add it itself, showing
     * the property name and value and tinting its divider. With isEllipsis true, both texts are
     * cut at the end; with false, any ellipsize the item layout declares is cleared.
     */
    public static View createPropertyItem(KMGoodsDetailBase.Property property, LayoutInflater inflater, ViewGroup parent, int dividerColor, boolean isEllipsis) {
        if (PatchProxy.isSupport(new Object[]{property, inflater, parent, new Integer(dividerColor), new Byte(isEllipsis ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "00c2087a09a59ac13e63157f786a6f32", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{property, inflater, parent, new Integer(dividerColor), new Byte(isEllipsis ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "00c2087a09a59ac13e63157f786a6f32");
        }
        View root = inflater.inflate(R.layout.detail_major_flex_item, parent, false);
        View divider = root.findViewById(R.id.divider);
        TextView keyText = root.findViewById(R.id.majorKey);
        TextView valueText = root.findViewById(R.id.majorValue);
        keyText.setText(property.getName());
        valueText.setText(property.getValue());
        divider.setBackgroundColor(dividerColor);

        if (isEllipsis) {
            keyText.setEllipsize(TextUtils.TruncateAt.END);
            valueText.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            keyText.setEllipsize(null);
            valueText.setEllipsize(null);
        }

        return root;
    }


    public MajorPropertyDescriptionLayout(Context context) {
        super(context);
        initView(context);
    }

    public MajorPropertyDescriptionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    /**
     * Order matters: ButterKnife.bind must come after inflation, because it looks up the inflated
     * children. It must also come before setPadding and getPaintAndNumToCalculate, which read the
     * bound dimension fields; until binding, those ints are 0.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.adapter_goods_detail_major_description, this, true);
        ButterKnife.bind(this);

        setPadding(0, fivePadding, tenPadding, fifteenPadding);

        // For example, a 1080px-wide screen at density 3 gives 1080 - 150 = 930px.
        int screenWidth = DensityUtils.getScreenWidth(context);
        // 主要属性一行可用的宽度
        maxWidth = screenWidth - DensityUtils.dp2px(context, 50.0F);
        getPaintAndNumToCalculate();
    }


    /**
     * Inflates a throwaway item with no parent only to measure it. Its key and value paints, and
     * its padding sum, become the per-item measuring tools used by bindDetail; nothing is added to
     * the view tree.
     */
    private void getPaintAndNumToCalculate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85832fc98f85910ef3cadb05a696ac66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85832fc98f85910ef3cadb05a696ac66");
            return;
        }
        View root = inflater.inflate(R.layout.detail_major_flex_item, null, false);
        TextView keyText = root.findViewById(R.id.majorKey);
        TextView valueText = root.findViewById(R.id.majorValue);
        LinearLayout paddingLayout = root.findViewById(R.id.llPadding);

        keyPaint = keyText.getPaint();
        valuePaint = valueText.getPaint();
        horizontalPadding = paddingLayout.getPaddingEnd() + paddingLayout.getPaddingStart() + onePadding;

    }

    /**
     * Shows the whole layout when either part has data and sets it GONE otherwise. The row is
     * cleared before rebuilding, so repeated binds do not stack items.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    public void bindDetail(@NonNull KMGoodsDetail detail) {
        this.goodsDetail = detail;

        boolean hasMajor = ListUtils.isNotEmpty(detail.getMajorPropList());
        boolean hasDescription = !TextUtils.isEmpty(detail.getSkuDescription());

        if (hasMajor || hasDescription) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }

        if (hasMajor) {
            flMajor.setVisibility(VISIBLE);

            llMajor.removeAllViews();
            List<KMGoodsDetailBase.Property> propertyList = detail.getMajorPropList();

            // Running total of item widths. It is cast to int after each addition, so fractions
            // are dropped step by step; it shadows the field, which serves as the limit.
            int maxWidth = 0;
            int position;

            // Example with a 930 limit and item costs of 300, 350 and 400: totals of 300 and 650
            // fit, so those items are added in full. The total of 1050 exceeds the limit, so the
            // third item is added ellipsized and the loop breaks with position 2.
            for (position = 0; position < propertyList.size(); position++) {
                KMGoodsDetailBase.Property property = propertyList.get(position);
                float keyTextWidth = keyPaint.measureText(property.getName());
                float valueTextWidth = valuePaint.measureText(property.getValue());
                maxWidth = (int) (maxWidth + (Math.max(keyTextWidth, valueTextWidth) + horizontalPadding));

                // 宽度内的属性完整展示，超出宽度的那一项省略显示后停止添加
                if (maxWidth <= this.maxWidth) {
                    llMajor.addView(createPropertyItem(property, inflater, llMajor, dividerColor, false));
                } else {
                    llMajor.addView(createPropertyItem(property, inflater, llMajor, dividerColor, true));
                    break;
                }
            }
            // 添加详情的icon
            if (position < propertyList.size()) {
                // position ends below the list size only after a break, so the icon, the dialog
                // click and the expose report appear only when some item overflowed, even when the
                // cut item is the last one (position size-1). When all items fit, the listener is
                // removed so a handler from an earlier bind does not remain.
                icMajor.setVisibility(VISIBLE);
                ClickLintUtils.setOnClick(flMajor, RxLogger.wrap(aVoid -> showMajorDialog(detail, aVoid)));
                reportMajorExpose(detail);
            } else {
                icMajor.setVisibility(GONE);
                flMajor.setOnClickListener(null);
            }
            // The show report fires on every bind that has properties, whether truncated or not.
            reportMajorShow(detail);
        } else {
            flMajor.setVisibility(GONE);
        }

        if (hasDescription) {
            showDescription(detail.getSkuDescription());
            reportDescriptionShow(detail);
        } else {
            flDescription.setVisibility(GONE);
        }

    }

    // aVoid 为点击事件的值，未使用
    public final void showMajorDialog(KMGoodsDetail detail, Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{detail, aVoid}, this, changeQuickRedirect, false, "ddc16ee17fefc220ff51fea1c8beac34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail, aVoid}, this, changeQuickRedirect, false, "ddc16ee17fefc220ff51fea1c8beac34");
            return;
        }
        // Any exception from showDetail or from the click report is logged with its message and
        // swallowed. The click is reported only if showDetail returned normally.
        MajorPropertyDescriptionDialog dialog = new MajorPropertyDescriptionDialog(flMajor.getContext());
        try {
            dialog.showDetail(detail);
            reportMajorClick(detail);
        } catch (Exception e) {
            LogUtils2.logError("点击majorDescription 异常:{0}", new Object[]{e.getMessage()});
        }
    }

    private void showDescription(@NonNull String skuDescription) {
        if (PatchProxy.isSupport(new Object[]{skuDescription}, this, changeQuickRedirect, false, "30dbed90ba951153e55a5ff47861e573", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{skuDescription}, this, changeQuickRedirect, false, "30dbed90ba951153e55a5ff47861e573");
            return;
        }
        flDescription.setVisibility(VISIBLE);
        tvDescription.setText(skuDescription);

        // 布局完成后再判断描述是否被省略
        tvDescription.setPadding(0, 0, 0, 0);
        // The padding reset just above removes the right padding a previous truncated bind added,
        // so the text is laid out at full width. The check is posted because getLayout returns
        // null until the TextView has been laid out.
        tvDescription.post(this::updateDescriptionEllipsis);
    }

    // 最后一行被省略时显示展开图标，并可点击查看完整描述
    public final void updateDescriptionEllipsis() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c83dc610fa5e698d0a15b0910fe772d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c83dc610fa5e698d0a15b0910fe772d6");
            return;
        }
        // Only the last line's ellipsis count is read. If the layout is still null, nothing
        // changes, and the icon and listener from any earlier bind stay as they were.
        Layout layout = tvDescription.getLayout();
        if (layout != null) {
            int ellipsisCount = layout.getEllipsisCount(layout.getLineCount() - 1);
            if (ellipsisCount > 0) {
                icDescription.setVisibility(VISIBLE);
                // The right padding keeps the text clear of the expand icon, and it causes the
                // text to be laid out again.
                tvDescription.setPadding(0, 0, tenPadding, 0);
                ClickLintUtils.setOnClick(flDescription, RxLogger.wrap(this::showDescriptionDialog));
            } else {
                icDescription.setVisibility(GONE);
                flDescription.setOnClickListener(null);
            }
        }
    }

    public final void showDescriptionDialog(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "0fa7f5f27d657dff0021c49ab88a525a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "0fa7f5f27d657dff0021c49ab88a525a");
            return;
        }
        // Opens the same dialog as the property row, using the detail stored by bindDetail; errors
        // are logged and swallowed as in showMajorDialog.
        MajorPropertyDescriptionDialog dialog = new MajorPropertyDescriptionDialog(flDescription.getContext());
        try {
            dialog.showDetail(goodsDetail);
            reportDescriptionClick(goodsDetail);
        } catch (Exception e) {
            LogUtils2.logError("点击majorDescription 异常:{0}", new Object[]{e.getMessage()});
        }
    }


    private void reportMajorClick(KMGoodsDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "79f4ddfe8e197ff97bfdf6bb6439625a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "79f4ddfe8e197ff97bfdf6bb6439625a");
            return;
        }
        // Every report method nests its values in a map under the key custom and tags the event
        // with page_csu_detail. This one sends csu_id when the property row is clicked.
        Map<String, Object> customParams = new HashMap<>();
        customParams.put("csu_id", detail.getCsuCode());
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("custom", customParams);
        ReportUtils.reportClick(this, "b_kuailv_l6vc02i5_mc", "page_csu_detail", reportParams);
    }

    private void reportMajorExpose(KMGoodsDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "5ae758906de1cb94ea9667fc0cf188db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "5ae758906de1cb94ea9667fc0cf188db");
            return;
        }
        Map<String, Object> customParams = new HashMap<>();
        customParams.put("csu_id", detail.getCsuCode());
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("custom", customParams);
        ReportUtils.reportView(this, "b_kuailv_l6vc02i5_mv", "page_csu_detail", reportParams);
    }

    private void reportDescriptionClick(KMGoodsDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "e3b2e13e68fc59719594513b3502c5c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "e3b2e13e68fc59719594513b3502c5c0");
            return;
        }
        Map<String, Object> customParams = new HashMap<>();
        customParams.put("csu_id", detail.getCsuCode());
        // The two description reports add warehouseId next to csu_id; the property reports send
        // only csu_id.
        customParams.put("warehouseId", detail.getReportWarehouseId());

        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("custom", customParams);
        ReportUtils.reportClick(this, "b_kuailv_rwnd1q02_mc", "page_csu_detail", reportParams);

    }


    private void reportMajorShow(KMGoodsDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "28c90ab7d70bf7a39a8f5611d6f6f6bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "28c90ab7d70bf7a39a8f5611d6f6f6bd");
            return;
        }
        Map<String, Object> customParams = new HashMap<>();
        customParams.put("csu_id", detail.getCsuCode());

        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("custom", customParams);
        ReportUtils.reportView(this, "b_kuailv_ko324kkd_mv", "page_csu_detail", reportParams);
    }

    private void reportDescriptionShow(KMGoodsDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "7d61744c84c4b5077be8112e12c2369e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "7d61744c84c4b5077be8112e12c2369e");
            return;
        }
        Map<String, Object> customParams = new HashMap<>();
        customParams.put("csu_id", detail.getCsuCode());
        customParams.put("warehouseId", detail.getReportWarehouseId());

        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("custom", customParams);
        ReportUtils.reportView(this, "b_kuailv_rwnd1q02_mv", "page_csu_detail", reportParams);
    }
}
