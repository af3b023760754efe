/*
 * Binds AfterSaleDetailActivity's title, loading view and list to its fields, and sends taps on
 * R.id.back to onBackClicked through a debouncing listener. The one-argument constructor searches
 * the activity's decor view; the two-argument one does the lookups on a given root. unbind nulls
 * the fields and removes the back listener, and a second call throws IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;

public class AfterSaleDetailActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private AfterSaleDetailActivity target;

  private View backView;

  public AfterSaleDetailActivity_ViewBinding(AfterSaleDetailActivity target) {
    // Uses the window's decor view as the search root, so any id inside the activity's content
    // view can be found.
    this(target, target.getWindow().getDecorView());
    // The redirect check can only come after the delegating this(...) call, so the two-argument
    // constructor has already done its binding by this point.
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "e0aac938244a0bccf834147c15118fec", 4611686018427387904L, new Class[]{AfterSaleDetailActivity.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "e0aac938244a0bccf834147c15118fec", new Class[]{AfterSaleDetailActivity.class}, Void.TYPE);
      return;
    }
  }

  public AfterSaleDetailActivity_ViewBinding(final AfterSaleDetailActivity target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "9a093600b975443ea0307891b4530ef5", 4611686018427387904L, new Class[]{AfterSaleDetailActivity.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "9a093600b975443ea0307891b4530ef5", new Class[]{AfterSaleDetailActivity.class, View.class}, Void.TYPE);
      return;
    }

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", KMallLoadingView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EpoxyRecyclerView.class);
    // The quoted text names onBackClicked in the error thrown if R.id.back is missing.
    backView = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so rapid taps
    // call onBackClicked only once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ffc199e4b6579ec8ec701b631a88127d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ffc199e4b6579ec8ec701b631a88127d", new Class[]{View.class}, Void.TYPE);
          return;
        }
        
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AfterSaleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.loadingView = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous listener's reference to target along with
    // backView.
    backView.setOnClickListener(null);
    backView = null;
  }
}
