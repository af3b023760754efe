/*
 * Loads a list of location entries from the server, lets the user pick exactly as many as the
 * server asks for, and submits their geohashes for verification. The flow runs from onViewCreated
 * through bindViews to requestGeolocation. That request parses the returned prompt and passes it
 * to showGeolocation, which refills the items list in place. Clicks in AddressAdapter then report
 * through selectionCallback to updateSelection, which gates the next button. Finally
 * submitSelection calls verify and forwards its outcome to responseListener. The items list is
 * shared by the fragment and the adapter. The adapter's selection state is cleared by the fragment
 * whenever the list is rebuilt. The refresh view and the error dialog's retry button both restart
 * the fetch.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.Geolocation;
import com.meituan.android.yoda.bean.Item;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.interfaces.DrawableReleaser;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.model.StatisticsModel;
import com.meituan.android.yoda.model.log.ErrorLogger;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.android.yoda.widget.drawable.LoadingDrawable;
import com.meituan.android.yoda.widget.tool.DividerDecoration;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.RoundCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Implements a history-address page on BaseFragment, reporting page type 79, style 1 and a fixed
 * cid through the overrides below.
 */
public class HistoryAddressFragment extends BaseFragment {

    /**
     * Created once in bindViews. showGeolocation and resetList also reach into its selection
     * fields directly to reset them.
     */
    private AddressAdapter adapter;
    private View chooseOtherTypeView;
    private TextView tipView;
    private RecyclerView addressList;
    private View refreshView;
    private View refreshImage;
    /**
     * A copy of the adapter's selection. It is filled only when the picked count equals
     * selectCount, and submitSelection sends its contents.
     */
    private ArrayList<String> selectedGeohashes = new ArrayList<>();

    private BaseButton nextButton;

