/*
 * Shows a vertical list of categories, each a label with an optional icon, in a RecyclerView that
 * hides itself while it has nothing to show. init creates the LinearLayoutManager and the
 * CategoryAdapter, and the view forwards setCategoryList, setSelectedPosition and the click
 * listener to that adapter. The adapter copies the given categories into the list it holds, marks
 * the row at selectedPosition as selected with bold text, and stores each row's position as a tag
 * on its label. Clicks on a label come back to the adapter's onClick, which reads that tag and
 * reports the position to the TextClickListener. onLayout reports the laid-out height to a
 * HeightChangeListener whenever the view's bounds change.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader2;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.widget.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LinearButtonsView extends RecyclerView {
    // Robust hot-patch hook
    public static ChangeQuickRedirect redirector;
    /**
     * Optional; while null, onLayout reports nothing.
     */
    public HeightChangeListener heightChangeListener;
    /**
     * Created once in init and kept for the view's lifetime; every setter below forwards to it.
     */
    public CategoryAdapter adapter;

    /**
     * Chains through the two-argument constructor to the three-argument one, so init has already
     * run, unless that constructor was patched, before this constructor's own patch check is
     * reached.
     */
    public LinearButtonsView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirector, false, "839398d924a19763d644de4c953b90d2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirector, false, "839398d924a19763d644de4c953b90d2", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Passes defStyle 0 on to the three-argument constructor, which calls init.
     */
    public LinearButtonsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirector, false, "59eb8e9400708ddda104b3d9a081b1df", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirector, false, "59eb8e9400708ddda104b3d9a081b1df", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public LinearButtonsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, redirector, false, "e1e3382388ddab0fd3a2b777e71984f3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, redirector, false, "e1e3382388ddab0fd3a2b777e71984f3", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            // init runs only when no patch replaces this constructor.
            init();
        }
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "4a179082b5c577c383953f82c0b7cad7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "4a179082b5c577c383953f82c0b7cad7", new Class[0], Void.TYPE);
            return;
        }
        // Vertical and not reversed, so the first category is at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.c(true);
        setLayoutManager(linearLayoutManager);
        adapter = new CategoryAdapter();
        setAdapter(adapter);
        // Starts hidden; setCategoryList shows the view once a non-empty list arrives.
        setVisibility(View.GONE);
    }

    public void setSelectedPosition(int selectedPosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectedPosition)}, this, redirector, false, "6bf69bec89f857bf593e4d115e701d48", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selectedPosition)}, this, redirector, false, "6bf69bec89f857bf593e4d115e701d48", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The adapter rebinds every row; -1, its initial value, selects no row.
            adapter.setSelectedPosition(selectedPosition);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, redirector, false, "1ab0535392157471b1571a33f13436a8", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, redirector, false, "1ab0535392157471b1571a33f13436a8", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // super.onLayout runs first so the children are placed before the height is reported.
        super.onLayout(changed, l, t, r, b);
        // changed is true when the size or the position changed, so a move with the same height
        // still reports a value. b - t is the height in pixels, e.g. t 0 and b 240 report 240.
        if (heightChangeListener != null && changed) {
            heightChangeListener.onHeightChanged(b - t);
        }
    }

    public void setCategoryList(List<KMResCategory.Category> categoryList) {
        if (PatchProxy.isSupport(new Object[]{categoryList}, this, redirector, false, "8db2ddba050ac27a457ba4e78cc81231", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryList}, this, redirector, false, "8db2ddba050ac27a457ba4e78cc81231", new Class[]{List.class}, Void.TYPE);
        } else {
            // Replaces the adapter's contents; a null list leaves it empty.
            adapter.setCategories(categoryList);
            // Hidden when ListUtils.isEmpty reports the list empty, shown otherwise.
            // selectedPosition is not reset here, so an earlier index can mark a row in the new
            // list.
            setVisibility(ListUtils.isEmpty(categoryList) ? View.GONE : View.VISIBLE);
        }
    }

    public void setOnHeightChangeListener(HeightChangeListener listener) {
        // Replaces any previous listener; passing null stops height reports.
        heightChangeListener = listener;
    }

    public void setOnTextViewClickListener(TextClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, redirector, false, "033b5c7dfacfc0e8e2bb69d6b7ac5003", 4611686018427387904L, new Class[]{TextClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, redirector, false, "033b5c7dfacfc0e8e2bb69d6b7ac5003", new Class[]{TextClickListener.class}, Void.TYPE);
        } else {
            // The adapter's onClick calls this listener without a null check, so it needs to be
            // set before any label can be clicked.
            adapter.setItemClickListener(listener);
        }
    }

    public interface TextClickListener {
        /**
         * position is the adapter position tagged on the clicked label.
         */
        void onItemClick(int position);
    }

    public interface HeightChangeListener {
        /**
         * height is in pixels, measured from top to bottom of the laid-out view.
         */
        void onHeightChanged(int height);
    }

    /**
     * Holds the category list and the selected index, and is also the click listener for every
     * label, because each holder registers the adapter itself.
     */
    static class CategoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        public static ChangeQuickRedirect redirector;
        /**
         * Created in the constructor and afterwards only cleared and refilled, never reassigned.
         */
        public List<KMResCategory.Category> categories;
        /**
         * -1 means no row is selected; any index that matches no bound position has the same
         * effect.
         */
        public int selectedPosition;
        public TextClickListener itemClickListener;

        public CategoryAdapter() {
            if (PatchProxy.isSupport(new Object[0], this, redirector, false, "77faeb3570e88ad2bf986ff6efdbb3ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirector, false, "77faeb3570e88ad2bf986ff6efdbb3ac", new Class[0], Void.TYPE);
                return;
            }
            this.categories = Lists.a();
            this.selectedPosition = -1;
        }

        private String resolveImageUrl(String originData) {
            // Hands the raw URL and 100 to ImageLoader2.resizeUrl and returns its result for
            // loadIcon to fetch.
            return PatchProxy.isSupport(new Object[]{originData}, this, redirector, false, "7ba60cd233e9b2aeae471eccd825460a", 4611686018427387904L, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{originData}, this, redirector, false, "7ba60cd233e9b2aeae471eccd825460a", new Class[]{String.class}, String.class) : ImageLoader2.resizeUrl(originData, 100);
        }

        private void loadIcon(ImageView imageView, String iconUrl) {
            if (PatchProxy.isSupport(new Object[]{imageView, iconUrl}, this, redirector, false, "70ea2e7e2393b29e6db3854e2ae82191", 4611686018427387904L, new Class[]{ImageView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{imageView, iconUrl}, this, redirector, false, "70ea2e7e2393b29e6db3854e2ae82191", new Class[]{ImageView.class, String.class}, Void.TYPE);
            } else {
                // Loads the resized URL with Picasso straight into the row's icon view.
                Picasso.with(imageView.getContext())
                        .load(resolveImageUrl(iconUrl))
                        .a()
                        .c()
                        .into(imageView);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the adapter's own copy, so later changes to the caller's list have no effect
            // until setCategories is called again.
            return PatchProxy.isSupport(new Object[0], this, redirector, false, "0bdf8d5a64bd95f5ce975aeae2d5bf55", 4611686018427387904L, new Class[0], Integer.TYPE) ? (Integer) PatchProxy.accessDispatch(new Object[0], this, redirector, false, "0bdf8d5a64bd95f5ce975aeae2d5bf55", new Class[0], Integer.TYPE) : categories.size();
        }

        public CategoryViewHolder newViewHolder(ViewGroup parent, int viewType) {
            // Each holder receives this adapter as its label's click listener.
            return PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, redirector, false, "048ef2ca00cdb38374c4c6717265fa43", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, CategoryViewHolder.class) ? (CategoryViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, redirector, false, "048ef2ca00cdb38374c4c6717265fa43", new Class[]{ViewGroup.class, Integer.TYPE}, CategoryViewHolder.class) : new CategoryViewHolder(parent, this);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns CategoryViewHolder.
            bindViewHolder((CategoryViewHolder) holder, position);
        }

        public void bindViewHolder(CategoryViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, redirector, false, "f77e38c81fbbd6cc0670bae499ff55f7", 4611686018427387904L, new Class[]{CategoryViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, redirector, false, "f77e38c81fbbd6cc0670bae499ff55f7", new Class[]{CategoryViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            final TextView textView = holder.textView;
            final ImageView imageView = holder.iconView;
            final KMResCategory.Category category = categories.get(position);
            textView.setText(category.name);
            // Only a null iconUrl hides the icon; any other value goes to loadIcon and the icon is
            // shown.
            if (category.iconUrl != null) {
                loadIcon(imageView, category.iconUrl);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // Selection and typeface are set on every bind so a recycled holder does not keep the
            // bold or selected state of the row it showed before.
            holder.itemView.setSelected(selectedPosition == position);
            if (holder.itemView.isSelected()) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textView.setTypeface(Typeface.DEFAULT);
            }
            // Read back in onClick; it is set on every bind so a recycled label reports its
            // current position rather than an old one.
            textView.setTag(R.id.tag_position, position);
        }

        public void setItemClickListener(TextClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setCategories(List<KMResCategory.Category> categories) {
            if (PatchProxy.isSupport(new Object[]{categories}, this, redirector, false, "f979b389a707819f9fb632b296df7a2d", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{categories}, this, redirector, false, "f979b389a707819f9fb632b296df7a2d", new Class[]{List.class}, Void.TYPE);
            } else {
                // Clears first and copies the elements, so the adapter never shares the caller's
                // list; a null argument leaves it empty. notifyDataSetChanged then rebinds all
                // rows.
                this.categories.clear();
                if (categories != null) {
                    this.categories.addAll(categories);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        public void setSelectedPosition(int selectedPosition) {
            if (PatchProxy.isSupport(new Object[]{new Integer(selectedPosition)}, this, redirector, false, "0991f52ea3ea878c075902728e42c9c4", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(selectedPosition)}, this, redirector, false, "0991f52ea3ea878c075902728e42c9c4", new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                // Rebinds every row rather than only the old and new ones, so moving the selection
                // from 2 to 5 refreshes the whole list.
                this.selectedPosition = selectedPosition;
                notifyDataSetChanged();
            }
        }

        @Override
        public void onClick(View clicked) {
            if (PatchProxy.isSupport(new Object[]{clicked}, this, redirector, false, "0bc92976c9c22897cddda74d5b3b4c14", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{clicked}, this, redirector, false, "0bc92976c9c22897cddda74d5b3b4c14", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Unboxes the position tag that bindViewHolder stored on the label. A tag of -1 only
            // triggers a full rebind; any other value goes to itemClickListener. Selection is not
            // changed here, so the caller has to call setSelectedPosition to mark the row.
            int position = (int) clicked.getTag(R.id.tag_position);
            if (position == -1) {
                notifyDataSetChanged();
            } else {
                itemClickListener.onItemClick(position);
            }
        }

        /**
         * Builds its row from layout_category_linear_button through BaseViewHolder and gives the
         * click listener to the label only, not to the icon.
         */
        class CategoryViewHolder extends BaseViewHolder {
            public TextView textView;
            public ImageView iconView;

            public CategoryViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
                super(parent, R.layout.layout_category_linear_button);
                iconView = (ImageView) itemView.findViewById(R.id.image);
                textView = (TextView) itemView.findViewById(R.id.buttonText);
                textView.setOnClickListener(clickListener);
            }
        }
    }
}
