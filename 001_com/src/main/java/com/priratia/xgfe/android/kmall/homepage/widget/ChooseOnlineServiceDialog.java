/*
 * Shows a dialog that offers an automatic after-sale entry and a customer-service entry, then
 * routes to the chosen one. bindData shows the dialog, reports an exposure, and fills the
 * after-sale section only when the data has one. It adds a description row for each non-empty text
 * and wires the click listeners. Each click handler routes or opens a URL, dismisses the dialog
 * and reports a click with an empty action. ChooseOnlineServiceDialog_ViewBinding fills the
 * @BindView fields, and bindData dereferences them. Most methods start with a PatchProxy check
 * that can replace their body.
 */
package com.priratia.xgfe.android.kmall.homepage.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.repo.http.KMResOnlineService;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.lint.utils.ViewClickUtils;


public class ChooseOnlineServiceDialog extends BaseDialog {

    /**
     * Static, so one redirect is shared by every instance's PatchProxy checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.iv_close)
    public ImageView closeIV;
    @BindView(R.id.ly_auto_after_sale)
    public LinearLayout autoAfterSaleLY;
    @BindView(R.id.tv_auto_after_sale_title)
    public TextView autoAfterSaleTitleTV;
    @BindView(R.id.ly_desc_list)
    public LinearLayout descListLY;
    @BindView(R.id.tv_customer_service)
    public TextView customerServiceTV;

    public ChooseOnlineServiceDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_online_service;
    }

    @Override
    public void initViews() {
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getAnimStyle() {
        Object[] objects = new Object[0];
        // A dispatched call returns the redirect's result cast to int instead of the style below.
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "");
        }

        return R.style.BottomDialogAnimStyle;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * data must be non-null because its fields are read without checks. url is only captured for
     * the after-sale click, and customer service uses data.url instead.
     */
    public void bindData(@NonNull KMResOnlineService.Data data, @Nullable String url) {
        Object[] objects = new Object[]{data, url};
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "");
            return;
        }

        // The dialog is shown and the exposure is reported before any view is filled, so both
        // happen even when the after-sale section is hidden.
        show();

        reportExposure();

        if (data.autoAfterSale != null) {
            autoAfterSaleLY.setVisibility(View.VISIBLE);
            // A null or empty title falls back to the auto_after_sale string resource.
            String afterSaleTitle = TextUtils.isEmpty(data.autoAfterSale.title) ? getContext().getString(R.string.auto_after_sale) : data.autoAfterSale.title;
            autoAfterSaleTitleTV.setText(afterSaleTitle);

            // A null or empty array adds no rows; for desc {"A", "", null, "B"} the loop adds two
            // rows, A and B.
            if (data.autoAfterSale.desc != null && data.autoAfterSale.desc.length != 0) {
                for (String descItem : data.autoAfterSale.desc) {
                    if (!TextUtils.isEmpty(descItem)) {
                        // These margin params are built but not passed to addView
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, DensityUtils.dp2px(getContext(), 2.0f), 0, 0);
                        // Rows are appended to descListLY and nothing here removes earlier rows.
                        descListLY.addView(createDescView(descItem));
                    }
                }
            }

            // The lambda captures url from this call, so a later bindData call sets a new
            // listener.
            autoAfterSaleLY.setOnClickListener(view -> this.onLinkClick(url, view));
        } else {
            autoAfterSaleLY.setVisibility(View.GONE);
        }

        // Set whether or not the after-sale section is shown.
        customerServiceTV.setOnClickListener(view -> this.onUrlClick(data, view));

        // Passes 30 for each of the four sides to UiUtils.expandTouchArea.
        UiUtils.expandTouchArea(closeIV, 30, 30, 30, 30);
        // onDismissClick takes a Void argument, which matches how it is used here as a callback
        // wrapped by RxLogger.wrap.
        ViewClickUtils.bindClick(closeIV, RxLogger.wrap(this::onDismissClick));
    }

    public final void onLinkClick(String url, View view) {
        Object[] objects = new Object[]{url, view};
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "");
            return;
        }

        // Routes the url first, then closes the dialog, then reports the click.
        Router.getInstance().route(url, getContext());
        dismiss();
        reportClick("");
    }

    public final void onUrlClick(KMResOnlineService.Data data, View view) {
        Object[] objects = new Object[]{data, view};
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "");
            return;
        }

        // Uses Router.openUrl with data.url, unlike onLinkClick, which uses Router.route with the
        // separate url argument.
        Router.getInstance().openUrl(data.url, getContext());
        dismiss();
        reportClick("");
    }

    /**
     * The Void argument is not read; closing goes through the same dismiss-then-report steps as
     * the other handlers.
     */
    public final void onDismissClick(Void v) {
        Object[] objects = new Object[]{v};
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "");
            return;
        }

        dismiss();
        reportClick("");
    }

    /**
     * Builds one description row with a 12 text size, the color_666666 color, no font padding, and
     * a left drawable 3 units from the text, converted through DensityUtils.dp2px.
     */
    private TextView createDescView(String text) {
        Object[] objects = new Object[]{text};
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            // A dispatched call returns the redirect's TextView instead of building one.
            return (TextView) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "");
        }

        TextView descView = new TextView(getContext());
        descView.setText(text);
        descView.setTextSize(12);
        descView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        descView.setIncludeFontPadding(false);
        descView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_round_color_666666, 0, 0, 0);
        descView.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 3.0F));
        return descView;
    }

    private void reportExposure() {
        Object[] objects = new Object[0];
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "");
            return;
        }

        // Reports this dialog with empty second and third arguments and null extras.
        ReportUtils.exposure(this, "", "", null);
    }

    private void reportClick(String action) {
        Object[] objects = new Object[]{action};
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "");
            return;
        }

        // Every shown caller passes an empty action, so all three click paths report the same
        // event.
        ReportUtils.click(this, action, "", null);
    }
}
