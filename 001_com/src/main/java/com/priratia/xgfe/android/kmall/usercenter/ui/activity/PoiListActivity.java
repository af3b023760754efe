/*
 * Lists the user's receiving addresses page by page and reloads a single row after the user
 * returns from that row's page. onCreate sets up the list with a load-more item, the back and
 * reload clicks, and a tip whose clickable part calls callBd. It then subscribes to the view
 * model's streams and requests the first page. Tapping a row records its position and customer id
 * and opens another page. onRestart uses that record to reload the one item, and resetSelection
 * clears it. A cancelable dialog is shown for first-page and single-item loads, and each result or
 * error handler hides it.
 */
package com.priratia.xgfe.android.kmall.usercenter.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.LoadingProgressDialog;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.multiadapter.LoadMoreItem;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.repo.http.setting.KMResPoiList;
import com.priratia.xgfe.android.kmall.usercenter.adapter.PoiListAdapter;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.PoiListViewModel;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.TelUtils;
import com.priratia.xgfe.android.router.annotation.Route;

/**
 * 所有收货地址
 */

@Route(path = "/mall/page/poiList", needLogin = true)
public class PoiListActivity extends StatusBarBaseActivity implements PoiListAdapter.PoiItemListener {
    /**
     * Read by every PatchProxy.isSupport guard. On a hit, the call goes through accessDispatch and
     * the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PoiListAdapter poiAdapter;
    public PoiListViewModel poiListViewModel;

    public RecyclerView poiRecyclerView;
    public TextView tipsView;
    public TextView errorReloadView;
    /**
     * Created lazily by showCancelableLoading and reused for every later load.
     */
    public LoadingProgressDialog cancelableLoadingDialog;

    /**
     * -1 means no row is waiting for a reload. The item callbacks set it, and resetSelection puts
     * it back to -1.
     */
    public int selectedPosition;
    /**
     * bdName and bdTel come from the first page's data and are read by callBd.
     * onRefreshState(true) empties both.
     */
    public String bdName;
    public String bdTel;

    /**
     * Boxed so that null can mean no selection. reloadSelectedPoi needs both this value and a
     * non-negative selectedPosition.
     */
    public Long customerId;

    static {
        com.meituan.android.paladin.b.c(1145127731777425879L);
    }

