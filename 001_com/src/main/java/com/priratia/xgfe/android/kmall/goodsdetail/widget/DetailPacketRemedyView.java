/*
 * Goods-detail row that shows packing information and a remedy note, hiding each when the detail
 * lacks its text. bind fills both sections. Tapping the item icon reports a click and notifies the
 * caller's Action1, and tapping the remedy info icon opens a bottom sheet with the remedy
 * description. The remedy section needs both a remedy info text and a non-empty remedy name. Click
 * handlers are registered through ViewClickUtils wrapped in RxLogger. Every method first offers
 * its call to PatchProxy and runs its own body only when isSupport reports false.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

import rx.functions.Action1;

public class DetailPacketRemedyView extends LinearLayout {
    public static ChangeQuickRedirect quickRedirect;
    private TextView packetInfoView;
    private LinearLayout remedyLayout;
    private TextView remedyTipView;
    private ImageView remedyInfoIcon;
    /**
     * Shown and hidden together with packetInfoView, and the tap target for the packing click
     * report.
     */
    private ImageView itemIcon;

    public DetailPacketRemedyView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "ed0af7a858d6d409d3bd18b606a79df5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "ed0af7a858d6d409d3bd18b606a79df5");
        } else {
            // Every constructor calls initViews, so the child references exist whichever
            // constructor is used.
            initViews();
        }
    }

    public DetailPacketRemedyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "9657d961ba2e741317bffe0d433b462e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "9657d961ba2e741317bffe0d433b462e");
        } else {
            initViews();
        }
    }

    public DetailPacketRemedyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, quickRedirect, false, "ce5462732a3c0e531aa3d10660c102ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, quickRedirect, false, "ce5462732a3c0e531aa3d10660c102ad");
        } else {
            initViews();
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "be02693c4fd56832e8107c12fdb47a52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "be02693c4fd56832e8107c12fdb47a52");
        } else {
            // View.inflate with this view as root attaches the layout's children to it, so the
            // lookups below resolve within this view.
            inflate(getContext(), R.layout.view_detail_packet_remedy, this);
            packetInfoView = findViewById(R.id.tvPacketInfo);
            remedyLayout = findViewById(R.id.llRemedy);
            remedyTipView = findViewById(R.id.tvRemedyTip);
            remedyInfoIcon = findViewById(R.id.ivRemedyInfo);
            itemIcon = findViewById(R.id.iv_item_icon);
        }
    }

    public void bind(KMGoodsDetail goodsDetail, Action1<Void> subscribe) {
        if (PatchProxy.isSupport(new Object[]{goodsDetail, subscribe}, this, quickRedirect, false, "5a1eb147908f104adc392762970c5fb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetail, subscribe}, this, quickRedirect, false, "5a1eb147908f104adc392762970c5fb8");
        } else {
            // A null detail leaves all child views as the previous bind left them.
            if (goodsDetail != null) {
                if (!TextUtils.isEmpty(goodsDetail.getPackingDesc())) {
                    itemIcon.setVisibility(VISIBLE);
                    packetInfoView.setVisibility(VISIBLE);
                    // The packing text is parsed as HTML, so any tags in it become styling rather
                    // than literal text.
                    packetInfoView.setText(Html.fromHtml(goodsDetail.getPackingDesc()));
                    // The exposure report is sent on every bind that finds packing text, not once
                    // per view.
                    ReportHelper.reportView(this, "b_kuailv_ma79oqmu_mv", "page_csu_detail", null);
                    // ViewClickUtils.onClick is called on each such bind, with a handler that
                    // captures this call's subscribe, which may be null.
                    ViewClickUtils.onClick(itemIcon, RxLogger.wrap(aVoid -> handleReportClick(subscribe, aVoid)));
                } else {
                    packetInfoView.setVisibility(GONE);
                    itemIcon.setVisibility(GONE);
                }
                // Remedy info holds the dialog text and the remedy name holds the visible tip. The
                // section shows only when both are non-empty.
                if (TextUtils.isEmpty(goodsDetail.getRemedyInfo())) {
                    remedyLayout.setVisibility(GONE);
                } else {
                    // ofNullable together with the hasText filter sends a null or empty name to
                    // hideRemedy and any other name to showRemedy.
                    Optional.ofNullable(goodsDetail.getRemedyName())
                            .filter(DetailPacketRemedyView::hasText)
                            // CHECKSTYLE OFF Indentation
                            .ifPresentOrElse(
                                    str -> showRemedy(goodsDetail, str),
                                    this::hideRemedy);
                }
            }
        }
    }

    /**
     * Reports the tap, then notifies the caller through subscribe with null, since Void carries no
     * value. A null subscribe skips only the notification, not the report.
     */
    private void handleReportClick(Action1<Void> subscribe, Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{subscribe, aVoid}, this, quickRedirect, false, "504806b872b840ed3c5cb1642b0bca8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{subscribe, aVoid}, this, quickRedirect, false, "504806b872b840ed3c5cb1642b0bca8b");
        } else {
            ReportHelper.reportClick(this, "b_kuailv_ma79oqmu_mc", "page_csu_detail", null);
            if (subscribe != null) {
                subscribe.call(null);
            }
        }
    }

    /**
     * Equivalent to !TextUtils.isEmpty: false for null or "" and true otherwise, so
     * whitespace-only names still count as text. Because it is static, PatchProxy receives null as
     * the target.
     */
    private static boolean hasText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, quickRedirect, true, "b1fe18360cea594b0eae69f3ad4c7dcb", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{text}, null, quickRedirect, true, "b1fe18360cea594b0eae69f3ad4c7dcb");
        } else if (TextUtils.isEmpty(text)) {
            return false;
        }
        return true;
    }

    /**
     * The info-icon handler captures goodsDetail, so the dialog shows the remedy info from the
     * bind that registered it.
     */
    private void showRemedy(KMGoodsDetail goodsDetail, String remedy) {
        if (PatchProxy.isSupport(new Object[]{goodsDetail, remedy}, this, quickRedirect, false, "1e54e0ba17c8247a99c503d55f75db22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetail, remedy}, this, quickRedirect, false, "1e54e0ba17c8247a99c503d55f75db22");
        } else {
            remedyLayout.setVisibility(VISIBLE);
            TextViewUtils.setText(remedyTipView, remedy);
            ViewClickUtils.onClick(remedyInfoIcon, RxLogger.wrap(aVoid -> onRemedyInfoClicked(goodsDetail, aVoid)));
        }
    }

    private void onRemedyInfoClicked(KMGoodsDetail goodsDetail, Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{goodsDetail, aVoid}, this, quickRedirect, false, "98331cfb29ddb8b30ca31bf5e732be03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetail, aVoid}, this, quickRedirect, false, "98331cfb29ddb8b30ca31bf5e732be03");
        } else {
            showDescDialog(goodsDetail.getRemedyInfo());
        }
    }

    /**
     * Used when remedy info exists but the name is missing, so the section stays hidden rather
     * than showing an empty tip.
     */
    private void hideRemedy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7f6819d72387797b1ef1df53b70c14a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7f6819d72387797b1ef1df53b70c14a3");
        } else {
            remedyLayout.setVisibility(GONE);
        }
    }

    /**
     * A new dialog and view are built on each tap, so nothing is shared between openings. The
     * title comes from a string resource, and desc is set as plain text, unlike the HTML packing
     * text.
     */
    private void showDescDialog(String desc) {
        if (PatchProxy.isSupport(new Object[]{desc}, this, quickRedirect, false, "e5f31e96d4272d9698b666616d351506", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{desc}, this, quickRedirect, false, "e5f31e96d4272d9698b666616d351506");
        } else {
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_detail_desc, null);
            BottomSheetDialog dialog = new BottomSheetDialog(getContext());
            dialog.setContentView(dialogView);
            // Cancelable, so the back key can close the dialog as well as the close icon.
            dialog.setCancelable(true);
            TextView tvDesc = dialogView.findViewById(R.id.tvDetailDesc);
            TextView tvTitle = dialogView.findViewById(R.id.tvDetailDescTitle);
            tvTitle.setText(R.string.remedy_desc_title);
            View imgClose = dialogView.findViewById(R.id.imgDetailDescDialogClose);
            tvDesc.setText(desc);

            ViewClickUtils.onClick(imgClose, RxLogger.wrap(aVoid -> dismissDialog(dialog, aVoid)));
            // An exception from show is logged through LogUtils2 and not rethrown, so it does not
            // escape this click handler.
            try {
                dialog.show();
            } catch (Exception e) {
                LogUtils2.logError("DetailPacketRemedyView BottomSheetDialog show() {0}", e);
            }
        }
    }

    /**
     * Static, so the close handler captures only the dialog; a failing cancel is logged rather
     * than thrown.
     */
    private static void dismissDialog(BottomSheetDialog dialog, Void v) {
        if (PatchProxy.isSupport(new Object[]{dialog, v}, null, quickRedirect, true, "d7495350fd043a3bb281b7f7fb3393d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, v}, null, quickRedirect, true, "d7495350fd043a3bb281b7f7fb3393d0");
        } else {
            try {
                dialog.cancel();
            } catch (Exception e) {
                LogUtils2.logError("DetailPacketRemedyView BottomSheetDialog cancel() {0}", e);
            }
        }
    }


}
