/*
 * Feeds a grid of goods categories. getView inflates or reuses a cell, fills its name and icon
 * from categories at that position, and reports an exposure event. A cell's click goes to its
 * ViewHolder, which passes the category id to the adapter's CategoryIdEventHandler and then
 * reports a click. categories is the one data source for counting, drawing and reporting.
 */
package com.priratia.xgfe.android.kmall.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader2;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsCategory;
import com.priratia.xgfe.android.kmall.utils.view.ImageTransformation;
import com.priratia.xgfe.android.kmall.view.category.CategoryIdEventHandler;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KingKongGridViewAdapter extends BaseAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Must be set before the grid asks for a count: getCount, getView and the ViewHolder read it
   * without a null check, and positions index it directly.
   */
  public List<KMResGoodsCategory.GoodsCategory> categories;
  private LayoutInflater inflater;
  /**
   * Read through getClickListener only when a cell is clicked. handle is called on it without a
   * null check, so it must be non-null by then.
   */
  private CategoryIdEventHandler clickListener;

  public static CategoryIdEventHandler getClickListener(KingKongGridViewAdapter adapter) {
    return adapter.clickListener;
  }

  private String resizeUrl(String url) {
    return PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "5a27a82b79b8933ce0f0cb9bc8b4fbf9", 4611686018427387904L, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "5a27a82b79b8933ce0f0cb9bc8b4fbf9", new Class[]{String.class}, String.class) : ImageLoader2.getResizedUrl(url, 100);
  }

  private void loadIcon(ImageView imageView, String url) {
    if (PatchProxy.isSupport(new Object[]{imageView, url}, this, changeQuickRedirect, false, "0a9c8daebee5dc52204c83bcf415e05a", 4611686018427387904L, new Class[]{ImageView.class, String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{imageView, url}, this, changeQuickRedirect, false, "0a9c8daebee5dc52204c83bcf415e05a", new Class[]{ImageView.class, String.class}, Void.TYPE);
    } else {
      // The URL goes through ImageLoader2 with 100 before Picasso loads it with
      // ImageTransformation(10, 0). Picasso replaces an earlier request aimed at the same
      // ImageView, so a reused cell shows the icon for its new position.
      Picasso.with(imageView.getContext()).load(resizeUrl(url)).a(new ImageTransformation(10, 0)).a().c().into(imageView);
    }

  }

  @Override
  public int getCount() {
    // Throws NullPointerException while categories is null; an empty list gives 0 cells.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfd0f3e21e53d80420726ef48429d6e0", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfd0f3e21e53d80420726ef48429d6e0", new Class[0], Integer.TYPE)).intValue() : categories.size();
  }

  @Override
  public Object getItem(int position) {
    // Cell data is read from categories by position. getItem gives null and getItemId gives 0 for
    // every position, so AdapterView lookups by item or id carry no category data.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "7f5307f1c36639fafc16d645d7fa7a38", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
      return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "7f5307f1c36639fafc16d645d7fa7a38", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
    }
    ViewHolder holder;

    // A holder is created only when a new row is inflated, and then exposure is reported and the
    // click listener attached. A reused view keeps its holder, but exposure and the click listener
    // are redone for the new position. The name and icon are refreshed below.
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_catogory, parent, false);
      holder = new ViewHolder(convertView, position);
      // The holder is stored on the view so the reuse branch can get it back; that cast expects
      // every convertView to come from this branch.
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
      holder.trackExposure(position);
      // The lambda reads the holder from the tag at click time and captures this call's position,
      // so a click reports the row shown now, not the one the view was first made for.
      convertView.setOnClickListener(view -> ((ViewHolder) view.getTag()).onItemClick(position, view));
    }

    // Runs on both paths. position must be below categories.size(), which holds as long as
    // categories does not change between getCount and getView.
    holder.catName.setText(categories.get(position).name);

    loadIcon(holder.catIcon, categories.get(position).iconUrl);

    return convertView;
  }

  /**
   * Non-static so it can read the outer adapter's categories and reach its listener; one instance
   * sits in the tag of each inflated cell.
   */
  class ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.category_name_tv)
    public TextView catName;
    @BindView(R.id.category_iv)
    public ImageView catIcon;

    public ViewHolder(View v, int position) {
      if (PatchProxy.isSupport(new Object[]{KingKongGridViewAdapter.this, v, position}, this, changeQuickRedirect, false, "e15ff74098ab9d8f1aa9604bb6ba39ba", 4611686018427387904L, new Class[]{KingKongGridViewAdapter.class, View.class, Integer.TYPE}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{KingKongGridViewAdapter.this, v, position}, this, changeQuickRedirect, false, "e15ff74098ab9d8f1aa9604bb6ba39ba", new Class[]{KingKongGridViewAdapter.class, View.class, Integer.TYPE}, Void.TYPE);
      } else {
        // Binding must come first, because getView sets catName and catIcon right after this
        // constructor returns.
        ButterKnife.bind(this, v);
        trackExposure(position);
        // This listener captures the position of the cell's first use; getView's reuse branch
        // replaces it with one for the current position.
        v.setOnClickListener(view -> onItemClick(position, view));
      }

    }

    private void trackClick(int position) {
      if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "8cd8c0aad3704e00a5e862679de3137c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "8cd8c0aad3704e00a5e862679de3137c", new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
        // For position 2 whose category id is 57, the payload is {custom: {cat_id: 57, cat_index:
        // 2}}.
        Map<String, Object> custom = new HashMap<>();
        custom.put("cat_id", categories.get(position).id);
        custom.put("cat_index", position);
        Map<String, Object> map = new HashMap<>();
        map.put("custom", custom);
        StatisticsReporter.reportClick(this, "b_xf8fjbzh", "page_csu_list", map);
      }

    }

    private void trackExposure(int position) {
      if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "d2f5c3e6888a8eb65591ccadd8531207", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "d2f5c3e6888a8eb65591ccadd8531207", new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
        Map<String, Object> custom = new HashMap<>();
        custom.put("cat_id", categories.get(position).id);
        custom.put("cat_index", position);
        Map<String, Object> map = new HashMap<>();
        map.put("custom", custom);
        // Same payload as trackClick, sent through reportView with a different event identifier.
        // getView calls this whenever a cell is created or reused, so binding a position again
        // reports it again.
        StatisticsReporter.reportView(this, "b_00d7smto", "page_csu_list", map);
      }

    }

    public final void onItemClick(int position, View view) {
      if (PatchProxy.isSupport(new Object[]{position, view}, this, changeQuickRedirect, false, "38f4a482db7aa142c6b45b3ce94efb33", 4611686018427387904L, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{position, view}, this, changeQuickRedirect, false, "38f4a482db7aa142c6b45b3ce94efb33", new Class[]{Integer.TYPE, View.class}, Void.TYPE);
      } else {
        long id = categories.get(position).id;
        // The handler runs before the click is reported, so if handle throws, no click event is
        // sent.
        getClickListener(KingKongGridViewAdapter.this).handle(Long.valueOf(id));
        trackClick(position);
      }

    }
  }
}
