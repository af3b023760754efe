/*
 * Shows a list of categories as a vertical stack of rows and reports which row was tapped. The
 * host sets the category id and level with setCategoryIdAndLevel before calling setCategoryList,
 * because setCategoryList passes those stored values to the adapter along with the list. The
 * adapter keeps its own copy of the list and the selected index, and binds each row's data and
 * selected style from them. Each row's click listener is the adapter itself, which reads the row
 * position stored as a tag and forwards it to the host's OnCategoryClickListener. Most methods
 * first ask PatchProxy whether to dispatch the call elsewhere, and they skip their body when it
 * does.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.view.widget.SecondCategoryItemView;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import java.util.List;

public class LinearButtonsView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept only so the next setCategoryList call can pass it to the adapter; changing it does not
     * rebind rows already shown.
     */
    public long categoryId;
    public int level;
    public CategoryAdapter adapter;

    public LinearButtonsView(Context context) {
        this(context, null);
    }

    public LinearButtonsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearButtonsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnTextViewClickListener(OnCategoryClickListener clickListener) {
        // When PatchProxy reports a redirect, the call goes to accessDispatch and the body below
        // is skipped.
        if (PatchProxy.isSupport(new Object[]{clickListener}, this, changeQuickRedirect, false, "11e38bff809c1253cac2629e6357a585", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{clickListener}, this, changeQuickRedirect, false, "11e38bff809c1253cac2629e6357a585");
            return;
        }
        // Stored in the adapter, which calls it with the tapped row's position.
        adapter.setClickListener(clickListener);
    }

    public void setSelectedPosition(int position) {
        // Positions start at 0, so passing -1 leaves no row drawn as selected.
        adapter.setSelectedPosition(position);
    }

    public void setCategoryList(List<KMResCategory.Category> categoryList) {
        if (PatchProxy.isSupport(new Object[]{categoryList}, this, changeQuickRedirect, false, "d62410d56f6fa390f2463e1ce92a5a73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{categoryList}, this, changeQuickRedirect, false, "d62410d56f6fa390f2463e1ce92a5a73");
            return;
        }
        // The categoryId and level come from the last setCategoryIdAndLevel call, so set them
        // first or every row is bound with the previous values.
        adapter.updateCategories(categoryList, categoryId, level);
        // The view is hidden unless ListUtils.isNotEmpty accepts the list, so a null or empty list
        // collapses it to GONE and it takes no space.
        setVisibility(!ListUtils.isNotEmpty(categoryList) ? View.GONE : View.VISIBLE);
    }

    public void setCategoryIdAndLevel(long categoryId, int level) {
        if (PatchProxy.isSupport(new Object[]{new Long(categoryId), new Integer(level)}, this, changeQuickRedirect, false, "d5b6d14f2997b69e37965825710757c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(categoryId), new Integer(level)}, this, changeQuickRedirect, false, "d5b6d14f2997b69e37965825710757c7");
            return;
        }
        this.categoryId = categoryId;
        this.level = level;
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        // Lets the vertical layout manager measure its rows, so the list can size itself to its
        // content instead of filling the parent.
        layoutManager.setAutoMeasureEnabled(true);

        setLayoutManager(layoutManager);

        adapter = new CategoryAdapter();
        setAdapter(adapter);

        // Starts hidden and stays so until setCategoryList receives a list that
        // ListUtils.isNotEmpty accepts.
        setVisibility(View.GONE);
    }

    /**
     * Owns a private copy of the category list plus the selected index, and acts as the click
     * listener for every row it creates.
     */
    static class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>
            implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public List<KMResCategory.Category> categories;
        /**
         * -1 matches no row, so after construction no row is selected until setSelectedPosition is
         * called.
         */
        public int selectedPosition;
        public long categoryId;
        public int level;
        public OnCategoryClickListener clickListener;

        public CategoryAdapter() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0690bf065c668f69a5d0333d2beec972", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0690bf065c668f69a5d0333d2beec972");
                return;
            }
            categories = Lists.newArrayList();
            selectedPosition = -1;
        }

        public void setClickListener(OnCategoryClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "33892675f9b00812bbf9ab8709cbb40f", 4611686018427387904L)) {
                return (CategoryViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "33892675f9b00812bbf9ab8709cbb40f");
            }
            // Passes itself as the row's click listener, so every tap comes back to onClick below.
            return new CategoryViewHolder(parent, this);
        }

        @SuppressLint("IndexOutOfBoundsDetector")
        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "5a3cdc830d320086b5c226151a39fc72", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "5a3cdc830d320086b5c226151a39fc72");
                return;
            }
            SecondCategoryItemView itemView = holder.categoryItemView;
            // Each row receives the shared categoryId and level together with its own category and
            // index.
            itemView.bindCategory(categories.get(position), position, categoryId, level);

            // For example, with selectedPosition 2 and five rows, only row 2 is marked selected
            // and gets setSelectedStyle, and rows 0, 1, 3 and 4 get setNormalStyle.
            holder.itemView.setSelected(selectedPosition == position);
            if (holder.itemView.isSelected()) {
                itemView.setSelectedStyle();
            } else {
                itemView.setNormalStyle();
            }

            // The position is stored on the row view so onClick can recover it. It is refreshed on
            // every bind, so a recycled view reports the position it now shows.
            holder.itemView.setTag(R.id.tag_position, position);
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0b082abc011c46ad2f6dfe90bb4ec08", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0b082abc011c46ad2f6dfe90bb4ec08");
            }
            return categories.size();
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "dc7e8bda70d37af3ef073684f3911b3b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "dc7e8bda70d37af3ef073684f3911b3b");
                return;
            }
            // The tag written in onBindViewHolder is unboxed here, so the row must have been bound
            // before it can be clicked.
            int position = (int) v.getTag(R.id.tag_position);
            if (position == -1) {
                // A tag of -1 only triggers a full rebind, and the listener is not called.
                notifyDataSetChanged();
            } else {
                // clickListener is called without a null check, so setOnTextViewClickListener has
                // to be called before rows can be tapped.
                clickListener.onClick(position);
            }
        }

        public void setSelectedPosition(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "7edc54d2006f76e64a5498cbd1078536", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "7edc54d2006f76e64a5498cbd1078536");
                return;
            }
            selectedPosition = position;
            // The whole list is rebound, so both the old and the new selected rows get their
            // styles updated.
            notifyDataSetChanged();
        }

        public void updateCategories(List<KMResCategory.Category> categories, long categoryId,
                              int level) {
            if (PatchProxy.isSupport(new Object[]{categories, new Long(categoryId), new Integer(level)}, this, changeQuickRedirect, false, "fe0a81def7028aa00bfe9f77a434f05f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{categories, new Long(categoryId), new Integer(level)}, this, changeQuickRedirect, false, "fe0a81def7028aa00bfe9f77a434f05f");
                return;
            }
            // The list is copied rather than kept, so later changes to the caller's list do not
            // appear until the next call, and a null list leaves the adapter empty.
            this.categories.clear();
            if (categories != null) {
                this.categories.addAll(categories);
            }
            this.categoryId = categoryId;
            this.level = level;
            // selectedPosition is kept across the update, so the same index stays selected even
            // when the list content changes.
            notifyDataSetChanged();
        }

        static class CategoryViewHolder extends BaseViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public SecondCategoryItemView categoryItemView;

            public CategoryViewHolder(ViewGroup parent, View.OnClickListener onClickListener) {
                super(parent, R.layout.layout_second_category_item);
                if (PatchProxy.isSupport(new Object[]{parent, onClickListener}, this, changeQuickRedirect, false, "03e62cf30879ffb2d83e621a3776489f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{parent, onClickListener}, this, changeQuickRedirect, false, "03e62cf30879ffb2d83e621a3776489f");
                    return;
                }
                // Looks up the category view inside the inflated row layout; onBindViewHolder
                // binds data through this reference.
                categoryItemView = (SecondCategoryItemView) itemView.findViewById(R.id.view_second_category);
                // The listener goes on the whole row, whose position tag is what onClick reads.
                itemView.setOnClickListener(onClickListener);
            }
        }
    }

    public interface OnCategoryClickListener {
        void onClick(int position);
    }
}
