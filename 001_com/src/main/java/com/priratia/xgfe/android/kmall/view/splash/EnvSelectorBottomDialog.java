/*
 * Bottom-sheet dialog that lets the user choose which environment the app runs against, shows a
 * union id with a copy button, and reports the result to its host. onAttach requires the host
 * context to implement OnEnvChangedListener. onCreateView binds the views, fills the Epoxy list
 * with the preset environments and, unless the current environment is restricted, starts
 * loadEnvList, whose subscription onDestroy releases. The inner EnvSelectorController turns the
 * list into option rows, checking the row whose name matches the current environment, and a row
 * click leads to switchEnv. Cancelling, pressing continue, picking the current environment or
 * switching all dismiss the sheet and call onEnvChanged(new, previous), with both arguments equal
 * when nothing changed.
 */
package com.priratia.xgfe.android.kmall.view.splash;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.TypedEpoxyController;
import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.StringUtils;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.EnvConfigManager;
import com.priratia.xgfe.android.kmall.common.EnvInfo;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.common.view.OptionDialogBuilder;
import com.priratia.xgfe.android.kmall.env.EnvListRepo;
import com.priratia.xgfe.android.kmall.env.EnvViewModel;
import com.priratia.xgfe.android.kmall.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EnvSelectorBottomDialog extends BottomSheetDialogFragment {
    /**
     * Static hook passed to every PatchProxy.isSupport/accessDispatch pair in this class; each
     * method runs its own body only when isSupport returns false, otherwise the call is routed
     * through accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned by EnvSelectorBottomDialog_ViewBinding from R.id.listView, so these bound fields
     * must stay non-private.
     */
    @BindView
    public EpoxyRecyclerView recyclerView;
    @BindView
    public Button continueBtn;
    @BindView
    public TextView unionIdTv;
    /**
     * Host context captured in onAttach and cleared in onDetach; callers check it for null before
     * notifying.
     */
    private OnEnvChangedListener listener;
    /**
     * Created in onCreateView, so showEnvList works only after the view has been built.
     */
    public EnvSelectorController controller;

    private EnvViewModel viewModel;
    /**
     * Kept only so onDestroy can unsubscribe from the environment-list stream.
     */
    private Subscription subscription;

    public EnvSelectorBottomDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "410489afed833168c48ca698dc1b5ead", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "410489afed833168c48ca698dc1b5ead", new Class[0], Void.TYPE);
        }
    }

    private void loadEnvList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4cd8ba932cb3b90c9944e262bcf3722e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4cd8ba932cb3b90c9944e262bcf3722e", new Class[0], Void.TYPE);
        } else {
            // A new view model is created on each call; the subscription is set up before
            // getEnvList() so that emissions triggered by that call already have a subscriber.
            viewModel = new EnvViewModel();
            // onBackpressureDrop discards items the subscriber cannot yet accept instead of
            // failing, and the result is handed to an EnvListAction built around this dialog.
            subscription = viewModel.envListSub.asObservable().onBackpressureDrop().compose(RxSchedulers.applySchedulers()).subscribe(RxLogger.wrap(new EnvListAction(this)));
            viewModel.getEnvList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "05fba8858a8f378afe77b8c4788ca106", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "05fba8858a8f378afe77b8c4788ca106", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_env_selector, container, false);
        // Must run before any bound field is touched: binding assigns recyclerView, continueBtn
        // and unionIdTv and wires the two click handlers.
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        controller = new EnvSelectorController();
        recyclerView.setController(controller);
        // The presets are shown at once, so the sheet is never empty while a remote list is
        // loading or when none is fetched.
        List<EnvInfo> dataList = new ArrayList<>();
        dataList.addAll(EnvConfigManager.getInstance().getPresetEnvList());
        controller.setData(dataList);

        // The label pairs the continue string with the current environment, e.g. a continue string
        // of "Continue" and a display name of "Test" give "Continue【Test】".
        continueBtn.setText(String.format("%s【%s】", getString(R.string.continued), AppConfig.getCurrentEnv().displayName()));

        // The union id is requested through a callback that holds both this dialog and the root
        // view; the text view stays as laid out until it is filled.
        Statistics.getUnionId(new UnionIdCallback(this, view));
        // Back press or a tap outside now ends in onCancel, which reports that the environment is
        // unchanged.
        setCancelable(true);
        // When the current environment is restricted no remote list is fetched, so only the
        // presets can be chosen.
        if (!EnvConfigManager.getInstance().isRestrictedEnv(AppConfig.getCurrentEnv())) {
            loadEnvList();
        }
        return view;
    }

    public final void setTextDelayed(View v, String unionId) {
        if (PatchProxy.isSupport(new Object[]{v, unionId}, this, changeQuickRedirect, false, "4b609ecbe2c6a9dcdb4a68201b093aab", 4611686018427387904L, new Class[]{View.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, unionId}, this, changeQuickRedirect, false, "4b609ecbe2c6a9dcdb4a68201b093aab", new Class[]{View.class, String.class}, Void.TYPE);
        } else {
            // View.post queues the SetTextRunnable on the UI thread's message queue, so it runs
            // there whichever thread calls this method.
            v.post(new SetTextRunnable(this, unionId));
        }
    }

    @Override
    public int getTheme() {
        // Replaces the default bottom-sheet theme with the app's dialog theme.
        return R.style.ActivityDialogTheme;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a28584c51dcb3e2f7cb00f1ab5ec970", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a28584c51dcb3e2f7cb00f1ab5ec970", new Class[0], Void.TYPE);
            return;
        }
        // Unsubscribing keeps a late environment-list result from reaching a destroyed dialog; the
        // field is nulled so a second pass skips it.
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "ab9a8d2d29bacefaec18e2b9dabf7c53", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "ab9a8d2d29bacefaec18e2b9dabf7c53", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // Cancelling is reported like the continue button, so the host learns the environment
            // stayed the same.
            super.onCancel(dialog);
            changeNothing();
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e2de8b5cb2b66dba7203487ec7501e52", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e2de8b5cb2b66dba7203487ec7501e52", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // Fails fast at attach time if the host cannot receive onEnvChanged, rather than silently
        // never notifying it.
        if (!(context instanceof OnEnvChangedListener)) {
            throw new FragmentListenerException(context, OnEnvChangedListener.class);
        }
        listener = (OnEnvChangedListener) context;
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b190381073f939141c10f8efac9f4c4b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b190381073f939141c10f8efac9f4c4b", new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
        // Drops the reference to the host context so the detached fragment does not keep it
        // reachable.
        listener = null;
    }

    //内置环境在前，接口返回的环境在后
    public final void showEnvList(EnvListRepo listRepo) {
        // Replaces the whole list, e.g. presets [A, B] plus remote [C] give [A, B, C] at positions
        // 0, 1 and 2.
        if (PatchProxy.isSupport(new Object[]{listRepo}, this, changeQuickRedirect, false, "e89d9cd73f43afce3b9ee1c01ea8657b", 4611686018427387904L, new Class[]{EnvListRepo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listRepo}, this, changeQuickRedirect, false, "e89d9cd73f43afce3b9ee1c01ea8657b", new Class[]{EnvListRepo.class}, Void.TYPE);
            return;
        }
        // With no usable remote data the list on screen is left as it is, presets only.
        if (listRepo == null || com.sankuai.common.utils.c.a(listRepo.getData())) {
            return;
        }
        List<EnvInfo> dataList = new ArrayList<>();
        dataList.addAll(EnvConfigManager.getInstance().getPresetEnvList());
        dataList.addAll(listRepo.getData());
        controller.setData(dataList);
    }

    public final void setUnionId(String unionId) {
        if (PatchProxy.isSupport(new Object[]{unionId}, this, changeQuickRedirect, false, "369910dbfd27810f7fd9cc0d76c61819", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{unionId}, this, changeQuickRedirect, false, "369910dbfd27810f7fd9cc0d76c61819", new Class[]{String.class}, Void.TYPE);
        } else {
            // Touches a TextView, so it has to be called on the UI thread.
            unionIdTv.setText(unionId);
        }
    }

    @OnClick
    public void changeNothing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6bad03b6306d34e8fbb2b39cd79dc55", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6bad03b6306d34e8fbb2b39cd79dc55", new Class[0], Void.TYPE);
        } else {
            // Dismisses first, then reports the current environment as both new and previous; the
            // continue button, onCancel and re-picking the current environment all end here.
            dismiss();
            if (listener != null) {
                EnvInfo info = AppConfig.getCurrentEnv();
                listener.onEnvChanged(info, info);
            }
        }
    }

    @OnClick
    public void copyUnionId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e582241416c2f1e7b55e6cbfcbb9216", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e582241416c2f1e7b55e6cbfcbb9216", new Class[0], Void.TYPE);
        } else if (getContext() != null) {
            // Nothing is copied when the fragment has no context or the clipboard service is
            // unavailable.
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (null != clipboardManager) {
                // Copies whatever the text view currently shows under the label "UNIONID", then
                // shows a success toast and logs the id.
                ClipData data = ClipData.newPlainText("UNIONID", unionIdTv.getText());
                clipboardManager.setPrimaryClip(data);
                ToastUtils.builder().message("复制成功").show(getContext());
                LogUtils.getInstance().log(Logger.Level.D, "UnionId:{0}", unionIdTv.getText());
            }
        }
    }

    /**
     * Epoxy controller for the option rows; each controller.setData call rebuilds the rows from
     * the given list.
     */
    class EnvSelectorController extends TypedEpoxyController<List<EnvInfo>> {
        public static ChangeQuickRedirect changeQuickRedirect;

        EnvSelectorController() {
            if (PatchProxy.isSupport(new Object[]{EnvSelectorBottomDialog.this}, this, changeQuickRedirect, false, "8b63db4463c0153f7be64cbfba7fae4c", 4611686018427387904L, new Class[]{EnvSelectorBottomDialog.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{EnvSelectorBottomDialog.this}, this, changeQuickRedirect, false, "8b63db4463c0153f7be64cbfba7fae4c", new Class[]{EnvSelectorBottomDialog.class}, Void.TYPE);
            }
        }

        @Override
        public void buildModels(List<EnvInfo> data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "5d1a14aeaa9eaa9f1cfb4da0d8fd8d90", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "5d1a14aeaa9eaa9f1cfb4da0d8fd8d90", new Class[]{List.class}, Void.TYPE);
                return;
            }
            // indexed() pairs each environment with its zero-based position, and every pair is
            // handed to an AddModelConsumer built around this controller.
            Stream.of(data).indexed().forEach(new AddModelConsumer(this));
        }

        public final void addEnvModel(IntPair<EnvInfo> indexedItem) {
            if (PatchProxy.isSupport(new Object[]{indexedItem}, this, changeQuickRedirect, false, "2579e5aeb5409e9b2b6a957d1dd1f949", 4611686018427387904L, new Class[]{IntPair.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{indexedItem}, this, changeQuickRedirect, false, "2579e5aeb5409e9b2b6a957d1dd1f949", new Class[]{IntPair.class}, Void.TYPE);
                return;
            }
            EnvInfo info = indexedItem.getSecond();
            // The id prefixes the list position, e.g. position 0 gives "0_" plus info.id(), so a
            // preset and a remote entry with the same id still get distinct models; the check mark
            // compares names, not ids.
            new OptionDialogBuilder()
                    .modelId(indexedItem.getFirst() + "_" + info.id())
                    .text(info.displayName())
                    .checked(StringUtils.isEqual(info.name(), AppConfig.getCurrentEnv().name()))
                    .clickListener(new EnvClickListener(this, info))
                    .attachTo(EnvSelectorController.this);
        }

        /**
         * 点击事件
         *
         * @param info EnvInfo
         * @param v    v
         */
        public final void onEnvModelClick(EnvInfo info, View v) {
            if (PatchProxy.isSupport(new Object[]{info, v}, this, changeQuickRedirect, false, "a28e7f1f05a0842f704c6dfc13b032e0", 4611686018427387904L, new Class[]{EnvInfo.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, v}, this, changeQuickRedirect, false, "a28e7f1f05a0842f704c6dfc13b032e0", new Class[]{EnvInfo.class, View.class}, Void.TYPE);
                return;
            }
            // All row clicks go through the dialog's switchEnv, which decides between refusing,
            // no-op and switching.
            EnvSelectorBottomDialog.this.switchEnv(info);
        }
    }


    @SuppressLint("ApplySharedPref")
    private void switchEnv(EnvInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "50543c3d5a63830efc43e831158e2b0a", 4611686018427387904L, new Class[]{EnvInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "50543c3d5a63830efc43e831158e2b0a", new Class[]{EnvInfo.class}, Void.TYPE);
            return;
        }
        // A restricted choice only shows a "cannot switch to 【name】" toast; the sheet stays open
        // and the listener is not called.
        if (EnvConfigManager.getInstance().isRestrictedEnv(info)) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            ToastUtils.builder().message(String.format("不可切换为【%s】环境", info.displayName())).show(context);
        } else {
            EnvInfo curEnvInfo = AppConfig.getCurrentEnv();
            // Picking the environment already in use is treated like the continue button.
            if (StringUtils.isEqual(info.name(), curEnvInfo.name())) {
                changeNothing();
                return;
            }
            Context context = getContext();
            // Persists the choice through AppConfig and then ConfigUtils with key "kmEnv"; the
            // string ConfigUtils returns is only logged.
            AppConfig.saveCurrentEnv(context, info);
            String envName = ConfigUtils.update("kmEnv", info.name(), false);
            Log.w("changeEnv", "切环境：" + envName);
            // Dismisses before notifying, and the host receives the chosen environment first and
            // the one in use before the switch second.
            dismiss();
            if (listener != null) {
                listener.onEnvChanged(info, curEnvInfo);
            }
        }
    }

    /**
     * Implemented by the host context; newInfo and curInfo are the same object when the user kept
     * the current environment.
     */
    interface OnEnvChangedListener {
        void onEnvChanged(EnvInfo newInfo, EnvInfo curInfo);
    }
}