    /**
     * One listener serves both the refresh view and the next button, dispatched by view id. It
     * relies on bindViews having assigned both fields before any click.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == refreshView.getId()) {
                StatisticsModel.create(HistoryAddressFragment.this.createReportParams("b_dilbbmk6")).reportClick();
                HistoryAddressFragment.this.requestGeolocation();
            } else if (v.getId() == nextButton.getId()) {
                HistoryAddressFragment.this.submitSelection();
            }
        }
    };

    public HistoryAddressFragment() {
        selectedGeohashes = new ArrayList<>();
        // Field initializers run before this body, so items is replaced here by a fresh empty
        // list. The adapter is given whatever list the field holds when bindViews runs.
        items = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        // The first fetch is started right after binding, through runDelayed with a zero delay
        // rather than a direct call.
        runDelayed(() -> requestGeolocation(), 0L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yoda_fragment_historyaddress, container, false);
    }

    private void bindViews(View view) {
        tipView = (TextView) view.findViewById(R.id.yoda_address_tip);
        refreshView = view.findViewById(R.id.yoda_historyaddress_refresh);
        refreshImage = refreshView.findViewById(R.id.yoda_historyaddress_refresh_img);
        // The LoadingDrawable on the refresh image doubles as its spinner; setRefreshEnabled
        // switches its loading state.
        refreshImage.setBackground(new LoadingDrawable().withColor(UiConfig.getInstance().getLoadingColor()));
        if (!UiConfig.getInstance().isDefaultStyle()) {
            ((TextView) view.findViewById(R.id.yoda_historyaddress_refresh_textView)).setTextColor(UiConfig.getInstance().getThemeColor());
        }

        refreshView.setOnClickListener(clickListener);
        nextButton = (BaseButton) view.findViewById(R.id.yoda_address_verify_next);
        nextButton.setOnClickListener(clickListener);
        setViewBid(nextButton, "b_2zo66yoa");

        addressList = (RecyclerView) view.findViewById(R.id.yoda_address_recyclerView);
        addressList.addItemDecoration(new DividerDecoration(Color.parseColor("#DEDEDE"), ViewUtils2.dpToPx(0.5f)));
        addressList.setItemAnimator(new DefaultItemAnimator());
        addressList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter keeps a reference to this same list. That is why showGeolocation and
        // resetList change items with clear and addAll instead of assigning a new list, which
        // would leave the adapter showing the old one.
        adapter = new AddressAdapter(items, selectionCallback);
        addressList.setAdapter(adapter);

        // The result may be null; adjustListHeight checks for that before measuring it.
        chooseOtherTypeView = initOtherTypeView(view, R.id.yoda_address_choose_other_type, "b_eidl1in8", null);
    }

    @Override
    public int getPageType() {
        return 79;
    }

    private void requestGeolocation() {

        // Refresh stays disabled, with its spinner running, while the request is in flight. Both
        // callbacks re-enable it, so tapping refresh cannot start a second overlapping request.
        setRefreshEnabled(false);

        requestInfo(null, new ResultCallback<YodaResult>() {
            @Override
            public void onSuccess(String url, YodaResult yodaResult) {
                Geolocation geolocation = null;
                // When data is missing, or the prompt cannot be parsed, geolocation stays null.
                // The list is then emptied and the default error is shown.
                if (yodaResult.data != null) {
                    geolocation = parseGeolocation(yodaResult.data.get("prompt"));
                }
                setRefreshEnabled(true);
                if (geolocation != null) {
                    showGeolocation(geolocation);
                } else {
                    resetList();
                    HistoryAddressFragment.this.showError(ViewUtils2.getDefaultError());
                }
            }

            @Override
            public void onError(String url, com.meituan.android.yoda.retrofit.Error error) {
                resetList();
                setRefreshEnabled(true);
                // Error code 121042 gets the retry dialog. Any other error, including a null one,
                // is passed to handleError with false as its last argument.
                if (error != null && error.code == 121042) {
                    showErrorDialog();
                } else {
                    HistoryAddressFragment.this.handleError(url, error, false);
                }
            }
        });
    }

    private DialogFragment errorDialog = null;

    private void showErrorDialog() {
        if (!isAdded()) {
            return;
        }

        // Any dialog still attached under the same tag is removed first, so repeated failures do
        // not stack dialogs. The remove and the add below are queued in this order on the same
        // child manager.
        Fragment preDialog = getChildFragmentManager().findFragmentByTag(InfoErrorDialogFragment.class.getSimpleName());
        if (preDialog != null) {
            getChildFragmentManager().beginTransaction().remove(preDialog).commitAllowingStateLoss();
        }

        errorDialog = InfoErrorDialogFragment.newInstance(ViewUtils2.getString(R.string.yoda_history_address_error_dialog_content),
                ViewUtils2.getString(R.string.yoda_history_address_error_dialog_negative_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDialogNegativeClick(v);
                    }
                }, ViewUtils2.getString(R.string.yoda_history_address_error_dialog_retry_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDialogRetryClick(v);
                    }
                });

        // commitAllowingStateLoss lets the dialog be added even after the host state has been
        // saved, where a plain commit would throw IllegalStateException.
        getChildFragmentManager().beginTransaction().add(errorDialog, InfoErrorDialogFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    private void onDialogNegativeClick(View v) {
        dismissErrorDialog();
    }

    private void onDialogRetryClick(View v) {
        dismissErrorDialog();
        // The dialog is dismissed before the new request, because that request may fail again and
        // show a fresh dialog.
        requestGeolocation();
    }

    private void dismissErrorDialog() {
        if (errorDialog != null) {
            // Clearing the field makes a second dismiss call a no-op.
            errorDialog.dismissAllowingStateLoss();
            errorDialog = null;
        }
    }

    /**
     * The number of picks the server requires, taken from selectcnt. updateSelection tests for
     * exact equality, so next is enabled only at exactly this count.
     */
    private int selectCount = 0;
    private List<SelectableItem> items = new ArrayList<>();

    /**
     * The prompt object is turned back into JSON with toString and parsed by Gson into Prompt. Any
     * exception on the way, such as from a null promptPojo or a null parsed Prompt, is logged with
     * the raw value and yields null.
     */
    private Geolocation parseGeolocation(Object promptPojo) {
        try {
            Prompt prompt = new Gson().fromJson(promptPojo.toString(), new TypeToken<Prompt>() {
            }.getType());
            return prompt.geolocation;
        } catch (Exception e) {
            ErrorLogger.getInstance().log(ViewUtils2.getString(R.string.yoda_history_address_info_parse_error), this, String.valueOf(promptPojo));
            e.printStackTrace();
            return null;
        }
    }

    private void showGeolocation(Geolocation geolocation) {
        // The limit is set on the adapter before the list is rebuilt, so the first click on the
        // new rows already obeys it.
        selectCount = geolocation.selectcnt;
        adapter.setMaxSelectable(selectCount);
        if (tipView != null) {
            tipView.setText(geolocation.hint);
        }
        // If items is null, the old rows stay on screen, but the selection below is still cleared
        // and next is disabled.
        if (geolocation.items != null) {
            items.clear();
            // Selection state is cleared together with the data, so no stale geohash or
            // selectedIndex points into the replaced list.
            adapter.selectedHashes.clear();
            adapter.clearSelectionIndex();
            items.addAll(toSelectableItems(geolocation.items));
            postListLayout();
            if (addressList != null && addressList.getAdapter() != null) {
                addressList.getAdapter().notifyDataSetChanged();
                addressList.smoothScrollToPosition(0);
            }
        }
        selectedGeohashes.clear();
        setNextEnabled(false);
    }

