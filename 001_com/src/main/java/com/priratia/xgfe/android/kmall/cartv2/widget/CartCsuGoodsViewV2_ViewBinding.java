/*
 * Connects each annotated field of CartCsuGoodsViewV2 to its child view by id, and clears the
 * fields again. The two-argument constructor does the lookups with Utils.findRequiredView and
 * findRequiredViewAsType, which throw when an id is missing or the view has another type. It keeps
 * the target so that unbind can null every field. The one-argument constructor uses the target
 * itself as the source view. Each constructor first asks PatchProxy whether the call is handled
 * elsewhere.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartListButtonV2;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsSubscribeNoticeLayout;

public class CartCsuGoodsViewV2_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CartCsuGoodsViewV2 target;

    @UiThread
    public CartCsuGoodsViewV2_ViewBinding(CartCsuGoodsViewV2 target) {
        // Binding runs inside this(target, target) before the PatchProxy check below. That check
        // has no early return, so it can only add a dispatch after the fields are already set.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "46f64774eb20bcde134280b08dda1d00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "46f64774eb20bcde134280b08dda1d00");
        }
    }

    @UiThread
    public CartCsuGoodsViewV2_ViewBinding(CartCsuGoodsViewV2 target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When isSupport reports true, the call goes to accessDispatch with the same arguments and
        // returns at once. No field is bound and target stays null, so a later unbind does
        // nothing.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "824afb9c07a50e05051d9793b2b13951", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "824afb9c07a50e05051d9793b2b13951");
            return;
        }
        this.target = target;
        // vContainer and vBottomDivider are plain View lookups with no cast. The others are cast
        // to the class given, so changing a field's declared type means changing the class
        // argument here too.
        target.vContainer = Utils.findRequiredView(source, R.id.v_container, "field 'vContainer'");
        target.vBottomDivider = Utils.findRequiredView(source, R.id.v_bottom_divider, "field 'vBottomDivider'");
        target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        target.tvSalesTypeError = Utils.findRequiredViewAsType(source, R.id.tv_sales_type_error, "field 'tvSalesTypeError'", TextView.class);
        target.vGoodsName = Utils.findRequiredViewAsType(source, R.id.v_goods_name, "field 'vGoodsName'", GoodsNameView.class);
        // The field name and the id differ here. The quoted text only goes into the exception
        // message when the lookup fails.
        target.tvDisableReason = Utils.findRequiredViewAsType(source, R.id.v_disable_reason, "field 'tvDisableReason'", TextView.class);
        target.vRemindInfoLayout = Utils.findRequiredViewAsType(source, R.id.remind_info_layout, "field 'vRemindInfoLayout'", CartRemindInfoListViewV2.class);
        target.vLayoutPriceInfo = Utils.findRequiredViewAsType(source, R.id.real_price_layout, "field 'vLayoutPriceInfo'", LinearLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
        target.tvSignPrice = Utils.findRequiredViewAsType(source, R.id.tv_sign_price, "field 'tvSignPrice'", TextView.class);
        target.tvEstimatePrice = Utils.findRequiredViewAsType(source, R.id.tv_estimated_price, "field 'tvEstimatePrice'", TextView.class);
        target.vDiscountDescTagLayout = Utils.findRequiredViewAsType(source, R.id.discount_desc_tag_layout, "field 'vDiscountDescTagLayout'", CartDiscountDescTagLayoutV2.class);
        target.vDiscountTagLayout = Utils.findRequiredViewAsType(source, R.id.discount_tag_layout, "field 'vDiscountTagLayout'", GoodsCardTagLayout.class);
        target.vTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'vTagLayout'", LinearLayout.class);
        target.vCartButton = Utils.findRequiredViewAsType(source, R.id.v_cart_button, "field 'vCartButton'", CartListButtonV2.class);
        target.subscribeNoticeLayout = Utils.findRequiredViewAsType(source, R.id.v_arrival_notice, "field 'subscribeNoticeLayout'", GoodsSubscribeNoticeLayout.class);
        target.vLayoutGoodsSpec = Utils.findRequiredViewAsType(source, R.id.layout_goods_spec, "field 'vLayoutGoodsSpec'", CartSpecLayoutV2.class);
        target.vGoodsInfoLayout = Utils.findRequiredViewAsType(source, R.id.goods_info_layout, "field 'vGoodsInfoLayout'", RelativeLayout.class);
        target.vSelectActivity = Utils.findRequiredViewAsType(source, R.id.v_select_activity, "field 'vSelectActivity'", CartSelectActivityViewV2.class);
    }

    @Override
    public void unbind() {
        // The null check lets unbind be called more than once: the first call clears target, and
        // any later call returns here.
        CartCsuGoodsViewV2 target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        // Every field bound in the constructor is nulled here. A field added to the binding needs
        // a matching line in both places.
        target.vContainer = null;
        target.vBottomDivider = null;
        target.ivGoodsImg = null;
        target.ivSelect = null;
        target.tvSalesTypeError = null;
        target.vGoodsName = null;
        target.tvDisableReason = null;
        target.vRemindInfoLayout = null;
        target.vLayoutPriceInfo = null;
        target.tvPrice = null;
        target.tvOriginPrice = null;
        target.tvSignPrice = null;
        target.tvEstimatePrice = null;
        target.vDiscountDescTagLayout = null;
        target.vDiscountTagLayout = null;
        target.vTagLayout = null;
        target.vCartButton = null;
        target.subscribeNoticeLayout = null;
        target.vLayoutGoodsSpec = null;
        target.vGoodsInfoLayout = null;
        target.vSelectActivity = null;
    }
}
