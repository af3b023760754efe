/*
 * Shows up to three licence rows for a goods detail page and opens a row's web link when it is
 * tapped. bindGoodsDetail hides the whole view when there is no detail or no licences; otherwise
 * it stores the csu id, cuts the list to three and hands it to renderLicenses. renderLicenses
 * clears llLicenseContent and builds one row per licence through addLicenseItem, which sends a
 * module-view report and sets a click listener calling onLicenseClick. Both reports carry the
 * csuId saved by the last bind, so bindGoodsDetail must set it before any row is built.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMLicenseBean;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailLicenseView extends LinearLayout {
    /**
     * Shared by every PatchProxy check in this class: each method first asks PatchProxy.isSupport
     * and, on true, hands its arguments to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Container that receives the licence rows; it is set only by initView, so it stays null if a
     * patch replaces the constructor's call to initView.
     */
    public LinearLayout llLicenseContent;

    /**
     * Saved by bindGoodsDetail when it takes the visible branch and sent as csu_id in both the
     * view and click reports; it is null before that.
     */
    private Long csuId;

    public DetailLicenseView(Context context) {
        super(context);
        // Every constructor runs initView unless a patch takes over, so the layout exists whether
        // the view is created from code or inflated from XML.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b0eede688c45829f7aacb804e4bc0080", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b0eede688c45829f7aacb804e4bc0080", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public DetailLicenseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "f17cb22d1e5c061d21223e5d85c9a599", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "f17cb22d1e5c061d21223e5d85c9a599", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public DetailLicenseView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "9a5f21cd0b4b88c55923956a0ed92cb6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "9a5f21cd0b4b88c55923956a0ed92cb6", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    /**
     * Needs API 21, because the four-argument LinearLayout constructor exists only from Lollipop
     * on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DetailLicenseView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "a728a127efac23eb0a8c648f60001a1c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "a728a127efac23eb0a8c648f60001a1c", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c167d21f48125733e53a0846fb77b05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c167d21f48125733e53a0846fb77b05", new Class[0], Void.TYPE);
            return;
        }
        // Inflates with this view as the root, so the layout's children are attached at once and
        // llLicenseContent can be looked up on the next line.
        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_license, this);
        llLicenseContent = (LinearLayout) findViewById(R.id.llLicenseContent);
    }

    private void reportLicenseView(KMLicenseBean license) {
        if (PatchProxy.isSupport(new Object[]{license}, this, changeQuickRedirect, false, "a2c70fcf38a8e226d7d4c7b8b88fe97e", 4611686018427387904L, new Class[]{KMLicenseBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{license}, this, changeQuickRedirect, false, "a2c70fcf38a8e226d7d4c7b8b88fe97e", new Class[]{KMLicenseBean.class}, Void.TYPE);
            return;
        }
        // The csu id and the licence name go into a nested "custom" map; the click report below
        // builds the same shape and differs only in its event id.
        Map customMap = new HashMap();
        customMap.put("csu_id", this.csuId);
        customMap.put("content", license.getName());
        Map<String, Object> reportMap = new HashMap<>();
        reportMap.put("custom", customMap);
        ReportManager.reportModuleView(this, "b_kuailv_xo9tecrz_mv", "page_csu_detail", reportMap);
    }

    private void renderLicenses(List<KMLicenseBean> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "179f8729c1ca56ce0bcfe90baca01101", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "179f8729c1ca56ce0bcfe90baca01101", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Old rows are removed first, so a second bind replaces the list instead of adding to it.
        this.llLicenseContent.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Rows are added in list order, one per bean; an empty list leaves the container empty.
        Stream.of(list).forEach(bean -> addLicenseItem(inflater, bean));
    }

    private void reportLicenseClick(KMLicenseBean license) {
        if (PatchProxy.isSupport(new Object[]{license}, this, changeQuickRedirect, false, "52ddcf1d6b59cf8240a3bd804f8f280c", 4611686018427387904L, new Class[]{KMLicenseBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{license}, this, changeQuickRedirect, false, "52ddcf1d6b59cf8240a3bd804f8f280c", new Class[]{KMLicenseBean.class}, Void.TYPE);
            return;
        }
        Map customMap = new HashMap();
        customMap.put("csu_id", this.csuId);
        customMap.put("content", license.getName());
        Map<String, Object> reportMap = new HashMap<>();
        reportMap.put("custom", customMap);
        ReportManager.reportModuleClick(this, "b_kuailv_xo9tecrz_mc", "page_csu_detail", reportMap);
    }

    public final void addLicenseItem(LayoutInflater layoutInflater, KMLicenseBean license) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, license}, this, changeQuickRedirect, false, "ebec8bac341cea5dc8fd61c8b953eb76", 4611686018427387904L, new Class[]{LayoutInflater.class, KMLicenseBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layoutInflater, license}, this, changeQuickRedirect, false, "ebec8bac341cea5dc8fd61c8b953eb76", new Class[]{LayoutInflater.class, KMLicenseBean.class}, Void.TYPE);
            return;
        }
        // Inflated with no parent, so the item root's layout attributes are dropped and addView
        // gives the row the container's default layout params.
        View itemView = layoutInflater.inflate(R.layout.view_detail_license_item, null);
        if (itemView != null) {
            ImageView imageView = (ImageView) itemView.findViewById(R.id.ivLicense);
            TextView textView = (TextView) itemView.findViewById(R.id.tvLicenseName);
            // An empty icon URL leaves the image view as the layout defines it, with no
            // placeholder; otherwise Picasso scales the image to fit, centre-crops it and shows
            // the placeholder while it loads.
            if (!TextUtils.isEmpty(license.getIconUrl())) {
                Picasso.with(imageView.getContext()).load(license.getIconUrl()).fit().centerCrop()
                        .placeholder(R.drawable.new_a_default_seckill_goods_img).into(imageView);
            }
            // An empty name leaves the text as the layout defines it.
            if (!TextUtils.isEmpty(license.getName())) {
                textView.setText(license.getName());
            }
            // A view report goes out for each row as it is built, so a bind with three licences
            // sends three reports, and every rebind sends them again.
            reportLicenseView(license);
            // The lambda captures this row's license and itemView, so each row opens its own link.
            itemView.setOnClickListener(clicked -> onLicenseClick(license, itemView, clicked));
            this.llLicenseContent.addView(itemView);
        }
    }

    public void bindGoodsDetail(KMGoodsDetail goodsDetail) {
        if (PatchProxy.isSupport(new Object[]{goodsDetail}, this, changeQuickRedirect, false, "1f2cd4ecdbccc5257522790cb919ef7e", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetail}, this, changeQuickRedirect, false, "1f2cd4ecdbccc5257522790cb919ef7e", new Class[]{KMGoodsDetail.class}, Void.TYPE);
        } else if (goodsDetail == null || !ListUtils.isNotEmpty(goodsDetail.getLicenseList())) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // Set before rendering because addLicenseItem reports straight away and the report
            // reads csuId; a list of five licences, for example, yields rows for the first three
            // in their original order.
            this.csuId = goodsDetail.getCsuId();
            // only the first three licences are shown
            renderLicenses(Stream.of(goodsDetail.getLicenseList()).limit(3L).collect(Collectors.toList()));
        }
    }

    /**
     * itemView is the tapped row and is used only for its Context; clickedView is not read. With a
     * null or empty link the tap does nothing and nothing is reported.
     */
    public final void onLicenseClick(KMLicenseBean license, View itemView, View clickedView) {
        if (PatchProxy.isSupport(new Object[]{license, itemView, clickedView}, this, changeQuickRedirect, false, "bf3494fec420ba9c0a9ec1d6197c4f00", 4611686018427387904L, new Class[]{KMLicenseBean.class, View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{license, itemView, clickedView}, this, changeQuickRedirect, false, "bf3494fec420ba9c0a9ec1d6197c4f00", new Class[]{KMLicenseBean.class, View.class, View.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(license.getLink())) {
            // Hands the link and the row's Context to the router, then sends the click report with
            // the same licence's name.
            XGRouterHelps.getInstance().routeToKNBWebView(license.getLink(), itemView.getContext());
            reportLicenseClick(license);
        }
    }
}
