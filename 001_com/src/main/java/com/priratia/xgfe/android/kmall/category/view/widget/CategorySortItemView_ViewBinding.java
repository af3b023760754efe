/*
 * Attaches the name TextView and right-icon ImageView of a CategorySortItemView by looking up
 * their ids under a source view. The binding keeps its target so that unbind can later null those
 * two fields again.
 */
package com.priratia.xgfe.android.kmall.category.view.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CategorySortItemView_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  public CategorySortItemView target;

  @UiThread
  public CategorySortItemView_ViewBinding(CategorySortItemView target) {
    // Passes the item view as its own source, since its children are inflated into it. The patch
    // check below only runs after the two-argument constructor has already bound the views.
    this(target, target);

    //使用Object[]来指定参数
    Object[] objects =new Object[]{target};

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,this, changeQuickRedirect, false, "795bd02ad4a754b96f66bad218c3c5ea", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects,this, changeQuickRedirect, false, "795bd02ad4a754b96f66bad218c3c5ea");
      return;
    }

  }

  @UiThread
  public CategorySortItemView_ViewBinding(CategorySortItemView target, View source) {

    //使用Object[]来指定参数
    Object[] objects =new Object[]{target, source};

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,this, changeQuickRedirect, false, "a8a4b45300c09ed42c2df3271dba9e01", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects,this, changeQuickRedirect, false, "a8a4b45300c09ed42c2df3271dba9e01");
      return;
    }


    // Kept so unbind knows which view's fields to clear.
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another type, so the layout must
    // contain both views.
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.rightIconIV = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'rightIconIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategorySortItemView target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;
    target.rightIconIV = null;
  }
}
