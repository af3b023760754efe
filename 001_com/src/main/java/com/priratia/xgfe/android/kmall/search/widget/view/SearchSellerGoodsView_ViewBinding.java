/*
 * Connects the six view fields of a SearchSellerGoodsView to the children found by id under a root
 * view, and clears them again on unbind. The one-argument constructor uses the view itself as the
 * root. The two-argument constructor does the lookups and records the target, which unbind later
 * nulls along with every field. unbind may run only once per binding, because a second call finds
 * target null and throws.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.homepage.widget.view.EqualsDPImageView;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;

public class SearchSellerGoodsView_ViewBinding implements Unbinder {
    /**
     * Static hook checked by PatchProxy in both constructors.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public SearchSellerGoodsView target;

    @UiThread
    public SearchSellerGoodsView_ViewBinding(SearchSellerGoodsView searchSellerGoodsView) {
        // The delegating call runs first, so the fields are already bound before this
        // constructor's own PatchProxy check. That check has nothing left to skip, which is why it
        // does not return.
        this(searchSellerGoodsView, searchSellerGoodsView);
        Object[] objArr = {searchSellerGoodsView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0240ebf003c379d60c9de559c5c76010", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0240ebf003c379d60c9de559c5c76010");
        }
    }

    @UiThread
    public SearchSellerGoodsView_ViewBinding(SearchSellerGoodsView searchSellerGoodsView, View view) {
        Object[] objArr = {searchSellerGoodsView, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bf74b7b3494d3e848c0ae7a3f4c30afa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bf74b7b3494d3e848c0ae7a3f4c30afa");
            // Returning here leaves target null and the fields unassigned, so a later unbind call
            // would throw.
            return;
        }
        this.target = searchSellerGoodsView;
        // Each lookup is required. ButterKnife fails with an error naming the quoted field if the
        // id is absent or the view has another type, so the layout ids and the field types must
        // match these lines.
        searchSellerGoodsView.goodsImage = Utils.findRequiredViewAsType(view, R.id.goodsImage, "field 'goodsImage'", EqualsDPImageView.class);
        searchSellerGoodsView.ivGoodsVideo = Utils.findRequiredViewAsType(view, R.id.iv_goods_video_icon, "field 'ivGoodsVideo'", ImageView.class);
        searchSellerGoodsView.tvErrorInfo = Utils.findRequiredViewAsType(view, R.id.tv_error_info, "field 'tvErrorInfo'", FontScaleTextView.class);
        searchSellerGoodsView.goodsTitle = Utils.findRequiredViewAsType(view, R.id.goodsTitle, "field 'goodsTitle'", FontScaleTextView.class);
        searchSellerGoodsView.rmbView = Utils.findRequiredViewAsType(view, R.id.rmbView, "field 'rmbView'", RmbView.class);
        searchSellerGoodsView.mVisibleForLogin = Utils.findRequiredViewAsType(view, R.id.visibleForLogin, "field 'mVisibleForLogin'", UnLoginTextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SearchSellerGoodsView searchSellerGoodsView = this.target;
        if (searchSellerGoodsView != null) {
            // target is cleared before the fields so that the null check above detects a repeat
            // call.
            this.target = null;
            searchSellerGoodsView.goodsImage = null;
            searchSellerGoodsView.ivGoodsVideo = null;
            searchSellerGoodsView.tvErrorInfo = null;
            searchSellerGoodsView.goodsTitle = null;
            searchSellerGoodsView.rmbView = null;
            searchSellerGoodsView.mVisibleForLogin = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