    /**
     * Used on every failure path. It empties the shared list and all selection state, re-fits the
     * list height, and disables next.
     */
    private void resetList() {
        items.clear();
        adapter.selectedHashes.clear();
        adapter.clearSelectionIndex();
        postListLayout();
        selectedGeohashes.clear();
        setNextEnabled(false);
        if (addressList != null && addressList.getAdapter() != null) {
            addressList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Wraps each server Item as unselected. A null list would throw here, which is why
     * showGeolocation checks for null first.
     */
    private List<SelectableItem> toSelectableItems(List<Item> items) {
        List<SelectableItem> selectables = new ArrayList<>();
        for (Item item : items) {
            selectables.add(new SelectableItem(item, false));
        }
        return selectables;
    }

    /**
     * The adapter passes its own selectedHashes list here, not a copy. updateSelection copies it
     * before keeping it.
     */
    private SelectionCallback<ArrayList<String>> selectionCallback = new SelectionCallback<ArrayList<String>>() {
        @Override
        public void onResult(ArrayList<String> selectionItem) {
            updateSelection(selectionItem);
        }
    };

    /**
     * Public hook: when this page becomes selected it hides the soft keyboard, using addressList
     * as the anchor view.
     */
    public void onSelectedChanged(boolean selected) {
        if (selected) {
            KeyboardUtils.hideKeyboard(addressList);
        }
    }

    /**
     * Sizes the list so that it, the next button and the other-type view fit on screen. It is
     * skipped when isUnavailable() is true. Example: screen 1920px, list top at 400, parent bottom
     * padding 0 gives 1520. A 44dp button at 132px with 30px margins above and below leaves 1328,
     * before the other-type view is subtracted.
     */
    private void adjustListHeight() {
        if (!isUnavailable()) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The space from the list's on-screen top to the bottom of the display, minus the
            // parent's bottom padding. The parent is cast to ViewGroup.
            int availableHeight = dm.heightPixels - getScreenY(addressList) - ((ViewGroup)addressList.getParent()).getPaddingBottom();

            LinearLayout.LayoutParams nextLayoutParmas = (LinearLayout.LayoutParams) nextButton.getLayoutParams();
            // The next button is counted as a fixed 44dp plus its vertical margins, not as its
            // measured height.
            int nextViewHeightSum = ViewUtils2.dpToPxInt(44) + nextLayoutParmas.topMargin + nextLayoutParmas.bottomMargin;
            availableHeight -= nextViewHeightSum;
            if (chooseOtherTypeView != null && chooseOtherTypeView.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams chooseOtherTypeParams = (LinearLayout.LayoutParams) chooseOtherTypeView.getLayoutParams();
                // (1 << 30) - 1 is the largest size a MeasureSpec can carry, so AT_MOST with it
                // lets the view measure at its natural size.
                chooseOtherTypeView.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(
                        (1 << 30) - 1, View.MeasureSpec.AT_MOST));
                // 测量不到高度时使用默认值
                int otherTypeHeight = chooseOtherTypeView.getMeasuredHeight() > 0 ? chooseOtherTypeView.getMeasuredHeight() : 173;
                availableHeight -= otherTypeHeight + chooseOtherTypeParams.bottomMargin + chooseOtherTypeParams.topMargin;
            }

            LinearLayout.LayoutParams listViewParams;
            // Each row is estimated at 45dp, plus two 0.5dp splitters. If 45dp is 135px and 0.5dp
            // is 1px, then 10 rows give 1350 + 20 = 1370. Against 1328 available, the list is
            // capped at 1328 and scrolls. With 5 rows, 685 is smaller, so the list wraps its
            // content.
            float totalSplitterHeight = 2 * items.size() * (float) ViewUtils2.dpToPxInt(.5f);
            if (items.size() * (float) ViewUtils2.dpToPxInt(45) + totalSplitterHeight >= (float) availableHeight) {
                listViewParams = (LinearLayout.LayoutParams) addressList.getLayoutParams();
                listViewParams.height = availableHeight;
            } else {
                listViewParams = (LinearLayout.LayoutParams) addressList.getLayoutParams();
                listViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            addressList.setLayoutParams(listViewParams);
            // The parent is asked to lay out again so the new height takes effect.
            ViewParent parent = addressList.getParent();
            if(parent != null) {
                parent.requestLayout();
            }
        }
    }

    /**
     * getLocationOnScreen fills x at index 0 and y at index 1; only y is needed.
     */
    private int getScreenY(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return loc[1];
    }

    /**
     * Posted with View.post, so the measurement runs later on the UI thread instead of in the
     * middle of the data change. It does nothing before bindViews.
     */
    private void postListLayout() {
        if (addressList != null) {
            addressList.post(new Runnable() {
                @Override
                public void run() {
                    adjustListHeight();
                }
            });
        }
    }

    /**
     * Example: with selectCount 2, picking one geohash leaves next disabled, and picking a second
     * copies both and enables it. Dropping back to one disables next again, but leaves the earlier
     * copy in selectedGeohashes.
     */
    private void updateSelection(ArrayList<String> geohashes) {
        if (geohashes.size() == selectCount) {
            selectedGeohashes.clear();
            selectedGeohashes.addAll(geohashes);
            setNextEnabled(true);
        } else {
            setNextEnabled(false);
        }
    }

    private void submitSelection() {
        // Nothing is sent while no geohashes are held.
        if (selectedGeohashes.size() == 0) {
            return;
        }

        showLoading();
        // Next is disabled while verify is in flight, to block double submission. Every callback
        // except onYodaResponse turns it back on, and onError does so only on its last branch.
        setNextEnabled(false);
        HashMap<String, String> actionItemMap = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        for (String geohash : selectedGeohashes) {
            jsonArray.put(geohash);
        }
        // The geohashes travel as one JSON array string under the key geolocation. For example,
        // picks a and b become ["a","b"].
        actionItemMap.put("geolocation", jsonArray.toString());
        verify(actionItemMap, new YodaResultListener() {
            @Override
            public void onVerified(String requestCode, int error, Bundle result) {
                hideLoading();
                if (responseListener != null) {
                    responseListener.onVerified(requestCode, error, result);
                }
                setNextEnabled(true);
            }

            @Override
            public void onProcessing(String requestCode, int error, Bundle result) {
                hideLoading();
                if (responseListener != null) {
                    responseListener.onProcessing(requestCode, error, result);
                }
                setNextEnabled(true);
            }

            @Override
            public void onYodaResponse(String requestCode, String requestResult) {
                hideLoading();
                if (responseListener != null) {
                    responseListener.onYodaResponse(requestCode, requestResult);
                }
            }

            @Override
            public void onCancel(String requestCode) {
                hideLoading();
                setNextEnabled(true);
            }

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                hideLoading();
                // A true return means handleError consumed the error, so next stays disabled and
                // nothing else happens.
                if (handleError(requestCode, error, true)) {
                    return;
                }
                // Error code 121008 starts a fresh fetch. showGeolocation or resetList will then
                // leave next disabled until a new selection is made.
                if (error != null && error.code == 121008) {
                    requestGeolocation();
                } else {
                    setNextEnabled(true);
                }
            }
        });
    }

