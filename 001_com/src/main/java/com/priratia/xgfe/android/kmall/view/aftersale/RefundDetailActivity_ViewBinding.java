/*
 * Does ButterKnife binding for RefundDetailActivity. The constructor finds the title, loading view
 * and recycler view in a source view and stores them in the activity's fields. It also connects
 * the back view to onBackClicked through a debouncing click listener. unbind undoes this by
 * nulling those fields and removing the listener, and it may succeed only once per binding.
 */
package com.priratia.xgfe.android.kmall.view.aftersale;

import android.view.View;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;

public class RefundDetailActivity_ViewBinding implements Unbinder {
public static ChangeQuickRedirect changeQuickRedirect;

  private RefundDetailActivity target;
  private View backView;
  
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
    // The one-argument form uses the activity window's decor view as the source, so the ids are
    // searched across the whole window; this(...) must come first, so the PatchProxy check runs
    // after binding.
    this(target, target.getWindow().getDecorView());
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "2bdc6d038e1de9a92217cbc85de66d54", 4611686018427387904L, new Class[]{RefundDetailActivity.class}, Void.TYPE))
        PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "2bdc6d038e1de9a92217cbc85de66d54", new Class[]{RefundDetailActivity.class}, Void.TYPE);
    }
  
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "802a71af1ea95a9c9794f324f3f5ba4b", 4611686018427387904L, new Class[]{RefundDetailActivity.class, View.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "802a71af1ea95a9c9794f324f3f5ba4b", new Class[]{RefundDetailActivity.class, View.class}, Void.TYPE);
    } else {
    this.target = target;
    
    android.view.View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name appears in that error message.
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", android.widget.TextView.class);
    target.loadingView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", KMallLoadingView.class);
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", com.airbnb.epoxy.EpoxyRecyclerView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    // Kept so that unbind can detach the click listener from the same view.
    backView = view;
    // The debouncing listener ignores rapid repeat clicks and forwards one click to onBackClicked.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
    public static ChangeQuickRedirect changeQuickRedirect;

      
      @Override
      public void doClick(View p0) {
        if (PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, "d031b86202aaf9adc99e76725678c15c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, "d031b86202aaf9adc99e76725678c15c", new Class[]{View.class}, Void.TYPE);
        } else {target.onBackClicked();
      
    }}});
    
  }}
  
  @Override
  public void unbind() {
    RefundDetailActivity oldTarget = target;
    // A second unbind finds target already null and throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    oldTarget.tvTitle = null;
    oldTarget.loadingView = null;
    oldTarget.recyclerView = null;
    
    backView.setOnClickListener(null);
    backView = null;
    
  }
}
