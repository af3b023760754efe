/*
 * Shows a category grid of up to two rows of five icons, each icon with its name below it, scaled
 * to the screen width. The model holds the data, background flag and click listener as Epoxy
 * attributes and hands them to its Holder in a(Holder). Holder.a(View) must run first to compute
 * pixel sizes from the screen width; bind then clears both rows and inflates one view per
 * category, loading its icon and reporting an exposure event. A tap calls the listener, if one is
 * set, and then reports a click event.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.kingkong;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader2;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.view.category.CategoryFragment;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 金刚区是固定的每行5个的模式
 */
public abstract class MainKingKongItem extends n<MainKingKongItem.Holder> {
    /**
     * Shared by all instances: when PatchProxy.isSupport finds a patch for a method, that method
     * passes its arguments to PatchProxy.accessDispatch and returns without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Only this attribute takes part in equals and hashCode below; whiteBackground and
     * categoryClickListener do not.
     */
    @EpoxyAttribute
    public KMResKingKongList.Data data;

    @EpoxyAttribute
    public boolean whiteBackground;

    @EpoxyAttribute
    public CategoryFragment.CategoryClickListener categoryClickListener;

    public MainKingKongItem() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "779eb8e6de5e1297462284de09b98deb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "779eb8e6de5e1297462284de09b98deb", new Class[0], Void.TYPE);
        }
    }

    /**
     * Passes the attributes to the holder, setting the listener before bind rebuilds the rows from
     * data.
     */
    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "413743228c19ba42728d9d9a88e5fc60", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "413743228c19ba42728d9d9a88e5fc60", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.a(holder);
        // onCategoryClick reads this field when the tap happens, not when the view is built.
        holder.listener = categoryClickListener;
        holder.bind(data, whiteBackground);
    }

    /**
     * Holds the two row layouts plus pixel sizes derived once from the screen width, and builds
     * one child view per category on each bind.
     */
    static class Holder extends BaseListHolder {
        public static ChangeQuickRedirect patchRedirect;

        @BindView(R.id.firstFloor)
        public LinearLayout firstFloor;
        @BindView(R.id.secondFloor)
        public LinearLayout secondFloor;

        /**
         * Set in a(View) and read by addCategoryView; until a(View) has run they stay zero, which
         * would give zero-sized icons and text.
         */
        public float scale;
        public int iconSize;
        public int iconMarginHorizontal;
        public int iconMarginBottom;
        public float textSize;
        public int secondFloorPaddingTop;

        /**
         * Assigned by the model before each bind; may be null, in which case taps are only
         * tracked.
         */
        public CategoryFragment.CategoryClickListener listener;

        public Holder() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "16f61c2aac4c4311803c74b9c3844584", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "16f61c2aac4c4311803c74b9c3844584", new Class[0], Void.TYPE);
            }
        }

        /**
         * Picasso loads the URL returned here rather than the raw icon URL.
         */
        private String getResizedUrl(String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "dcd43aa25c3148fa309b1bf2055ca7b4", 4611686018427387904L, new Class[]{String.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "dcd43aa25c3148fa309b1bf2055ca7b4", new Class[]{String.class}, String.class);
            }
            return ImageLoader2.resize(url, 100);
        }

        private void loadImage(ImageView imageView, String url) {
            if (PatchProxy.isSupport(new Object[]{imageView, url}, this, patchRedirect, false, "163c2b1f756eb097ff3c95706bc01093", 4611686018427387904L, new Class[]{ImageView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{imageView, url}, this, patchRedirect, false, "163c2b1f756eb097ff3c95706bc01093", new Class[]{ImageView.class, String.class}, Void.TYPE);
                return;
            }
            // The same drawable is given to two builder calls, and the request ends by loading
            // into imageView.
            Picasso.a(imageView.getContext())
                    .a(getResizedUrl(url))
                    .a(R.drawable.img_ph_sales)
                    .b(R.drawable.img_ph_sales)
                    .a()
                    .c()
                    .a(imageView);
        }

        /**
         * Builds a two-level map, with cat_id and cat_index nested under the key custom, and
         * reports it as a click; position is the 0–9 slot index across both rows.
         */
        private void trackCategoryClick(KMResKingKongList.KingKongCategory category, int position) {
            if (PatchProxy.isSupport(new Object[]{category, new Integer(position)}, this, patchRedirect, false, "519504b2652b71f97f9fd18ed2900472", 4611686018427387904L, new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{category, new Integer(position)}, this, patchRedirect, false, "519504b2652b71f97f9fd18ed2900472", new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            Map<String, Object> custom = new HashMap<>();
            custom.put("cat_id", category.cat1Id);
            custom.put("cat_index", position);
            Map<String, Object> tagMap = new HashMap<>();
            tagMap.put("custom", custom);
            StatisticsReporter.reportClick(this, "b_xf8fjbzh", "page_csu_list", tagMap);
        }

        /**
         * Same map layout as trackCategoryClick but reported as an exposure; addCategoryView calls
         * it once for every view it adds, so each bind reports every shown category again.
         */
        private void trackCategoryExpose(KMResKingKongList.KingKongCategory category, int position) {
            if (PatchProxy.isSupport(new Object[]{category, new Integer(position)}, this, patchRedirect, false, "f3fe441c443de2b5849464596d48dd53", 4611686018427387904L, new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{category, new Integer(position)}, this, patchRedirect, false, "f3fe441c443de2b5849464596d48dd53", new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            Map<String, Object> custom = new HashMap<>();
            custom.put("cat_id", category.cat1Id);
            custom.put("cat_index", position);
            Map<String, Object> tagMap = new HashMap<>();
            tagMap.put("custom", custom);
            StatisticsReporter.reportExpose(this, "b_00d7smto", "page_csu_list", tagMap);
        }

        /**
         * Computes every size from one scale factor, each size rounded to nearest by adding 0.5
         * before the int cast, except textSize, which stays a float.
         */
        @Override
        public void a(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "b8b47c46be5c59c09bb176f78a200e8d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "b8b47c46be5c59c09bb176f78a200e8d", new Class[]{View.class}, Void.TYPE);
                return;
            }
            super.a(view);
            // sizes are scaled against a 375-wide design
            scale = DisplayUtil.getScreenWidth(getContext()) / 375.0f;
            iconSize = (int) (45.0f * scale + 0.5);

            iconMarginHorizontal = (int) (13.5f * scale + 0.5);
            iconMarginBottom = (int) (5.0f * scale + 0.5);
            textSize = 45.0f * scale / 4.0f;
            secondFloorPaddingTop = (int) (10.0f * scale + 0.5);
        }

        /**
         * Rebuilds both rows from scratch: fewer than five categories leaves both rows empty, five
         * to nine fill only the first row with items 0–4, and ten or more fill both rows with
         * items 0–9. Items past the tenth are never shown.
         */
        public void bind(KMResKingKongList.Data data, boolean whiteBackground) {
            if (PatchProxy.isSupport(new Object[]{data, new Byte(whiteBackground ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "2d582d6d4a31c1d528c048550362286b", 4611686018427387904L, new Class[]{KMResKingKongList.Data.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data, new Byte(whiteBackground ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "2d582d6d4a31c1d528c048550362286b", new Class[]{KMResKingKongList.Data.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            // false paints the item white and true makes it transparent.
            if (!whiteBackground) {
                itemView.setBackgroundColor(Color.WHITE);
            } else {
                itemView.setBackgroundColor(Color.TRANSPARENT);
            }
            // data must be non-null, since getCategoryList is called on it before any check.
            List<KMResKingKongList.KingKongCategory> categoryInfoList = data.getCategoryList();

            // Clearing first keeps a recycled holder from stacking new category views on top of
            // those from an earlier bind.
            firstFloor.removeAllViews();
            secondFloor.removeAllViews();

            // A list with one to four entries is skipped entirely rather than shown as a partial
            // row.
            if (ListUtils.isNotEmpty(categoryInfoList) && categoryInfoList.size() >= 5) {

                if (categoryInfoList.size() < 10) {
                    for (int i = 0; i < 5; i++) {
                        addCategoryView(categoryInfoList.get(i), firstFloor, i);
                    }
                } else if (categoryInfoList.size() >= 10) {
                    for (int i = 0; i < 5; i++) {
                        addCategoryView(categoryInfoList.get(i), firstFloor, i);
                    }

                    // Positions carry on from 5 to 9 here, so the tracked index stays unique
                    // across the two rows.
                    for (int i = 5; i < 10; i++) {
                        addCategoryView(categoryInfoList.get(i), secondFloor, i);
                        // Runs on every pass of the loop with the same values; the second row gets
                        // top padding only in this branch.
                        secondFloor.setPadding(0, secondFloorPaddingTop, 0, 0);
                    }
                }
            }
        }

        /**
         * Inflates one icon-plus-name cell, sizes it from the values set in a(View), appends it to
         * parent, and then starts the image load and reports the exposure.
         */
        private void addCategoryView(final KMResKingKongList.KingKongCategory category, LinearLayout parent, final int position) {
            if (PatchProxy.isSupport(new Object[]{category, parent, new Integer(position)}, this, patchRedirect, false, "f9c02ccd17594183cecf921e521b583a", 4611686018427387904L, new Class[]{KMResKingKongList.KingKongCategory.class, LinearLayout.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{category, parent, new Integer(position)}, this, patchRedirect, false, "f9c02ccd17594183cecf921e521b583a", new Class[]{KMResKingKongList.KingKongCategory.class, LinearLayout.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Inflating with parent but without attaching lets the layout resolve against the
            // parent's type; the view is added explicitly below.
            View categoryView = LayoutInflater.from(getContext()).inflate(R.layout.kingkong_item, parent, false);
            ImageView imageView = (ImageView) categoryView.findViewById(R.id.category_iv);
            TextView textView = (TextView) categoryView.findViewById(R.id.category_tv);

            // Both icon sides equal iconSize, with equal side margins, so every cell in a row has
            // the same width.
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            imageLayoutParams.setMargins(iconMarginHorizontal, 0, iconMarginHorizontal, iconMarginBottom);
            imageView.setLayoutParams(imageLayoutParams);

            // The width is truncated, not rounded: at scale 2.88 the text is 129 wide while the
            // icon is 130.
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams((int) (45.0f * scale), ViewGroup.LayoutParams.WRAP_CONTENT);
            textLayoutParams.setMargins(iconMarginHorizontal, 0, iconMarginHorizontal, 0);
            textView.setLayoutParams(textLayoutParams);
            // Interpreted as raw pixels, so 45×scale/4 gives 32.4 px at scale 2.88.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setText(category.name);
            parent.addView(categoryView);

            // The lambda keeps the category and position for this cell, while the listener is read
            // only when the cell is tapped.
            categoryView.setOnClickListener(view -> {
                onCategoryClick(category, position, view);
            });

            loadImage(imageView, category.iconUrl);
            trackCategoryExpose(category, position);
        }

        /**
         * Calls the listener first, if one is set, and then reports the click, so tracking happens
         * even when no listener is attached.
         */
        public final void onCategoryClick(KMResKingKongList.KingKongCategory category, int position, View v) {
            if (PatchProxy.isSupport(new Object[]{category, new Integer(position), v}, this, patchRedirect, false, "a21b696399e12f72b34050c79d247e41", 4611686018427387904L, new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{category, new Integer(position), v}, this, patchRedirect, false, "a21b696399e12f72b34050c79d247e41", new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE, View.class}, Void.TYPE);
                return;
            }
            if (listener != null) {
                listener.clickCategory(category);
            }
            trackCategoryClick(category, position);
        }
    }

    /**
     * Combines the superclass hash with data's hash, with null counted as 0, matching the fields
     * compared in equals.
     */
    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "78d5725a2418db34ce13e6d19c6cd42e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "78d5725a2418db34ce13e6d19c6cd42e", new Class[0], Integer.TYPE)).intValue();
        }
        int result = super.hashCode();
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "42679f0a3d12f487759762a703225fbb", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "42679f0a3d12f487759762a703225fbb", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Beyond the superclass check, only data is compared, so two models with equal data are
        // equal even if whiteBackground or the listener differ.
        if (!super.equals(o)) return false;

        MainKingKongItem that = (MainKingKongItem) o;

        if (data != null ? !data.equals(that.data) : that.data != null) return false;
        return true;
    }
}