    /**
     * refreshView must already be bound. The spinner runs exactly when refresh is disabled.
     */
    private void setRefreshEnabled(boolean enabled) {
        refreshView.setEnabled(enabled);
        if (refreshImage != null && refreshImage.getBackground() != null) {
            if (refreshImage.getBackground() instanceof LoadingDrawable) {
                ((LoadingDrawable) refreshImage.getBackground()).setLoading(!enabled);
            }
        }
    }

    /**
     * setButtonEnabled comes from BaseFragment; every enable and disable of next goes through
     * here.
     */
    private void setNextEnabled(boolean enabled) {
        setButtonEnabled(nextButton, enabled);
    }

    /**
     * Caches the checkbox and description views of one address row so binding does not repeat
     * findViewById.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {
        public RoundCheckBox checkBox;
        public TextView descriptionView;
        public View itemView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.checkBox = (RoundCheckBox) itemView.findViewById(R.id.yoda_address_recyclerView_checkbox);
            this.descriptionView = (TextView) itemView.findViewById(R.id.yoda_address_description_textView);
        }
    }

    /**
     * A server Item paired with a mutable selected flag. The adapter flips the flag in place, and
     * bindItem reads it back when a row is redrawn.
     */
    static class SelectableItem {
        public Item item = null;
        public boolean selected = false;

        public SelectableItem(Item item, boolean selected) {
            this.item = item;
            this.selected = selected;
        }
    }

