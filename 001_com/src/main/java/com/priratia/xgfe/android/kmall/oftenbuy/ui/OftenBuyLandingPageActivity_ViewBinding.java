/*
 * Binds the often-buy landing page activity's views and click handlers in the Butter Knife style.
 * The two-argument constructor looks up each required view inside a source view, which is the
 * window's decor view when only the activity is given. It stores each view in the matching
 * activity field. It also attaches debounced click listeners that forward to onClickBack,
 * onClickToMain and onClickSearch. unbind reverses all of this: it clears those fields and
 * detaches the three listeners, using the view references kept here.
 */
package com.priratia.xgfe.android.kmall.oftenbuy.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.ElasticLayout;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.search.CommonSearchTipBar;

public class OftenBuyLandingPageActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Doubles as the bound flag: it is non-null from construction until the first unbind.
     */
    private OftenBuyLandingPageActivity target;
    /**
     * This and the next two view fields are held only so unbind can detach their click listeners.
     */
    private View backView;
    private View toMainView;
    private View searchTipBarView;

    public OftenBuyLandingPageActivity_ViewBinding(OftenBuyLandingPageActivity target) {
        // Delegating with the decor view means the whole window hierarchy is searched for the ids
        // below.
        this(target, target.getWindow().getDecorView());
        // Because this() must come first, this patch check runs only after binding has already
        // happened.
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "170f145e42327df20889beeb455d05d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "170f145e42327df20889beeb455d05d4");
        }
    }

    public OftenBuyLandingPageActivity_ViewBinding(final OftenBuyLandingPageActivity target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "96daed3fe36a6574b45d327ddb92e521", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "96daed3fe36a6574b45d327ddb92e521");
            return;
        }
        this.target = target;
        // Each required lookup throws if the id is absent or the view has the wrong type, and the
        // quoted text names the field in that error. A layout that drops any of these ids
        // therefore fails as soon as binding starts.
        target.searchTipBar = Utils.findRequiredViewAsType(source, R.id.common_search_tip_bar, "field 'searchTipBar'", CommonSearchTipBar.class);
        target.rvCategoryList = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'rvCategoryList'", RecyclerView.class);
        target.llGoodsContainer = Utils.findRequiredViewAsType(source, R.id.ll_goods_container, "field 'llGoodsContainer'", LinearLayout.class);
        // llEmpty is bound as a plain View without a cast, so any view type is accepted under this
        // id.
        target.llEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
        target.llTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title_container, "field 'llTitleLayout'", LinearLayout.class);
        target.layoutElasticContainer = Utils.findRequiredViewAsType(source, R.id.layout_elastic_container, "field 'layoutElasticContainer'", ElasticLayout.class);
        target.tvShoppingCartCount = Utils.findRequiredViewAsType(source, R.id.tvShoppingCartCount, "field 'tvShoppingCartCount'", FontScaleTextView.class);
        target.btnShoppingCart = Utils.findRequiredViewAsType(source, R.id.btnShoppingCart, "field 'btnShoppingCart'", RelativeLayout.class);
        target.addCartView = Utils.findRequiredViewAsType(source, R.id.addCartView, "field 'addCartView'", AddCartView.class);
        View back = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
        this.backView = back;
        // The debouncing listener swallows rapid repeat clicks, so onClickBack runs once per burst
        // of taps.
        back.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ac85da73b9c359b9ef422735e7a51da7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ac85da73b9c359b9ef422735e7a51da7");
                } else {
                    // The anonymous listener captures target, which is why unbind must remove it
                    // from the view.
                    target.onClickBack();
                }
            }
        });
        View toMain = Utils.findRequiredView(source, R.id.tv_to_main, "method 'onClickToMain'");
        this.toMainView = toMain;
        toMain.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "31c5c96fe5822115e9f5583e7bcd61b6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "31c5c96fe5822115e9f5583e7bcd61b6");
                } else {
                    target.onClickToMain();
                }
            }
        });
        // The clickable view here is view_search_tip_bar, a different id from the
        // common_search_tip_bar bound to the searchTipBar field; onClickSearch receives the
        // clicked view.
        View searchTipBar = Utils.findRequiredView(source, R.id.view_search_tip_bar, "method 'onClickSearch'");
        this.searchTipBarView = searchTipBar;
        searchTipBar.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "846f6bdf13a8478a1f94192194d353b9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "846f6bdf13a8478a1f94192194d353b9");
                } else {
                    target.onClickSearch(v);
                }
            }
        });
    }

    @Override
    public void unbind() {
        OftenBuyLandingPageActivity target = this.target;
        // A second unbind returns here, because the first call cleared target.
        if (target == null) {
            return;
        }
        // target is cleared before anything else, so a repeated call becomes a no-op.
        this.target = null;
        target.searchTipBar = null;
        target.rvCategoryList = null;
        target.llGoodsContainer = null;
        target.llEmpty = null;
        target.rvGoodsList = null;
        target.llTitleLayout = null;
        target.layoutElasticContainer = null;
        target.tvShoppingCartCount = null;
        target.btnShoppingCart = null;
        target.addCartView = null;
        // Removing each listener drops the view's reference to the activity held through the
        // captured target; the view fields are then cleared too.
        backView.setOnClickListener(null);
        backView = null;
        toMainView.setOnClickListener(null);
        toMainView = null;
        searchTipBarView.setOnClickListener(null);
        searchTipBarView = null;
    }

}
