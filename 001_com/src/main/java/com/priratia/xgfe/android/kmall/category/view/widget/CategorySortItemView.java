/*
 * Shows one sort option in the sort bar as a name plus an optional direction icon, both drawn from
 * a shared SortItem. setData draws the item, and setChecked redraws it when the parent bar
 * unchecks it. A click on an unchecked item checks it and has the parent CategorySortView uncheck
 * the others. A click on a checked item moves to the item's next order key instead. Either way the
 * click ends by asking the parent to notify its listener, so setSortView must be called before
 * clicks have any effect.
 */
package com.priratia.xgfe.android.kmall.category.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

public class CategorySortItemView extends LinearLayout implements View.OnClickListener {
  /**
   * Passed to every PatchProxy check in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @BindView(R.id.tv_name)
  public TextView nameTV;

  @BindView(R.id.iv_right_icon)
  public ImageView rightIconIV;

  /**
   * Shared with the parent's item list; setChecked and onClick change its checked flag and
   * orderIndex in place.
   */
  public KMResSearchResult.SortItem sortItem;

  /**
   * Stays null until setSortView; onClick ignores clicks while it is null.
   */
  public CategorySortView sortView;

  /**
   * Copy of sortItem.checked, refreshed by setData and setChecked.
   */
  public boolean checked;

  public CategorySortItemView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    // Children are attached to this view, so ButterKnife.bind(this) can find tv_name and
    // iv_right_icon; binding has to follow the inflate.
    LayoutInflater.from(getContext()).inflate(R.layout.layout_category_sort_item, this, true);
    ButterKnife.bind(this);
    setOnClickListener(this);
  }

  public void setData(KMResSearchResult.SortItem data) {

    //使用Object[]来指定参数
    Object[] objects =new Object[]{data};

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,this, changeQuickRedirect, false, "84987c0acc0a3569dac45f572b2cc5ff", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects,this, changeQuickRedirect, false, "84987c0acc0a3569dac45f572b2cc5ff");
      return;
    }

    // A null or empty item only hides the view; sortItem keeps whatever it held before.
    if (data == null || data.isEmpty()) {
      setVisibility(GONE);
      return;
    }
    // sortItem is assigned before setSortIcon runs, because setSortIcon reads
    // sortItem.hasRightIcon().
    sortItem = data;
    checked = sortItem.checked;
    setVisibility(VISIBLE);
    updateName(sortItem.name, checked);
    //根据checked状态更新icon展示
    setSortIcon(checked);

  }


  /**
   * The flag is stored even without data, but the model and display are only updated once setData
   * has supplied an item.
   */
  public void setChecked(boolean isChecked){
    this.checked = isChecked;
    if (sortItem != null){
      sortItem.updateChecked(isChecked);
      updateName(sortItem.name, isChecked);
      setSortIcon(isChecked);
    }
  }

  public String getSortType() {
    // Returns an empty string before any data is set.
    return sortItem != null ? sortItem.getOrderKey() : "";
  }

  private void updateName(String name, boolean isChecked) {

    //使用Object[]来指定参数
    Object[] objects =new Object[]{name, new Byte(isChecked ? (byte) 1 : (byte) 0)};

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,this, changeQuickRedirect, false, "3b413fbe573ebe46819eb07bf74a21d4", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects,this, changeQuickRedirect, false, "3b413fbe573ebe46819eb07bf74a21d4");
      return;
    }


    nameTV.setText(name);
    // Mirrors the checked state into the TextView's selected state and bold typeface.
    nameTV.setSelected(isChecked);
    nameTV.setTypeface(isChecked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
  }

  private void setSortIcon(boolean isChecked) {

    //使用Object[]来指定参数
    Object[] objects =new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)};

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,this, changeQuickRedirect, false, "071c6593f35daeb9d786ba9dbd1b7021", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects,this, changeQuickRedirect, false, "071c6593f35daeb9d786ba9dbd1b7021");
      return;
    }


    // Items without a right icon hide it. Unchecked items show the neutral up/down icon, and
    // checked items show the icon for their current direction.
    if (sortItem.hasRightIcon()) {
      rightIconIV.setVisibility(VISIBLE);
      if (!isChecked) {
        rightIconIV.setImageResource(R.drawable.ic_search_ic_up_down);
      } else {
        rightIconIV.setImageResource(getSortIconResource(sortItem));
      }
    } else {
      rightIconIV.setVisibility(GONE);
    }
  }

  public boolean isChecked() {
    return checked;
  }

  public void setSortView(CategorySortView sortView) {
    this.sortView = sortView;
  }

  /**
   * 根据item排序方式获取icon showResId
   */
  private int getSortIconResource(KMResSearchResult.SortItem sortItem) {
    // Maps a checked item whose order key does not end in "desc" to 1 (up icon); anything else
    // maps to 0 (down icon). For example, a checked key "price_asc" gives 1 and shows the up
    // arrow, while "price_desc" gives 0 and shows the down arrow.
    switch (sortItem.checked ? (!sortItem.getOrderKey().endsWith("desc") ? 1 : 0) : 0) {
      case 0:
        return R.drawable.ic_search_ic_down;
      case 1:
        return R.drawable.ic_search_ic_up;
      default:
    }
    return R.drawable.ic_search_ic_up_down;
  }

  @Override
  public void onClick(View v) {

    // A click does nothing until both the data and the parent bar are set.
    if (sortItem == null || sortView == null){
      return;
    }

    if (sortItem.checked) {
      // Moves to the next order key and wraps around; with two keys, index 1 becomes (1+1)%2 = 0.
      // setData then redraws from the item, so the icon follows the new key.
      sortItem.orderIndex = (++sortItem.orderIndex) % sortItem.orderKeyCount();
      setData(sortItem);
    } else {
      // Sets the model flag first. setChecked then redraws this item, and the parent unchecks
      // every other item.
      sortItem.checked = true;
      setChecked(true);
      sortView.setOtherViewUnchecked(this);
    }
    // Runs after both branches, so re-ordering the same item and switching to another item both
    // reach the parent's callback and report.
    sortView.notifySortChanged();
  }

}
