/*
 * Shows the header of a cart promotion: a type tag, a title and an optional action link.
 * setActivityInfo fills the views and hides any part that has no text. When the action link is
 * shown, it triggers a view report; tapping it opens a full-cut web page for the activity and
 * reports the click. Every method checks PatchProxy first and runs a hot patch in place of its
 * body when one is registered.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartActivityInfoData;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;

public class CartActivityInfoView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.tvActivityTag)
    public TextView tvActivityTag;
    @BindView(R.id.tvActivityTitle)
    public TextView tvActivityTitle;
    @BindView(R.id.tvAction)
    public TextView tvAction;
    /**
     * Last data shown, read later by the click handler and the view report. It is left unchanged
     * when null is passed in.
     */
    private CartActivityInfoData activityData;

    public CartActivityInfoView(Context context) {
        this(context, null);
        if (!PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "93ef9e7adaa409296607361afbf89f48", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "93ef9e7adaa409296607361afbf89f48", new Class[]{Context.class}, Void.TYPE);
    }

    public CartActivityInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        if (!PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f6f71afdf327af5a4312c21dc7d51762", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f6f71afdf327af5a4312c21dc7d51762", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
    }

    /**
     * Inflates the activity header layout into this view and binds its fields. The same binding
     * also wires tvAction's click handler.
     */
    public CartActivityInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a52c62ffe9d55514a774c3f8608c1b9b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_shopping_cart_activity_info, this);
            ButterKnife.bind(this);
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a52c62ffe9d55514a774c3f8608c1b9b", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Fills the header from the data. A null argument hides the whole view and returns before
     * anything is stored.
     */
    public final void setActivityInfo(CartActivityInfoData activityData) {
        if (!PatchProxy.isSupport(new Object[]{activityData}, this, changeQuickRedirect, false, "441fa6e08e9f2b12c08621d2f64991a8", 4611686018427387904L, new Class[]{CartActivityInfoData.class}, Void.TYPE)) {
            if (activityData == null) {
                setVisibility(View.GONE);
                return;
            }
            setVisibility(View.VISIBLE);
            this.activityData = activityData;
            // The tag text comes from the numeric type. For any type other than 1 or 2 the label
            // is null, and the tag is then hidden.
            this.tvActivityTag.setText(activityTypeText(this.activityData.activityType));
            // Reads back the TextView's text instead of the label, so a null label, which shows as
            // empty text, also counts as empty.
            int tagVisibility = TextUtils.isEmpty(this.tvActivityTag.getText()) ? View.GONE : View.VISIBLE;
            this.tvActivityTag.setVisibility(tagVisibility);
            this.tvActivityTitle.setText(this.activityData.title);
            this.tvAction.setText(this.activityData.actionName);
            // A null or empty actionName hides the link and returns early, so no view report is
            // sent for an activity without an action.
            if (TextUtils.isEmpty(this.activityData.actionName)) {
                this.tvAction.setVisibility(View.GONE);
                return;
            }
            this.tvAction.setVisibility(View.VISIBLE);
            reportActivityExposure();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{activityData}, this, changeQuickRedirect, false, "441fa6e08e9f2b12c08621d2f64991a8", new Class[]{CartActivityInfoData.class}, Void.TYPE);
    }

    /**
     * Maps type 1 and type 2 to two fixed Chinese tag labels. Null or any other id returns null,
     * which hides the tag.
     */
    private String activityTypeText(Integer typeId) {
        if (PatchProxy.isSupport(new Object[]{typeId}, this, changeQuickRedirect, false, "7d346f55bb0067747bde70662ba9a97f", 4611686018427387904L, new Class[]{Integer.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{typeId}, this, changeQuickRedirect, false, "7d346f55bb0067747bde70662ba9a97f", new Class[]{Integer.class}, String.class);
        }
        String name = null;
        if (typeId == null) {
            return name;
        }
        switch (typeId.intValue()) {
            case 1:
                return "满减";
            case 2:
                return "满赠";
            default:
                return name;
        }
    }

    /**
     * Runs only when both the data and its activity id are present. For activityId 42, the page is
     * the mall host followed by m/fullcut?fullCutId=42.
     */
    @OnClick(R.id.tvAction)
    public void onActionClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "beb4555695c247034d87dc464c8d8d0c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "beb4555695c247034d87dc464c8d8d0c", new Class[]{View.class}, Void.TYPE);
        } else if (this.activityData != null && this.activityData.activityId != null) {
            String mpUrl = KmEnvConfig.env().wxMallHost() + "m/fullcut?fullCutId=" + this.activityData.activityId;
            // Opens the page with the tapped view's Context, then reports the click with the id as
            // promotion_id.
            XGRouterHelps.getInstance().routeToKNBWebView(mpUrl, view.getContext());
            ReportHelper.reportClick(this, "b_kr18hd1i", "page_shop", ReportHelper.buildParams("promotion_id", this.activityData.activityId));
        }
    }

    /**
     * Reports that the action link was shown. It repeats the null checks because it reads the
     * stored field rather than a parameter.
     */
    private void reportActivityExposure() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5fdf0fac9f0e3ef3008b0d5ece348172", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (this.activityData != null && this.activityData.activityId != null) {
                ReportHelper.reportView(this, "b_iffirdwt", "page_shop", ReportHelper.buildParams("promotion_id", this.activityData.activityId));
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5fdf0fac9f0e3ef3008b0d5ece348172", new Class[0], Void.TYPE);
    }
}
