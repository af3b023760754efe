/*
 * Shows a titled row of up to four goods items built from a KMResOftenBuyData response. The
 * constructor inflates the row, creates one shared click listener and then four item holders that
 * copy it. setData fills the holders by position and hides the spare ones, and a holder reports an
 * exposure each time it shows a new item. A click on an item reports a click and opens that item's
 * link, while any other click opens the section link saved by setData. Each constructor and method
 * passes its arguments to PatchProxy.isSupport and, when that succeeds, hands the call to
 * PatchProxy.accessDispatch and skips the rest of its body.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.utils.DataCompare;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.CustomImageView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOftenBuyData;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderOftenBuyLayout extends LinearLayout {
  public static ChangeQuickRedirect patchRedirect;
  private TextView titleView;
  private LinearLayout goodsContainer;
  /**
   * Holds exactly four holders, created once in initItemHolders. setData reads this list by
   * position, so its size caps how many goods are shown.
   */
  private List<OftenBuyItemHolder> itemHolders;
  /**
   * Link from the latest setData call that had goods. It is opened when a click lands on a view
   * whose tag is not a GoodsCsu, such as the title container.
   */
  private String actionLink;

  /**
   * Wraps one inflated item view. The view's tag holds the GoodsCsu it currently shows, and both
   * the redraw check and the click handler read that tag.
   */
  private final class OftenBuyItemHolder {
    public static ChangeQuickRedirect patchRedirect;
    private View itemView;
    private CustomImageView imageView;
    private TextView reasonView;

    private OftenBuyItemHolder(LinearLayout container) {
      Object[] objArr = {OrderOftenBuyLayout.this, container};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6dd7cdb66076153537fd225107695a03", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6dd7cdb66076153537fd225107695a03");
        return;
      }
      // Inflated without a parent, so the layout params built below are the ones the container
      // uses.
      itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_list_often_buy_item, null);
      imageView = (CustomImageView) itemView.findViewById(R.id.iv_goods_image);
      reasonView = itemView.findViewById(R.id.tv_recommend_reason);
      float corner = DensityUtils.dp2px(getContext(), 4.0f);
      imageView.setCornerRadius(CustomImageView.CornerRadius.of(new float[]{corner, corner, corner, corner, corner, corner, corner, corner}));
      // All item clicks share the outer listener, which tells the items apart by their GoodsCsu
      // tag.
      itemView.setOnClickListener(OrderOftenBuyLayout.this.clickListener);
      // A width of 0 with weight 1 and height -2 (WRAP_CONTENT) shares the container's space
      // equally among the holders by weight.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
      params.weight = 1;
      container.addView(itemView, params);
    }

    private void updateItem(KMResOftenBuyData.GoodsCsu goodsCsu, int index) {
      Object[] objArr = {goodsCsu, Integer.valueOf(index)};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cfa921f4ad640d4098e5ddc80b9ed158", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cfa921f4ad640d4098e5ddc80b9ed158");
      } else if (goodsCsu == null) {
        // A missing item is made INVISIBLE rather than GONE, so its weighted slot keeps its space.
        // With two goods, holders 2 and 3 are hidden but still hold their shares.
        itemView.setVisibility(INVISIBLE);
        reasonView.setVisibility(GONE);
        // Clearing the tag means the next non-null item always redraws and reports exposure. It
        // also means a click on this view goes to the section link.
        itemView.setTag(null);
      } else if (!DataCompare.isEqual(itemView.getTag(), goodsCsu)) {
        imageView.setImageUrl(goodsCsu.picUrl);
        String tag = goodsCsu.getFirstRecommendTag();
        // An empty first recommend tag hides the reason line instead of showing blank text.
        if (TextUtils.isEmpty(tag)) {
          reasonView.setVisibility(GONE);
        } else {
          reasonView.setText(tag);
          reasonView.setVisibility(VISIBLE);
        }
        itemView.setTag(goodsCsu);
        itemView.setVisibility(VISIBLE);
        // Exposure is reported only here, once per change of the item shown at this position, with
        // the holder's position as the index.
        trackExposure(goodsCsu, index);
      }
    }
  }

  public OrderOftenBuyLayout(Context context) {
    this(context, null);
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e22fd25ba2f91087bcca598d5c481db7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e22fd25ba2f91087bcca598d5c481db7");
    }
  }

  public OrderOftenBuyLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    Object[] objArr = {context, attrs};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "39e99449f3dfdde34b64a739705a731f", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "39e99449f3dfdde34b64a739705a731f");
    }
  }

  public OrderOftenBuyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fb3109574df3641baa92ce004749efe3", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fb3109574df3641baa92ce004749efe3");
      return;
    }
    // Must be assigned before initItemHolders runs, because each holder copies this listener onto
    // its item view when it is built.
    clickListener = this::onItemClick;
    LayoutInflater.from(context).inflate(R.layout.layout_order_often_buy, this, true);
    setOrientation(HORIZONTAL);
    setBackgroundResource(R.drawable.bg_ffffff_corner_8);
    // The title container shares the item listener. Unless its tag is a GoodsCsu, its clicks open
    // the section link.
    findViewById(R.id.ll_title_container).setOnClickListener(clickListener);
    titleView = (TextView) findViewById(R.id.tv_title);
    goodsContainer = (LinearLayout) findViewById(R.id.ll_goods_container);
    initItemHolders();
  }

  private void initItemHolders() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "89843532aef126d7dfafbdb6f7f793c2", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "89843532aef126d7dfafbdb6f7f793c2");
      return;
    }
    itemHolders = new ArrayList<>(4);
    // Builds all four holders up front. Each one appends its view to goodsContainer, so holder i
    // owns the i-th added item view.
    for (int i = 0; i < 4; i++) {
      itemHolders.add(new OftenBuyItemHolder(goodsContainer));
    }
  }

  @SuppressLint("IndexOutOfBoundsDetector")
  public void setData(KMResOftenBuyData data) {
    Object[] objArr = {data};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2f01fd13e396f7b8c679bae198c794f7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2f01fd13e396f7b8c679bae198c794f7");
      return;
    }
    // Null data, or a null or empty goods list, leaves the previous title, link and items
    // untouched.
    if (data == null || data.data == null) {
      return;
    }
    List<KMResOftenBuyData.GoodsCsu> goodsList = data.data.goodsList;
    if (goodsList == null || goodsList.isEmpty()) {
      return;
    }
    // 去除null值
    goodsList.removeAll(Collections.singleton(null));
    // The null removal above edits the response's own list. If the list held only nulls, every
    // holder below gets null and is hidden, while the title and link are still updated.
    titleView.setText(data.data.mainTitle);
    actionLink = data.data.actionLink;
    // subList is a view of the first four entries. With six goods, entries 4 and 5 are not shown.
    if (ListUtils.size(goodsList) > 4) {
      goodsList = goodsList.subList(0, 4);
    }
    // Holder i gets entry i, or null past the end of the list. With three goods, holder 3 gets
    // null and is hidden.
    for (int i = 0; i < itemHolders.size(); i++) {
      KMResOftenBuyData.GoodsCsu csu = null;
      if (i < goodsList.size()) {
        csu = goodsList.get(i);
      }
      itemHolders.get(i).updateItem(csu, i);
    }
  }

  /**
   * Set to onItemClick in the constructor and shared by the title container and every item view.
   */
  private View.OnClickListener clickListener;

  /**
   * Reports a view event for one item under the custom key. The payload holds its code, position,
   * tab name and request id, plus its seller id when statistics are present.
   */
  private void trackExposure(KMResOftenBuyData.GoodsCsu item, int index) {
    Object[] objArr = {item, Integer.valueOf(index)};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d91f6f7882253c257460192da937dd27", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d91f6f7882253c257460192da937dd27");
      return;
    }
    Map<String, Object> map = new HashMap<>();
    map.put("csu_id", item.csuCode);
    map.put("csu_index", index);
    map.put("tab_name", item.tabName);
    map.put("request_id", item.requestId);
    if (item.statistics != null) {
      map.put("sellerId", item.statistics.sellerId);
    }
    Map<String, Object> params = new HashMap<>();
    params.put("custom", map);
    ReportHelper.reportView(this, "b_vvb9hf1o", "page_order_list", params);
  }

  /**
   * Sends the same payload as trackExposure plus cover_video set to false, reported as a click.
   */
  private void trackClick(KMResOftenBuyData.GoodsCsu item, int index) {
    Object[] objArr = {item, Integer.valueOf(index)};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "119fca3d0c0a594f17cce952c4e0b066", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "119fca3d0c0a594f17cce952c4e0b066");
      return;
    }
    Map<String, Object> map = new HashMap<>();
    map.put("csu_id", item.csuCode);
    map.put("csu_index", index);
    map.put("tab_name", item.tabName);
    map.put("request_id", item.requestId);
    if (item.statistics != null) {
      map.put("sellerId", item.statistics.sellerId);
    }
    map.put("cover_video", false);
    Map<String, Object> params = new HashMap<>();
    params.put("custom", map);
    ReportHelper.reportClick(this, "b_vroyiqed", "page_order_list", params);
  }

  /**
   * Finds the holder whose item view is this exact object. It returns -1 when none matches, and
   * also when the search throws, since index is set to -1 before the loop.
   */
  private int indexOfItem(View item) {
    Object[] objArr = {item};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "af4b5a5a722f69d85cb33588de1687fb", 4611686018427387904L)) {
      return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "af4b5a5a722f69d85cb33588de1687fb")).intValue();
    }
    int index = 0;
    try {
      // the holders wrap the item views, so match on the wrapped view
      index = -1;
      for (int i = 0; i < itemHolders.size(); i++) {
        if (itemHolders.get(i).itemView == item) {
          index = i;
          break;
        }
      }
    } catch (Exception e) {
      LogUtils.log("订单列表获取常买索引异常 {0}", e);
    }
    return index;
  }

  /**
   * A view tagged with a GoodsCsu reports a click with its holder index and opens the item's own
   * link. Any other view opens the section link.
   */
  public final void onItemClick(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2f5d8c5a595bcaa377a033e600120418", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2f5d8c5a595bcaa377a033e600120418");
      return;
    }
    if (view.getTag() instanceof KMResOftenBuyData.GoodsCsu) {
      KMResOftenBuyData.GoodsCsu goodsCsu = (KMResOftenBuyData.GoodsCsu) view.getTag();
      trackClick(goodsCsu, indexOfItem(view));
      jumpToLink(goodsCsu.actionLink, "卡片");
    } else {
      jumpToLink(actionLink, "入口");
    }
  }

  /**
   * A null or empty link is only logged, with the action label telling a card tap from an entry
   * tap. Otherwise the router opens the URL with this view's context.
   */
  private void jumpToLink(String link, String action) {
    Object[] objArr = {link, action};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4880c5955c64a2022c1c1c93cc29a45d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4880c5955c64a2022c1c1c93cc29a45d");
    } else if (TextUtils.isEmpty(link)) {
      LogUtils.log("订单列表页常买" + action + "跳转链接为空");
    } else {
      XGRouterHelps.getInstance().jumpByUrl(getContext(), link);
    }
  }
}
