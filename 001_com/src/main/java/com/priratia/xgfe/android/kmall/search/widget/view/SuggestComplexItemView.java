/*
 * Shows a suggestion row that adds a wrapping list of hang words below the normal row. The base
 * constructor calls getLayoutRes and initViews, and both are overridden here, so the complex
 * layout is inflated and the list is set up inside super(). bindSuggest fills the base row first,
 * then hands the adapter the whole suggest together with the current click listener.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResSearchSuggest;
import com.priratia.xgfe.android.kmall.search.adapter.HangWordAdapter;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

public class SuggestComplexItemView extends SuggestNormalItemView {

    /**
     * This is a separate patch field from the superclass's patchRedirect. The methods declared
     * here check this one.
     */
    public static ChangeQuickRedirect patchRedirect23;
    /**
     * These are assigned in initViews while the superclass constructor is still running. They have
     * no initializers, so those values survive after super returns; adding an initializer such as
     * = null would wipe them.
     */
    private RecyclerView hangWordList;
    private HangWordAdapter hangWordAdapter;

    public SuggestComplexItemView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect23, false, "d7b5efeb65be77d2c188294b07dcf8e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect23, false, "d7b5efeb65be77d2c188294b07dcf8e9");
            return;
        }
    }

    public SuggestComplexItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect23, false, "6fac1f55efbe7ecd57d89aa943ea8e53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect23, false, "6fac1f55efbe7ecd57d89aa943ea8e53");
            return;
        }
    }

    public SuggestComplexItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect23, false, "0bbd79473d6617df771459bb63d536cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect23, false, "0bbd79473d6617df771459bb63d536cc");
            return;
        }
    }

    /**
     * This is called from the base constructor before this class's constructor body runs, so it
     * must not depend on any subclass state.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.item_search_suggest_complex;
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect23, false, "8974cab57bf66151d079ded22a54274f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect23, false, "8974cab57bf66151d079ded22a54274f");
            return;
        }
        // The superclass wires the shared logo, title, tag and count views and the row click
        // handler first.
        super.initViews();
        hangWordList = findViewById(R.id.rv_hang_word);
        hangWordAdapter = new HangWordAdapter();

        // Returning false from canScrollVertically means the list never scrolls vertically by
        // itself.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        layoutManager.setFlexWrap(1);
        hangWordList.setLayoutManager(layoutManager);
        hangWordList.setAdapter(hangWordAdapter);
    }

    @Override
    public void bindSuggest(KMResSearchSuggest.SearchSuggest suggest) {
        if (PatchProxy.isSupport(new Object[]{suggest}, this, patchRedirect23, false, "b786dadfbb044ec4b908987aa171bf3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{suggest}, this, patchRedirect23, false, "b786dadfbb044ec4b908987aa171bf3c");
            return;
        }
        super.bindSuggest(suggest);
        // suggest must be non-null, because super.bindSuggest has already dereferenced it. A null
        // or empty subItemList only hides the list, and the adapter keeps whatever it was given
        // last.
        if (ListUtils.isEmpty(suggest.subItemList)) {
            hangWordList.setVisibility(GONE);
        } else {
            hangWordList.setVisibility(VISIBLE);
            // The listener is copied on each bind because setClickListener only updates the field.
            // A listener set after binding reaches the hang words only on the next bind.
            hangWordAdapter.setClickListener(this.clickListener);
            hangWordAdapter.setSuggest(suggest);
        }
    }
}
