/*
 * Shows a list of accounts loaded by AccountInfoPresenter and passes the one the user taps to the
 * next step through a FindPasswordContract callback. onCreate builds the presenter, and each
 * onResume asks it to load accounts using the params map stored earlier by setParams. The
 * presenter answers through showAccountInfo or showError. The nested AccountAdapter draws one row
 * per account and reports taps through OnAccountClickListener to handleAccountSelected, which
 * writes the account's login and part_key into that same params map before calling the callback.
 * The launch type read from the arguments picks the title, the hint visibility, the tracking keys
 * and whether a tap finishes or advances the flow.
 */
package com.meituan.epassport.modules.password.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.modules.password.PasswordTrackKeys;
import com.meituan.epassport.modules.password.contract.AccountInfoContract;
import com.meituan.epassport.modules.password.contract.FindPasswordContract;
import com.meituan.epassport.modules.password.model.AccInfo;
import com.meituan.epassport.modules.password.presenter.AccountInfoPresenter;
import com.meituan.epassport.track.EventTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class AccountInfoListFragment extends BaseFragment implements AccountInfoContract.AccountInfoView {
    /**
     * Patch slot checked by every PatchProxy guard in the outer class; when isSupport reports no
     * replacement, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect17;

    /**
     * Receives onNext or onFinish after a row is tapped; if it stays null, a tap only updates
     * params.
     */
    private FindPasswordContract callback;

    /**
     * Request map shared with the caller through setParams; it is both the input for loading
     * accounts and the place where the chosen login and part_key are written.
     */
    private Map<String, String> params;
    private TextView titleView, hintView;
    private RecyclerView recyclerView;

    /**
     * Created lazily on the first showAccountInfo and reused afterwards, so later results only
     * swap its list.
     */
    private AccountAdapter adapter;

    private AccountInfoPresenter presenter;
    /**
     * Page variant: 3 changes the title, hides the hint and makes a tap finish the flow, while any
     * other value advances with onNext. Defaults to 2.
     */
    private int launchType;

    public AccountInfoListFragment() {
        // When PatchProxy reports a replacement for this constructor, the call is dispatched to it
        // and the default launch type below is not set.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect17, false, "9800f1f8080af9b4dc0fb33a8ca3a3fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect17, false, "9800f1f8080af9b4dc0fb33a8ca3a3fa");
            return;
        }
        launchType = 2;
    }

    /**
     * Stores launchType in the arguments Bundle under "launch_type" so the value is kept when the
     * framework recreates the fragment; onCreate reads it back.
     */
    public static AccountInfoListFragment newInstance(int launchType) {
        if (PatchProxy.isSupport(new Object[]{launchType}, null, changeQuickRedirect17, true, "784f1e3a281b92979b92c615c5d6348a", 4611686018427387904L)) {
            return (AccountInfoListFragment) PatchProxy.accessDispatch(new Object[]{launchType}, null, changeQuickRedirect17, true, "784f1e3a281b92979b92c615c5d6348a");
        }

        AccountInfoListFragment fragment = new AccountInfoListFragment();
        Bundle args = new Bundle();
        args.putInt("launch_type", launchType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect17, false, "e22abb88afe431a4eec08b9bd3211606", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect17, false, "e22abb88afe431a4eec08b9bd3211606");
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments the constructor default of 2 stays; with arguments but no
        // "launch_type" key, getInt also falls back to 2.
        if (getArguments() != null) {
            launchType = getArguments().getInt("launch_type", 2);
        }
        // Built here, before any view exists, so it is ready by the time onResume calls
        // loadAccountInfo.
        presenter = new AccountInfoPresenter(this, launchType);

        // Records page start with the id alone at creation; onStart records it again with the page
        // key each time the fragment is started.
        EventTracker.trackPageStart(PasswordTrackKeys.pageId(launchType, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect17, false, "e0af3aaf423f744df7a1e4a06bee35ed", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect17, false, "e0af3aaf423f744df7a1e4a06bee35ed");
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.epassport_v2_fragment_account_info_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect17, false, "d1f0c167899e857d55d953e062918d7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect17, false, "d1f0c167899e857d55d953e062918d7f");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.title_tv);
        hintView = view.findViewById(R.id.hint_tv);
        recyclerView = view.findViewById(R.id.info_rv);

        // Vertical list layout; a RecyclerView with no layout manager lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Example: launchType 3 shows the tenant-selection title and hides the hint; 1 or 2 shows
        // the choose-account title with the hint visible.
        titleView.setText(launchType == 3 ? R.string.epassport_v2_find_password_select_tenant_title : R.string.epassport_choose_account);
        hintView.setVisibility(launchType == 3 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showAccountInfo(AccInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect17, false, "18440757883c0d14ec143261dbc537ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect17, false, "18440757883c0d14ec143261dbc537ba");
            return;
        }
        // On the first result the adapter is created with handleAccountSelected as its click
        // listener. Later results, such as the reload on each onResume, only replace its list and
        // redraw the rows.
        if (adapter == null) {
            adapter = new AccountAdapter(info.getList(), this::handleAccountSelected);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setAccounts(info.getList());
        }
    }

    /**
     * Copies the tapped account's login and part_key into params, replacing any earlier choice,
     * then moves the flow on. The puts happen even when callback is null.
     */
    private void handleAccountSelected(final AccInfo.Account account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect17, false, "4c4431468eaa36e9fbb66c0fe8e48850", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect17, false, "4c4431468eaa36e9fbb66c0fe8e48850");
            return;
        }
        params.put("login", account.login);
        params.put("part_key", account.part_key);

        if (callback != null) {
            // launchType 3 ends the flow with onFinish; every other value moves to the next step
            // with onNext.
            if (launchType == 3) {
                callback.onFinish();
            } else {
                callback.onNext();
            }
        }
    }

    @Override
    public void showError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect17, false, "2229af26535c4ed924b06f0ae6bc7791", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect17, false, "2229af26535c4ed924b06f0ae6bc7791");
            return;
        }
        // Error display is left to the inherited handleException.
        handleException(e);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect17, false, "4b1f268836ae28b37d5c86714cb4005a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect17, false, "4b1f268836ae28b37d5c86714cb4005a");
            return;
        }
        super.onStart();

        EventTracker.trackPageStart(PasswordTrackKeys.pageId(launchType, 1), PasswordTrackKeys.pageKey(launchType, 1));
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect17, false, "a1958d21548073ac326912e57a2288e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect17, false, "a1958d21548073ac326912e57a2288e1");
            return;
        }
        super.onStop();

        // Pairs with the page start in onStart, using the same id and key, so each started period
        // is closed.
        EventTracker.trackPageStop(PasswordTrackKeys.pageId(launchType, 1), PasswordTrackKeys.pageKey(launchType, 1));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect17, false, "fdbc8f9286dd7e02063a487dec6c9585", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect17, false, "fdbc8f9286dd7e02063a487dec6c9585");
            return;
        }
        super.onDestroy();
        // Guarded because the presenter exists only once onCreate has completed.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect17, false, "99d2dc5e3703033c1f36b331c04c3342", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect17, false, "99d2dc5e3703033c1f36b331c04c3342");
            return;
        }
        super.onResume();
        // Loading waits for setParams: if it has not been called before the fragment resumes, no
        // request is made. Because this runs on every resume, coming back to the fragment fetches
        // the list again.
        if (params != null) {
            presenter.loadAccountInfo(params);
        }
    }

    @Override
    public void setParams(Map<String, String> params) {
        // Keeps the reference, not a copy, so later puts by handleAccountSelected are visible
        // through the caller's map.
        this.params = params;
    }

    @Override
    public Map<String, String> initProgressDialog() {
        return params;
    }

    public void setCallback(FindPasswordContract callback) {
        this.callback = callback;
    }

    /**
     * Click callback from the adapter to the fragment, which supplies handleAccountSelected as its
     * implementation.
     */
    interface OnAccountClickListener {
        void onAccountClick(AccInfo.Account account);
    }

    /**
     * Rows come straight from the given list. A null list is allowed and shows no rows, because
     * getItemCount treats it as empty.
     */
    static class AccountAdapter extends RecyclerView.Adapter {
        /**
         * Separate patch slot for the adapter's PatchProxy guards.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<AccInfo.Account> accounts;
        private OnAccountClickListener listener;

        public AccountAdapter(List<AccInfo.Account> accounts, OnAccountClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{accounts, listener}, this, changeQuickRedirect, false, "5792c441076dcc80d9703588ec2511d7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{accounts, listener}, this, changeQuickRedirect, false, "5792c441076dcc80d9703588ec2511d7");
                return;
            }
            this.accounts = accounts;
            this.listener = listener;
        }

        /**
         * Replaces the whole list and redraws every row, since no finer change notification is
         * sent.
         */
        public void setAccounts(List<AccInfo.Account> accounts) {
            if (PatchProxy.isSupport(new Object[]{accounts}, this, changeQuickRedirect, false, "c275dbd49fd227ea958ef8a6729f7d5b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{accounts}, this, changeQuickRedirect, false, "c275dbd49fd227ea958ef8a6729f7d5b");
                return;
            }
            this.accounts = accounts;
            notifyDataSetChanged();
        }

        @Override
        public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "563f19f5a5d029628468d5e72768feb0", 4611686018427387904L)) {
                return (AccountViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "563f19f5a5d029628468d5e72768feb0");
            }
            // Each row is inflated from the item layout with attachToRoot false, because
            // RecyclerView attaches it.
            return new AccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.epassport_v2_item_account_info, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, false, "7085bb9dfd18af0293e89a58f4a29e6b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, false, "7085bb9dfd18af0293e89a58f4a29e6b");
                return;
            }
            // position comes from RecyclerView and stays below getItemCount, so the list is
            // non-null here.
            final AccInfo.Account account = accounts.get(position);

            final Resources resources = holder.itemView.getResources();

            String part_key = account.part_key;

            // Example: part_key null, "" or "0" hides accountView and puts the login, in the
            // account format, into tenantView; part_key "12" shows the login in accountView and
            // the tenant format with "12" in tenantView. Visibility is set in both branches
            // because a recycled holder may carry the other state.
            if (TextUtils.isEmpty(part_key) || TextUtils.equals("0", part_key)) {
                // 无租户：只显示账号
                ((AccountViewHolder) holder).accountView.setVisibility(View.GONE);
                ((AccountViewHolder) holder).tenantView.setText(resources.getString(R.string.epassport_v2_find_password_account_format, account.login));
            } else {
                // 有租户：显示账号和租户
                ((AccountViewHolder) holder).accountView.setVisibility(View.VISIBLE);
                ((AccountViewHolder) holder).accountView.setText(resources.getString(R.string.epassport_v2_find_password_account_format, account.login));
                ((AccountViewHolder) holder).tenantView.setText(resources.getString(R.string.epassport_v2_find_password_tenant_format, account.part_key));
            }

            // Set on every bind so a recycled row reports the account it currently shows, not one
            // it showed before.
            holder.itemView.setOnClickListener(v -> notifyClick(account, v));
        }

        private void notifyClick(AccInfo.Account account, View view) {
            if (PatchProxy.isSupport(new Object[]{account, view}, this, changeQuickRedirect, false, "29078f73ae8fc50a77ae8ddb07262c07", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{account, view}, this, changeQuickRedirect, false, "29078f73ae8fc50a77ae8ddb07262c07");
                return;
            }
            // Taps are dropped when no listener was given.
            if (listener != null) {
                listener.onAccountClick(account);
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1754c5d1b4b972443dc6b6f7dc8e188b", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1754c5d1b4b972443dc6b6f7dc8e188b");
            }

            // A null list from the result counts as zero rows.
            return accounts != null ? accounts.size() : 0;
        }
    }

    /**
     * Holds the two text views of one row: tenantView is filled on every bind, while accountView
     * is shown only when the account has a tenant.
     */
    private static class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView tenantView, accountView;

        public AccountViewHolder(View itemView) {
            super(itemView);

            tenantView = itemView.findViewById(R.id.tenant_tv);
            accountView = itemView.findViewById(R.id.account_tv);
        }
    }
}
