/*
 * Snapshots the session's recent user actions from UserActionTracker into eleven Gson-serialized
 * lists for a report. The constructor makes every list empty but non-null, and create() then lets
 * the tracker reset an expired session before copying each tracker result into its list. The INT_
 * constants serve twice, as initial ArrayList capacities and as the counts requested from the
 * tracker, so each list is presized to the length it asks for.
 */
package com.priratia.xgfe.android.kmall.component.projectw.data.scene;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.component.projectw.UserActionTracker;
import com.priratia.xgfe.android.kmall.component.projectw.data.event.AddCartEvent;
import com.priratia.xgfe.android.kmall.component.projectw.data.event.ClickGoodsEvent;
import com.priratia.xgfe.android.kmall.component.projectw.data.event.ViewGoodsDetailEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户行为上报数据中的Context数据
 */
public final class ContextData {
  /**
   * These values only presize the lists; an ArrayList grows past its capacity, so a list holds
   * whatever its tracker getter returns.
   */
  public static final int INT_ONE = 1;
  public static final int INT_THREE = 3;
  public static final int INT_SEVEN = 7;
  public static final int INT_TEN = 10;
  public static final int INT_FIFTEEN = 15;
  static {
    b.c(-7373564911822493500L);
  }

  //1、第一次的商品点击

  @SerializedName("first_click_goods")
  public List<ClickGoodsEvent> firstClickGoodsEvents;

  //2、商品最近的十次点击

  @SerializedName("recent_click_goods")
  public List<ClickGoodsEvent> recentClickGoodsEvents;

  //3、第一次的商品详情页浏览

  @SerializedName("first_view_detail_goods")
  public List<ViewGoodsDetailEvent> firstViewGoodsDetailEvents;

  //4、最近的七次商品详情页浏览
  @SerializedName("recent_view_detail_goods")
  public List<ViewGoodsDetailEvent> recentViewGoodsDetailEvents;

  //5、第一次的添加购物车

  @SerializedName("first_add_cart_goods")
  public List<AddCartEvent> firstAddCartEvents;

  //6、最近的十五次添加购物车
  @SerializedName("recent_add_cart_goods")
  public List<AddCartEvent> recentAddCartEvents;

  //7、最近的三次搜索词
  @SerializedName("recent_search_words")
  public List<String> recentSearchWords;

  //8、搜索带来的最近 3 次商品点击
  @SerializedName("recent_search_click_goods")
  public List<Long> recentClickGoodsIdsFromSearch;

  //9、搜索带来的最近三次添加购物车行为
  @SerializedName("recent_search_add_cart_goods")
  public List<Long> recentAddCartGoodsIdsFromSearch;

  //10、最近 7 次点击的 Tab
  @SerializedName("recent_click_tab")
  public List<Long> recentClickTabIds;

  //11、最近 3 次点击的运营位
  @SerializedName("recent_click_activity")
  public List<Long> recentClickActivities;

  /**
   * Every list starts empty, so a serialized report shows an empty array for any action the
   * tracker has no data for, rather than a missing list.
   */
  public ContextData() {
    firstClickGoodsEvents = new ArrayList<>(INT_ONE);
    recentClickGoodsEvents = new ArrayList<>(INT_TEN);
    firstViewGoodsDetailEvents = new ArrayList<>(INT_ONE);
    recentViewGoodsDetailEvents = new ArrayList<>(INT_SEVEN);
    firstAddCartEvents = new ArrayList<>(INT_ONE);
    recentAddCartEvents = new ArrayList<>(INT_FIFTEEN);
    recentSearchWords = new ArrayList<>(INT_THREE);
    recentClickGoodsIdsFromSearch = new ArrayList<>(INT_THREE);
    recentAddCartGoodsIdsFromSearch = new ArrayList<>(INT_THREE);
    recentClickTabIds = new ArrayList<>(INT_SEVEN);
    recentClickActivities = new ArrayList<>(INT_THREE);
  }

  @NonNull
  public static ContextData create() {
    ContextData contextData = new ContextData();

    UserActionTracker tracker = UserActionTracker.getInstance();
    // This call runs before every getter, so all eleven reads come after any reset it performs.
    tracker.resetIfSessionExpired();

    // A null result from a getter is skipped, leaving that list empty; for example, if
    // getFirstClickGoodsEvent() returns null, first_click_goods serializes as an empty array.
    // Single events go in with add, collections with addAll.
    Optional.ofNullable(tracker.getFirstClickGoodsEvent()).ifPresent(contextData.firstClickGoodsEvents::add);
    Optional.ofNullable(tracker.getClickGoodsEvents(INT_TEN)).ifPresent(contextData.recentClickGoodsEvents::addAll);
    Optional.ofNullable(tracker.getFirstViewGoodsDetailEvent()).ifPresent(contextData.firstViewGoodsDetailEvents::add);
    Optional.ofNullable(tracker.getViewGoodsDetailEvents(INT_SEVEN)).ifPresent(contextData.recentViewGoodsDetailEvents::addAll);
    Optional.ofNullable(tracker.getFirstAddCartEvent()).ifPresent(contextData.firstAddCartEvents::add);
    Optional.ofNullable(tracker.getAddCartEvents(INT_FIFTEEN)).ifPresent(contextData.recentAddCartEvents::addAll);
    Optional.ofNullable(tracker.getSearchKeywords(INT_THREE)).ifPresent(contextData.recentSearchWords::addAll);
    // The two search-derived getters feed lists of Long ids rather than event objects.
    Optional.ofNullable(tracker.getClickGoodsFromSearchEvents(INT_THREE)).ifPresent(contextData.recentClickGoodsIdsFromSearch::addAll);
    Optional.ofNullable(tracker.getAddCartFromSearchEvents(INT_THREE)).ifPresent(contextData.recentAddCartGoodsIdsFromSearch::addAll);
    Optional.ofNullable(tracker.getClickTabEvents(INT_SEVEN)).ifPresent(contextData.recentClickTabIds::addAll);
    Optional.ofNullable(tracker.getClickActivityEvents(INT_THREE)).ifPresent(contextData.recentClickActivities::addAll);

    // The lists returned are the ones made in the constructor, so callers get non-null lists even
    // when the tracker had nothing.
    return contextData;
  }
}
