/*
 * Shows a grid of category icons as an Epoxy model. bind hands the click listener and the
 * KMResKingKongList.Data to the holder, whose bindData clears and rebuilds both rows. The holder
 * computes icon, margin, padding and text sizes once in bindView by scaling a 375-wide design to
 * the screen, and addCategoryView uses those sizes to inflate one kingkong_item per category. Each
 * added category is reported as an exposure at once, and as a click when tapped after the listener
 * is told. Equality adds only data to the base model's check, so Epoxy's diffing treats a change
 * in data as a change of the model.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.utils.TextSizeUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryFragment;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageUrlBuilder;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MainKingKongItem extends EpoxyModelWithHolder<MainKingKongItem.Holder> {

  public static ChangeQuickRedirect patchRedirect;
  /**
   * Category payload and the only attribute compared in equals and hashCode. bindData requires it
   * to be non-null.
   */
  @EpoxyAttribute
  public KMResKingKongList.Data data;
  @EpoxyAttribute
  public boolean transparentBackground;
  /**
   * Handed to the holder on each bind. It is not part of equality, so a change in it alone does
   * not make two models unequal.
   */
  @EpoxyAttribute
  public CategoryFragment.CategoryClickListener clickListener;

  public MainKingKongItem() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8e7555c2055f4845c359329dd173a0ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8e7555c2055f4845c359329dd173a0ff", new Class[0], Void.TYPE);
    }
  }

  @Override
  public void bind(Holder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "134583e24685de2bb70bd607d893c402", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "134583e24685de2bb70bd607d893c402", new Class[]{Holder.class}, Void.TYPE);
      return;
    }
    super.bind(holder);
    // The listener is set before bindData creates the click handlers, and they read it at tap
    // time.
    holder.listener = this.clickListener;
    holder.bindData(this.data, this.transparentBackground);
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;
    if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "2807132bc26b4734717bb749031b0260", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "2807132bc26b4734717bb749031b0260", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
    } else if (this == o) {
      return true;
    } else {
      // super.equals must also agree, so two models with equal data still differ if their base
      // model state differs.
      if (o == null || getClass() != o.getClass() || !super.equals(o)) {
        return false;
      }
      MainKingKongItem that = (MainKingKongItem) o;
      // Two null data values count as equal, and null against non-null counts as unequal.
      // transparentBackground and clickListener are not compared.
      if (this.data != null) {
        result = this.data.equals(that.data);
      } else if (that.data != null) {
        result = false;
      }
      return result;
    }
  }

  @Override
  public int hashCode() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bdc8d72a35e896294ee2f9113ba954a7", 4611686018427387904L, new Class[0], Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bdc8d72a35e896294ee2f9113ba954a7", new Class[0], Integer.TYPE)).intValue();
    }
    // Mixes only data into the base hash, matching equals. For example, a base hash of 7 and a
    // data hash of 3 give 7*31+3 = 220, and null data adds 0.
    return (super.hashCode() * 31) + (this.data != null ? this.data.hashCode() : 0);
  }

  static class Holder extends BaseEpoxyHolder {

    public static ChangeQuickRedirect patchRedirect;
    @BindView(R.id.firstFloor)
    public LinearLayout firstFloor;
    @BindView(R.id.secondFloor)
    public LinearLayout secondFloor;
    /**
     * Set by the model on every bind and read only when a category is tapped.
     */
    public CategoryFragment.CategoryClickListener listener;
    /**
     * Screen width divided by 375, set in bindView. The size fields below are derived from it and
     * stay 0 until bindView has run.
     */
    public float scale;
    public int iconSize;
    public int itemMargin;
    public int itemMarginBottom;
    public int secondRowPadding;
    public float textSize;

    public Holder() {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "65f7806b32c797ed07103b7c36e1de74", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "65f7806b32c797ed07103b7c36e1de74", new Class[0], Void.TYPE);
      }
    }

    private String thumbnailUrl(String url) {
      if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "cc5d5e710ea36349174b949581b3e4ee", 4611686018427387904L, new Class[]{String.class}, String.class)) {
        return (String) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "cc5d5e710ea36349174b949581b3e4ee", new Class[]{String.class}, String.class);
      }
      // Every icon requests the same 100 by 100 size from ImageUrlBuilder, whatever iconSize is on
      // this screen.
      return ImageUrlBuilder.build(url, 100, 100);
    }

    private void loadIcon(ImageView imageView, String url) {
      if (PatchProxy.isSupport(new Object[]{imageView, url}, this, patchRedirect, false, "e2e8ebbb06c58285a79ccf578f719494", 4611686018427387904L, new Class[]{ImageView.class, String.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{imageView, url}, this, patchRedirect, false, "e2e8ebbb06c58285a79ccf578f719494", new Class[]{ImageView.class, String.class}, Void.TYPE);
      } else {
        // The same drawable is shown while loading and on failure. fit and centerCrop wait for the
        // view's measured size, then fill it and crop the overflow.
        Picasso.with(imageView.getContext()).load(thumbnailUrl(url)).placeholder(R.drawable.img_ph_sales).error(R.drawable.img_ph_sales).fit().centerCrop().into(imageView);
      }
    }

    private void reportCategoryClick(KMResKingKongList.KingKongCategory category, int index) {
      if (PatchProxy.isSupport(new Object[]{category, Integer.valueOf(index)}, this, patchRedirect, false, "62712eda54674fe5876a49a12ce4a703", 4611686018427387904L, new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{category, Integer.valueOf(index)}, this, patchRedirect, false, "62712eda54674fe5876a49a12ce4a703", new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE}, Void.TYPE);
        return;
      }
      // The payload nests the category id and its list position (0 to 9) in a custom map under the
      // ext key custom.
      Map<String, Object> customMap = new HashMap<>();
      customMap.put("cat_id", category.cat1Id);
      customMap.put("cat_index", Integer.valueOf(index));
      Map<String, Object> ext = new HashMap<>();
      ext.put("custom", customMap);
      // Same payload shape as reportCategoryExposure, sent as a click under a different event key.
      ReportManager.reportClick(this, "b_xf8fjbzh", "page_csu_list", ext);
    }

    private void addCategoryView(KMResKingKongList.KingKongCategory category, LinearLayout parent, int position) {
      if (PatchProxy.isSupport(new Object[]{category, parent, Integer.valueOf(position)}, this, patchRedirect, false, "66b2a951b5ef52fde83ee97bfb4e43ff", 4611686018427387904L, new Class[]{KMResKingKongList.KingKongCategory.class, LinearLayout.class, Integer.TYPE}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{category, parent, Integer.valueOf(position)}, this, patchRedirect, false, "66b2a951b5ef52fde83ee97bfb4e43ff", new Class[]{KMResKingKongList.KingKongCategory.class, LinearLayout.class, Integer.TYPE}, Void.TYPE);
        return;
      }
      // Inflated with attachToRoot false, then added to parent explicitly below, so the row still
      // resolves its layout params.
      View itemView = LayoutInflater.from(getContext()).inflate(R.layout.kingkong_item, parent, false);
      ImageView categoryIv = (ImageView) itemView.findViewById(R.id.category_iv);
      TextView categoryTv = (TextView) itemView.findViewById(R.id.category_tv);
      // The icon is square at iconSize with itemMargin on both sides. In design units that is 45 +
      // 2×13.5 = 72 per category, or 360 of the 375 width for five categories.
      LinearLayout.LayoutParams categoryIvLayoutParams = new LinearLayout.LayoutParams(this.iconSize, this.iconSize);
      categoryIvLayoutParams.setMargins(this.itemMargin, 0, this.itemMargin, this.itemMarginBottom);
      categoryIv.setLayoutParams(categoryIvLayoutParams);
      // -2 is WRAP_CONTENT. The text width is the scaled 45 units truncated, not rounded like the
      // other sizes, so a scale of 2.88 gives (int) 129.6 = 129.
      LinearLayout.LayoutParams categoryTvLayoutParams = new LinearLayout.LayoutParams((int) (45.0f * this.scale), -2);
      categoryTvLayoutParams.setMargins(this.itemMargin, 0, this.itemMargin, 0);
      categoryTv.setLayoutParams(categoryTvLayoutParams);
      // Pixels, because textSize is already scaled to the screen.
      categoryTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
      categoryTv.setText(category.name);
      // Views are appended, so the row shows categories in the order addCategoryView is called.
      parent.addView(itemView);
      // The lambda captures this category and its list position, which becomes cat_index in the
      // click report.
      itemView.setOnClickListener(v -> onCategoryClick(category, position, v));
      loadIcon(categoryIv, category.iconUrl);
      // An exposure is reported each time the view is added, so once per category on every
      // bindData.
      reportCategoryExposure(category, position);
    }

    private void reportCategoryExposure(KMResKingKongList.KingKongCategory category, int index) {
      if (PatchProxy.isSupport(new Object[]{category, Integer.valueOf(index)}, this, patchRedirect, false, "daaeca71220d8045f810e52708780e34", 4611686018427387904L, new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{category, Integer.valueOf(index)}, this, patchRedirect, false, "daaeca71220d8045f810e52708780e34", new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE}, Void.TYPE);
        return;
      }
      Map<String, Object> customMap = new HashMap<>();
      customMap.put("cat_id", category.cat1Id);
      customMap.put("cat_index", Integer.valueOf(index));
      Map<String, Object> ext = new HashMap<>();
      ext.put("custom", customMap);
      ReportManager.reportExposure(this, "b_00d7smto", "page_csu_list", ext);
    }

    @Override
    public void bindView(View $container) {
      if (PatchProxy.isSupport(new Object[]{$container}, this, patchRedirect, false, "ed229907b3d864e8f8f57acdff39c21e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{$container}, this, patchRedirect, false, "ed229907b3d864e8f8f57acdff39c21e", new Class[]{View.class}, Void.TYPE);
        return;
      }
      super.bindView($container);
      // Sizes are scaled against a 375-wide design
      this.scale = DensityUtils.getScreenWidth(getContext()) / 375.0f;
      // For example, a width of 1080 gives a scale of 2.88. Then iconSize = (int)(129.6+0.5) =
      // 130, itemMargin = (int)(38.88+0.5) = 39, itemMarginBottom = (int)(14.4+0.5) = 14 and
      // secondRowPadding = (int)(28.8+0.5) = 29, because adding 0.5 rounds to the nearest pixel.
      this.iconSize = (int) ((45.0f * this.scale) + 0.5f);
      this.itemMargin = (int) ((13.5f * this.scale) + 0.5f);
      this.itemMarginBottom = (int) ((5.0f * this.scale) + 0.5f);
      // TextSizeUtils receives the scaled 45-unit width together with 4 and 10. addCategoryView
      // then applies the result in pixels.
      this.textSize = TextSizeUtils.getTextSize(this.scale * 45.0f, 4.0f, 10.0f);
      this.secondRowPadding = (int) ((10.0f * this.scale) + 0.5f);
    }

    public void bindData(KMResKingKongList.Data data, boolean transparentBackground) {
      if (PatchProxy.isSupport(new Object[]{data, Byte.valueOf(transparentBackground ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "b39618ff7ab2b117785b1babd127665d", 4611686018427387904L, new Class[]{KMResKingKongList.Data.class, Boolean.TYPE}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{data, Byte.valueOf(transparentBackground ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "b39618ff7ab2b117785b1babd127665d", new Class[]{KMResKingKongList.Data.class, Boolean.TYPE}, Void.TYPE);
        return;
      }
      // Both branches set a colour, so a recycled holder never keeps the previous model's
      // background.
      if (!transparentBackground) {
        this.itemView.setBackgroundColor(Color.WHITE);
      } else {
        this.itemView.setBackgroundColor(Color.TRANSPARENT);
      }
      // data must be non-null here, because getCategoryList is called on it directly.
      List<KMResKingKongList.KingKongCategory> datalist = data.getCategoryList();
      // Both rows are cleared before refilling, so views from an earlier bind never remain. With
      // fewer than 5 categories the grid stays empty.
      this.firstFloor.removeAllViews();
      this.secondFloor.removeAllViews();
      // One row of five, or two rows when there are at least ten categories
      if (ListUtils.isNotEmpty(datalist) && datalist.size() >= 5) {
        int i;
        // With 5 to 9 categories only the first five are shown; with 10 or more only the first ten
        // are shown. For example, 7 categories show 5, and 12 categories show 10.
        if (datalist.size() < 10) {
          for (i = 0; i < 5; i++) {
            addCategoryView(datalist.get(i), this.firstFloor, i);
          }
        } else if (datalist.size() >= 10) {
          for (i = 0; i < 5; i++) {
            addCategoryView(datalist.get(i), this.firstFloor, i);
          }
          for (i = 5; i < 10; i++) {
            // i keeps counting from 5, so items in the second row report cat_index 5 to 9.
            addCategoryView(datalist.get(i), this.secondFloor, i);
            // The second row gets its top padding only on the path that fills it.
            this.secondFloor.setPadding(0, this.secondRowPadding, 0, 0);
          }
        }
      }
    }

    /**
     * Runs from each category view's click lambda. The listener is told first, and the click
     * report is sent whether or not a listener is set.
     */
    public final void onCategoryClick(KMResKingKongList.KingKongCategory category, int index, View view) {
      if (PatchProxy.isSupport(new Object[]{category, Integer.valueOf(index), view}, this, patchRedirect, false, "ffebdc17c37c99200a9e95b8a167f12b", 4611686018427387904L, new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE, View.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{category, Integer.valueOf(index), view}, this, patchRedirect, false, "ffebdc17c37c99200a9e95b8a167f12b", new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE, View.class}, Void.TYPE);
        return;
      }
      if (this.listener != null) {
        this.listener.clickCategory(category);
      }
      reportCategoryClick(category, index);
    }
  }
}