    public PoiListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6023990)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6023990);
            return;
        }
        // Starting at -1 means an onRestart before any row click does nothing.
        selectedPosition = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10720659)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10720659);
            return;
        }
        super.onCreate(savedInstanceState);
        // Called before setContentView, so any change it makes is in place when the layout is
        // inflated.
        AppUtils2.resetFontScale(this);
        AppUtils2.resetFontScale(getApplicationContext());
        setContentView(R.layout.activity_poi_list);

        poiRecyclerView = (RecyclerView) findViewById(R.id.rv_poiList);
        ImageButton backButton = (ImageButton) findViewById(R.id.button_back);
        tipsView = (TextView) findViewById(R.id.tv_tips_poi);
        errorReloadView = (TextView) findViewById(R.id.tv_error_reload);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        poiRecyclerView.setLayoutManager(layoutManager);

        poiAdapter = new PoiListAdapter();
        // The load-more item's callback is onLoadMore, which asks for the next page. The adapter
        // decides when it fires.
        poiAdapter.addItemRule(true, new LoadMoreItem(0, null, 0, this::onLoadMore));

        poiRecyclerView.setAdapter(poiAdapter);

        ViewUtils.subscribeClicks(backButton, RxSubscribers.onNextOnly(this::onBackClick));
        ViewUtils.subscribeClicks(errorReloadView, RxSubscribers.onNextOnly(this::onRetryClick));

        // Must follow the findViewById calls, because it sets the text and movement method on
        // tipsView.
        showChangeReceiverTip();

        // bindViewModel creates poiListViewModel, which loadFirstPage uses. It also attaches the
        // handlers before the first request starts.
        bindViewModel();
        loadFirstPage();
    }


    @Override
    public void onRestart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2136977)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2136977);
            return;
        }
        super.onRestart();
        // This runs when the user comes back, for example from the page a row click opened. Only
        // the recorded row is reloaded, not the whole list.
        reloadSelectedPoi();
    }

    @Override
    public String getPageName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5556577)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5556577);
        }
        return "";
    }

    private void bindViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7718995)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7718995);
            return;
        }
        poiListViewModel = new PoiListViewModel();
        // First-page and more-page results both end in onPoiListLoaded and differ only in the
        // firstPage flag. Each subscription ends with the lifecycle.
        poiListViewModel.firstPageResult.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(this::onFirstPageLoaded));

        poiListViewModel.morePageResult.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(this::onNextPageLoaded));
        poiListViewModel.loadingState.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(this::onRefreshState));

        poiListViewModel.poiItemUpdate.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(this::onPoiChanged));
        poiListViewModel.errorMessage.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(this::onLoadError));
    }

    private void onFirstPageLoaded(KMResPoiList list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, 11649448)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, 11649448);
            return;
        }
        onPoiListLoaded(true, list);
    }

    private void onNextPageLoaded(KMResPoiList list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, 15814759)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, 15814759);
            return;
        }
        onPoiListLoaded(false, list);
    }

    private void onRefreshState(boolean loading) {
        // The boolean goes into the dispatch array as a byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8599637)) {
            PatchProxy.accessDispatch(new Object[]{(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8599637);
            return;
        }
        hideLoading();
        // true hides the tips and the list, shows the reload view and empties the contact fields,
        // so callBd returns early. false only releases the adapter helper.
        if (loading) {
            tipsView.setVisibility(View.GONE);
            poiRecyclerView.setVisibility(View.GONE);
            errorReloadView.setVisibility(View.VISIBLE);

            bdName = "";
            bdTel = "";
        } else {
            poiAdapter.releaseHelper();
        }
        LogUtils2.logError("");
    }

    private void onLoadError(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 11872472)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 11872472);
            return;
        }
        // Only the dialog is hidden; the list, tips and reload views keep their current state.
        hideLoading();
    }

    private void onPoiListLoaded(boolean firstPage, KMResPoiList list) {
        if (PatchProxy.isSupport(new Object[]{(firstPage ? (byte) 1 : (byte) 0), list}, this, changeQuickRedirect, 8799179)) {
            PatchProxy.accessDispatch(new Object[]{(firstPage ? (byte) 1 : (byte) 0), list}, this, changeQuickRedirect, 8799179);
            return;
        }
        hideLoading();
        // A response without data ends here once the dialog is hidden, and the adapter keeps its
        // previous rows.
        if (list.getData() == null) return;

        if (list.getData().getPage() != null) {
            // The page info is stored first, and the adapter range is then read back from the
            // stored page, not from the response.
            poiListViewModel.setPage(list.getData().getPage());

            poiAdapter.dispatchHelperRange(poiListViewModel.getPage().getPageNum(),
                    poiListViewModel.getPage().getPageSize(), poiListViewModel.getPage().getTotalSize());
        } else {
            // Without page info, the adapter helper is released.
            poiAdapter.releaseHelper();
        }

        // Only the first page restores the visible list and tips and takes the contact from the
        // response. Later pages keep the earlier contact.
        if (firstPage) {
            tipsView.setVisibility(View.VISIBLE);
            poiRecyclerView.setVisibility(View.VISIBLE);
            errorReloadView.setVisibility(View.GONE);

            bdName = list.getData().getBdName();
            bdTel = list.getData().getBdTel();
        } else {
            poiRecyclerView.stopScroll();
        }

        // The adapter gets the view model's poi list, not the items of this response. The activity
        // is passed as the listener for row callbacks.
        poiAdapter.setData(poiListViewModel.getPoiList(), PoiListActivity.this);
    }

    private void onPoiChanged(KMResPoiList.PoiListBean itemState) {
        if (PatchProxy.isSupport(new Object[]{itemState}, this, changeQuickRedirect, 8401849)) {
            PatchProxy.accessDispatch(new Object[]{itemState}, this, changeQuickRedirect, 8401849);
            return;
        }
        // The updated item itself is not read. Any single-item update clears the selection and
        // re-sets the adapter data.
        resetSelection();
    }


    private void onBackClick(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 14518161)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 14518161);
            return;
        }
        // The header back button behaves like the system back action.
        onBackPressed();
    }


    /**
     * 获取新的地址列表
     */
    private void loadFirstPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15178133)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15178133);
            return;
        }
        // Only first-page loads show the dialog. Next pages are started by the load-more item
        // without it.
        showCancelableLoading();
        // The selected poi address id from UserManager is passed to the view model as its id
        // argument.
        long userId = UserManager.getInstance().getSelectedPoiAddressId();
        poiListViewModel.loadPoiList(true, userId);
    }

    /**
     * 获取新的地址列表
     */
    private void loadNextPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12527411)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12527411);
            return;
        }
        long userId = UserManager.getInstance().getSelectedPoiAddressId();
        poiListViewModel.loadPoiList(false, userId);
    }

    private void reloadSelectedPoi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8145955)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8145955);
            return;
        }
        // Both values are set together by onPoiClicked and onPoiDeleted, and cleared together by
        // resetSelection.
        if (selectedPosition >= 0 && customerId != null) {
            // The dialog is hidden by onPoiChanged through resetSelection, or by onLoadError.
            showCancelableLoading();
            poiListViewModel.loadPoiItem(selectedPosition, customerId);
        }
    }

    private void resetSelection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10244809)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10244809);
            return;
        }

        hideLoading();
        // The selection is cleared before the adapter is refreshed, so a later onRestart does not
        // reload the same row again.
        selectedPosition = -1;
        customerId = null;
        poiAdapter.setData(poiListViewModel.getPoiList(), this);
    }

    /**
     * 管家
     */
    private void callBd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16240398)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16240398);
            return;
        }
        try {
            // The early return is inside the try block, so a missing number also skips
            // reportCallClick and no click is tracked.
            if (TextUtils.isEmpty(bdTel)) {
                LogUtils2.logError("");
                return;
            }

            // A null bdName becomes empty; bdTel is known to be non-empty here.
            TelUtils.showCallOptions(this, getSupportFragmentManager(), bdTel, Strings.nullToEmpty(bdName));

        } catch (Exception ex) {
            // A thrown exception is logged and not rethrown, and execution continues to the report
            // below.
            LogUtils2.logErrorWithThrowable(ex, "");
        }

        // Reached after a successful call or a caught exception, but not after the empty-number
        // return.
        reportCallClick();
    }

    /**
     * 加载更多地址
     */
    private void onLoadMore(Object ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, 1080723)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, 1080723);
            return;
        }
        loadNextPage();
    }

    private void reportCallClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10422549)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10422549);
            return;
        }
        StatisticsReporter.trackModelClick(this, "", "", null);
    }

    private void showChangeReceiverTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7982366)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7982366);
            return;
        }
        // The string resource must have at least 15 characters, or setSpan throws.
        String labelText = getResources().getString(R.string.change_receiver_tip);

        SpannableString clickSpannableString = new SpannableString(labelText);
        ClickableSpan protocolClickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The span's text takes the register_tel color and an underline, so it stands out
                // from the rest of the tip.
                ds.setColor(getResources().getColor(R.color.register_tel));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                callBd();
            }

        };
        // Characters from index 9 up to but not including 15 are made clickable.
        // SPAN_EXCLUSIVE_INCLUSIVE extends the span over text inserted at its end but not at its
        // start.
        clickSpannableString.setSpan(protocolClickSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod, taps on the TextView would not reach the span's onClick.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsView.setText(clickSpannableString);
    }

    public void showCancelableLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1554570)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1554570);
            return;
        }
        if (cancelableLoadingDialog == null) {
            // Created once with true as its second argument, then kept in the field.
            cancelableLoadingDialog = new LoadingProgressDialog(this, true);
        }

        // The isShowing check stops a second show when two loads overlap.
        if (!cancelableLoadingDialog.isShowing()) {
            cancelableLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14847759)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14847759);
            return;
        }
        // Null only if no load has shown the dialog yet, in which case there is nothing to
        // dismiss.
        if (cancelableLoadingDialog != null) {
            cancelableLoadingDialog.dismiss();
        }
    }


    private void onRetryClick(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 11161196)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 11161196);
            return;
        }
        // Retrying repeats the full first-page load, including the dialog.
        loadFirstPage();
    }

    @Override
    public void onPoiDeleted(KMResPoiList.PoiListBean item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, 11508263)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, 11508263);
            return;
        }
        if (item != null) {
            // Position and customer id are recorded so onRestart can reload this row. The opened
            // URL is built only from the poi address id.
            selectedPosition = item.getPosition();
            customerId = item.getCustomerId();
            Router.getInstance().openUrl("" + item.getPoiAddressId(), this);
        }
    }

    @Override
    public void onPoiClicked(KMResPoiList.PoiListBean item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, 7706301)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, 7706301);
            return;
        }
        if (item != null) {
            // Same record as onPoiDeleted, followed by the address edit page with the address and
            // customer ids. Coming back triggers reloadSelectedPoi through onRestart.
            selectedPosition = item.getPosition();
            customerId = item.getCustomerId();
            Router.getInstance().openPoiAddressEdit(ActivityUtils.getActivityFromContext(this), item.getPoiAddressId(), item.getCustomerId());
        }
    }
}
