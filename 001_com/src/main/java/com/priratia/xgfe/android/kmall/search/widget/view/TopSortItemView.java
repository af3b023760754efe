/*
 * Renders one sort option in the search results' top sort bar as a label plus a right-hand icon,
 * and keeps the view's checked flag, the label's selected state and the bound SortItem in step.
 * setSortItem binds the data and decides visibility, setChecked syncs state and picks the icon,
 * and onClick either selects an unchecked item or, for an already checked item with a right icon,
 * advances its order index and reports it again. Selection changes go out to the optional
 * TopSortQuickFilterView, which is told about the tab and then the item. Most methods first ask
 * PatchProxy whether changeQuickRedirect supplies a replacement and, if so, hand the call over.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

public class TopSortItemView extends LinearLayout implements View.OnClickListener {
  /**
   * Shared by all instances; when PatchProxy.isSupport reports a replacement for a method's
   * signature string, accessDispatch runs it instead of the body below.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private TextView nameText;
  private ImageView iconView;


  /**
   * Stays null until setSortItem receives a non-empty item, and onClick does nothing while it is
   * null.
   */
  private KMResSearchResult.SortItem sortItem;
  /**
   * Mirrors the last setChecked argument and is what isChecked returns; onClick's reorder branch
   * leaves it unchanged.
   */
  private boolean checked;
  /**
   * Optional listener; when null, selection and reorder changes are not reported anywhere.
   */
  private TopSortQuickFilterView quickFilterView;


  public TopSortItemView(Context context) {
    this(context, null);
    // The chained constructors have already inflated the layout by the time this check runs.
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect = TopSortItemView.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "57b1d079e65fb49f95694b21542c9d88", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "57b1d079e65fb49f95694b21542c9d88");
    }
  }

  public TopSortItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    Object[] objArr = {context, attrs};
    ChangeQuickRedirect changeQuickRedirect = TopSortItemView.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d54a21bf15e8574ff4b41d13a8c4fbcd", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d54a21bf15e8574ff4b41d13a8c4fbcd");
    }
  }

  public TopSortItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
    ChangeQuickRedirect changeQuickRedirect = TopSortItemView.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3f36a83edb75bb560e093a42b883ad83", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3f36a83edb75bb560e093a42b883ad83");
      return;
    }

    // Inflating into this makes the layout's views children of this LinearLayout, so it must run
    // before initViews looks them up by id.
    LayoutInflater.from(context).inflate(R.layout.layout_search_sort_item, this);
    initViews();
  }

  private void initViews() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = TopSortItemView.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3fa40ac47148be73e2e88db7d292431c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3fa40ac47148be73e2e88db7d292431c");
      return;
    }

    nameText = (TextView) findViewById(R.id.tv_name);
    iconView = (ImageView) findViewById(R.id.iv_right_icon);
    // The whole row is the click target, not just the label or the icon.
    setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    Object[] objArr = {v};
    ChangeQuickRedirect changeQuickRedirect = TopSortItemView.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e56ae5c50500c86640d3a5bc7a6dffd3", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e56ae5c50500c86640d3a5bc7a6dffd3");
      return;
    }
    if (sortItem == null) {
      return;
    }
    // A tap on the already selected item: with a right icon it cycles orderIndex, e.g. with two
    // order keys the index goes 0 to 1 and back to 0, then redraws and reports the item again;
    // without a right icon it only hides the icon.
    if (sortItem.checked) {
      if (sortItem.hasRightIcon()) {
        sortItem.orderIndex = (sortItem.orderIndex + 1) % sortItem.orderKeyCount();
        nameText.setText(sortItem.name);
        iconView.setVisibility(VISIBLE);
        // Computed after the index changes so the arrow follows the item's new order key.
        iconView.setImageResource(getIconResource(sortItem));
        if(quickFilterView != null){
          // Only the item is reported here; onSortTabSelected is sent only on first selection,
          // through notifyQuickFilter.
          quickFilterView.onSortItemSelected(sortItem);
        }
      } else {
        iconView.setVisibility(GONE);
      }
    } else {
      // The item's flag is set before setChecked, so getIconResource inside it already sees a
      // checked item.
      sortItem.checked = true;
      setChecked(true);
      notifyQuickFilter();
    }
  }


  /**
   * Called only when an unchecked item becomes checked; without a quick filter view the selection
   * stays local to this row.
   */
  private void notifyQuickFilter() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = TopSortItemView.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c9e625a3c2685ba28d48b115caca4dfe", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c9e625a3c2685ba28d48b115caca4dfe");
      return;
    }
    if (quickFilterView != null) {
      quickFilterView.onSortTabSelected(this);
      quickFilterView.onSortItemSelected(sortItem);
    }
  }

  /**
   * Every case the up-arrow rule excludes falls back to the down arrow, unchecked items included.
   * getOrderKey must not return null for a checked item, since endsWith is called on it.
   */
  private int getIconResource(KMResSearchResult.SortItem searchSortItem) {
    Object[] objArr = {searchSortItem};
    ChangeQuickRedirect changeQuickRedirect = TopSortItemView.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "18af77e46fa48ba8bbee56dfcac68f2a", 4611686018427387904L)) {
      return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "18af77e46fa48ba8bbee56dfcac68f2a");
    }
    // Only a checked item whose order key is not descending shows the up arrow
    if (searchSortItem.checked && !searchSortItem.getOrderKey().endsWith("desc")) {
      return R.drawable.ic_search_ic_up;
    }
    return R.drawable.ic_search_ic_down;
  }

  public void setQuickFilterView(TopSortQuickFilterView quickFilterView) {
    this.quickFilterView = quickFilterView;
  }

  public void setSortItem(KMResSearchResult.SortItem item) {
    Object[] objArr = {item};
    ChangeQuickRedirect changeQuickRedirect = TopSortItemView.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b94fae9754efb65b8e6225af8ca67dac", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b94fae9754efb65b8e6225af8ca67dac");
      return;
    }
    // A null or empty item hides the whole row and returns early, leaving any previously bound
    // sortItem in place.
    if (item == null || item.isEmpty()) {
      setVisibility(GONE);
      return;
    }
    sortItem = item;
    setVisibility(VISIBLE);
    nameText.setText(item.name);
    // setChecked updates the label state and also writes the flag back to the item through
    // updateChecked.
    setChecked(item.checked);
    if (item.hasRightIcon()) {
      iconView.setVisibility(VISIBLE);
    } else {
      iconView.setVisibility(GONE);
    }
  }

  public boolean isChecked() {
    return checked;
  }

  public String getSortType() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = TopSortItemView.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3d6880a37eb74043be5ae78ad7f976fe", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3d6880a37eb74043be5ae78ad7f976fe");
    }
    // Returns an empty string, not null, when no item is bound.
    return sortItem == null ? "" : sortItem.getOrderKey();
  }

  public KMResSearchResult.SortItem getSortItem() {
    return sortItem;
  }

  /**
   * Unchecked always shows the neutral up-down icon, even with no item bound; checked changes the
   * icon only when an item is bound, and only after updateChecked has been given the new state.
   */
  public void setChecked(boolean checked) {
    Object[] objArr = {Byte.valueOf(checked ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect changeQuickRedirect = TopSortItemView.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dc6332e4fd73118bc2c292f1d6629836", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dc6332e4fd73118bc2c292f1d6629836");
      return;
    }
    this.checked = checked;
    nameText.setSelected(checked);
    if (!checked){
      iconView.setImageResource(R.drawable.ic_search_ic_up_down);
    }
    if (sortItem != null) {
      sortItem.updateChecked(checked);
      if (checked) {
        iconView.setImageResource(getIconResource(sortItem));
      }
    }
  }
}
