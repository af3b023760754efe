/*
 * Shows a list of previously bought deals, lets the user tick a server-given number of them, and
 * sends the ticked deal ids for verification. After the view is built, onViewCreated binds the
 * widgets and requests the list; the "prompt"/"purchaseddeal" part of the reply sets the hint, the
 * pick count and the rows in the items list, which the adapter reads directly. The adapter keeps
 * its own id list and reports it after every change, and the fragment enables Next only when that
 * list's size equals the pick count. Next posts the ids as a JSON array through verify and
 * forwards the outcome to responseListener. Refresh reloads the list, and a load error with code
 * 121042 opens a retry dialog instead of the generic error handling.
 */
package com.meituan.android.yoda.fragment;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.Item;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.interfaces.DrawableReleaser;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.model.StatisticsModel;
import com.meituan.android.yoda.model.log.ErrorLogger;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ImageLoader;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.android.yoda.widget.drawable.LoadingDrawable;
import com.meituan.android.yoda.widget.tool.DividerDecoration;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.RoundCheckBox;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class HistoryBoughtFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView recyclerView;
    private TextView tipView;
    private HistoryAdapter adapter;
    private View refreshView;
    private View refreshImage;
    private BaseButton nextButton;
    private View chooseOtherView;
    /**
     * Receives the adapter's current id list after each selection change and forwards it to
     * onDealsSelected; it is set in the constructor.
     */
    private SelectionCallback<ArrayList<String>> selectionListener;
    /**
     * Copy of the last selection whose size matched maxSelect; submitDeals sends these ids. It is
     * cleared whenever the list is reloaded or reset.
     */
    private ArrayList<String> selectedDeals;

    /**
     * Same list instance the adapter holds, so clearing or refilling it here changes what the
     * RecyclerView shows once the adapter is notified.
     */
    private List<SelectableItem> items;

    /**
     * Number of deals the user must pick, read from "selectcnt"; it stays 0 until the first
     * successful load.
     */
    private int maxSelect;

    private static boolean isAttached = false;
    /**
     * Dialog currently shown for a 121042 load error, or null; dismissErrorDialog uses it to close
     * the dialog.
     */
    private DialogFragment errorDialog;

    private View.OnClickListener clickListener;

    public HistoryBoughtFragment() {
        // As in most methods here, when PatchProxy.isSupport reports a redirect for this call,
        // accessDispatch runs instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a625252e7deef055e812dc443e0f3bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a625252e7deef055e812dc443e0f3bf");
            return;
        }
        // Fields are set here rather than at their declarations, so they are only set up after the
        // redirect check above has been passed.
        tipView = null;
        nextButton = null;
        selectedDeals = new ArrayList<>();
        items = new ArrayList<>();
        maxSelect = 0;
        errorDialog = null;
        clickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4751fdab2713b088dca48aaa62749115", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4751fdab2713b088dca48aaa62749115");
                    return;
                }
                // Tells the two clickable views apart by id. Both views have been bound before
                // bindViews attaches this listener, so neither is null when a click arrives.
                if (v.getId() == refreshView.getId()) {
                    StatisticsModel.create(HistoryBoughtFragment.this.createReportParams("b_i4dgjs63")).reportClick();
                    // The report goes out before the reload, so each tap on refresh is counted
                    // even if the request then fails.
                    requestHistoryData();
                } else if (v.getId() == nextButton.getId()) {
                    submitDeals();
                }
            }
        };
        // Adapter results reach the fragment only through this callback.
        selectionListener = (data) -> onDealsSelected(data);
    }

    private void onDealsSelected(ArrayList<String> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8ddadecf4a315b1950db4994cb8d8f10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8ddadecf4a315b1950db4994cb8d8f10");
            return;
        }
        // Only a full selection enables Next. With maxSelect 2, ids [A] disable the button; [A, B]
        // are copied into selectedDeals and enable it. The copy goes into a separate list, so
        // later changes to the adapter's list do not alter selectedDeals.
        if (data.size() == maxSelect) {
            selectedDeals.clear();
            selectedDeals.addAll(data);
            refreshNextButton(true);
        } else {
            refreshNextButton(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "eb691af7ab1f04176ef24f3a52c1b168", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "eb691af7ab1f04176ef24f3a52c1b168");
        }
        return inflater.inflate(R.layout.yoda_fragment_historyaddress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "6ef53add610cfc407a73094d19076b25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "6ef53add610cfc407a73094d19076b25");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        ImageLoader.init();
        // The first load goes through the base class's runDelayed with zero delay instead of being
        // called inline after the views are bound.
        runDelayed(() -> requestHistoryData(), 0L);
    }

    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "113ef7713f90a1ce4cc88f431095f06e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "113ef7713f90a1ce4cc88f431095f06e");
            return;
        }
        tipView = (TextView) view.findViewById(R.id.yoda_address_tip);
        refreshView = view.findViewById(R.id.yoda_historyaddress_refresh);
        refreshImage = refreshView.findViewById(R.id.yoda_historyaddress_refresh_img);
        // The refresh icon's background is a LoadingDrawable; setRefreshEnabled later switches its
        // loading state, so the background must stay a LoadingDrawable for that to have any
        // effect.
        refreshImage.setBackground(new LoadingDrawable().withColor(UiConfig.getInstance().getLoadingColor()));
        if (!UiConfig.getInstance().isDefaultStyle()) {
            ((TextView) view.findViewById(R.id.yoda_historyaddress_refresh_textView)).setTextColor(UiConfig.getInstance().getThemeColor());
        }
        // Refresh and Next share one listener, which tells them apart by view id.
        refreshView.setOnClickListener(clickListener);

        nextButton = (BaseButton) view.findViewById(R.id.yoda_address_verify_next);
        nextButton.setOnClickListener(clickListener);
        setViewBid(nextButton, "b_2zo66yoa");

        recyclerView = (RecyclerView) view.findViewById(R.id.yoda_address_recyclerView);
        // Dividers are half a dp thick; resizeList counts this same 0.5 dp twice per row when it
        // estimates the list height.
        recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#DEDEDE"), ViewUtils2.dpToPx(0.5f)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The adapter gets the fragment's own items list, not a copy; applyData and resetItems
        // change it in place.
        adapter = new HistoryAdapter(items, selectionListener);
        recyclerView.setAdapter(adapter);

        // The view returned here is measured in resizeList when it is visible, so it shrinks the
        // space the list may use.
        chooseOtherView = initOtherTypeView(view, R.id.yoda_address_choose_other_type, "b_eidl1in8", null);
    }

    private void requestHistoryData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "339ceef388de366417340950b6ac4962", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "339ceef388de366417340950b6ac4962");
            return;
        }
        // Disabling refresh starts the spinner and blocks further taps, so only one load runs at a
        // time from this button; every branch below enables it again.
        setRefreshEnabled(false);
        // Null parameters: the load sends nothing extra beyond what requestInfo adds itself.
        requestInfo((HashMap<String, String>) null, new ResultCallback<YodaResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String requestCode, YodaResult data) {
                if (PatchProxy.isSupport(new Object[]{requestCode, data}, this, changeQuickRedirect, false, "8878853fe01a509e58ffd49a7aa375e1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, data}, this, changeQuickRedirect, false, "8878853fe01a509e58ffd49a7aa375e1");
                    return;
                }
                // A reply without a data map counts as a failure: the list is emptied and the
                // default error is shown.
                if (data.data != null) {
                    try {
                        // The cast runs before refresh is re-enabled. If "prompt" is not a map,
                        // the catch is reached and re-enables refresh. If "prompt" is absent,
                        // refresh is enabled first and the lookup on the next line then throws
                        // into the same catch.
                        Map<String, Object> map = (Map<String, Object>) data.data.get("prompt");
                        setRefreshEnabled(true);
                        // Only the "purchaseddeal" entry of the prompt map is used; applyData
                        // catches its own parse failures, so they do not reach the catch below.
                        applyData(map.get("purchaseddeal"));
                    } catch (Exception e) {
                        // Logs the whole reply text with the error message so the bad payload can
                        // be inspected.
                        ErrorLogger.getInstance().log(ViewUtils2.getString(R.string.yoda_history_bought_info_error_tips), HistoryBoughtFragment.this, data.toString());
                        e.printStackTrace();
                        setRefreshEnabled(true);
                    }
                } else {
                    resetItems();
                    setRefreshEnabled(true);
                    HistoryBoughtFragment.this.showError(ViewUtils2.getDefaultError());
                }
            }

            @Override
            public void onError(String requestCode, Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "2635b61b7164173823986911d2e66d24", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "2635b61b7164173823986911d2e66d24");
                    return;
                }
                // The list is emptied on every load error, so rows from an earlier load never stay
                // next to an error message.
                resetItems();
                setRefreshEnabled(true);
                // Code 121042 gets the cancel/retry dialog. Every other error, including a null
                // one, goes to the base handleError with false as its third argument.
                if (error != null && error.code == 121042) {
                    try {
                        // Dialog failures are caught and printed so the error callback itself
                        // never throws.
                        showErrorDialogIfAdded();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    HistoryBoughtFragment.this.handleError(requestCode, error, false);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3dcc0d48c9efe82f5cc1552f8b554f67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3dcc0d48c9efe82f5cc1552f8b554f67");
            return;
        }
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f5971b69fc4a3cae33123ce1a5c262d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f5971b69fc4a3cae33123ce1a5c262d");
            return;
        }
        super.onDetach();
        isAttached = false;
    }

    private void showErrorDialogIfAdded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38b253b29e34096fa16044075416e97f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38b253b29e34096fa16044075416e97f");
            return;
        }
        // The child fragment manager needs the fragment to be added, so nothing is shown when it
        // is not.
        if (isAdded()) {
            // Any dialog left under the same tag is removed first, so at most one copy is shown at
            // a time.
            Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(InfoErrorDialogFragment.class.getSimpleName());
            if (dialogFragment != null) {
                getChildFragmentManager().beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
            }

            errorDialog = InfoErrorDialogFragment.newInstance(
                    ViewUtils2.getString(R.string.yoda_history_bought_info_error_dialog_content),
                    ViewUtils2.getString(R.string.yoda_history_bought_info_error_negative_button),
                    (view) -> onCancelButtonClick(view),
                    ViewUtils2.getString(R.string.yoda_history_bought_info_error_retry_button),
                    (view) -> onRetryButtonClick(view)
            );

            // commitAllowingStateLoss lets the dialog be added even if the host's state has
            // already been saved, where commit would throw.
            getChildFragmentManager()
                    .beginTransaction()
                    .add(errorDialog, InfoErrorDialogFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    private void onCancelButtonClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dd5fe4bbf0f1250b708d554e5b0ac98e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dd5fe4bbf0f1250b708d554e5b0ac98e");
            return;
        }
        dismissErrorDialog();
    }

    private void onRetryButtonClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "342270b09e709957b45df8928bd49f5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "342270b09e709957b45df8928bd49f5c");
            return;
        }
        dismissErrorDialog();
        // The dialog is closed before the reload so that a second 121042 error can show a fresh
        // one.
        requestHistoryData();
    }

    private void dismissErrorDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19a4fbfb0429495e0330ee6944134e1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19a4fbfb0429495e0330ee6944134e1d");
            return;
        }
        // Setting the field to null makes a second dismiss, for example cancel after retry, do
        // nothing.
        if (errorDialog != null) {
            errorDialog.dismissAllowingStateLoss();
            errorDialog = null;
        }
    }

    private void applyData(Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "9ba12c3271e42a18ecb1b16ea4f9a6ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "9ba12c3271e42a18ecb1b16ea4f9a6ff");
            return;
        }
        try {
            // Expected shape: {"selectcnt": number, "hint": text, "items": [...]}. Any cast or
            // missing-key failure lands in the catch below and only prints; steps that already ran
            // stay applied.
            Map<String, Object> map = (Map<String, Object>) data;
            // The count must arrive as a Double; for example 2.0 gives maxSelect 2. It is pushed
            // to the adapter straight away so its click limits match.
            maxSelect = ((Double) map.get("selectcnt")).intValue();
            adapter.setMaxCount(maxSelect);
            tipView.setText(map.get("hint").toString());
            // Without "items", the old rows stay on screen, but the stored selection below is
            // still cleared and Next is disabled.
            if (map.get("items") != null) {
                items.clear();
                items.addAll(parseItems(map.get("items")));
                // A fresh set of rows all start unselected, so the adapter's ids and single-pick
                // position are cleared to match.
                adapter.resetSelection();
                // The height fit runs later on the UI thread and uses the new row count.
                scheduleListUpdate();
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // The list scrolls back to the first row so a reloaded list does not open
                    // partway down.
                    recyclerView.smoothScrollToPosition(0);
                }
            }
            // The user must pick again after every load, so Next starts disabled.
            selectedDeals.clear();
            refreshNextButton(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e664e59b7c5651d1a6a290d37956ba59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e664e59b7c5651d1a6a290d37956ba59");
            return;
        }
        items.clear();
        // The adapter may still be null if this runs before bindViews.
        if (adapter != null) {
            adapter.resetSelection();
        }
        // Re-fits the list height for zero rows, which lets the list wrap its content.
        scheduleListUpdate();
        selectedDeals.clear();
        refreshNextButton(false);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private List<SelectableItem> parseItems(Object src) {
        if (PatchProxy.isSupport(new Object[]{src}, this, changeQuickRedirect, false, "530c0f932d1f58516444cb8771f8c16c", 4611686018427387904L)) {
            return (List<SelectableItem>) PatchProxy.accessDispatch(new Object[]{src}, this, changeQuickRedirect, false, "530c0f932d1f58516444cb8771f8c16c");
        }
        // Each entry must be a map with "imageUrl", "dealid" and "couponTitle". A missing or
        // non-Double "dealid" throws, and applyData's catch receives it.
        List<Map<String, Object>> data = (List<Map<String, Object>>) src;
        List<SelectableItem> result = new ArrayList<>();
        for (Map<String, Object> item : data) {
            Item i = new Item();
            i.imageUrl = (String) item.get("imageUrl");
            // Numeric ids are turned into whole-number strings; for example 12345.0 becomes
            // "12345". These strings are what get selected and submitted.
            i.dealid = String.valueOf(((Double) item.get("dealid")).intValue());
            i.couponTitle = (String) item.get("couponTitle");
            // Every parsed row starts unselected.
            result.add(new SelectableItem(i, false));
        }
        return result;
    }

    private void submitDeals() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7076d4dc0b0b5d72342bc95128716082", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7076d4dc0b0b5d72342bc95128716082");
            return;
        }
        // Nothing is sent without a selection. In practice Next is enabled only once the selection
        // is full.
        if (selectedDeals == null || selectedDeals.size() == 0) {
            return;
        }
        int count = selectedDeals.size();

        showLoading();

        // Next stays disabled while the request runs, so a second tap cannot send the same ids
        // again; each callback below except onYodaResponse enables it again.
        refreshNextButton(false);

        HashMap<String, String> map = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        try {
            for (String arg : selectedDeals) {
                // Builds a JSON array of id strings; for example ids "12" and "34" become the text
                // ["12","34"] under "purchaseddeal".
                jsonArray.put(arg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("purchaseddeal", jsonArray.toString());
        verify(map, new YodaResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onYodaResponse(String responseCode, String yodaResponse) {
                if (PatchProxy.isSupport(new Object[]{responseCode, yodaResponse}, this, changeQuickRedirect, false, "4edfc03269aceb0ddccbe3e70faa81bf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{responseCode, yodaResponse}, this, changeQuickRedirect, false, "4edfc03269aceb0ddccbe3e70faa81bf");
                    return;
                }
                hideLoading();
                // The response is only passed to the outer listener; Next is left disabled on this
                // path.
                if (responseListener != null) {
                    responseListener.onYodaResponse(responseCode, yodaResponse);
                }
            }

            @Override
            public void onCancel(String responseCode) {
                if (PatchProxy.isSupport(new Object[]{responseCode}, this, changeQuickRedirect, false, "611d942a31d4aa816cf19b71c1900b24", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{responseCode}, this, changeQuickRedirect, false, "611d942a31d4aa816cf19b71c1900b24");
                    return;
                }
                hideLoading();
                // A cancelled verification lets the user submit the same selection again.
                refreshNextButton(true);
            }

            @Override
            public void onError(String responseCode, Error error) {
                if (PatchProxy.isSupport(new Object[]{responseCode, error}, this, changeQuickRedirect, false, "91b97efe6a012dceef3e85aea5527d8f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{responseCode, error}, this, changeQuickRedirect, false, "91b97efe6a012dceef3e85aea5527d8f");
                    return;
                }
                hideLoading();
                // If the base handler does not take the error, the user can retry. Code 121008
                // also reloads the list, which clears the selection, yet Next is enabled again
                // right after.
                if (!HistoryBoughtFragment.this.handleError(responseCode, error, true)) {
                    if (error != null && error.code == 121008) {
                        requestHistoryData();
                    }
                    refreshNextButton(true);
                }
            }

            @Override
            public void onVerified(String requestCode, int authResult, Bundle resultInfo) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(authResult), resultInfo}, this, changeQuickRedirect, false, "dab338248abc4692700022985ec57605", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(authResult), resultInfo}, this, changeQuickRedirect, false, "dab338248abc4692700022985ec57605");
                    return;
                }
                hideLoading();
                if (responseListener != null) {
                    responseListener.onVerified(requestCode, authResult, resultInfo);
                }
                // Next is enabled again after the outer listener has seen the result.
                refreshNextButton(true);
            }

            @Override
            public void onProcessing(String requestCode, int authResult, Bundle resultInfo) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(authResult), resultInfo}, this, changeQuickRedirect, false, "f4f5fce1b24c78d82f73b03213ae6231", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(authResult), resultInfo}, this, changeQuickRedirect, false, "f4f5fce1b24c78d82f73b03213ae6231");
                    return;
                }
                hideLoading();
                if (responseListener != null) {
                    responseListener.onProcessing(requestCode, authResult, resultInfo);
                }
                refreshNextButton(true);
            }
        });
    }

    private void setRefreshEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3356829aebef41f03205845c72d32373", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3356829aebef41f03205845c72d32373");
            return;
        }
        // Assumes bindViews has run, since refreshView is used without a null check.
        refreshView.setEnabled(enabled);
        // The spinner runs exactly while refresh is disabled: enabled=false turns loading on.
        if (refreshImage != null && refreshImage.getBackground() != null && refreshImage.getBackground() instanceof LoadingDrawable) {
            ((LoadingDrawable) refreshImage.getBackground()).setLoading(!enabled);
        }
    }

    private void refreshNextButton(boolean isEnabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "09b0ec10805aea07b1ef2c59eb165669", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "09b0ec10805aea07b1ef2c59eb165669");
            return;
        }
        // The enabled look and behaviour come from the base setButtonEnabled.
        setButtonEnabled(nextButton, isEnabled);
    }

    /**
     * Holds the checked state with the row's data instead of in the view holder, so it survives
     * holder recycling and rebinding.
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
     * Draws the deal rows and enforces the selection limit. Tapping a row toggles it, subject to
     * maxCount, and reports the id list through selectionListener after each change.
     */
    class HistoryAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<SelectableItem> items;
        private int maxCount;
        /**
         * Row of the last pick, or -1 when unset. Single-pick mode uses it to untick the previous
         * row.
         */
        private int selectedPosition;
        private int highlightColor;
        /**
         * Ids of the ticked rows in the order they were picked; this same list instance is passed
         * to the callback each time.
         */
        private ArrayList<String> selectedDealIds;
        private SelectionCallback<ArrayList<String>> selectionListener;

        public HistoryAdapter(List<SelectableItem> items, SelectionCallback<ArrayList<String>> selectionListener) {
            if (PatchProxy.isSupport(new Object[]{HistoryBoughtFragment.this, items, selectionListener}, this, changeQuickRedirect, false, "e59c714fe1df775274a1330a849217cb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{HistoryBoughtFragment.this, items, selectionListener}, this, changeQuickRedirect, false, "e59c714fe1df775274a1330a849217cb");
                return;
            }
            selectedDealIds = new ArrayList<>();
            maxCount = 0;
            selectedPosition = -1;
            // Checked rows are tinted with the theme colour and unchecked rows are black.
            highlightColor = UiConfig.getInstance().getThemeColor();
            this.items = items;
            this.selectionListener = selectionListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createBoughtViewHolder(parent, viewType);
        }

        public BoughtViewHolder createBoughtViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "688f5e27a95e9fad864a944f4c122612", 4611686018427387904L)) {
                return (BoughtViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "688f5e27a95e9fad864a944f4c122612");
            }
            // The row layout is inflated without attaching, because the RecyclerView adds the row
            // itself.
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.yoda_item_historybought, parent, false);
            BoughtViewHolder viewHolder = new BoughtViewHolder(root);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BoughtViewHolder) holder, position);
        }

        public void bindItem(BoughtViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "54e5990aa90dd85ff8a9f8153b3838cf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "54e5990aa90dd85ff8a9f8153b3838cf");
                return;
            }
            SelectableItem selectableItem = items.get(position);
            // ImageLoader gets only a weak reference to the image view, so a pending load does not
            // keep a recycled row's view alive.
            WeakReference<ImageView> imageViewWeakReference = new WeakReference<ImageView>(holder.imageView);
            ImageLoader.load(selectableItem.item.imageUrl, imageViewWeakReference);
            holder.titleView.setText(selectableItem.item.couponTitle);

            // Both the tick and its colour are taken from the row's stored state on every bind, so
            // a recycled holder never shows the previous row's tick.
            holder.checkBox.setCheckedState(selectableItem.selected)
                    .setCheckColor(selectableItem.selected ? highlightColor : Color.BLACK);
            try {
                final SelectableItem item = selectableItem;
                // The listener is set again on each bind because holders are reused; the captured
                // item is the row being bound now, not the one the holder showed before.
                holder.rootView.setOnClickListener((view) -> onItemClicked(item, holder, view));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void onItemClicked(SelectableItem selectableItem, BoughtViewHolder holder, View v) {
            if (PatchProxy.isSupport(new Object[]{selectableItem, holder, v}, this, changeQuickRedirect, false, "1432434cb332a8c7e32b9b92777abae2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{selectableItem, holder, v}, this, changeQuickRedirect, false, "1432434cb332a8c7e32b9b92777abae2");
                return;
            }
            // Every tap is reported, including taps that change nothing.
            StatisticsModel.create(HistoryBoughtFragment.this.createReportParams("b_ubtlap56")).reportClick();
            if (selectableItem.selected) {
                // With a single pick, tapping the ticked row does nothing, so the pick can only be
                // moved, not removed. With several picks the row is unticked and its id removed,
                // e.g. [A, B] becomes [B].
                if (maxCount != 1) {
                    // Unticking resets selectedPosition to -1; only the single-pick branch reads
                    // it.
                    clearSelection();
                    selectableItem.selected = false;
                    notifyItemChanged(holder.getAdapterPosition());
                    selectedDealIds.remove(selectableItem.item.dealid);
                    selectionListener.onResult(selectedDealIds);
                }
            } else {
                if (maxCount == 1) {
                    // Single pick: the previously ticked row, if any, is unticked and redrawn
                    // before the new one is ticked, so only one row shows as ticked.
                    if (!isNoneSelected()) {
                        // clear the previous single selection
                        items.get(selectedPosition).selected = false;
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = holder.getAdapterPosition();
                    selectableItem.selected = true;
                    notifyItemChanged(holder.getAdapterPosition());
                    // The id list is replaced, not appended to, so in this mode it always holds
                    // the single current pick.
                    selectedDealIds.clear();
                    selectedDealIds.add(selectableItem.item.dealid);
                    selectionListener.onResult(selectedDealIds);
                } else {
                    // Several picks: further taps are ignored once the limit is reached. With
                    // maxCount 2 and [A, B] picked, tapping C changes nothing and reports nothing.
                    if (selectedDealIds.size() < maxCount) {
                        selectedPosition = holder.getAdapterPosition();
                        selectableItem.selected = true;
                        notifyItemChanged(holder.getAdapterPosition());
                        selectedDealIds.add(selectableItem.item.dealid);
                        selectionListener.onResult(selectedDealIds);
                    }
                }
            }
        }

        private void clearSelection() {
            selectedPosition = -1;
        }

        private boolean isNoneSelected() {
            return selectedPosition == -1;
        }

        private void resetSelection() {
            // Clears the ids without touching any row's flag; callers pair it with clearing or
            // replacing the rows, and new rows start unselected.
            selectedPosition = -1;
            selectedDealIds.clear();
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8ccb9c6b2bd4033c5b3bd9b1231536e", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8ccb9c6b2bd4033c5b3bd9b1231536e");
            } else {
                // A null list counts as empty.
                return items != null ? items.size() : 0;
            }
        }

        /**
         * Must be set before taps are handled. While it is 0, the several-picks branch rejects
         * every tap because no size is below 0.
         */
        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }
    }

    /**
     * Looks up the row's child views once, so binding does not search the view tree again.
     */
    static class BoughtViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RoundCheckBox checkBox;
        public ImageView imageView;
        public TextView titleView;

        public BoughtViewHolder(View root) {
            super(root);
            rootView = root;
            checkBox = (RoundCheckBox) root.findViewById(R.id.yoda_bought_recyclerView_checkbox);
            imageView = (ImageView) root.findViewById(R.id.yoda_bought_img);
            titleView = (TextView) root.findViewById(R.id.yoda_bought_description_textView);
        }
    }

    private void scheduleListUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "708bfcc030411c199a4e13bf6529c93a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "708bfcc030411c199a4e13bf6529c93a");
            return;
        }
        if (recyclerView != null) {
            // Posting defers resizeList to a later turn of the UI thread, after the changes made
            // in the current call.
            recyclerView.post(() -> resizeList());
        }
    }

    // Limits the list height to the screen space left above the buttons below it.
    private void resizeList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8952dcd4358173a3e0784f0bb5c64c40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8952dcd4358173a3e0784f0bb5c64c40");
            return;
        }
        // The base class's availability check guards the later uses of getActivity and the views.
        if (isUnavailable()) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Free space starts as the screen height minus the list's top edge on screen and its
        // parent's bottom padding; for example 1920 - 400 - 30 = 1490 px.
        int freeSpace = metrics.heightPixels - getViewScreenY(recyclerView) - ((ViewGroup) recyclerView.getParent()).getPaddingBottom();
        LinearLayout.LayoutParams nextParams = (LinearLayout.LayoutParams) nextButton.getLayoutParams();
        // Removes the Next button's 44 dp height plus its margins. If 44 dp is 132 px and each
        // margin is 20 px, 1490 - 172 leaves 1318 px.
        freeSpace -= ((ViewUtils2.dpToPxInt(44.0f) + nextParams.topMargin) + nextParams.bottomMargin);
        if (chooseOtherView != null && chooseOtherView.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams otherParams = (LinearLayout.LayoutParams) chooseOtherView.getLayoutParams();
            // Both specs are AT_MOST with the same large size, so the view is measured at its
            // natural size. If that measures 0, the fixed 173 px fallback below is used.
            int hSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST);
            int wSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST);
            chooseOtherView.measure(wSpec, hSpec);
            int characterItemHeight = chooseOtherView.getMeasuredHeight() > 0 ? chooseOtherView.getMeasuredHeight() : 173;
            freeSpace -= (characterItemHeight + otherParams.topMargin + otherParams.bottomMargin);
        }

        LinearLayout.LayoutParams recyclerViewParams;
        // Estimated list height is 85 dp per row plus two 0.5 dp dividers per row. If these
        // convert to 255 and 2 px, 6 rows need 1554 px; that is at least 1318, so the list is
        // capped at 1318 and scrolls. With 4 rows, 1036 px fits, so the list wraps its content.
        if (items.size() * ViewUtils2.dpToPxInt(85.0f) + items.size() * 2 * ViewUtils2.dpToPxInt(0.5f) >= (float) freeSpace) {
            recyclerViewParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            recyclerViewParams.height = freeSpace;
        } else {
            recyclerViewParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            recyclerViewParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        recyclerView.setLayoutParams(recyclerViewParams);
        ViewParent parent = recyclerView.getParent();
        // The parent is asked for a new layout so the new height takes effect.
        if (parent != null) parent.requestLayout();
    }

    private int getViewScreenY(View multiItemView) {
        if (PatchProxy.isSupport(new Object[]{multiItemView}, this, changeQuickRedirect, false, "6f6a8a2b36e6406eba961dfddce01f80", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{multiItemView}, this, changeQuickRedirect, false, "6f6a8a2b36e6406eba961dfddce01f80");
        }
        int[] location = new int[2];
        multiItemView.getLocationOnScreen(location);
        // Index 1 of getLocationOnScreen holds the view's top edge in screen pixels.
        return location[1];
    }

    public void onScrollToTopRequested(boolean exitAnimation) {
        if (PatchProxy.isSupport(new Object[]{new Byte(exitAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8d1938417e8256f283ad9a9eb6ce8d0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(exitAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8d1938417e8256f283ad9a9eb6ce8d0a");
            return;
        }
        // hide keyboard
        if (exitAnimation) KeyboardUtils.hideKeyboard(recyclerView);
    }

    @Override
    public int getPageType() {
        // The fixed values returned here and below identify this page to the base class and its
        // reporting.
        return 1;
    }

    @Override
    public int getRequestCode() {
        return 69;
    }

    @Override
    public String getPageCid() {
        return "c_6j631f5z";
    }

    @Override
    public void releaseViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a377534ac2afe59be7e3f88e96421609", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a377534ac2afe59be7e3f88e96421609");
            return;
        }
        if (refreshImage != null) {
            // The refresh drawable is released before the views are dropped; the released
            // background stays on refreshImage, which is not cleared.
            DrawableReleaser.INSTANCE.release(refreshImage.getBackground());
        }
        if (recyclerView != null) {
            // Dropping these views makes the null checks elsewhere, such as in scheduleListUpdate,
            // skip work after release.
            recyclerView = null;
        }
        if (tipView != null) {
            tipView = null;
        }
        if (chooseOtherView != null) {
            chooseOtherView = null;
        }
        // Pairs with ImageLoader.init in onViewCreated.
        ImageLoader.release();
    }
}