    /**
     * An inner class, so it can reach createReportParams on the fragment. It enforces the pick
     * rules. With maxSelectable 1, a click replaces the previous pick and a selected row cannot be
     * cleared. Otherwise, rows toggle on and off, and new picks are refused once maxSelectable are
     * held.
     */
    class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> {
        private List<SelectableItem> items;

        private ArrayList<String> selectedHashes = new ArrayList<>();
        private int maxSelectable = 0;
        /**
         * Used in single-pick mode to find and uncheck the previous row; -1 means none.
         */
        private int selectedIndex = -1;
        /**
         * The theme color is read once, when the adapter is created, and used as the check color
         * for selected rows.
         */
        private int selectedColor = UiConfig.getInstance().getThemeColor();
        private SelectionCallback<ArrayList<String>> selectionCallback = null;

        public AddressAdapter(List<SelectableItem> items, SelectionCallback<ArrayList<String>> callback) {
            this.items = items;
            this.selectionCallback = callback;
        }

        public void setMaxSelectable(int max) {
            maxSelectable = max;
        }

        public AddressViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yoda_item_historyaddress, parent, false);
            return new AddressViewHolder(itemView);
        }

        /**
         * The checkbox state comes only from the item's flag, so recycled holders show correct
         * state. The click listener is rebuilt on each bind and captures the current item and
         * holder.
         */
        public void bindItem(final AddressViewHolder holder, int position) {
            final SelectableItem selectableItem = items.get(position);
            holder.descriptionView.setText(selectableItem.item.locationDesc);

            holder.checkBox.setCheckedState(selectableItem.selected).setCheckColor(selectableItem.selected ? selectedColor : Color.BLACK);
            try {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClicked(selectableItem, holder, v);
                    }
                });
            } catch (Exception e) { e.printStackTrace(); }
        }

        /**
         * Example, single mode: the pick is row 0 and row 3 is clicked. Row 0 is unchecked and
         * redrawn, selectedIndex becomes 3, and selectedHashes becomes [row 3's geohash]. Each
         * change is reported through selectionCallback.
         */
        private void onItemClicked(final SelectableItem selectableItem, final AddressViewHolder viewHolder, View view) {
            StatisticsModel.create(HistoryAddressFragment.this.createReportParams("b_q40s661z")).reportClick();
            if (selectableItem.selected) {
                if (maxSelectable != 1) {
                    clearSelectionIndex();
                    selectableItem.selected = false;
                    // getAdapterPosition gives the row's position at click time, which may differ
                    // from the position captured when it was bound.
                    notifyItemChanged(viewHolder.getAdapterPosition());
                    selectedHashes.remove(selectableItem.item.geohash);
                    selectionCallback.onResult(selectedHashes);
                }
            } else {
                if (maxSelectable == 1) {
                    if (!hasNoSelection()) {
                        // The previous row is found through selectedIndex. notifyItemChanged makes
                        // it rebind with its cleared flag.
                        items.get(selectedIndex).selected = false;
                        notifyItemChanged(selectedIndex);
                    }
                    selectedIndex = viewHolder.getAdapterPosition();
                    selectableItem.selected = true;
                    notifyItemChanged(viewHolder.getAdapterPosition());
                    selectedHashes.clear();
                    selectedHashes.add(selectableItem.item.geohash);
                    selectionCallback.onResult(selectedHashes);
                } else {
                    // Once selectedHashes holds maxSelectable entries, further clicks on
                    // unselected rows are ignored and no callback fires.
                    if (selectedHashes.size() < maxSelectable) {
                        selectedIndex = viewHolder.getAdapterPosition();
                        selectableItem.selected = true;
                        notifyItemChanged(viewHolder.getAdapterPosition());
                        selectedHashes.add(selectableItem.item.geohash);
                        selectionCallback.onResult(selectedHashes);
                    }
                }
            }

        }

        private void clearSelectionIndex() {
            selectedIndex = -1;
        }

        private boolean hasNoSelection() {
            return selectedIndex == -1;
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final AddressViewHolder holder, final int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    public int getPageStyle() {
        return 1;
    }

    @Override
    public String getPageCid() {
        return "c_6j631f5z";
    }

    /**
     * Releases the refresh drawable through DrawableReleaser and drops view references. nextButton
     * and refreshView are kept.
     */
    @Override
    public void releaseViews() {
        if (tipView != null) {
            tipView = null;
        }

        if (refreshImage != null) {
            DrawableReleaser.INSTANCE.release(refreshImage.getBackground());
        }

        if (addressList != null) {
            addressList = null;
        }

        if (chooseOtherTypeView != null) {
            chooseOtherTypeView = null;
        }
    }

}
