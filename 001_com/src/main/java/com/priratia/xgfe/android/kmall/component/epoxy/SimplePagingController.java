/*
 * Holds the items of a paging Epoxy list together with a loading footer state, and rebuilds the
 * models when either changes. The list methods edit the shared list field in place and the state
 * methods resend that same list; both then call setData with the list and a LoadingState, which
 * leads Epoxy to run buildModels. buildModels has the subclass emit item models through buildList
 * and then adds the loading footer. Each method that checks PatchProxy first sends the call to a
 * registered patch when there is one and skips its own body.
 */
package com.priratia.xgfe.android.kmall.component.epoxy;

import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.AutoModel;
import com.airbnb.epoxy.Typed2EpoxyController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class SimplePagingController extends Typed2EpoxyController<List, LoadingState> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The item list passed to every setData call; it stays null only if the constructor took its
     * patched branch, which is why refreshList and both appendList overloads create it when null
     * and clearList checks for null.
     */
    public List list;
    /**
     * Filled in by the generated helper before each build; don't assign it yourself, because the
     * helper throws if the field or its id changed between builds.
     */
    @AutoModel
    public LoadingModel loading;
    /**
     * Passed to the footer on every build; only loadingFailed sets it, so it stays in place for
     * later states until loadingFailed is called again.
     */
    @Nullable
    public View.OnClickListener loadMoreClick;
    public SimplePagingController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15ff42172d2a55ec41f8e9a20ffc0a27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15ff42172d2a55ec41f8e9a20ffc0a27");
        } else {
            list = new ArrayList();
        }
    }
    public abstract void buildList(List list);

    public void loadingFailed(@Nullable View.OnClickListener loadMoreClick) {
        if (PatchProxy.isSupport(new Object[]{loadMoreClick}, this, changeQuickRedirect, false, "67f8a90981933661911a5fd470c3a16a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loadMoreClick}, this, changeQuickRedirect, false, "67f8a90981933661911a5fd470c3a16a");
            return;
        }
        // Stored before setData so that the rebuild requested below already hands this listener to
        // the footer.
        this.loadMoreClick = loadMoreClick;
        setData(list, LoadingState.FAILED);
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b075926ed77693ebe24f3f1f8e135a78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b075926ed77693ebe24f3f1f8e135a78");
            return;
        }
        setData(list, LoadingState.LOADING);
    }

    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2283bb880b70db46811559497edbaea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2283bb880b70db46811559497edbaea");
            return;
        }
        setData(list, LoadingState.HIDE);
    }

    public void lastPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ad954b5bd8cdbcee551287339646909", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ad954b5bd8cdbcee551287339646909");
            return;
        }
        setData(list, LoadingState.LAST);
    }

    public void loadingState(LoadingState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "21c399d5d595803210b1f0690ae316f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "21c399d5d595803210b1f0690ae316f5");
            return;
        }
        setData(list, state);
    }


    public void refreshList(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "6fd50a7c494de2aeda6f56996aef4c33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "6fd50a7c494de2aeda6f56996aef4c33");
            return;
        }
        // Null or empty input returns early and leaves the current items and state as they are;
        // use clearList to empty the list.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (this.list == null) {
            this.list = new ArrayList();
        } else {
            // Copy first because the argument may be this.list itself, for example the value of
            // getData(); without the copy, clear() would empty it before addAll.
            list = new ArrayList(list);
            this.list.clear();
        }
        this.list.addAll(list);
        setData(this.list, LoadingState.HIDE);
    }

    public <T> void appendList(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "db81f0f514f4eb5d834ce8f90b6ee6ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "db81f0f514f4eb5d834ce8f90b6ee6ef");
            return;
        }
        if (this.list == null) {
            this.list = new ArrayList();
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        this.list.addAll(list);
        setData(this.list, LoadingState.HIDE);
    }

    /**
     * Page 1 replaces the list and later pages append to it. Example: page 1 with 20 items and
     * isLast false leaves 20 items and hides the footer; page 2 with 5 items and isLast true gives
     * 25 items followed by the LAST footer.
     */
    public <T> void appendList(List<T> list, int page, boolean isLast) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(page), new Byte(isLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a3b7da33bad876c336799db191bd3ad0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list, new Integer(page), new Byte(isLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a3b7da33bad876c336799db191bd3ad0");
            return;
        }
        if (this.list == null) {
            this.list = new ArrayList();
        }
        if (page == 1 && !this.list.isEmpty()) {
            this.list.clear();
        }
        // Unlike the one-argument overload, an empty or null page still reaches setData, so the
        // footer state updates even when no items arrive.
        if (list != null && !list.isEmpty()) {
            this.list.addAll(list);
        }
        LoadingState state = isLast ? LoadingState.LAST : LoadingState.HIDE;
        setData(this.list, state);
    }

    public void clearList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0a592b8668e0a11e5818e7e41251198", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0a592b8668e0a11e5818e7e41251198");
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        list.clear();
        setData(list, LoadingState.HIDE);
    }

    @Override public final void buildModels(List list, LoadingState state) {
        if (PatchProxy.isSupport(new Object[]{list, state}, this, changeQuickRedirect, false, "0caa25136b0b4b5f08e3a140b69ce028", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list, state}, this, changeQuickRedirect, false, "0caa25136b0b4b5f08e3a140b69ce028");
            return;
        }
        // Item models are added first, so the footer always comes after them at the end of the
        // list.
        buildList(list);
        // The loading footer is only added when a state other than HIDE is set.
        loading.state(state).loadMoreClickListener(loadMoreClick).addIf(state != null && state != LoadingState.HIDE, this );
    }

    public List getData() {
        return list;
    }
}
