package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.cartv2.CartEventCallback;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartListButtonV2;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsSubscribeNoticeLayout;

/**
 * Views are assigned by CartCsuGoodsViewV2_ViewBinding. Fields stay public so the binding can set
 * them and null them again in unbind.
 */
public class CartCsuGoodsViewV2 extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every id here must exist in the source view. Butterknife's required lookups throw when one
     * is missing.
     */
    @BindView(R.id.v_container)
    public View vContainer;
    @BindView(R.id.v_bottom_divider)
    public View vBottomDivider;
    @BindView(R.id.iv_goods_img)
    public ImageView ivGoodsImg;
    @BindView(R.id.iv_select)
    public ImageView ivSelect;
    @BindView(R.id.tv_sales_type_error)
    public TextView tvSalesTypeError;
    @BindView(R.id.v_goods_name)
    public GoodsNameView vGoodsName;
    /**
     * The field is named tv... but bound to R.id.v_disable_reason. Both names must stay in step
     * with the binding class.
     */
    @BindView(R.id.v_disable_reason)
    public TextView tvDisableReason;
    @BindView(R.id.remind_info_layout)
    public CartRemindInfoListViewV2 vRemindInfoLayout;
    @BindView(R.id.real_price_layout)
    public LinearLayout vLayoutPriceInfo;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_origin_price)
    public TextView tvOriginPrice;
    @BindView(R.id.tv_sign_price)
    public TextView tvSignPrice;
    @BindView(R.id.tv_estimated_price)
    public TextView tvEstimatePrice;
    @BindView(R.id.discount_desc_tag_layout)
    public CartDiscountDescTagLayoutV2 vDiscountDescTagLayout;
    @BindView(R.id.discount_tag_layout)
    public GoodsCardTagLayout vDiscountTagLayout;
    @BindView(R.id.tag_layout)
    public LinearLayout vTagLayout;
    @BindView(R.id.v_cart_button)
    public CartListButtonV2 vCartButton;
    @BindView(R.id.v_arrival_notice)
    public GoodsSubscribeNoticeLayout subscribeNoticeLayout;
    @BindView(R.id.layout_goods_spec)
    public CartSpecLayoutV2 vLayoutGoodsSpec;
    @BindView(R.id.goods_info_layout)
    public RelativeLayout vGoodsInfoLayout;
    @BindView(R.id.v_select_activity)
    public CartSelectActivityViewV2 vSelectActivity;

    /**
     * These values are plain state set by the setters below. Nothing here refreshes views when
     * they change.
     */
    public boolean editMode;
    public boolean allowAddAnim;
    public CartViewModel cartViewModel;
    public CartEventCallback eventCallback;
    /**
     * Stored as given, with no range check.
     */
    public int adapterPosition;

    /**
     * Passes a null Context to FrameLayout.
     */
    protected CartCsuGoodsViewV2() {
        super(null);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setAllowAddAnim(boolean allowAddAnim) {
        this.allowAddAnim = allowAddAnim;
    }

    public void setCartViewModel(CartViewModel cartViewModel) {
        this.cartViewModel = cartViewModel;
    }

    public void setEventCallback(CartEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void setAdapterPosition(int position) {
        this.adapterPosition = position;
    }
}
