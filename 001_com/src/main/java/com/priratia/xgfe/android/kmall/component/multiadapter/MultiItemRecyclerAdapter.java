/*
 * Drives a RecyclerView from a list of AdapterItem rows that a subclass rebuilds on demand.
 * updateItems empties the staging list newItems and lets buildItems refill it through appendItem.
 * The new list then either replaces items with notifyDataSetChanged, or, when diffing is on, is
 * compared with the old rows by DiffUtil through ItemDiffCallback, with the result forwarded by
 * listUpdateCallback. Each row's view type is its layout id or a negative id per class, and
 * viewTypeItems keeps one item per type for creating holders. Selection mode and an optional
 * load-more helper sit on top, and each method first lets PatchProxy redirect the call.
 */
package com.priratia.xgfe.android.kmall.component.multiadapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 多项目RecyclerView适配器，支持：
 * - 多种视图类型
 * - 使用DiffUtil实现差分更新
 * - 加载更多支持
 * - 选择状态管理
 */
public abstract class MultiItemRecyclerAdapter extends RecyclerView.Adapter<MultiItemRecyclerAdapter.ItemViewHolder>
        implements BooleanListener {
    /**
     * When PatchProxy.isSupport accepts this field for a method, that method's work goes through
     * PatchProxy.accessDispatch and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 抽象ViewHolder基类，用于数据绑定
     * 提供处理项目绑定和选择状态的方法
     *
     * @param <T> 此ViewHolder的数据类型
     */
    public static abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {
        /**
         * The same redirect hook as the adapter's, checked only in the constructor.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            Object[] objArr = {itemView};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13991061)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13991061);
            }
        }

        /**
         * Called on every full bind with the row's data, after any layout params from the item
         * have been applied.
         */
        public abstract void bindData(T itemData);

        /**
         * Called with the diff payloads after bindPayloads, and only while selection mode is on.
         */
        public void onSelectPayloads(List<Object> payloads) {
        }

        /**
         * 可选模式下，项目绑定后回调此方法以更新选择状态
         */
        public void onSelectChanged(T t) {
        }

        /**
         * Gets the non-empty payload list of a partial bind. bindData does not run in that path,
         * so an override must apply the change itself.
         */
        public void bindPayloads(List<Object> payloads) {
        }
    }

    /**
     * Set by onChanged. While it is true, each full bind also calls onSelectChanged.
     */
    public boolean selectable;

    /**
     * The rows the RecyclerView currently sees. Each update clears and refills this same list
     * instance, so a reference from getItems follows later updates.
     */
    public List<AdapterItem> items;
    /**
     * The staging list that buildItems fills. It stays null until init or updateItems runs, and
     * appendItem needs it to be non-null.
     */
    public List<AdapterItem> newItems;
    /**
     * Maps an item class to its negative view type, adding one entry for each new class.
     */
    public Map<Class, Integer> viewTypeMap;
    public LoadMoreController helper;
    /**
     * Maps a view type to the last item seen with it in getItemViewType, and is read by
     * onCreateViewHolder.
     */
    public SparseArray<AdapterItem> viewTypeItems;

    // 差分更新相关字段
    public boolean needsDiff;
    /**
     * Passed to DiffUtil.calculateDiff, and only used while needsDiff is true.
     */
    public boolean detectMoves;

    /**
     * Set on attach and cleared on detach. The scroll to top and the selection refresh do nothing
     * while it is null.
     */
    public RecyclerView recyclerView;

    public ListUpdateCallback listUpdateCallback;

    public MultiItemRecyclerAdapter() {
        // Delegates with detectMoves false, and enableDiff there still turns needsDiff on. The
        // adapter therefore diffs by default, only without move detection.
        this(false);
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4846959)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4846959);
        }
    }

    private void resetNewItems() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16033947)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16033947);
        } else if (newItems == null) {
            newItems = new LinkedList<>();
        } else {
            newItems.clear();
        }
    }

    private void applyLayoutParams(ItemViewHolder holder, AdapterItem item) {
        Object[] objArr = {holder, item};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2852162)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2852162);
            return;
        }
        // Nothing to apply without a holder view.
        if (holder == null || holder.itemView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = null;
        if (item != null) {
            layoutParams = item.getLayoutParams(holder.itemView);
        }
        // A null from the item leaves the view's current params in place.
        if (layoutParams != null) {
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 是否启用加载更多助手
     *
     * @return boolean 助手存在时返回其状态，否则为false
     */
    private boolean isHelperEnabled() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1562389)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2,
                    1562389)).booleanValue();
        }
        // Asks the helper's addLoadingItem, and is false when no helper has been configured.
        return helper != null && helper.addLoadingItem();
    }

    private void prepareItemTypes() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1857161)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1857161);
            return;
        }
        for (AdapterItem item : newItems) {
            // Items with their own layout id keep it, and the rest get their per-class type now.
            // The diff's layout-id comparison then sees the same value that getItemViewType uses
            // later.
            int layoutId = item.getLayoutId();
            if (layoutId == 0) {
                item.setCachedLayoutId(getViewTypeFor(item.getClass()));
            }
        }
    }

    private void dispatchUpdates() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15231977)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15231977);
        } else if (!needsDiff) {
            // The plain replacement path, taken after resetDiffFlags.
            refreshItems();
        } else {
            prepareItemTypes();
            // The diff compares the current items against newItems, so it must run before items is
            // overwritten. The callback holds a copy of the current items and newItems by
            // reference.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                    new ItemDiffCallback(new ArrayList<>(items), newItems), detectMoves);
            // Clearing and refilling keeps the same items instance. This happens before dispatch
            // so that the notified positions already match items.
            items.clear();
            items.addAll(newItems);
            isHelperEnabled();
            // Each insert, remove, change or move reaches the RecyclerView through
            // listUpdateCallback.
            result.dispatchUpdatesTo(listUpdateCallback);
        }
    }

    /**
     * 获取类的唯一视图类型ID
     *
     * @param clazz 项目类
     * @return 视图类型ID
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private int getViewTypeFor(Class clazz) {
        Object[] objArr = {clazz};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8873177)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8873177)).intValue();
        }
        // Created on first use, so the map only exists once some class-based type has been
        // requested.
        if (viewTypeMap == null) {
            viewTypeMap = new HashMap<>();
        }
        Integer viewType = viewTypeMap.get(clazz);
        if (viewType == null) {
            // The first class gets -1 and the second -2, one lower for each new class. Negative
            // values stay apart from positive layout resource ids and from the 0 that means unset.
            viewType = -viewTypeMap.size() - 1;
            viewTypeMap.put(clazz, viewType);
        }
        return viewType;
    }

    /**
     * 确保帮助程序对象不为null
     */
    private void ensureHelper() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8292631)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8292631);
        } else if (helper == null) {
            // Created by the rule setters. It is attached to the RecyclerView only in
            // onAttachedToRecyclerView, so configure it before the adapter is attached.
            helper = new LoadMoreController();
        }
    }

    /**
     * @param detectMoves 是否启用差异算法检测项目位置移动
     */
    public MultiItemRecyclerAdapter(boolean detectMoves) {
        Object[] objArr = {detectMoves ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12299718)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12299718);
            return;
        }
        // Forwards each DiffUtil update to the matching notify call on this adapter.
        listUpdateCallback = new ListUpdateCallback() {
            /**
             * 在指定位置插入指定数量的项时被调用
             *
             * @param position 项目插入的位置
             * @param count    插入的新项目的数量
             */
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
                // 插入到列表开头时滚动到顶部
                if (position == 0 && recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }

            /**
             * 在指定位置移除指定数量的项时被调用
             *
             * @param position 发生删除的位置
             * @param count    删除的项目数量
             */
            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position, count);
            }

            /**
             * 在指定位置更新指定数量的项时被调用
             *
             * @param position 发生更新的位置
             * @param count    更新的项目数量
             * @param payload  更新项目的有效负载，可能为null
             */
            @Override
            public void onChanged(int position, int count, @Nullable Object payload) {
                // The payload is whatever getChangePayload returned for that row, and may be null.
                notifyItemRangeChanged(position, count, payload);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }
        };
        // Starting state: selection off, no rows, no type samples, and diffing on with the
        // requested move detection.
        selectable = false;
        items = new ArrayList<>();
        viewTypeItems = new SparseArray<>();
        enableDiff(detectMoves);
    }

    /**
     * 设置选择状态；启用时通知当前可见的项目
     */
    @Override
    @SuppressLint("IndexOutOfBoundsDetector")
    public void onChanged(boolean enable) {
        Object[] objArr = {Byte.valueOf(enable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9781278)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9781278);
            return;
        }
        this.selectable = enable;
        // Only enabling refreshes holders. Disabling just clears the flag, and the next full bind
        // skips onSelectChanged. Only linear layouts, including subclasses such as
        // GridLayoutManager, are walked.
        if (enable && recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int last = layoutManager.findLastVisibleItemPosition();
            for (int i = layoutManager.findFirstVisibleItemPosition(); i <= last; i++) {
                // Positions with no bound holder give null here and are skipped. They get
                // onSelectChanged when they are next bound.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof ItemViewHolder) {
                    ((ItemViewHolder) holder).onSelectChanged(items.get(i).getData());
                }
            }
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    @Override
    public int getItemViewType(int position) {
        Object[] objArr = {position};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13981861)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13981861)).intValue();
        }
        // RecyclerView passes positions below getItemCount, which is the size of items.
        AdapterItem item = items.get(position);
        // A positive layout id doubles as the view type, and onCreateViewHolder later inflates it
        // as the layout.
        int viewType = item.getLayoutId();
        if (viewType == 0) {
            viewType = getViewTypeFor(item.getClass());
            item.setCachedLayoutId(viewType);
        }
        // Recorded on every call, so onCreateViewHolder can find an item for a type that
        // RecyclerView has just read from here.
        viewTypeItems.put(viewType, item);
        return viewType;
    }

    /**
     * 用新项目列表替换当前列表并整体刷新
     */
    public void refreshItems() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16553202)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16553202);
            return;
        }
        // An exception from swapping the lists or notifying is logged instead of thrown.
        try {
            items.clear();
            items.addAll(newItems);
            isHelperEnabled();
            notifyDataSetChanged();
        } catch (Exception exception) {
            LogUtils2.logError("更新适配器时异常", exception);
        }
    }

    /**
     * 禁用差异计算，之后的更新使用 notifyDataSetChanged
     */
    public void resetDiffFlags() {
        // From now on dispatchUpdates takes the refreshItems path, until enableDiff is called
        // again.
        needsDiff = false;
        this.detectMoves = false;
    }

    /**
     * 启用差异计算
     *
     * @param enableMoves 是否检测项目位置移动
     */
    public void enableDiff(boolean enableMoves) {
        // Also the constructor's last step, which is why diffing starts enabled.
        detectMoves = enableMoves;
        needsDiff = true;
    }

    /**
     * 配置加载更多助手
     */
    public MultiItemRecyclerAdapter addItemRuleAt(boolean loader, int lastAdapterRow,
                                                  LoadMoreItem loaderItem) {
        Object[] objArr = {Byte.valueOf(loader ? (byte) 1 : (byte) 0), Integer.valueOf(lastAdapterRow), loaderItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12539308)) {
            return (MultiItemRecyclerAdapter) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2,
                    12539308);
        }
        // Only loaderItem.callback reaches the helper. Its state, data and background are not
        // passed on here.
        ensureHelper();
        helper.setLoadMore(loader, lastAdapterRow, loaderItem.callback);
        return this;
    }

    public MultiItemRecyclerAdapter addItemRule(boolean loader, LoadMoreItem loaderItem) {
        Object[] objArr = {Byte.valueOf(loader ? (byte) 1 : (byte) 0), loaderItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4095359)) {
            return (MultiItemRecyclerAdapter) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2,
                    4095359);
        }
        // The same as addItemRuleAt with lastAdapterRow 1.
        return addItemRuleAt(loader, 1, loaderItem);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        Object[] objArr = {recyclerView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15076603)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15076603);
            return;
        }
        this.recyclerView = recyclerView;
        if (helper != null) {
            // The helper is only attached here, so a helper created later by addItemRuleAt waits
            // until the adapter is attached again.
            helper.attach(this, recyclerView);
        }
        // A non-empty staging list triggers updateItems, which empties it and lets buildItems
        // refill it before dispatch.
        if (newItems != null && !newItems.isEmpty()) {
            updateItems();
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Object[] objArr = {holder, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12603430)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12603430);
            return;
        }
        // A full bind applies the item's layout params first, then bindData, then onSelectChanged
        // when selection is on.
        applyLayoutParams(holder, items.get(position));
        holder.bindData(items.get(position).getData());

        if (selectable) {
            holder.onSelectChanged(items.get(position).getData());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        Object[] objArr = {holder, Integer.valueOf(position), payloads};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10925016)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10925016);
        } else if (payloads == null || payloads.isEmpty()) {
            // Falls through to the full bind, so layout params and selection state are applied
            // again.
            onBindViewHolder(holder, position);
        } else {
            // A payload bind does not reapply layout params.
            holder.bindPayloads(payloads);

            if (selectable) {
                holder.onSelectPayloads(payloads);
            }
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object[] objArr = {parent, Integer.valueOf(viewType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14162413)) {
            return (ItemViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14162413);
        }
        // Uses the item that getItemViewType recorded for this type. Its createView wins, and
        // otherwise viewType is inflated as a layout resource, which only fits items that report a
        // positive layout id.
        AdapterItem item = viewTypeItems.get(viewType);
        View view = item.createView(parent.getContext());
        if (view != null) {
            return item.createViewHolder(view);
        }
        return item.createViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    public void releaseHelper() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4395525)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4395525);
        } else if (helper != null) {
            // Delegates to the helper's showErrorItem, and does nothing without a helper.
            helper.showErrorItem();
        }
    }

    /**
     * 将范围信息转发给加载更多助手
     */
    public void dispatchHelperRange(int position, int itemCount, int requireCount) {
        Object[] objArr = {Integer.valueOf(position), Integer.valueOf(itemCount), Integer.valueOf(requireCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15235475)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15235475);
            return;
        }
        if (helper != null) {
            // Forwarded unchanged. Without a helper the range is dropped.
            helper.updateRange(position, itemCount, requireCount);
        }
    }

    /**
     * 构建新项目列表并分发更新
     */
    public void updateItems() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15402857)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15402857);
            return;
        }
        // Order matters here. The staging list must be emptied before buildItems appends to it,
        // and dispatch then reads the filled list.
        resetNewItems();
        buildItems();
        dispatchUpdates();
    }

    /**
     * 添加新项目，但不立即刷新
     */
    public void appendItem(AdapterItem item) {
        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10222308)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10222308);
        } else if (item != null) {
            newItems.add(item);
        }
    }

    /**
     * 子类在此通过 appendItem 构建新项目列表
     */
    public abstract void buildItems();

    @Override
    public int getItemCount() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3374405)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3374405)).intValue();
        }
        // Counts only the dispatched rows; the staged newItems are not included.
        return items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /**
     * 当前列表中的所有项目。
     */
    public List<AdapterItem> getItems() {
        // Returns the adapter's own list, not a copy.
        return items;
    }

    /**
     * 列表差分回调。
     */
    private static final class ItemDiffCallback extends DiffUtil.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<AdapterItem> oldList;
        public List<AdapterItem> newList;

        /**
         * 检查两个项目是否为同一项目。
         *
         * @param oldItemPosition 旧列表中的位置
         * @param newItemPosition 新列表中的位置
         */
        @SuppressLint("IndexOutOfBoundsDetector")
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Object[] objArr = {Integer.valueOf(oldItemPosition), Integer.valueOf(newItemPosition)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 987175)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2,
                        987175)).booleanValue();
            }
            // Rows of different types are never the same item.
            if (oldList.get(oldItemPosition).getLayoutId() != newList.get(newItemPosition)
                    .getLayoutId()) {
                return false;
            }
            // Two loading rows match by description, compared null-safely, rather than by data.
            if (oldList.get(oldItemPosition).isLoading() && newList.get(newItemPosition)
                    .isLoading()) {
                return TextUtils.equals(oldList.get(oldItemPosition).getDescription(),
                        newList.get(newItemPosition).getDescription());
            }
            // Otherwise identity comes from AdapterItem.equals, which compares data, so items with
            // null data never match.
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }

        /**
         * @param oldList 旧列表
         * @param newList 新列表
         */
        public ItemDiffCallback(List<AdapterItem> oldList, List<AdapterItem> newList) {
            Object[] objArr = {oldList, newList};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1879656)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1879656);
                return;
            }
            this.oldList = oldList;
            this.newList = newList;
        }

        /**
         * 检查两个项目的内容是否相同。
         *
         * @param oldItemPosition 旧列表中的位置
         * @param newItemPosition 新列表中的位置
         */
        @SuppressLint("IndexOutOfBoundsDetector")
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Object[] objArr = {Integer.valueOf(oldItemPosition), Integer.valueOf(newItemPosition)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3322833)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2,
                        3322833)).booleanValue();
            }
            // Uses the same equals as areItemsTheSame. Rows matched that way always count as
            // unchanged, and only loading rows paired by description can report a content change.
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }

        @SuppressLint("IndexOutOfBoundsDetector")
        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            Object[] objArr = {Integer.valueOf(oldItemPosition), Integer.valueOf(newItemPosition)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12154772)) {
                return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2,
                        12154772);
            }
            try {
                // The old item builds the payload from the new row's data. A RuntimeException
                // there falls back to null, which asks for a full rebind.
                return oldList.get(oldItemPosition).getPayload(newList.get(newItemPosition)
                        .getData());
            } catch (RuntimeException ex) {
                return null;
            }
        }

        @Override
        public int getNewListSize() {
            Object[] objArr = {};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3964200)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2,
                        3964200)).intValue();
            }
            // A null list counts as empty.
            return newList != null ? newList.size() : 0;
        }

        @Override
        public int getOldListSize() {
            Object[] objArr = {};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11409534)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2,
                        11409534)).intValue();
            }
            return oldList != null ? oldList.size() : 0;
        }
    }

    /** Prepares the staging list that buildItems fills, before the first updateItems. */
    public void init() {
        // Empties an existing staging list rather than replacing it.
        resetNewItems();
    }
}
