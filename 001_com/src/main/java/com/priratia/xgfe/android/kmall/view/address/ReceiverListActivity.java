/*
 * Shows the buyer's store and receiver list and lets the user pick one, reached at route
 * /mall/page/shopSelect. onCreate injects the page component, binds views and reads route extras.
 * It then sets up the adapter and subscribes to ReceiverListViewModel's streams before asking for
 * the first load, and each loaded list goes to the adapter together with pickReceiverId. Picking a
 * row asks the view model to change store, and the returned poiChangeResult decides whether the
 * screen just closes, closes with a result code or shows a confirmation dialog. fromWhere sets the
 * title, whether picks do anything and how a store change ends the screen.
 */
package com.priratia.xgfe.android.kmall.view.address;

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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Stream;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.ABTestViewModel;
import com.priratia.xgfe.android.kmall.presenter.ReceiverListViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.PoiNameViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMPoiChangeResult;
import com.priratia.xgfe.android.router.api.Router;

import java.util.List;

@Route(extras = 1, path = "/mall/page/shopSelect")
public class ReceiverListActivity extends BaseActivity {
    public static final String KEY_OPEN_FROM_USER = "KEY_OPEN_FROM_USER";
    public static final int REQ_EDIT_ADDRESS = 21321;
    public static final String KEY_PICKED_ADDRESS = "KEY_PICKED_ADDRESS";
    public static final String KEY_PICKED_RECEIVER_ID = "KEY_PICKED_RECEIVER_ID";

    /**
     * Values of fromWhere, naming the screen that opened this one.
     */
    public static final int FROM_INDEX_PAGE = 0;
    public static final int FROM_MINE_PAGE = 1;
    public static final int FROM_CONFIRMORDER_PAGE = 2;

    /**
     * Filled by ARouter.getInstance().inject in onCreate; stays 0, the index-page value, when the
     * extra is absent.
     */
    @Autowired(name = KEY_OPEN_FROM_USER)
    public int fromWhere;

    /**
     * Id of the currently picked receiver, sent to the adapter with every list and reused when the
     * user chooses to reselect after a store change.
     */
    @Autowired(name = KEY_PICKED_RECEIVER_ID)
    public long pickReceiverId;

    @BindView(R.id.btnBack)
    public View btnBack;
    @BindView(R.id.rvAddressList)
    public RecyclerView rvAddressList;
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;

    public Logger logger;

    public ReceiverListViewModel receiverListViewModel;
    public PoiNameViewModel poiNameViewModel;

    public ABTestViewModel abTestViewModel;

    public ReceiverListAdapter adapter;

    @SuppressWarnings("ConstantConditions")
    private void bindList() {
        rvAddressList.setLayoutManager(new LinearLayoutManager(this));
        // The flag is true for every entry point except the Mine page, matching onSelect, which
        // ignores picks there.
        adapter = new ReceiverListAdapter(new PoiSelectListener(),
                fromWhere != FROM_MINE_PAGE);
        rvAddressList.setAdapter(adapter);
    }

