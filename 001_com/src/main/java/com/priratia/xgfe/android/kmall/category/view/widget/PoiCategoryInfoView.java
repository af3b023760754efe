/*
 * Shows the store's category in one line, trimmed to fit a width computed from the screen.
 * setCategoryInfo stores the category and sets the trimmed text. Any click on the row opens a
 * business-format page for the user's current POI address id. It also reports the click with the
 * stored category ids, or 0 for each id when no category was set.
 */
package com.priratia.xgfe.android.kmall.category.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public class PoiCategoryInfoView extends LinearLayout {
  public static ChangeQuickRedirect changeQuickRedirect;

  public TextView poiNameTV;
  public TextView modifyTV;
  /**
   * Pixel width the prefix, category, ellipsis and suffix must fit in, fixed once at construction.
   */
  public int availableWidth;
  /**
   * Read by the click report and by the trimming; set only by setCategoryInfo.
   */
  public KMResCategory.PoiCategoryInfo categoryInfo;

  public PoiCategoryInfoView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public PoiCategoryInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public PoiCategoryInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * 初始化页面布局
   */
  private void initView(Context context) {
    // Screen width minus 172dp. For example, a 1080 px screen at density 3 leaves about 1080 - 516
    // = 564 px.
    availableWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 172.0F);
    LayoutInflater.from(context).inflate(R.layout.poi_category_info_view, this,true);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    // Sides get 25dp and the top 15dp, with the float results truncated to whole pixels; the
    // bottom gets 22dp.
    int paddingRightLeft = (int) DensityUtils.dp2pxAsFloat(context, 25);
    int paddingTop = (int) DensityUtils.dp2pxAsFloat(context, 15);
    int paddingBottom = DensityUtils.dp2px(context, 22.0F);
    setBackgroundResource(R.drawable.bg_category_poi_shadow);
    setPadding(paddingRightLeft, paddingTop, paddingRightLeft, paddingBottom);
    poiNameTV = findViewById(R.id.poi_name);
    modifyTV = findViewById(R.id.poi_modify);
    // The whole row is the click target, not just the modify label.
    setOnClickListener(this::jumpToBusinessFormat);
  }



  public final void jumpToBusinessFormat(View v) {

    //使用Object[]来指定参数
    Object[] objects =new Object[]{v};

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,this, changeQuickRedirect, false, "0794d3c93c0ea053f0cd65b82fb0c9c1", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects,this, changeQuickRedirect, false, "0794d3c93c0ea053f0cd65b82fb0c9c1");
      return;
    }


    // A failure in routing or reporting is logged instead of thrown; if opening the page fails,
    // the click report is skipped.
    try{
      long poiId = UserManager.getInstance().getPoiAddressId();
      // The page address carries the user's POI address id as a query parameter.
      String url = "https://shop.example/m/businessFormat?poiAddressId=" + poiId;
      Router.getInstance().openUrl(url, ActivityUtils.getActivityFromContext(v.getContext()));
      Map<String,Object> catMap = new HashMap<>();
      // The Optional chain lets a click before setCategoryInfo report 0 for both ids instead of
      // failing.
      catMap.put("poi_first_cat_id", Optional.ofNullable(categoryInfo).map(PoiCategoryInfoView::getPoiCateFirstId).orElse(0L));
      catMap.put("poi_second_cat_id", Optional.ofNullable(categoryInfo).map(PoiCategoryInfoView::getPoiCateSecondId).orElse(0L));
      ReportUtils.reportClick(this, "b_41q2wb0h", "page_category", catMap);
    }catch (Exception e){
      LogUtils.getLogger().log(Logger.Level.E, "业态路由跳转错误：{0}", e);
    }
  }

  /**
   * Static so it can serve as the Optional mapper; it expects a non-null categoryInfo, which that
   * chain guarantees.
   */
  public static final Long getPoiCateFirstId(KMResCategory.PoiCategoryInfo categoryInfo) {

    //使用Object[]来指定参数
    Object[] objects =new Object[]{categoryInfo};

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,null, changeQuickRedirect, true, "c05e20fc10c78c27793c68e235a634cf", 4611686018427387904L)) {
      return (Long) PatchProxy.accessDispatch(objects,null, changeQuickRedirect, true, "c05e20fc10c78c27793c68e235a634cf");
    }


    return categoryInfo.poiCateFirstId;
  }

  /**
   * Same contract as getPoiCateFirstId, for the second-level id.
   */
  public static final Long getPoiCateSecondId(KMResCategory.PoiCategoryInfo categoryInfo) {

    //使用Object[]来指定参数
    Object[] objects =new Object[]{categoryInfo};

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,null, changeQuickRedirect, true, "04bfee2237effb78b1e455e25702515e", 4611686018427387904L)) {
      return (Long) PatchProxy.accessDispatch(objects,null, changeQuickRedirect, true, "04bfee2237effb78b1e455e25702515e");
    }


    return categoryInfo.poiCateSecondId;
  }



  /**
   * 设置poi 信息
   * @param poiCateInfo poi信息
   */
  public void setCategoryInfo(@Nullable KMResCategory.PoiCategoryInfo poiCateInfo) {

    //使用Object[]来指定参数
    Object[] objects =new Object[]{poiCateInfo};

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,this, changeQuickRedirect, false, "c14c1ceae211213b45b414b0fd4974bb", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects,this, changeQuickRedirect, false, "c14c1ceae211213b45b414b0fd4974bb");
      return;
    }


    // A null info or a null category leaves the previous text and categoryInfo in place.
    if (poiCateInfo == null || poiCateInfo.poiCategory == null) {
      return;
    }
    // Stored before trimming, because getTrimmedPoiCategory reads the field and not the argument.
    categoryInfo = poiCateInfo;
    poiNameTV.setText(getTrimmedPoiCategory());
  }

  /**
   * 修改分类信息过长 导致换行问题
   *
   * @return 返回处理后的category 信息
   */
  @Nullable
  private String getTrimmedPoiCategory() {

    //使用Object[]来指定参数
    Object[] objects =new Object[0];

    //静态方法与普通方法的区别在于，静态方法第一个参数为null
    if (PatchProxy.isSupport(objects,this, changeQuickRedirect, false, "a303ffda375d4a858e56237726613919", 4611686018427387904L)) {
      return (String)PatchProxy.accessDispatch(objects,this, changeQuickRedirect, false, "a303ffda375d4a858e56237726613919");
    }


    if (categoryInfo == null || categoryInfo.poiCategory == null) {
      return null;
    }

    // Measures with the TextView's own paint at its current text size, so widths match what is
    // drawn.
    TextPaint paint = poiNameTV.getPaint();
    paint.setTextSize(poiNameTV.getTextSize());
    boolean isFull = false;
    String category = categoryInfo.poiCategory;
    // Strings longer than 20 characters are cut to 20 first and marked for an ellipsis.
    if (category.length() > 20) {
      isFull = true;
      category = category.substring(0, 20);
    }
    // Removes one trailing character at a time while the prefix, category, "..." and suffix
    // together are wider than availableWidth. It stops at one character, so a very narrow screen
    // still shows a single character.
    while (category.length() > 1 && paint.measureText(getResources().getString(R.string.poi_before_name) + category + "..."
            + getResources().getString(R.string.poi_after_name)) > availableWidth) {
      isFull = true;
      category = category.substring(0, category.length() - 1);
    }
    // The prefix and suffix strings count toward the width but are not part of the result. For
    // example, a 25-character category becomes its first 20 characters or fewer, followed by
    // "...".
    return isFull ? String.format("%s...", category) : category;
  }

}
