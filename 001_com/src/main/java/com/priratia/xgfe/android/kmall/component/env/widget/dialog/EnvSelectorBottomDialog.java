/*
 * Shows a full-screen bottom sheet that lists app environments, lets the user pick one, and
 * reports the result to the host through EnvChangedListener. onCreateView binds the views and
 * loads the built-in environments into an Epoxy controller. Outside the release environment it
 * also subscribes to a view model whose lane environment list is appended once it loads. A row
 * click goes from the controller to changeEnv, while cancelling and the continue button both end
 * in changeNothing. The sheet also shows and copies the statistics union id, and it opens a dialog
 * for overriding longitude and latitude.
 */
package com.priratia.xgfe.android.kmall.component.env.widget.dialog;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.DataCompare;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.CheckableItemModel;
import com.priratia.xgfe.android.kmall.component.env.EnvInfo;
import com.priratia.xgfe.android.kmall.component.env.EnvListRepo;
import com.priratia.xgfe.android.kmall.component.env.EnvViewModel;
import com.priratia.xgfe.android.kmall.component.env.FragmentListenerException;
import com.priratia.xgfe.android.kmall.component.env.KmEnv;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The host context must implement EnvChangedListener, or onAttach throws. The listener is cleared
 * in onDetach, and every callback site checks it for null, so a detached sheet only dismisses.
 */
