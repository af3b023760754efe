/*
 * Shows a dialog fragment that lists the accounts tied to a mobile login and switches into the one
 * the user taps. The static showChooseAccount replaces any earlier instance, stores the switch
 * response, mobile info, login type and third-party id on the new fragment, then adds it. Once the
 * view exists, the candidate list goes to a ChooseAccountPresenter; showAccountList, the view
 * callback, wraps the list in AccountAdapter, whose row clicks come back to loginWithAccount.
 * Switch results reach onSwitchSuccess or onSwitchFailure, which hand the token to the
 * LoginCallback or show a toast. Every method first asks PatchProxy.isSupport and, when it returns
 * true, hands its arguments to accessDispatch instead of running its own body.
 */
package com.priratia.xgfe.android.kmall.login.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.LoginCallback;
import com.meituan.epassport.base.network.errorhandling.EPassportException;
import com.meituan.epassport.libcore.modules.chooseaccount.ChooseAccountPresenter;
import com.meituan.epassport.libcore.modules.chooseaccount.ChooseAccountView;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.NeedAcctSwitch;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.rentenia.android.toast.KLToast;

import java.util.ArrayList;
import java.util.List;

public class ChooseAccountFragment extends BaseDialogFragment implements ChooseAccountView {
    /**
     * Static redirect object passed to each PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ChooseAccountPresenter presenter;
    /**
     * Holds the candidate accounts; read only by initAccountSwitch when the view is created.
     */
    public MobileSwitchResponse switchResponse;
    /**
     * Passed unchanged as the first argument of every presenter switchAccount call.
     */
    public MobileInfoNew mobileInfo;
    /**
     * Chooses which switchAccount overload loginWithAccount uses.
     */
    public String loginType;
    public RecyclerView recyclerView;
    /**
     * Stays null until showAccountList runs, so loginWithAccount depends on a list having been
     * shown.
     */
    public AccountAdapter adapter;
    /**
     * Starts as the default callback made in the constructor and is replaced only by a non-null
     * value from setLoginHelper.
     */
    public LoginCallback loginHelper;
    public String thirdPartyId;

    static {
        com.meituan.android.paladin.b.c(-5789281868651391933L);
    }

