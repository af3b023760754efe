/*
 * Attaches the LinearLayout with id ly_sort that holds a CategorySortView's item views. unbind
 * nulls that field again and refuses to run twice.
 */
package com.priratia.xgfe.android.kmall.category.view.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CategorySortView_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  public CategorySortView target;

  @UiThread
  public CategorySortView_ViewBinding(CategorySortView target) {
    // The bar inflates its layout into itself, so the bar also serves as the lookup root.
    this(target, target);

    //使用Object[]来指定参数
    Object[] objects =new Object[]{target};

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,this, changeQuickRedirect, false, "62f24758840ac29e7e1db11ae88b22ab", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects,this, changeQuickRedirect, false, "62f24758840ac29e7e1db11ae88b22ab");
      return;
    }

  }

  @UiThread
  public CategorySortView_ViewBinding(CategorySortView target, View source) {

    //使用Object[]来指定参数
    Object[] objects =new Object[]{target, source};

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,this, changeQuickRedirect, false, "146a8c00cd733955f347e21069a44b6f", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects,this, changeQuickRedirect, false, "146a8c00cd733955f347e21069a44b6f");
      return;
    }


    this.target = target;

    // sortLY must exist before setSortItems runs, since that method adds children to it.
    target.sortLY = Utils.findRequiredViewAsType(source, R.id.ly_sort, "field 'sortLY'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategorySortView target = this.target;
    // Throws when the binding has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbound, the view's sortLY is null again, so setSortItems must not run after this.
    target.sortLY = null;
  }
}