public class EnvSelectorBottomDialog extends BottomSheetDialogFragment {
    /**
     * Patch hook used at the top of every method: the arguments are packed into an array, and when
     * PatchProxy.isSupport accepts this redirect the call goes to PatchProxy.accessDispatch and
     * the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EnvChangedListener envChangedListener;

    @Override
    public int getTheme() {
        return R.style.ActivityDialogThemeFullScreen;
    }

    /**
     * Turns a list of EnvInfo into checkable rows. Each setData call on this controller runs
     * buildModels with the new list, so replacing the data rebuilds every row.
     */
    class EnvSelectorController extends TypedEpoxyController<List<EnvInfo>> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Created only by the enclosing dialog in onCreateView. The patch check has no return here
         * because the constructor has no body after it.
         */
        private EnvSelectorController() {
            Object[] objArr = {EnvSelectorBottomDialog.this};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "b01972c09cb118fc1d942b6969c6467f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, redirect, false, "b01972c09cb118fc1d942b6969c6467f");
            }
        }

        @Override
        public void buildModels(List<EnvInfo> list) {
            Object[] objArr = {list};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "388b0366c9726f16f169af9f46d49ca1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, redirect, false, "388b0366c9726f16f169af9f46d49ca1");
                return;
            }
            // indexed() pairs each element with its position from 0, so a list [dev, test] reaches
            // buildEnvItem as (0, dev) and (1, test).
            Stream.of(list).indexed().forEach(this::buildEnvItem);
        }

        // Adds one selectable row per environment, keyed by its position and id
        final void buildEnvItem(IntPair<EnvInfo> pair) {
            Object[] objArr = {pair};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "cbd889845d224f50383d8e7b8cb95043", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, redirect, false, "cbd889845d224f50383d8e7b8cb95043");
                return;
            }
            EnvInfo envInfo = pair.getSecond();
            // The model id joins index and env id, for example "1_qa" for index 1 and id qa, so
            // two entries with the same id still get different Epoxy ids. A row is checked only
            // when its name equals the current KmEnvConfig environment's name; ids are not
            // compared.
            new CheckableItemModel().id(pair.getFirst() + "_" + envInfo.id()).title(envInfo.displayName()).checked(DataCompare.isEqual(envInfo.name(), KmEnvConfig.env().name())).clickListener(view -> onEnvItemClick(envInfo, view)).addTo(this);
        }

        final void onEnvItemClick(EnvInfo envInfo, View view) {
            Object[] objArr = {envInfo, view};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "8fa4bfc99b28ed14f9fe46d0b9325db5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, redirect, false, "8fa4bfc99b28ed14f9fe46d0b9325db5");
            } else {
                // Every row click ends in changeEnv on the enclosing dialog.
                EnvSelectorBottomDialog.this.changeEnv(envInfo);
            }
        }
    }

    /**
     * Created only in getLaneEnvList, so it stays null when the current environment is release.
     */
    private EnvViewModel envViewModel;

    @BindView(R.id.btn_continue)
    public Button continueBtn;
    /**
     * Kept as a field so onLaneEnvListLoaded can replace the rows after the asynchronous load.
     */
    public EnvSelectorController mController;
    /**
     * Lane list subscription, released in onDestroy.
     */
    private Subscription mSubscription;

    @BindView(R.id.listView)
    public EpoxyRecyclerView recyclerView;

    @BindView(R.id.tv_unionid)
    public TextView unionIdTv;

    /**
     * Host callbacks. onEnvChanged receives the picked environment first and the previously active
     * one second; onEnvNotChanged receives the environment that stays active.
     */
    public interface EnvChangedListener {
        void onEnvChanged(EnvInfo newEnv, EnvInfo oldEnv);

        void onEnvNotChanged(EnvInfo currentEnv);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "abd7705c515695eafd534a59e9ae0509", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, redirect, false, "abd7705c515695eafd534a59e9ae0509");
        }
        View view = layoutInflater.inflate(R.layout.dialog_env_selector, viewGroup, false);
        // Binding must come before recyclerView, continueBtn and unionIdTv are used below.
        ButterKnife.bind(this, view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        this.mController = new EnvSelectorController();
        this.recyclerView.setController(this.mController);
        // A new list is filled from KmEnv, so the controller never holds the list object that
        // KmEnv returns.
        List<EnvInfo> envInfos = new ArrayList<>();
        envInfos.addAll(KmEnv.getInstance().getEnvInfos());
        this.mController.setData(envInfos);
        // The continue label is the continue string followed by the current environment's display
        // name.
        this.continueBtn.setText(String.format("%s\u3010%s\u3011", getString(R.string.continued), KmEnvConfig.env().displayName()));
        // The union id arrives through a callback, and onUnionIdReceived hands it to the view
        // rather than writing the TextView directly.
        Statistics.getUnionId(unionId -> onUnionIdReceived(view, unionId));
        // Being cancelable routes back presses and outside taps to onCancel.
        setCancelable(true);
        // Lane environments are fetched only when the current environment is not the release one.
        if (!KmEnv.getInstance().isRelease(KmEnvConfig.env())) {
            getLaneEnvList();
        }
        return view;
    }

    final void onUnionIdReceived(View view, String unionId) {
        Object[] objArr = {view, unionId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "3a1c4612321e2441ff6cc30580b8fa4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "3a1c4612321e2441ff6cc30580b8fa4e");
        } else {
            // view.post runs showUnionId on the main thread, whichever thread delivered the
            // callback.
            view.post(() -> showUnionId(unionId));
        }
    }

    final void showUnionId(String unionId) {
        Object[] objArr = {unionId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "c823322768cddd482ddb3e856db0ddf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "c823322768cddd482ddb3e856db0ddf6");
        } else {
            this.unionIdTv.setText(unionId);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Object[] objArr = {dialogInterface};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "d9bd33c5467a05fd0ad1b768b6e48f6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "d9bd33c5467a05fd0ad1b768b6e48f6a");
            return;
        }
        // A cancel is reported to the host the same way as the continue button, as no change.
        super.onCancel(dialogInterface);
        changeNothing();
    }

    @Override
    public void onAttach(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "717278b32ee829d8e122e54c6aa453b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "717278b32ee829d8e122e54c6aa453b0");
            return;
        }
        super.onAttach(context);
        // Fails fast at attach time, so the null checks later only cover the time after onDetach.
        if (context instanceof EnvChangedListener) {
            this.envChangedListener = (EnvChangedListener) context;
            return;
        }
        throw new FragmentListenerException(context, EnvChangedListener.class);
    }

    @Override
    public void onDetach() {
        // Methods without parameters pass an empty array to the patch check.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "e8bd4d44aeceb6cd54de3a3ee827cccd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "e8bd4d44aeceb6cd54de3a3ee827cccd");
            return;
        }
        super.onDetach();
        // Clearing the reference means that later dismiss paths in changeNothing and changeEnv
        // skip the host callback.
        this.envChangedListener = null;
    }

    @OnClick(R.id.btn_continue)
    public void changeNothing() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "912da042b7e81ff4b65c8e9bef866cf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "912da042b7e81ff4b65c8e9bef866cf1");
            return;
        }
        // Dismisses first, then reports the current environment as unchanged. With no listener,
        // only the dismiss happens.
        dismiss();
        if (this.envChangedListener != null) {
            this.envChangedListener.onEnvNotChanged(KmEnvConfig.env());
        }
    }

    @OnClick(R.id.tvSetLongAndLat)
    public void setLongAndLat() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "37bfc28ac4406a238d74092b549a31bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "37bfc28ac4406a238d74092b549a31bc");
        } else if (getContext() != null) {
            SetLongitudeAndLatitudeDialog setLongitudeAndLatitudeDialog = new SetLongitudeAndLatitudeDialog(getContext());
            // Static method reference, so the callback holds no reference to this fragment.
            setLongitudeAndLatitudeDialog.setChangeListener(EnvSelectorBottomDialog::updateLongitudeAndLatitude);
            setLongitudeAndLatitudeDialog.show();
        }
    }

    /**
     * Stores a manual coordinate pair in UserManager. A locked location, or an empty or null value
     * in either argument, leaves the stored coordinates unchanged.
     */
    static final void updateLongitudeAndLatitude(String longitude, String latitude) {
        Object[] objArr = {longitude, latitude};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static method, so the patch check passes a null target and true, unlike the instance
        // methods that pass this and false.
        if (PatchProxy.isSupport(objArr, null, redirect, true, "ebefa0316805c3401ef97b4c3099af52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, redirect, true, "ebefa0316805c3401ef97b4c3099af52");
        } else if (UserManager.getInstance().isLocationLocked()) {
        } else {
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                UserManager.getInstance().setLongitudeAndLatitude(longitude, latitude);
            }
        }
    }

    @SuppressLint({"TypeForceCastDetector"})
    @OnClick(R.id.btn_unionid)
    public void copyUnionId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "dd2c4d7c1838327c14ef4deda41ebbbb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "dd2c4d7c1838327c14ef4deda41ebbbb");
        } else if (getContext() != null) {
            // getSystemService can return null, which is why the clip is written only after the
            // check.
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                // Copies whatever the TextView shows at tap time, so a tap before the union id has
                // been posted copies the layout's initial text.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("UNIONID", this.unionIdTv.getText()));
                PckToast.makeText(getContext(), "\u590d\u5236\u6210\u529f", PckToast.Duration.SHORT).show();
                // Also logs the copied id at debug level.
                LogUtils.getInstance().log(Logger.Level.D, "UnionId:{0}", new Object[]{this.unionIdTv.getText()});
            }
        }
    }

    /**
     * There are three outcomes. A release target is refused with a toast and the sheet stays open.
     * The environment already in use is handled like the continue button. Any other pick dismisses
     * the sheet and passes the new and old environments to the listener; for example, with test
     * active and dev tapped, the host gets onEnvChanged(dev, test).
     */
    private void changeEnv(EnvInfo envInfo) {
        Object[] objArr = {envInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "5c5a3af4f6b2f5267fc92fca3d9f9e1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "5c5a3af4f6b2f5267fc92fca3d9f9e1d");
        } else if (KmEnv.getInstance().isRelease(envInfo)) {
            // Optional skips the toast when getContext() returns null.
            Optional.ofNullable(getContext()).ifPresent(context -> showEnvNotSwitchable(envInfo, context));
        } else {
            // Captured as the old environment for onEnvChanged.
            EnvInfo env = KmEnvConfig.env();
            // Compared by name, the same way buildEnvItem decides which row is checked.
            if (DataCompare.isEqual(envInfo.name(), env.name())) {
                changeNothing();
                return;
            }
            dismiss();
            if (this.envChangedListener != null) {
                this.envChangedListener.onEnvChanged(envInfo, env);
            }
        }
    }

    final void showEnvNotSwitchable(EnvInfo envInfo, Context context) {
        Object[] objArr = {envInfo, context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "8432dab08ea92a8d396f0ebbb246bb02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "8432dab08ea92a8d396f0ebbb246bb02");
        } else {
            // The toast text embeds the refused environment's display name.
            PckToast.makeText(getContext(), String.format("\u4e0d\u53ef\u5207\u6362\u4e3a\u3010%s\u3011\u73af\u5883", envInfo.displayName()), PckToast.Duration.SHORT).show();
        }
    }

    private void getLaneEnvList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "88f2377c155d6846fe30ce95663ccfbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "88f2377c155d6846fe30ce95663ccfbe");
            return;
        }
        // A fresh view model for each call; this runs once per onCreateView, and only outside
        // release.
        this.envViewModel = new EnvViewModel();
        // The subscription is in place before getEnvList starts the load below. onBackpressureDrop
        // discards emissions that arrive while the subscriber cannot take them, and each delivered
        // EnvListRepo goes to onLaneEnvListLoaded.
        this.mSubscription = this.envViewModel.envListSub.observe().onBackpressureDrop().compose(RxSchedulers.ioMainThreadTransformer()).subscribe(RxLogger.safeAction(this::onLaneEnvListLoaded));
        // Starts the load whose result arrives through envListSub.
        this.envViewModel.getEnvList();
    }

    // Appends the lane environments to the built-in ones
    final void onLaneEnvListLoaded(EnvListRepo envListRepo) {
        Object[] objArr = {envListRepo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "c7899bb8b734ecee3d002e16d53cf2f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "c7899bb8b734ecee3d002e16d53cf2f6");
        } else if (envListRepo != null && !ListUtils.isEmpty(envListRepo.getData())) {
            List<EnvInfo> envInfos = new ArrayList<>();
            envInfos.addAll(KmEnv.getInstance().getEnvInfos());
            envInfos.addAll(envListRepo.getData());
            this.mController.setData(envInfos);
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "5b7c027dcf353cfacbdcf2904f270391", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "5b7c027dcf353cfacbdcf2904f270391");
            return;
        }
        super.onDestroy();
        // Unsubscribing stops onLaneEnvListLoaded from reaching the controller after destruction.
        // Nulling the field makes the check skip it on any later call.
        if (this.mSubscription != null && !this.mSubscription.isUnsubscribed()) {
            this.mSubscription.unsubscribe();
            this.mSubscription = null;
        }
    }
}
