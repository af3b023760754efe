/*
 * Shows search suggestions in a vertical RecyclerView inflated from a layout, and lets the host
 * hide the keyboard while the list is dragged. The constructor inflates the layout and creates the
 * list with a SearchSuggestAdapter. showSuggestions and clearSuggestions pass data straight to
 * that adapter, and the click listener is handed to it too. Touches on the list come to onTouch,
 * which calls the HideKeyboardListener on each move event without consuming the event.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResSearchSuggest;
import com.priratia.xgfe.android.kmall.search.adapter.SearchSuggestAdapter;

import java.util.List;

public class SearchSuggestView extends FrameLayout implements View.OnTouchListener {

    /**
     * Created during construction, so the setters below can use it right away.
     */
    public SearchSuggestAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Called once per move event, so a single drag usually triggers it many times.
     */
    public interface HideKeyboardListener {
        void onMove();
    }

    public interface SuggestClickListener {
        void onItemClick(View view, @Nullable KMResSearchSuggest.SearchSuggest suggest, @Nullable KMResSearchSuggest.SubItem subItem);
    }

    public HideKeyboardListener hideKeyboardListener;

    public SearchSuggestView(@NonNull Context context) {
        this(context, null);
    }

    public SearchSuggestView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSuggestView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_search_suggest, this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The layout must contain rvSuggest; otherwise this lookup yields null and the next line
        // throws.
        recyclerView = (RecyclerView) findViewById(R.id.rvSuggest);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new SearchSuggestAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event == null) {
            return false;
        }
        // Only move events call the listener, so a tap with no movement leaves it untouched.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (hideKeyboardListener != null) {
                hideKeyboardListener.onMove();
            }
        }
        // Returning false leaves every event to the RecyclerView, so scrolling and item clicks
        // keep working.
        return false;
    }

    public void setSuggestClickListener(final SuggestClickListener listener) {
        adapter.setSuggestClickListener(listener);
    }

    /**
     * Passing null removes the listener; onTouch checks for null before calling it.
     */
    public void setHideKeyBoardOnMove(HideKeyboardListener hideKeyboardListener) {
        this.hideKeyboardListener = hideKeyboardListener;
    }

    public void showSuggestions(List<KMResSearchSuggest.SearchSuggest> searchSuggests, String inputKeyword) {
        adapter.setData(searchSuggests, inputKeyword);
    }

    public void clearSuggestions() {
        // Uses the same setData path as showSuggestions, with both the list and the keyword set to
        // null.
        adapter.setData(null, null);
    }
}
