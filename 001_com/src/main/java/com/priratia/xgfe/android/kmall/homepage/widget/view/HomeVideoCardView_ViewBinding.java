/*
 * Binds the fourteen view fields of HomeVideoCardView to views found by id under a source view,
 * and clears them on unbind. Every lookup is required: a missing id or a view of another type
 * fails construction, so the card's layout must contain all of them. The binder holds the target
 * until unbind, which nulls each field once and throws on a second call.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.HomeVideoCardButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;

public class HomeVideoCardView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null from construction until unbind; the null check in unbind depends on this.
     */
    public HomeVideoCardView target;

    @UiThread
    public HomeVideoCardView_ViewBinding(HomeVideoCardView target) {
        // Searches the card's own hierarchy. The two-argument constructor, including its patch
        // check, runs in full before this constructor's own check.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "f96b3bbc149ff88c743dc98a9e4c1eaa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "f96b3bbc149ff88c743dc98a9e4c1eaa");
            return;
        }
    }

    @UiThread
    public HomeVideoCardView_ViewBinding(HomeVideoCardView target, View source) {
        // A registered patch takes over the whole binding, and then none of the fields below are
        // assigned.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "1d4c9e7971819a33b05106a44b74b426", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "1d4c9e7971819a33b05106a44b74b426");
            return;
        }
        this.target = target;

        // Typed lookups cast to the field's class, so the layout must use DPImageView here and for
        // the video icon.
        target.goodsImgIV = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'goodsImgIV'", DPImageView.class);

        target.videoInfoLY = Utils.findRequiredViewAsType(source, R.id.ly_video_info, "field 'videoInfoLY'", LinearLayout.class);

        target.videoIconIV = Utils.findRequiredViewAsType(source, R.id.iv_video_icon, "field 'videoIconIV'", DPImageView.class);

        // The divider is the only field bound as a plain View, so any view type is accepted for
        // it.
        target.dividerView = Utils.findRequiredView(source, R.id.view_divider, "field 'dividerView'");

        target.subTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitleTV'", TextView.class);

        target.errorInfoTV = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'errorInfoTV'", TextView.class);

        target.goodsNameView = Utils.findRequiredViewAsType(source, R.id.view_goods_name, "field 'goodsNameView'", GoodsNameView.class);

        target.allSpecHS = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'allSpecHS'", HorizontalScrollView.class);

        target.allSpecLY = Utils.findRequiredViewAsType(source, R.id.ly_spec, "field 'allSpecLY'", LinearLayout.class);

        target.priceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTV'", TextView.class);

        target.originPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'originPriceTV'", TextView.class);

        // The cart button and the unlogin text must be these custom view classes in the layout.
        target.cartBT = Utils.findRequiredViewAsType(source, R.id.bt_cart, "field 'cartBT'", HomeVideoCardButton.class);

        target.toDetailTV = Utils.findRequiredViewAsType(source, R.id.tv_to_detail, "field 'toDetailTV'", TextView.class);

        target.unLoginTextView = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'unLoginTextView'", UnLoginTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeVideoCardView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first makes a second unbind throw instead of nulling the fields
        // twice.
        this.target = null;

        // After this the card's view fields are null, so card methods that touch them, such as
        // bindGoods, must not run until the card is bound again.
        target.goodsImgIV = null;

        target.videoInfoLY = null;

        target.videoIconIV = null;

        target.dividerView = null;

        target.subTitleTV = null;

        target.errorInfoTV = null;

        target.goodsNameView = null;

        target.allSpecHS = null;

        target.allSpecLY = null;

        target.priceTV = null;

        target.originPriceTV = null;

        target.cartBT = null;

        target.toDetailTV = null;

        target.unLoginTextView = null;

    }
}