    public ChooseAccountFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 179024)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 179024);
            return;
        }
        // The default matches neither third-party branch in loginWithAccount, so a plain switchAccount call is
        // used until setAccountInfo supplies another type.
        this.loginType = "THIRDPARTY_DEFAULT";
        this.loginHelper = new LoginCallback();
    }

    private void setAccountInfo(MobileSwitchResponse mobileSwitchResponse, MobileInfoNew mobileInfoNew, String loginType, String thirdPartyId) {
        Object[] objArr = {mobileSwitchResponse, mobileInfoNew, loginType, thirdPartyId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2675449)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2675449);
            return;
        }
        // Plain field writes, not arguments, so they must be done before the fragment is added and
        // its view is created.
        this.switchResponse = mobileSwitchResponse;
        this.mobileInfo = mobileInfoNew;
        this.thirdPartyId = thirdPartyId;
        this.loginType = loginType;
    }

    private void initAccountSwitch() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9142061)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9142061);
        } else if (this.switchResponse != null && this.switchResponse.getNeedAcctSwitch() != null && !this.switchResponse.getNeedAcctSwitch().isEmpty()) {
            this.presenter.showAccounts(this.switchResponse.getNeedAcctSwitch());
        }
    }

    private void initViews(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14799962)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14799962);
            return;
        }
        // The close button only dismisses the dialog; no switch call is made.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClicked(v));
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The default LinearLayoutManager lays the rows out in one vertical list.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    // The presenter call depends on which login flow led to the account choice.
    private void loginWithAccount(int position) {
        // The int is boxed so it can travel in the Object array given to PatchProxy.
        Object[] objArr = {new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11381516)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11381516);
        } else if (this.loginType.equals("THIRDPARTY_WX")) {
            this.presenter.switchAccount(this.mobileInfo, this.adapter.getItem(position).getTicket(), this.loginType, this.thirdPartyId);
        } else if (this.loginType.equals("THIRDPARTY_NATION")) {
            this.presenter.switchAccount(this.mobileInfo, this.adapter.getItem(position).getTicket(), this.loginType, this.thirdPartyId);
        } else {
            this.presenter.switchAccount(this.mobileInfo, this.adapter.getItem(position).getTicket());
        }
    }

    // Removes any existing instance and adds a new one to the given fragment manager.
    public static boolean showChooseAccount(FragmentManager fragmentManager, Bundle bundle, MobileInfoNew mobileInfoNew, MobileSwitchResponse mobileSwitchResponse, String loginType, String thirdPartyId, LoginCallback loginCallback) {
        Object[] objArr = {fragmentManager, bundle, mobileInfoNew, mobileSwitchResponse, loginType, thirdPartyId, loginCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9447000)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9447000)).booleanValue();
        }
        // Returns false without showing anything when there is no manager or it is destroyed.
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            return false;
        }
        try {
            // Running pending transactions first lets findFragmentByTag see an instance whose add
            // was committed but not yet executed.
            fragmentManager.executePendingTransactions();
            // The simple class name is the tag used for the add below, so this finds an instance
            // shown by an earlier call.
            ChooseAccountFragment existingFragment = (ChooseAccountFragment) fragmentManager.findFragmentByTag(ChooseAccountFragment.class.getSimpleName());
            if (existingFragment != null) {
                fragmentManager.beginTransaction().remove(existingFragment).commit();
            }
            // newInstance calls the public no-argument constructor, which sets the default login
            // type and callback; any exception it throws lands in the catch below.
            ChooseAccountFragment fragment = ChooseAccountFragment.class.newInstance();
            // A null callback here keeps the default one made by the constructor.
            fragment.setLoginHelper(loginCallback);
            fragment.setArguments(bundle);
            fragment.setAccountInfo(mobileSwitchResponse, mobileInfoNew, loginType, thirdPartyId);
            // commit only schedules the add, so the fragment's lifecycle, and with it the
            // presenter and the list, starts later on the main thread.
            fragmentManager.beginTransaction().add(fragment, ChooseAccountFragment.class.getSimpleName()).commit();
            return true;
        } catch (Throwable unused) {
            KLToast.create(EPassportSdkManager.getContext(), ResourceUtils.getString(R.string.epassport_open_voice_code_fail), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void I() {
    }

    public void J() {
    }

    @Override
    public void onRequestSuccess() {
    }

    public void i() {
    }

    public void j(Throwable error) {
    }

    @Override
    public void onRequestFailure(Throwable error) {
    }

    /**
     * A null argument is ignored, which keeps loginHelper from ever becoming null.
     */
    public void setLoginHelper(LoginCallback loginCallback) {
        Object[] objArr = {loginCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9751209)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9751209);
        } else if (loginCallback == null) {
        } else {
            this.loginHelper = loginCallback;
        }
    }

    @Override
    public void showAccountList(List<NeedAcctSwitch> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9467735)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9467735);
            return;
        }
        // Each call builds a new adapter from the given list, so an earlier list and its click
        // listener are dropped.
        this.adapter = new AccountAdapter(list);
        // A tapped row's position flows through the adapter listener into loginWithAccount, which
        // looks up that row's ticket.
        this.adapter.setOnItemClickListener(i -> loginWithAccount(i));
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onSwitchFailure(Throwable error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11376649)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11376649);
        } else if (error instanceof EPassportException) {
            KLToast.create(getHostActivity(), ((EPassportException) error).getErrorMsg(), Toast.LENGTH_SHORT).show();
        } else {
            KLToast.create(getHostActivity(), ResourceUtils.getString(R.string.epassport_login_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSwitchSuccess(MobileSwitchResponse tokenBaseModel) {
        Object[] objArr = {tokenBaseModel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10393283)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10393283);
        } else if (this.loginHelper.onLoginSuccess(tokenBaseModel)) {
        } else {
            KLToast.create(getHostActivity(), ResourceUtils.getString(R.string.epassport_login_success), Toast.LENGTH_SHORT).show();
            // getHostActivity() returns getActivity(), which is null once the fragment is detached,
            // so a late success would throw here.
            getHostActivity().finish();
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15742964)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15742964);
            return;
        }
        super.onCreate(bundle);
        // The presenter is made in onCreate, before onCreateView, so initAccountSwitch can use it.
        this.presenter = new ChooseAccountPresenter(this);
    }

    @Override // android.support.v4.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10053943)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10053943);
        }
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container.
        View view = layoutInflater.inflate(R.layout.kl_epassport_fragment_choose_account, viewGroup, false);
        // initViews must run first because showAccountList writes to recyclerView; a showAccountList call before
        // onCreateView would throw NullPointerException.
        initViews(view);
        initAccountSwitch();
        return view;
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12287451)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12287451);
            return;
        }
        super.onDestroy();
        // The presenter's onDestroy runs after the framework's own teardown in super.onDestroy.
        this.presenter.onDestroy();
    }

    @Override // android.support.v4.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        // The boolean is packed as a Byte of 1 or 0 for the PatchProxy argument array.
        Object[] objArr = {new Byte(hidden ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10901142)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10901142);
            return;
        }
        super.onHiddenChanged(hidden);
        // Forwards the visibility change so the presenter can react to the dialog being hidden or
        // shown again.
        this.presenter.onHiddenChanged(hidden);
    }

    @Override // android.support.v4.app.Fragment
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16151147)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16151147);
            return;
        }
        super.onPause();
        this.presenter.onPause();
    }

    private void onCloseClicked(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1812702)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1812702);
        } else {
            dismiss();
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // Satisfies the ChooseAccountView contract by returning the same activity as
        // getHostActivity.
        return getHostActivity();
    }

    public FragmentActivity getHostActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8827714)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8827714);
        }
        return getActivity();
    }

    /**
     * Adapter over a private copy of the account list that reports row taps by position through
     * its own listener interface.
     */
    private static class AccountAdapter extends RecyclerView.Adapter<AccountViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<NeedAcctSwitch> accounts;
        public OnItemClickListener listener;

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        public AccountAdapter(List<NeedAcctSwitch> list) {
            Object[] objArr = {list};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9223218)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9223218);
                return;
            }
            // Copying into a new ArrayList means later changes to the caller's list do not change
            // the rows; a null list makes addAll throw NullPointerException.
            this.accounts = new ArrayList<>();
            this.accounts.addAll(list);
        }

        public NeedAcctSwitch getItem(int position) {
            Object[] objArr = {new Integer(position)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4939834)) {
                return (NeedAcctSwitch) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4939834);
            }
            // Uses ArrayList.get, so a position outside 0 to size-1 throws
            // IndexOutOfBoundsException.
            return this.accounts.get(position);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.listener = onItemClickListener;
        }

        private void dispatchItemClick(int position, View view) {
            Object[] objArr = {new Integer(position), view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13070053)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13070053);
                return;
            }
            // A null listener makes taps do nothing instead of failing.
            OnItemClickListener onItemClickListener = this.listener;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        }

        @Override // android.support.v7.widget.RecyclerView.Adapter
        public AccountViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Object[] objArr = {viewGroup, new Integer(viewType)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9832905)) {
                return (AccountViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9832905);
            }
            // Every row inflates the same item layout; viewType is not used to pick a layout.
            return new AccountViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.kl_epassport_choose_account_item, viewGroup, false));
        }

        @Override // android.support.v7.widget.RecyclerView.Adapter
        public void onBindViewHolder(AccountViewHolder accountViewHolder, int position) {
            Object[] objArr = {accountViewHolder, new Integer(position)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16070798)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16070798);
                return;
            }
            // Only position 0 counts as the first row, which is the one row that may show the tag.
            accountViewHolder.bind(getItem(position), position == 0);
            // The click listener is set again on every bind, so a recycled holder reports its
            // current position; for example binding row 2 makes a tap call dispatchItemClick(2),
            // then loginWithAccount(2).
            accountViewHolder.setOnClickListener2(view -> dispatchItemClick(position, view));
        }

        @Override // android.support.v7.widget.RecyclerView.Adapter
        public int getItemCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12625386)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12625386)).intValue();
            }
            // Counts the adapter's copy, so it matches the positions getItem accepts.
            return this.accounts.size();
        }
    }

    private static class AccountViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView loginView;
        public TextView nameView;
        public LinearLayout tagContainer;
        public TextView tagView;

        public AccountViewHolder(@NonNull View view) {
            // super must run first, as Java requires for a constructor call; itemView is then set
            // for later use by setOnClickListener2.
            super(view);
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7429814)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7429814);
                return;
            }
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.loginView = (TextView) view.findViewById(R.id.login);
            this.tagContainer = (LinearLayout) view.findViewById(R.id.tag_container);
            this.tagView = (TextView) view.findViewById(R.id.tag);
        }

        /**
         * Writes the name, login and tag for one account; isFirstRow is true only for position 0.
         */
        public void bind(NeedAcctSwitch needAcctSwitch, boolean isFirstRow) {
            Object[] objArr = {needAcctSwitch, new Byte(isFirstRow ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5271617)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5271617);
                return;
            }
            // An empty or null name falls back to a fixed placeholder string so the name row is
            // never blank.
            this.nameView.setText(TextUtils.isEmpty(needAcctSwitch.getName()) ? "示例商家" : needAcctSwitch.getName());
            this.loginView.setText(needAcctSwitch.getLogin());
            // The tag shows only on the first row and only when that account has a non-null
            // bizLines value; an empty bizLines list still shows it.
            if (isFirstRow && needAcctSwitch.getBizLines() != null) {
                this.tagContainer.setVisibility(View.VISIBLE);
                this.tagView.setText("上次登录");
                return;
            }
            // Hiding the tag on every other bind is needed because a recycled holder that once
            // showed the first row would otherwise keep the tag visible.
            this.tagContainer.setVisibility(View.GONE);
        }

        public void setOnClickListener2(View.OnClickListener onClickListener) {
            Object[] objArr = {onClickListener};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6416525)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6416525);
                return;
            }
            // Sets the listener on the whole row view, so a tap anywhere in the item counts as a
            // choice.
            this.itemView.setOnClickListener(onClickListener);
        }
    }
}
