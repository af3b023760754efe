/*
 * Shows the buyer's receiver addresses in a RecyclerView, either for picking one and reporting it
 * back through setResult or, from the mine page, only for listing and editing them. onCreate binds
 * the views, reads fromWhere and pickReceiverId, builds the adapter, subscribes to four
 * ReceiverListViewModel streams and then asks the view model to refresh. Row taps reach
 * PoiActionListener, which asks the view model to switch receiver. The resulting poiChangeResult
 * comes back to handlePoiChange, which finishes, returns a special result code or asks the user in
 * a dialog. Each method first lets a PatchProxy redirect run in its place.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.CommonAlertDialog;
import com.priratia.xgfe.android.kmall.component.abtest.ABTestManager;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.order.adapter.ReceiverListAdapter;
import com.priratia.xgfe.android.kmall.order.viewmodel.ReceiverListViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMPoiChangeResult;
import com.priratia.xgfe.android.kmall.utils.LogHelper;

import java.util.List;

public class ReceiverListActivity extends BaseActivity {
    /**
     * Intent extra key holding one of the FROM_* origin codes; its value ends up in fromWhere.
     */
    public static final String KEY_OPEN_FROM_USER = "KEY_OPEN_FROM_USER";
    public static final int FROM_INDEX_PAGE = 0;
    public static final int FROM_MINE_PAGE = 1;
    public static final int FROM_CONFIRMORDER_PAGE = 2;
    public static final String KEY_PICKED_ADDRESS = "KEY_PICKED_ADDRESS";
    public static final String KEY_PICKED_RECEIVER_ID = "KEY_PICKED_RECEIVER_ID";
    public static final int REQ_EDIT_ADDRESS = 21321;
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.btnBack)
    public View btnBack;
    /**
     * Receiver id the caller passed under KEY_PICKED_RECEIVER_ID, or 0 when absent. It goes to the
     * adapter with every list and is resent by onReselectStoreClick.
     */
    public long pickReceiverId;
    @BindView(R.id.rvAddressList)
    public RecyclerView rvAddressList;
    /**
     * One of the FROM_* codes, 0 (FROM_INDEX_PAGE) when the extra is absent. It chooses the title
     * and the adapter mode, whether a tap selects, and whether a store change asks for
     * confirmation.
     */
    public int fromWhere;
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    public Logger logger;
    public ABTestManager abTestViewModel;
    public ReceiverListViewModel receiverListViewModel;
    /**
     * Created in bindList. onBackPressed and updateReceiverList both dereference it, so they rely
     * on onCreate having run first.
     */
    public ReceiverListAdapter adapter;

    public ReceiverListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5eade6ab532fc2fbe31c25fb93619d7c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5eade6ab532fc2fbe31c25fb93619d7c", new Class[0], Void.TYPE);
        } else {
            // PoiActionListener writes each receiver selection to this logger.
            this.logger = LogHelper.getLogger();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "4cd2f25a346e69dec04adbb18693f527", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "4cd2f25a346e69dec04adbb18693f527", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_address_list);
        // Fills btnBack, rvAddressList and tvPageTitle; every view access below depends on this
        // call having run.
        ButterKnife.bind(this);
        // fromWhere is read just below for the title and again in bindList, so it must be set from
        // the intent by this point.
        XGRouterPageInjector.getInstance().inject(this);
        this.abTestViewModel = ABTestManager.getInstance();
        this.receiverListViewModel = getViewModel(ReceiverListViewModel.class);
        // From the mine page the list is for managing addresses, not picking one.
        if (this.fromWhere == FROM_MINE_PAGE) {
            this.tvPageTitle.setText(R.string.my_address);
        } else {
            this.tvPageTitle.setText(R.string.pick_address);
        }
        this.btnBack.setOnClickListener(this::onBtnBackClick);
        // bindList must run before bindViewModel and refresh, because updateReceiverList writes
        // into the adapter that bindList creates.
        bindList();
        bindViewModel();
        // The subscriptions are already in place before this first load, so its results have
        // handlers to reach.
        this.receiverListViewModel.refresh();
    }

    /**
     * Every back press, whether from the system or from btnBack, sets a result from the adapter's
     * current list. That result replaces any result onSelectReceiver set earlier.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ebd97851a78e7c1f0479884db88afe6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ebd97851a78e7c1f0479884db88afe6", new Class[0], Void.TYPE);
            return;
        }
        // Hand the default poi, if there is one, back to the caller.
        KMBuyer.KMPoi defaultPoi = (KMBuyer.KMPoi) Stream.of(this.adapter.getPois()).filter(ReceiverListActivity::isDefaultPoi).findFirst().orElse(null);
        // When no item is flagged default, including when the list is empty, the caller gets
        // RESULT_CANCELED with no data.
        if (defaultPoi == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(KEY_PICKED_ADDRESS, defaultPoi));
        }
        // setResult is called before super.onBackPressed(), so the result is in place when the
        // activity finishes.
        super.onBackPressed();
    }

    /**
     * Filter target for onBackPressed; it returns the item's defaultFlag, so a null item would
     * throw.
     */
    public static final boolean isDefaultPoi(KMBuyer.KMPoi kMPoi) {
        return !PatchProxy.isSupport(new Object[]{kMPoi}, null, changeQuickRedirect, true, "e4c87a7bc87cd3d98091bb47748a0fc3", 4611686018427387904L, new Class[]{KMBuyer.KMPoi.class}, Boolean.TYPE) ? kMPoi.defaultFlag : ((Boolean) PatchProxy.accessDispatch(new Object[]{kMPoi}, null, changeQuickRedirect, true, "e4c87a7bc87cd3d98091bb47748a0fc3", new Class[]{KMBuyer.KMPoi.class}, Boolean.TYPE)).booleanValue();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aab5a755181a6d0fd48fab2b1d642084", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aab5a755181a6d0fd48fab2b1d642084", new Class[0], Void.TYPE);
            return;
        }
        // Reports a page view under this fixed key on every resume, including each return from the
        // edit screen.
        ReportManager.pageView((Object) this, "page_shop_select");
        super.onResume();
    }

    private void bindList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e85b7ba06a40c33ac2b28b15fa6c7ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e85b7ba06a40c33ac2b28b15fa6c7ee", new Class[0], Void.TYPE);
            return;
        }
        this.rvAddressList.setLayoutManager(new LinearLayoutManager(this));
        // The second argument is true for every origin except FROM_MINE_PAGE; for example,
        // fromWhere 2 gives true and fromWhere 1 gives false.
        this.adapter = new ReceiverListAdapter(new PoiActionListener(), this.fromWhere != FROM_MINE_PAGE);
        this.rvAddressList.setAdapter(this.adapter);
    }

    private void bindViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7269ea571559017bff5219fd3e24c2d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7269ea571559017bff5219fd3e24c2d4", new Class[0], Void.TYPE);
            return;
        }
        // All four streams share the same compose and RxLogger.wrap pipeline and differ only in
        // their handler; a new stream should follow the same pattern.
        this.receiverListViewModel.toastMessage.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::showToast));
        this.receiverListViewModel.receiverList.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::updateReceiverList));
        this.receiverListViewModel.poiChangeResult.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::handlePoiChange));
        this.receiverListViewModel.errorMessage.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::showErrorToast));
    }

    /**
     * Receives row actions from the adapter; as an inner class it reads the enclosing activity's
     * fromWhere, logger and view model.
     */
    class PoiActionListener implements ReceiverListAdapter.ReceiverActionListener {
        public static ChangeQuickRedirect patchRedirect;

        public PoiActionListener() {
            if (PatchProxy.isSupport(new Object[]{ReceiverListActivity.this}, this, patchRedirect, false, "280af096010a7678d7ab4e71105686fb", 4611686018427387904L, new Class[]{ReceiverListActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ReceiverListActivity.this}, this, patchRedirect, false, "280af096010a7678d7ab4e71105686fb", new Class[]{ReceiverListActivity.class}, Void.TYPE);
            }
        }

        /**
         * In mine mode a tap does nothing. Otherwise the tapped item is stored as the OK result
         * first, so a later finish from handlePoiChange returns it, and then the view model is
         * asked to switch to the item's id.
         */
        @Override
        public void onSelectReceiver(KMBuyer.KMPoi kMPoi) {
            if (PatchProxy.isSupport(new Object[]{kMPoi}, this, patchRedirect, false, "020268e1400f22f8f950f1a5b9645f48", 4611686018427387904L, new Class[]{KMBuyer.KMPoi.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{kMPoi}, this, patchRedirect, false, "020268e1400f22f8f950f1a5b9645f48", new Class[]{KMBuyer.KMPoi.class}, Void.TYPE);
            } else if (ReceiverListActivity.this.fromWhere != FROM_MINE_PAGE) {
                ReceiverListActivity.this.setResult(RESULT_OK, new Intent().putExtra(ReceiverListActivity.KEY_PICKED_ADDRESS, kMPoi));
                ReceiverListActivity.this.logger.log(Logger.Level.D, "选择更换商家:" + kMPoi.getPoiName() + "," + kMPoi.getPoiAddressId());
                // getPoiAddressId() gives a boxed Long that is unboxed here, so it must not be
                // null.
                ReceiverListActivity.this.receiverListViewModel.selectReceiver(kMPoi.getPoiAddressId().longValue(), true);
            }
        }

        /**
         * Opens the modify screen for this item with this activity as the origin; if RESULT_OK
         * comes back to onActivityResult, the list reloads.
         */
        @Override
        public void onEditReceiver(KMBuyer.KMPoi kMPoi) {
            if (PatchProxy.isSupport(new Object[]{kMPoi}, this, patchRedirect, false, "c6dc578fcd413bdc6bde2e23f17385de", 4611686018427387904L, new Class[]{KMBuyer.KMPoi.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{kMPoi}, this, patchRedirect, false, "c6dc578fcd413bdc6bde2e23f17385de", new Class[]{KMBuyer.KMPoi.class}, Void.TYPE);
            } else {
                XGRouterHelps.getInstance().routeToReceiverModifyByReceiverList(kMPoi, ReceiverListActivity.this);
            }
        }
    }

    /**
     * Toast for toastMessage; showErrorToast differs only in using Toast.LENGTH_LONG.
     */
    public final void showToast(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "4fe2e865526800232703138ae17ce0bd", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "4fe2e865526800232703138ae17ce0bd", new Class[]{String.class}, Void.TYPE);
        } else {
            ToastHelper.builder().message(message).show(this);
        }
    }

    /**
     * Replaces the adapter's data on each emission and passes pickReceiverId along, which is 0
     * when the caller sent no id.
     */
    public final void updateReceiverList(List<KMBuyer.KMPoi> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "60816b1b073f363cf86cb6f294b1334a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "60816b1b073f363cf86cb6f294b1334a", new Class[]{List.class}, Void.TYPE);
        } else {
            this.adapter.setData(list, this.pickReceiverId);
        }
    }

    /**
     * Branches on poiChanged. A value of 0 finishes with whatever result is already set, or
     * RESULT_CANCELED if none is. A value of 1 either asks for confirmation or finishes with
     * 1048577, and any other value leaves the page open. For example, poiChanged 1 with fromWhere
     * 0 sets 1048577 and finishes, while with fromWhere 2 it shows the dialog and stays.
     */
    public final void handlePoiChange(KMPoiChangeResult.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "844dba4be8bf353809824e2214fe7614", 4611686018427387904L, new Class[]{KMPoiChangeResult.Data.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "844dba4be8bf353809824e2214fe7614", new Class[]{KMPoiChangeResult.Data.class}, Void.TYPE);
        } else if (data.poiChanged == 0) {
            finish();
        } else if (data.poiChanged != 1) {
        } else {
            // From the confirm-order page the user has to confirm the change before leaving.
            if (this.fromWhere == FROM_CONFIRMORDER_PAGE) {
                String message = data.changedDesc;
                // An empty or null changedDesc falls back to the poi_changed_msg string resource.
                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.poi_changed_msg);
                }
                Dialog dialog = CommonAlertDialog.create(this, new CommonAlertDialog.Builder().setMessage(message).setTitle("请确认修改").setPositiveButton("重选门店", this::onReselectStoreClick).setNegativeButton("去购物车", this::onGoCartClick));
                // The dialog cannot be cancelled, so the user leaves it only through one of its
                // two buttons, handled by onReselectStoreClick and onGoCartClick.
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
            // The caller receives 1048577 with no data, a code distinct from the 12289 that
            // onGoCartClick sets.
            setResult(1048577);
            finish();
        }
    }

    public final void showErrorToast(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "24fb05d5e1d10eddc90ec328f72a4755", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "24fb05d5e1d10eddc90ec328f72a4755", new Class[]{String.class}, Void.TYPE);
        } else {
            ToastHelper.builder().message(message).duration(Toast.LENGTH_LONG).show(this);
        }
    }

    /**
     * Reissues the switch with the id the caller passed in rather than the tapped item, and with
     * the flag false. The next poiChangeResult comes back through handlePoiChange again.
     */
    public final void onReselectStoreClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "526ad803010d935a4286f94f88609647", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "526ad803010d935a4286f94f88609647", new Class[]{View.class}, Void.TYPE);
        } else {
            this.receiverListViewModel.selectReceiver(this.pickReceiverId, false);
        }
    }

    /**
     * Ends the page with result code 12289 and no data.
     */
    public final void onGoCartClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1f0ef62ead656096225f3942febe3c13", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1f0ef62ead656096225f3942febe3c13", new Class[]{View.class}, Void.TYPE);
            return;
        }
        setResult(12289);
        finish();
    }

    /**
     * Routes the on-screen back button through onBackPressed, so both exits compute the same
     * result.
     */
    public final void onBtnBackClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2b8d5f56497aaf3ea2b01e0b43971c66", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2b8d5f56497aaf3ea2b01e0b43971c66", new Class[]{View.class}, Void.TYPE);
        } else {
            onBackPressed();
        }
    }

    /**
     * Any child activity that returns RESULT_OK reloads the list, whatever the request code; other
     * result codes leave the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, "f4c4512e52576a504ad0b7735468e2b7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, "f4c4512e52576a504ad0b7735468e2b7", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            this.receiverListViewModel.refresh();
        }
    }
}
