/*
 * Keeps the items of a paged list and rebuilds Epoxy models from them plus a loading footer. Each
 * method that changes the list or the footer state passes the shared list and a LoadMoreState to
 * setData, which leads Epoxy to call buildModels. buildModels has the subclass add item models
 * through buildList and then adds the footer. The generated helper resets the footer model in
 * loading before each build, and buildModels attaches to it the retry listener saved by
 * loadingFailed.
 */
package com.priratia.xgfe.android.kmall.view.common.list;

import android.view.View;

import com.airbnb.epoxy.Typed2EpoxyController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class SimplePagingController extends Typed2EpoxyController<List, LoadMoreState> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The listener is set by loadingFailed and passed to the footer on every later build,
     * including states that do not use it.
     */
    private View.OnClickListener loadMoreClick;
    /**
     * The same instance is passed to setData every time, and getData returns it directly.
     */
    private List list;
    /**
     * The generated helper replaces this model before each build, and assigning it by hand makes
     * the helper throw.
     */
    public LoadingItemModel loading;

    public SimplePagingController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "efecb3f9577a1d4dda289a5349019656", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "efecb3f9577a1d4dda289a5349019656", new Class[0], Void.TYPE);
        } else {
            this.list = new ArrayList();
        }
    }

    /**
     * Adds a page to the end and hides the footer. A null or empty page leaves both the list and
     * the view unchanged and requests no rebuild.
     */
    public <T> void appendList(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "ee142ba57293e9950439823a646cce35", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "ee142ba57293e9950439823a646cce35", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (this.list == null) {
            this.list = new ArrayList();
        }
        if (list != null && !list.isEmpty()) {
            this.list.addAll(list);
            setData(this.list, LoadMoreState.HIDE);
        }
    }

    /**
     * Page-aware append: i equal to 1 marks a first page, which replaces the current items, and z
     * marks the last page. Unlike the one-argument form, this one always calls setData, even for
     * an empty page. For example, i=1 and z=true with three items leaves just those three items
     * and the LAST footer.
     */
    public <T> void appendList(List<T> list, int i, boolean z) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(i), new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "23ea7de3a0b7597e1a834df5201dfee1", 4611686018427387904L, new Class[]{List.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Integer(i), new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "23ea7de3a0b7597e1a834df5201dfee1", new Class[]{List.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.list == null) {
            this.list = new ArrayList();
        }
        if (i == 1 && !this.list.isEmpty()) {
            this.list.clear();
        }
        if (list != null && !list.isEmpty()) {
            this.list.addAll(list);
        }
        setData(this.list, z ? LoadMoreState.LAST : LoadMoreState.HIDE);
    }

    /**
     * Subclasses add their item models here, and because this runs before the footer is added, the
     * footer ends up last.
     */
    public abstract void buildList(List list);

    @Override
    public final void buildModels(List list, LoadMoreState loadMoreState) {
        boolean z = false;
        if (PatchProxy.isSupport(new Object[]{list, loadMoreState}, this, changeQuickRedirect, false, "14b2f4c4aa9ba074dc0e08556e037b62", 4611686018427387904L, new Class[]{List.class, LoadMoreState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, loadMoreState}, this, changeQuickRedirect, false, "14b2f4c4aa9ba074dc0e08556e037b62", new Class[]{List.class, LoadMoreState.class}, Void.TYPE);
            return;
        }
        buildList(list);
        // The state set on the model is what a(Holder) later maps to a footer look.
        LoadingItemModel model = this.loading.loadMoreState(loadMoreState);
        View.OnClickListener onClickListener = this.loadMoreClick;
        // The loading footer is only added while a load-more state is shown.
        if (loadMoreState != null && loadMoreState != LoadMoreState.HIDE) {
            z = true;
        }
        model.retryClick(onClickListener).addIf(z, this);
    }

    /**
     * Empties the list and hides the footer. If the list is already empty or null, nothing is
     * rebuilt.
     */
    public void clearList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbe7f511dc0b83e9dfa110db904b66ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbe7f511dc0b83e9dfa110db904b66ca", new Class[0], Void.TYPE);
        } else if (this.list != null && !this.list.isEmpty()) {
            this.list.clear();
            setData(this.list, LoadMoreState.HIDE);
        }
    }

    /**
     * This is the live list, so callers who change it bypass setData and see no rebuild until the
     * next call that sets a state.
     */
    public List getData() {
        return this.list;
    }

    /**
     * hideLoading, lastPage and showLoading keep the items and only rebuild with HIDE, LAST or
     * LOADING.
     */
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "671f8b2c9808ba167e5a6147cfb31c9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "671f8b2c9808ba167e5a6147cfb31c9e", new Class[0], Void.TYPE);
        } else {
            setData(this.list, LoadMoreState.HIDE);
        }
    }

    public void lastPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee6a7d29f40b0048f8d9e1f312ef8e69", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee6a7d29f40b0048f8d9e1f312ef8e69", new Class[0], Void.TYPE);
        } else {
            setData(this.list, LoadMoreState.LAST);
        }
    }

    /**
     * The listener is saved before the rebuild so that buildModels can pass it to the FAILED
     * footer.
     */
    public void loadingFailed(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "cc973f092ac06a229253a139f38d6286", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "cc973f092ac06a229253a139f38d6286", new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        this.loadMoreClick = onClickListener;
        setData(this.list, LoadMoreState.FAILED);
    }

    /**
     * Rebuilds with whatever state the caller gives, and a null state adds no footer.
     */
    public void loadingState(LoadMoreState loadMoreState) {
        if (PatchProxy.isSupport(new Object[]{loadMoreState}, this, changeQuickRedirect, false, "881708ce7753424cbaf356e14321b32e", 4611686018427387904L, new Class[]{LoadMoreState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loadMoreState}, this, changeQuickRedirect, false, "881708ce7753424cbaf356e14321b32e", new Class[]{LoadMoreState.class}, Void.TYPE);
        } else {
            setData(this.list, loadMoreState);
        }
    }

    /**
     * Replaces all items and hides the footer. A null or empty argument is ignored, so clearing
     * the list is left to clearList.
     */
    public void refreshList(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "56902642bbe2869526f383e95a3c512d", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "56902642bbe2869526f383e95a3c512d", new Class[]{List.class}, Void.TYPE);
        } else if (list != null && !list.isEmpty()) {
            if (this.list == null) {
                this.list = new ArrayList();
            } else {
                this.list.clear();
            }
            this.list.addAll(list);
            setData(this.list, LoadMoreState.HIDE);
        }
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0ba5c507cbd2e9afd33577eb5e230c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0ba5c507cbd2e9afd33577eb5e230c1", new Class[0], Void.TYPE);
        } else {
            setData(this.list, LoadMoreState.LOADING);
        }
    }
}