    /**
     * onCreate calls this before loadReceiverList, so all four subscriptions exist before the
     * first load is requested; mainAndLifecycle ties each one to this screen.
     */
    private void bindViewModel() {
        receiverListViewModel.toastMessage.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.wrapConsumer(this::showToast));
        receiverListViewModel.receiverList.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.wrapConsumer(this::updatePoiList));
        receiverListViewModel.poiChangeResult.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.wrapConsumer(this::handlePoiChange));
        receiverListViewModel.longToastMessage.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.wrapConsumer(this::showLongToast));
    }

    private void showToast(final String name) {
        ToastUtils.getInstance().text(name).show(this);
    }

    private void updatePoiList(List<KMBuyer.KMPoi> kmPois) {
        adapter.setPoiList(kmPois, pickReceiverId);
    }

    /**
     * 切换商家后的状态变化
     *
     * @param data 业务数据
     */
    private void handlePoiChange(KMPoiChangeResult.Data data) {
        // poiChanged 0 means no switch, so the screen closes with whatever result was set; values
        // other than 0 and 1 leave the screen open.
        if (data.poiChanged == 0) {
            finish();
        } else if (data.poiChanged == 1) {
            // Only from order confirmation is a non-cancelable dialog shown, forcing a choice
            // between reselecting a store and going to the cart.
            if (fromWhere == FROM_CONFIRMORDER_PAGE) {
                String msg = data.changedDesc;
                // A null or empty changedDesc falls back to the poi_changed_msg string.
                if(TextUtils.isEmpty(msg)){
                    msg = getString(R.string.poi_changed_msg);
                }
                Dialog dialog = DialogHelper
                        .create(this, new DialogHelper.DialogBuilder()
                                .setMessage(msg)
                                .setTitle("请确认修改")
                                .setNegativeButton("重选门店", this::onReselectPoi)
                                .setPositiveButton("去购物车", this::onGoToCart));
                dialog.setCancelable(false);
                DialogHelper.show(dialog);
            } else {
                // This custom code replaces the RESULT_OK set in onSelect, so callers other than
                // order confirmation see it instead of the picked address.
                setResult(1048577);
                finish();
            }
            // Runs for every poiChanged 1 case, including while the dialog is still showing.
            abTestViewModel.refresh();
        }
    }


    private void showLongToast(final String msg) {
        ToastUtils.getInstance().text(msg).duration(Toast.LENGTH_LONG).show(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        App.getComponent(this).page().build().inject(this);
        ButterKnife.bind(this);
        // Extras are read here, before the title and adapter, which both depend on fromWhere.
        ARouter.getInstance().inject(this);
        if (fromWhere == FROM_MINE_PAGE) {
            tvPageTitle.setText(R.string.my_address);
        } else {
            tvPageTitle.setText(R.string.pick_address);
        }
        this.btnBack.setOnClickListener(this::onBackClick);
        bindList();
        bindViewModel();
        receiverListViewModel.loadReceiverList();
    }

    @Override
    public void onResume() {
        StatisticsReporter.pageView((Object) this, "page_shop_select");
        super.onResume();
    }

    /**
     * 重选门店
     */
    private void onReselectPoi(final View dg) {
        // Switches back to the previously picked receiver; the second flag is false here, while
        // onSelect passes true.
        receiverListViewModel.changePoi(pickReceiverId, false);
        poiNameViewModel.updatePoi(ReceiverListAdapter.getCurrentPoi());
    }

    /**
     * 去购物车
     */
    private void onGoToCart(final View dg) {
        // Result code for the go-to-cart button, distinct from the one set in handlePoiChange.
        setResult(12289);
        finish();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, reloads the list; other results leave it as
        // is.
        if (resultCode != RESULT_OK) {
            return;
        }

        receiverListViewModel.loadReceiverList();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBackPressed() {
        // 返回时带回默认门店
        KMBuyer.KMPoi defaultPoi = Stream.of(adapter.getPoiList()).filter(poi -> poi.defaultFlag).findFirst().orElse(null);
        // With no store flagged default, an empty list included, the caller gets RESULT_CANCELED;
        // otherwise the first default store is returned, overriding any result set earlier by
        // onSelect.
        if (defaultPoi == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(KEY_PICKED_ADDRESS, defaultPoi));
        }
        super.onBackPressed();
    }

    /**
     * Receives row actions from the adapter; as an inner class it reaches the activity's result,
     * logger and view models directly.
     */
    class PoiSelectListener implements ReceiverListAdapter.ReceiverActionListener {
        @Override
        public void onSelect(final KMBuyer.KMPoi poi) {
            if (fromWhere == FROM_MINE_PAGE) {
                return;
            }
            // Set before the change request, so if the view model answers poiChanged 0 the screen
            // finishes returning this store.
            setResult(RESULT_OK, new Intent().putExtra(KEY_PICKED_ADDRESS, poi));
            logger.log(Logger.Level.D, "选择更换商家:" + poi.getPoiName() + ("," + poi.getPoiAddressId()));
            receiverListViewModel.changePoi(poi.getPoiAddressId(), true);
            poiNameViewModel.updatePoi(poi);
        }

        @Override
        public void onEdit(final KMBuyer.KMPoi poi) {
            // onActivityResult reloads the list when an edit comes back with RESULT_OK.
            Router.editAddress(poi, ReceiverListActivity.this);
        }

    }
}
