/*
 * Shows one promotion notice row with an icon, text, an action label and a close icon, filled in
 * by bindNotice from a PromotionNoticeData. bindNotice stores the link, the notice id and the
 * close callback, and the two click handlers later read them, so taps before a successful bind
 * have little to act on. Each bind that has content reports an exposure for the notice id. A tap
 * on the action label routes to the stored link and reports a click. A tap on the close icon
 * passes the id to the callback, hides the row and sets the flag that isClosed returns.
 */
package com.priratia.xgfe.android.kmall.homepage.stopordernotice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.data.KMResPromotionNoticeData;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class PromotionNoticeView extends LinearLayout {

    /**
     * PatchProxy reads this at the top of most methods here, and isClosed is the one without the
     * check. When isSupport reports a redirect for a method, accessDispatch runs instead and the
     * method's own body is skipped, including the field setup in the constructors.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ImageView noticeIcon;
    private FontScaleTextView noticeText;
    private FontScaleTextView actionText;
    private ImageView closeIcon;
    /**
     * Kept from initView so that bindNotice can hand it to Picasso.
     */
    private Context context;
    private String linkUrl;
    /**
     * Set only by bindNotice and null until then; while it is null the close icon has no effect.
     */
    private Action1<String> closeCallback;
    private String bannerId;
    /**
     * Only onCloseClick sets this, and no method in this class sets it back to false, not even a
     * later bindNotice.
     */
    private boolean closed;

    public PromotionNoticeView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "529a93215325b5d2e8c10efd8661154a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "529a93215325b5d2e8c10efd8661154a");
            return;
        }
        // Gives the notice id a non-null starting value before initView wires up the click
        // listeners that report it.
        bannerId = "";
        initView(context);
    }

    public PromotionNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "9848ef71484e68c0e648c414962449cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "9848ef71484e68c0e648c414962449cc");
            return;
        }
        bannerId = "";
        initView(context);
    }

    public PromotionNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "5dd03706b1a0fd6160888be39aeaee2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "5dd03706b1a0fd6160888be39aeaee2d");
            return;
        }
        bannerId = "";
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "32b576abc9d91f85861316f164973db8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "32b576abc9d91f85861316f164973db8");
            return;
        }
        this.context = context;
        // Because attachToRoot is true, the layout's views become children of this LinearLayout,
        // which lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_promotion_notice, this, true);
        noticeIcon = findViewById(R.id.ivNoticeIcon);
        noticeText = findViewById(R.id.tvNotice);
        actionText = findViewById(R.id.tvAction);
        closeIcon = findViewById(R.id.ivNoticeClose);
        // The lambda captures the constructor's context, and the router receives that context
        // rather than the view's.
        actionText.setOnClickListener(v -> handleLinkClick(context, v));
        closeIcon.setOnClickListener(this::onCloseClick);
    }

    public final void handleLinkClick(Context context, View view) {
        if (PatchProxy.isSupport(new Object[]{context, view}, this, patchRedirect, false, "b2accff92e1aaa3de577a9bd16868252", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, view}, this, patchRedirect, false, "b2accff92e1aaa3de577a9bd16868252");
            return;
        }
        // TextUtils.isEmpty treats null and "" the same way, so a notice bound without a link only
        // logs an error on tap.
        if (!TextUtils.isEmpty(linkUrl)) {
            XGRouterHelps.getInstance().jumpByUrl(context, linkUrl);
        } else {
            LogUtils2.logError("PromotionNoticeView link is empty");
        }
        // The click is reported whether or not a link was present, using the id from the last
        // successful bind.
        reportClick(bannerId);
    }

    public final void onCloseClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "534d36bb32ae8c0dd3ed90f67872f70b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "534d36bb32ae8c0dd3ed90f67872f70b");
            return;
        }
        // Without a callback the tap does nothing: the row stays visible and closed stays false.
        // The callback runs before the row is hidden, so it sees the view still visible.
        if (closeCallback != null) {
            closeCallback.call(bannerId);
            setVisibility(View.GONE);
            closed = true;
        }
    }

    public void bindNotice(KMResPromotionNoticeData.PromotionNoticeData noticeData, Action1<String> closeCallback) {
        if (PatchProxy.isSupport(new Object[]{noticeData, closeCallback}, this, patchRedirect, false, "cf0bcaad1e4217acda48d28296d0c6ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{noticeData, closeCallback}, this, patchRedirect, false, "cf0bcaad1e4217acda48d28296d0c6ee");
            return;
        }
        // Null data, or content that is null or empty, only hides the row. The link, id and
        // callback from the previous bind are left in place.
        if (noticeData != null && !TextUtils.isEmpty(noticeData.content)) {
            setVisibility(View.VISIBLE);
            this.closeCallback = closeCallback;
            linkUrl = noticeData.link;
            bannerId = noticeData.noticeId;

            // An empty icon string is passed to Picasso as a null path, so no image request is
            // made for it. noFade shows a loaded image at once, without a fade-in.
            Picasso.with(context).load(TextUtils.isEmpty(noticeData.icon) ? null : noticeData.icon).noFade().into(noticeIcon);
            TextViewUtils.setText(noticeText, noticeData.content);
            actionText.setText(noticeData.actionTitle);
            // The exposure is reported on every bind that has content, so binding the same notice
            // again reports it again.
            reportExposure(bannerId);
        } else {
            setVisibility(View.GONE);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    private void reportExposure(String bannerId) {
        if (PatchProxy.isSupport(new Object[]{bannerId}, this, patchRedirect, false, "16ffe69cd393bcff774c33dac6b59a14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bannerId}, this, patchRedirect, false, "16ffe69cd393bcff774c33dac6b59a14");
            return;
        }
        // The notice id sits under the "custom" key of the tag. Each map holds a single entry,
        // which is why its initial capacity is 1.
        Map<String, String> paramMap = new HashMap<>(1);
        paramMap.put("banner_id", bannerId);
        Map<String, Object> tag = new HashMap<>(1);
        tag.put("custom", paramMap);
        ReportHelper.reportView(this, "b_kuailv_sumd1njx_mv", "page_csu_list", tag);
    }

    private void reportClick(String bannerId) {
        if (PatchProxy.isSupport(new Object[]{bannerId}, this, patchRedirect, false, "13047a8fa172c424f26f5ebb2dc5abfa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bannerId}, this, patchRedirect, false, "13047a8fa172c424f26f5ebb2dc5abfa");
            return;
        }
        Map<String, String> paramMap = new HashMap<>(1);
        paramMap.put("banner_id", bannerId);
        Map<String, Object> tag = new HashMap<>(1);
        tag.put("custom", paramMap);
        // This tag has the same shape as the exposure tag and is sent under a separate click event
        // id.
        ReportHelper.reportClick(this, "b_kuailv_sumd1njx_mc", "page_csu_list", tag);
    }
}
