/*
 * Builds a horizontally scrolling bar of CategorySortItemView children from a list of SortItems
 * and owns the single-selection rule among them. setSortItems rebuilds the children, pre-checks
 * the first item and stores the callback. Children call back into setOtherViewUnchecked when they
 * become checked and into notifySortChanged after any click. notifySortChanged runs the callback
 * and reports the sort type, which getSortType reads from the checked child.
 */
package com.priratia.xgfe.android.kmall.category.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * 分类商品列表排序View
 */
public class CategorySortView extends HorizontalScrollView {
  public static ChangeQuickRedirect changeQuickRedirect;
  @BindView(R.id.ly_sort)
  public LinearLayout sortLY;

  /**
   * Same order as the children of sortLY; cleared and refilled by every setSortItems call.
   */
  public List<CategorySortItemView> itemViews;

  //当前选中sortItemView
  public CategorySortItemView selectedItemView;

  /**
   * Run on every sort change; it may be null.
   */
  public Action0 sortCallback;

  public CategorySortView(Context context) {
    super(context);
    initView();
  }

  public CategorySortView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public CategorySortView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_category_sort, this, true);
    ButterKnife.bind(this);
    setBackgroundColor(getResources().getColor(R.color.color_white));
    // No overscroll glow and no scroll bars, so the bar scrolls without visual chrome.
    setOverScrollMode(OVER_SCROLL_NEVER);
    setVerticalScrollBarEnabled(false);
    setHorizontalScrollBarEnabled(false);
    // Created here so that the other methods can rely on the list being non-null.
    itemViews = new ArrayList<>();
  }

  public void setSortItems(List<KMResSearchResult.SortItem> items, Action0 callback) {

    //使用Object[]来指定参数
    Object[] objects =new Object[]{items, callback};

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,this, changeQuickRedirect, false, "e35ac6b7720a72de59c95307d4ecd8cc", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects,this, changeQuickRedirect, false, "e35ac6b7720a72de59c95307d4ecd8cc");
      return;
    }


    // A null or empty list hides the bar and leaves the previous children and callback in place.
    if (!ListUtils.isNotEmpty(items)) {
      setVisibility(GONE);
      return;
    }
    ReportUtils.reportExposure(this);
    sortCallback = callback;
    setVisibility(VISIBLE);
    //默认选中状态
    KMResSearchResult.SortItem defaultSort = ListUtils.getFirstOrDefault(items, null);
    if (defaultSort != null) {
      defaultSort.checked = true;
    }
    // Cleared so that the loop below picks the first newly built view.
    selectedItemView = null;
    //创建item views
    sortLY.removeAllViews();
    itemViews.clear();

    for (KMResSearchResult.SortItem sortItem : items) {
      // Null entries get no view, so a list [null, A, B] produces two children with A as
      // selectedItemView.
      if (sortItem == null) {
        continue;
      }
      CategorySortItemView itemView = createItemView(sortItem);
      itemView.setSortView(this);
      sortLY.addView(itemView);
      itemViews.add(itemView);

      // Takes the first non-null item, even when that item is not the pre-checked one.
      if (selectedItemView == null) {
        selectedItemView = itemView;
      }

    }
  }

  /**
   * 取消其他选中状态
   */
  public void setOtherViewUnchecked(CategorySortItemView checkedView) {

    //使用Object[]来指定参数
    Object[] objects =new Object[]{checkedView};

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,this, changeQuickRedirect, false, "f72aed903eecf9dcf1bb8aa2880fce21", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects,this, changeQuickRedirect, false, "f72aed903eecf9dcf1bb8aa2880fce21");
      return;
    }


    // A null view or a bar with no items leaves everything unchanged.
    if (checkedView == null || ListUtils.isEmpty(itemViews)) {
      return;
    }

    selectedItemView = checkedView;
    for (CategorySortItemView itemView : itemViews) {
      // Compares by identity; every other item is unchecked through setChecked, which also clears
      // its SortItem's flag.
      if (checkedView != itemView) {
        itemView.setChecked(false);
      }
    }
  }

  public void notifySortChanged() {

    //使用Object[]来指定参数
    Object[] objects =new Object[0];

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,this, changeQuickRedirect, false, "ffd8002a24b8fef648be7590dc74720f", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects,this, changeQuickRedirect, false, "ffd8002a24b8fef648be7590dc74720f");
      return;
    }


    // The callback runs before the report, and the report reads the sort type after any change the
    // callback made.
    if (sortCallback != null) {
      sortCallback.call();
    }
    ReportUtils.reportSortChanged(this, getSortType());
  }

  private CategorySortItemView createItemView(@NonNull KMResSearchResult.SortItem sortItem) {

    //使用Object[]来指定参数
    Object[] objects =new Object[]{sortItem};

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,this, changeQuickRedirect, false, "b7b36d8ecf9ab4779b176bc2ceff9209", 4611686018427387904L)) {
      return (CategorySortItemView)PatchProxy.accessDispatch(objects,this, changeQuickRedirect, false, "b7b36d8ecf9ab4779b176bc2ceff9209");
    }


    CategorySortItemView itemView = new CategorySortItemView(getContext());
    // The data is drawn before the caller links the view to this bar with setSortView.
    itemView.setData(sortItem);
    return itemView;
  }

  public String getSortType() {
    // Returns an empty string only when nothing was ever selected and there are no items.
    if (selectedItemView == null && ListUtils.isEmpty(itemViews)) {
      return "";
    }
    // The last checked item wins: if A and C are both checked, C becomes selectedItemView. When
    // none is checked, the previous selection is kept.
    for (CategorySortItemView itemView : itemViews) {
      if (itemView.isChecked()) {
        selectedItemView = itemView;
      }
    }
    if (selectedItemView != null) {
      return selectedItemView.getSortType();
    }
    return "";
  }
}
