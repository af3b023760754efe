/*
 * Wraps a HorizontalScrollView around one private LinearLayout that holds the scrollable content,
 * and reports scroll changes outward. The constructor builds that container through initViews.
 * getChildViewCount then counts the container's children rather than the scroll view's own. Each
 * scroll offset change goes to PageScrollDispatcher along with a weak reference to the listener
 * set through setViewEventListener, so the listener can be replaced or cleared at any time.
 */
package com.meituan.android.dynamiclayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class HorizontalScrollerView extends HorizontalScrollView {

  /**
   * Sole direct child of the scroll view. It stays null if the constructor's patch dispatch
   * returns before initViews runs.
   */
  private ChildContainer childContainer;
  public static ChangeQuickRedirect patchRedirect;

  /**
   * Held weakly so this view does not keep the listener alive; null means no listener is set.
   */
  private WeakReference<ViewEventListener> viewEventListener;

  public HorizontalScrollerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // When PatchProxy.isSupport reports a replacement for this method, accessDispatch runs it with
    // the same arguments and the normal setup below is skipped. Every method in this class follows
    // the same pattern.
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "601d6defdd759ca0257b86d9cb523d5e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "601d6defdd759ca0257b86d9cb523d5e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
      return;
    }
    initViews(context);
  }

  private void initViews(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "7b73986c304a23eadf9ec84c47504110", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "7b73986c304a23eadf9ec84c47504110", new Class[]{Context.class}, Void.TYPE);
      return;
    }
    setHorizontalScrollBarEnabled(false);
    childContainer = new ChildContainer(context);
    // A WRAP_CONTENT width lets the container grow wider than the viewport, which gives the view
    // something to scroll. A MATCH_PARENT height fills the scroller vertically.
    // HorizontalScrollView accepts only one direct child, so all content belongs inside this
    // container.
    addView(childContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public int getChildViewCount() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9518bfdf648375de7e870299e2cd5f12", 4611686018427387904L, new Class[0], Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9518bfdf648375de7e870299e2cd5f12", new Class[0], Integer.TYPE)).intValue();
    }
    // Asking the scroll view itself would return 1 once the container exists; the container gives
    // the real content count, for example 5 for five items. When there is no container, the method
    // falls back to the view's own children.
    return childContainer != null ? childContainer.getChildViewCount() : getChildCount();
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, patchRedirect, false, "0159e86f9ea8510443fc6c70e5267eb1", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, patchRedirect, false, "0159e86f9ea8510443fc6c70e5267eb1", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
      return;
    }
    super.onScrollChanged(l, t, oldl, oldt);
    // Runs after super so the scroll view's own handling happens first. The current and previous x
    // and y offsets are passed on unchanged.
    PageScrollDispatcher.dispatchScrollChanged(viewEventListener, this, l, t, oldl, oldt);
  }

  public void setViewEventListener(ViewEventListener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "ffa1176a090e4c1916eadd8b57c9fcd6", 4611686018427387904L, new Class[]{ViewEventListener.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "ffa1176a090e4c1916eadd8b57c9fcd6", new Class[]{ViewEventListener.class}, Void.TYPE);
      return;
    }
    // Passing null clears the reference instead of wrapping null.
    if (listener == null) {
      viewEventListener = null;
    }
    else {
      viewEventListener = new WeakReference<>(listener);
    }
  }

  /**
   * A plain LinearLayout used as the content holder. Its default orientation is horizontal, so the
   * items are laid out in a row.
   */
  private static class ChildContainer extends LinearLayout {

    public static ChangeQuickRedirect patchRedirect;

    public ChildContainer(Context context) {
      super(context);
      if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "0d444ee50567acaa68d9de43d8523e6a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "0d444ee50567acaa68d9de43d8523e6a", new Class[]{Context.class}, Void.TYPE);
      }
    }

    public int getChildViewCount() {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a000b203f33a7f4ac8cec820f6203e59", 4611686018427387904L, new Class[0], Integer.TYPE)) {
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a000b203f33a7f4ac8cec820f6203e59", new Class[0], Integer.TYPE)).intValue();
      }
      return getChildCount();
    }
  }
}
