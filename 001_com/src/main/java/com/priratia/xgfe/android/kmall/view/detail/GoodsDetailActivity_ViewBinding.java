/*
 * Implements ButterKnife's Unbinder for GoodsDetailActivity: the constructor finds fourteen views
 * by id and assigns them to the activity's fields. These are the list, the add-to-cart view, the
 * bar buttons and texts, the cart button, the loading view, the bottom messages and three bar or
 * shade views. unbind nulls all of them so the activity no longer holds its view tree. Every
 * lookup is required, so a layout missing any of these ids throws during binding. Binding must
 * therefore follow setting the content view.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.AddCartView;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.NewDetailCartButton;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    private GoodsDetailActivity target;

    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        // The window's decor view is the search root, covering the whole activity hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
        this.target = target;

        // Typed lookups check the class. A view with a matching id but a different type throws,
        // naming the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.addCartView = Utils.findRequiredViewAsType(source, R.id.addCartView, "field 'addCartView'", AddCartView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", ImageButton.class);
        target.tvAddToCollected = Utils.findRequiredViewAsType(source, R.id.tvAddToCollected, "field 'tvAddToCollected'", TextView.class);
        target.tvShoppingCart = Utils.findRequiredViewAsType(source, R.id.tvShoppingCart, "field 'tvShoppingCart'", TextView.class);
        target.tvShoppingCartCount = Utils.findRequiredViewAsType(source, R.id.tvShoppingCartCount, "field 'tvShoppingCartCount'", TextView.class);
        target.vCartButton = Utils.findRequiredViewAsType(source, R.id.vCartButton, "field 'vCartButton'", NewDetailCartButton.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", KMallLoadingView.class);
        // The ids bottom_message and disable differ from their field names; the error text uses
        // the field name.
        target.tvBottomMessage = Utils.findRequiredViewAsType(source, R.id.bottom_message, "field 'tvBottomMessage'", TextView.class);
        target.tvDisable = Utils.findRequiredViewAsType(source, R.id.disable, "field 'tvDisable'", TextView.class);
        // These three are bound as plain Views, so any view type with the id is accepted.
        target.vDetailBar = Utils.findRequiredView(source, R.id.vDetailBar, "field 'vDetailBar'");
        target.vDetailBarBackground = Utils.findRequiredView(source, R.id.vDetailBarBackground, "field 'vDetailBarBackground'");
        target.vDetailShade = Utils.findRequiredView(source, R.id.vDetailShade, "field 'vDetailShade'");
    }

    @Override
    public void unbind() {
        GoodsDetailActivity target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All fourteen fields are nulled, matching each assignment made in the constructor.
        target.recyclerView = null;
        target.addCartView = null;
        target.btnBack = null;
        target.btnShare = null;
        target.tvAddToCollected = null;
        target.tvShoppingCart = null;
        target.tvShoppingCartCount = null;
        target.vCartButton = null;
        target.loadingView = null;
        target.tvBottomMessage = null;
        target.tvDisable = null;
        target.vDetailBar = null;
        target.vDetailBarBackground = null;
        target.vDetailShade = null;
    }
}
