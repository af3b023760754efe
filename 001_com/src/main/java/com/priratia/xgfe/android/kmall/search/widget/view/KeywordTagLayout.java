/*
 * A tag row view built on BaseTagLayout. It fills in the base class's hooks: a keyword divider
 * drawable applied after base setup, a text padding and tag margin from DensityUtils.dp2px of 30
 * and 10, an item layout, and a fixed count of 2 lines. Every hook except getTagLines first asks
 * PatchProxy.isSupport. When that returns true, the hook gives back PatchProxy.accessDispatch's
 * result instead of running its own body.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseTagLayout;

/**
 * Keyword tag row for search recommendations. It supplies the divider, paddings, item layout and a
 * line count of 2 to BaseTagLayout.
 */
public class KeywordTagLayout extends BaseTagLayout<KeywordTagLayout.TagItem> {

  /**
   * Passed as the redirect argument to each PatchProxy call in this class; being static, one value
   * serves every instance.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The one- and two-argument constructors chain to the three-argument one with null attrs and
   * style 0. Base setup therefore always runs in super(context, attrs, defStyleAttr) before any
   * PatchProxy check in a calling constructor.
   */
  public KeywordTagLayout(Context context) {
    this(context, null);
      // Java requires this(...) to come first, so this check only runs after the whole chain has
      // built the view; a dispatch here cannot replace construction.
      if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a1b76300638b1bbd41846c5440e054cc", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a1b76300638b1bbd41846c5440e054cc");
      }
  }

  public KeywordTagLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
      if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "277ac5c8b2d3d6389bbb0672e0e904ad", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "277ac5c8b2d3d6389bbb0672e0e904ad");
      }
  }

  public KeywordTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
      if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "0273c5ab498499d08e4754de7e83cac2", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "0273c5ab498499d08e4754de7e83cac2");
      }
  }

  @Override
  public void initLayout() {
      // When dispatched, the return skips both super.initLayout() and the divider, so the handler
      // takes over all of this method's work.
      if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fd09b592b383477a967d86969191f473", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "fd09b592b383477a967d86969191f473");
          return;
      }
    // The divider is set after the base initialization, so it replaces any divider set during
    // super.initLayout().
    super.initLayout();
    setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.search_recommend_keyword_divider_tag));
  }

  @Override
  public float getTextHorizontalPaddingPx() {
      if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "405a92f5b4782070c3c6a10fb5690243", 4611686018427387904L)) {
          // The dispatched Object is cast to float, so the handler must return a Float or the cast
          // throws ClassCastException.
          return (float)PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "405a92f5b4782070c3c6a10fb5690243");
      }
    return DensityUtils.dp2px(getContext(), 30);
  }

  @Override
  public float getTagMarginPx() {
      if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6650deb0c138edb332da31f8340ac316", 4611686018427387904L)) {
          return (float)PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6650deb0c138edb332da31f8340ac316");
      }
    return DensityUtils.dp2px(getContext(), 10);
  }

  @Override
  public int getLayoutId() {
      if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1ab6690e7ec34e87902c3e0a2ab159da", 4611686018427387904L)) {
          return (int)PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1ab6690e7ec34e87902c3e0a2ab159da");
      }
    return R.layout.view_tag_type_search_recommend_keyword;
  }

  /**
   * Unlike the other overrides this has no PatchProxy check, so it always returns 2.
   */
  @Override
  public int getTagLines() {
    return 2;
  }

  /**
   * contentStr goes to the base Tag (the text shown). text and index are only stored and returned by the
   * getters.
   */
  public static class TagItem extends BaseTagLayout.Tag {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;
    public int index;

    /**
     * text and index are public and non-final, so callers can still change them after
     * construction.
     */
    public TagItem(String contentStr, String text, int index) {
      super(contentStr);
      this.text = text;
      this.index = index;
    }

    public String getText() {
      return text;
    }

    public int getIndex() {
      return index;
    }
  }
}
