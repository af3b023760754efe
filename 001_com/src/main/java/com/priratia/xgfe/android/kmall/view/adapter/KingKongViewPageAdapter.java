/*
 * Pages through a fixed list of ready-made views. instantiateItem attaches the view at a position
 * to the container and returns that same view as the page key. isViewFromObject matches pages by
 * identity, and destroyItem detaches the view again. views is read by position each time, so it
 * must stay in step with getCount.
 */
package com.priratia.xgfe.android.kmall.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class KingKongViewPageAdapter extends PagerAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  public List<View> views;

  @Override
  public int getCount() {
    // A null views list counts as zero pages instead of failing.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf80d41c225f0a77cadccbd2688d158d", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf80d41c225f0a77cadccbd2688d158d", new Class[0], Integer.TYPE)).intValue() : views != null ? views.size() : 0;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  /**
   * ViewPager calls the ViewGroup overload, whose default in PagerAdapter forwards to this View
   * overload, so the page is detached here.
   */
  @Override
  public void destroyItem(View container, int position, Object object) {
    if (PatchProxy.isSupport(new Object[]{container, position, object}, this, changeQuickRedirect, false, "4815cb05de3b4cbe61cde3ca4d587c9d", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{container, position, object}, this, changeQuickRedirect, false, "4815cb05de3b4cbe61cde3ca4d587c9d", new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE);
    } else {
      ((ViewGroup) container).removeView((View) object);
    }

  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    if (PatchProxy.isSupport(new Object[]{container, position}, this, changeQuickRedirect, false, "82cc357e6b0fa5bd202875d209d46d96", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
      return (Object) PatchProxy.accessDispatch(new Object[]{container, position}, this, changeQuickRedirect, false, "82cc357e6b0fa5bd202875d209d46d96", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
    } else {
      // addView throws IllegalStateException when the view still has a parent, so a page must be
      // destroyed before the same view is instantiated again.
      container.addView(views.get(position));
      return views.get(position);
    }
  }
}
