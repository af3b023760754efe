/*
 * ButterKnife binder for ComparePriceView: it finds the title, seller-count text, arrow and list
 * views by id, stores them in the view's fields, and clears them on unbind. Before binding, each
 * constructor lets PatchProxy take over when it reports support for that call, and then returns
 * without running the rest.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ComparePriceView_ViewBinding implements Unbinder {
  public ComparePriceView target;
    public static ChangeQuickRedirect changeQuickRedirect;

  @UiThread
  public ComparePriceView_ViewBinding(ComparePriceView target) {
    // Binds with the view as its own source; the redirect check that follows runs only after this
    // binding is done.
    this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "3a119725941c5778087bcb7ea7b8c2eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "3a119725941c5778087bcb7ea7b8c2eb");
            return;
        }
  }

  @UiThread
  public ComparePriceView_ViewBinding(ComparePriceView target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "2a4e1aeb0fbe775dc6fdb3ee97813519", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "2a4e1aeb0fbe775dc6fdb3ee97813519");
        return;
    }
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids fails at construction instead
    // of leaving a null field.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.moreTV = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'moreTV'", TextView.class);
    target.rightArrowIV = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'rightArrowIV'", ImageView.class);
    target.goodsListRV = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'goodsListRV'", RecyclerView.class);
  }

    @Override
    public void unbind() {
        ComparePriceView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind throw instead of clearing the fields a
        // second time.
        this.target = null;
        target.titleTV = null;
        target.moreTV = null;
        target.rightArrowIV = null;
        target.goodsListRV = null;
    }
}
