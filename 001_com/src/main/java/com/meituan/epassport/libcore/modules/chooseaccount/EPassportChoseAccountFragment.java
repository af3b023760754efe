/*
 * Shows a dialog that lists the accounts bound to one mobile number and switches into the account
 * the user taps. The static show method removes any earlier copy of the dialog, injects the switch
 * helper and the request data, and then adds the fragment with its simple class name as the tag.
 * onCreateView builds the list from that data, so bindData has to run before the fragment is
 * attached. A tap on a row goes from the adapter's listener to selectAccount, which hands the
 * row's ticket to the presenter, and the outcome arrives through onSwitchSuccess or
 * onSwitchFailure. The hidden, pause and destroy lifecycle events are passed on to the presenter.
 */
package com.meituan.epassport.libcore.modules.chooseaccount;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.R;
import com.meituan.epassport.libcore.modules.base.CommonDialogFragment;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.NeedAcctSwitch;
import com.meituan.epassport.libcore.utils.DimensionUtils;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the ChooseAccountView for ChooseAccountPresenter, which it creates in onCreate. Toasts
 * and finishing the host activity go through getFragmentActivity.
 */
public class EPassportChoseAccountFragment extends CommonDialogFragment implements ChooseAccountView {
    /**
     * Static hook read by each PatchProxy.isSupport check in this class. Wherever a method checks
     * it and isSupport returns true, PatchProxy.accessDispatch runs in place of that method and
     * the body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    private ChooseAccountPresenter presenter;
    /**
     * Decides in onSwitchSuccess whether a switch result is handled elsewhere. It is never null,
     * because the initializer gives it a default and setSwitchHelper ignores null.
     */
    private AccountSwitchHelper switchHelper;

    private RecyclerView recyclerView;
    private AccountAdapter adapter;

    /**
     * Source of the rows; only its getNeedAcctSwitch list is read, in loadAccounts.
     */
    private MobileSwitchResponse switchResponse;
    /**
     * Shown masked in the tip text and passed along with each switch request.
     */
    private MobileInfoNew mobileInfo;
    private String source;
    private String token;
    /**
     * When true, selectAccount sends source and token along with the ticket; otherwise those two
     * fields are not used.
     */
    private boolean hasExtraArgs;


    {// 初始化切换帮助类
        // Instance initializers run before any constructor body, so both show's newInstance and a
        // system re-creation get a default helper before setSwitchHelper may replace it.
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "8998349eb6b6db5414920394ea17a286", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "8998349eb6b6db5414920394ea17a286");
        } else {
            this.switchHelper = new AccountSwitchHelper();
        }
    }

    /**
     * Returns true only when the add transaction was committed without throwing; the dialog itself
     * appears once the fragment manager executes that transaction.
     */
    public static boolean show(FragmentManager fragmentManager, Bundle arguments, MobileInfoNew mobileInfo, MobileSwitchResponse response, boolean hasExtraArgs, String source, String token, AccountSwitchHelper switchHelper) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager, arguments, mobileInfo, response, new Byte(hasExtraArgs ? (byte) 1 : (byte) 0), source, token, switchHelper}, null, quickRedirect, true, "4786d832b3e4358a3260d8f3280e0bed", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{fragmentManager, arguments, mobileInfo, response, new Byte(hasExtraArgs ? (byte) 1 : (byte) 0), source, token, switchHelper}, null, quickRedirect, true, "4786d832b3e4358a3260d8f3280e0bed");
        }

        // A missing or destroyed manager cannot take a transaction, so the caller gets false and
        // nothing is shown.
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            return false;
        }

        try {
            // Running pending transactions first lets findFragmentByTag see a dialog that was
            // committed but not yet executed, so two quick calls leave only one dialog.
            fragmentManager.executePendingTransactions();
            EPassportChoseAccountFragment existFragment = (EPassportChoseAccountFragment) fragmentManager.findFragmentByTag(EPassportChoseAccountFragment.class.getSimpleName());
            if (existFragment != null) {
                // commitAllowingStateLoss lets both the removal and the add below go through even
                // after the activity has saved its state; the cost is that the change is not part
                // of that saved state.
                fragmentManager.beginTransaction().remove(existFragment).commitAllowingStateLoss();
            }
            // The data is set on the instance directly, so it must be in place before the add
            // transaction below leads to onCreateView.
            EPassportChoseAccountFragment fragment = EPassportChoseAccountFragment.class.newInstance();
            fragment.setSwitchHelper(switchHelper);
            fragment.setArguments(arguments);
            fragment.bindData(response, mobileInfo, hasExtraArgs, source, token);
            fragmentManager.beginTransaction().add(fragment, EPassportChoseAccountFragment.class.getSimpleName()).commitAllowingStateLoss();
        } catch (Throwable e) {
            ToastUtils.showToast(AppContextHolder.applicationContext, AppContextHolder.applicationContext.getString(R.string.epassport_open_voice_code_fail));
            return false;
        }
        return true;
    }

    /**
     * A null helper is ignored, so the default helper from the initializer stays in place.
     */
    public void setSwitchHelper(AccountSwitchHelper helper) {
        if (helper != null) {
            this.switchHelper = helper;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "8e7becdadbb0a8852e8ff4d33e42914f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "8e7becdadbb0a8852e8ff4d33e42914f");
            return;
        }
        super.onCreate(savedInstanceState);
        // Created here so it exists before onCreateView calls loadAccounts, and before the hidden,
        // pause and destroy callbacks pass events to it.
        presenter = new ChooseAccountPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "c8853bd3d6696412fc4dcc4ca9258624", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "c8853bd3d6696412fc4dcc4ca9258624");
        }

        // Views are set up before loadAccounts because showAccountList sets the adapter on
        // recyclerView, which initViews assigns.
        View root = inflater.inflate(R.layout.epassport_fragment_choose_account, container, false);
        initViews(root);
        loadAccounts();
        return root;
    }

    /**
     * Only stores its arguments without checking them; loadAccounts and initViews are the places
     * that cope with a null response or null mobile info.
     */
    private void bindData(MobileSwitchResponse response, MobileInfoNew mobileInfo, boolean hasExtraArgs, String source, String token) {
        if (PatchProxy.isSupport(new Object[]{response, mobileInfo, new Byte(hasExtraArgs ? (byte) 1 : (byte) 0), source, token}, this, quickRedirect, false, "b80b25ecab601a7d9faa890bdeed3a5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{response, mobileInfo, new Byte(hasExtraArgs ? (byte) 1 : (byte) 0), source, token}, this, quickRedirect, false, "b80b25ecab601a7d9faa890bdeed3a5e");
            return;
        }
        this.switchResponse = response;
        this.mobileInfo = mobileInfo;
        this.source = source;
        this.token = token;
        this.hasExtraArgs = hasExtraArgs;
    }

    private void initViews(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, quickRedirect, false, "838b4f12f12072c439a3d540f9e49148", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, quickRedirect, false, "838b4f12f12072c439a3d540f9e49148");
            return;
        }

        SimpleActionBar titleBar = (SimpleActionBar) root.findViewById(R.id.title_bar);
        // The left image of the title bar closes the dialog through onCloseClick.
        titleBar.setLeftImage(this::onCloseClick);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final TextView tipView = (TextView) root.findViewById(R.id.account_name_tips);

        // The tip reads "Your mobile number %s is bound to several accounts, please choose the
        // account to log in". With no mobile info, the number part is left empty.
        tipView.setText(String.format("您的手机号 %s 绑定了多个账号，请选择需要登录的账号",
                mobileInfo != null ? maskMobile(mobileInfo.getMobile()) : ""));
    }

    private void onCloseClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "838ac474dbd1512d294feb4733c0bcfe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "838ac474dbd1512d294feb4733c0bcfe");
            return;
        }

        dismiss();
    }

    private void loadAccounts() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "89874e8e600bc645974cb3cd75740059", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "89874e8e600bc645974cb3cd75740059");
            return;
        }
        // A missing response, a missing list or an empty list leaves the RecyclerView without an
        // adapter, so the dialog shows only its title bar and tip.
        if (switchResponse == null || switchResponse.getNeedAcctSwitch() == null || switchResponse.getNeedAcctSwitch().isEmpty()) {
            return;
        }

        // The presenter receives the full list. showAccountList is the view method that turns a
        // list into rows.
        presenter.showAccounts(this.switchResponse.getNeedAcctSwitch());
    }

    /**
     * Hides the characters at indexes 3 to 6 of a number at least 11 characters long, so
     * "13812345678" becomes "138" + "****" + "5678". A longer string keeps everything from index 7
     * on, so "138123456789" becomes "138****56789". Shorter strings and null are returned
     * unchanged.
     */
    private String maskMobile(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, quickRedirect, false, "d081dae2aa413846846ed8714fa05bbb", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{mobile}, this, quickRedirect, false, "d081dae2aa413846846ed8714fa05bbb");
        }

        if (mobile != null && mobile.length() >= 11) {
            return String.format("%s****%s", mobile.substring(0, 3), mobile.substring(7));
        }
        return mobile;
    }

    @Override
    public void showAccountList(List<NeedAcctSwitch> responses) {
        if (PatchProxy.isSupport(new Object[]{responses}, this, quickRedirect, false, "5d9d45c30715c5486d4d5e72291c3b9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{responses}, this, quickRedirect, false, "5d9d45c30715c5486d4d5e72291c3b9c");
            return;
        }

        // A new adapter is built on each call, so a second list replaces the first one rather than
        // being added to it.
        this.adapter = new AccountAdapter(responses);
        adapter.setListener(this::selectAccount);
        recyclerView.setAdapter(adapter);
    }

    /**
     * position is the value captured when the row was bound, and the ticket of the account at that
     * position is what the presenter switches to.
     */
    private void selectAccount(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, quickRedirect, false, "d2b477bfff43f198ebcd9163caa644ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, quickRedirect, false, "d2b477bfff43f198ebcd9163caa644ad");
            return;
        }
        // The four-argument request also carries the source and token given to show; the
        // two-argument request sends only the mobile info and the ticket.
        if (hasExtraArgs) {
            presenter.switchAccount(mobileInfo, adapter.getAccount(position).getTicket(), source, token);
        } else {
            presenter.switchAccount(mobileInfo, adapter.getAccount(position).getTicket());
        }

    }

    @Override
    public void onSwitchSuccess(MobileSwitchResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, quickRedirect, false, "f615a26593506130b414bd8d73e20be4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, quickRedirect, false, "f615a26593506130b414bd8d73e20be4");
            return;
        }

        // When the helper returns false, the switch is treated as a finished login: the success
        // toast is shown and the host activity is closed.
        if (!switchHelper.handleSwitchResult(response)) {
            ToastUtils.showToast(getFragmentActivity(), getString(R.string.epassport_login_success));
            getFragmentActivity().finish();
        }
    }

    @Override
    public void onRequestSuccess() {
    }

    @Override
    public void onSwitchFailure(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, "56b3b2c4db646282b10aaabbe6f1f582", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, "56b3b2c4db646282b10aaabbe6f1f582");
            return;
        }

        // A ServerException carries its own message for the toast; any other failure gets the
        // generic login-failure text.
        if (e instanceof ServerException) {
            ToastUtils.showToast(getFragmentActivity(), ((ServerException) e).message);
        } else {
            ToastUtils.showToast(getFragmentActivity(), getString(R.string.epassport_login_fail));
        }
    }

    @Override
    public void onRequestFailure(Throwable e) {

    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "9beb3e39f4ef870a60f3bc59a9fc24f5", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "9beb3e39f4ef870a60f3bc59a9fc24f5");
        }

        return getActivity();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "cdfbd901055007a059b098c42f611ca3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "cdfbd901055007a059b098c42f611ca3");
            return;
        }

        super.onHiddenChanged(hidden);
        presenter.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "b67a9ec29bb189f0037a9adea8aada47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "b67a9ec29bb189f0037a9adea8aada47");
            return;
        }

        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "0f13e1cf2ee27f63755e5f2b7ff6ffee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "0f13e1cf2ee27f63755e5f2b7ff6ffee");
            return;
        }

        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * Keeps its own copy of the accounts and reports taps by position to a single
     * ItemClickListener, which the fragment sets to selectAccount.
     */
    static class AccountAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect quickRedirect;

        public interface ItemClickListener {
            void onAccountClicked(int position);
        }

        private List<NeedAcctSwitch> accounts;
        private ItemClickListener listener;

        private AccountAdapter(List<NeedAcctSwitch> accounts) {
            if (PatchProxy.isSupport(new Object[]{accounts}, this, quickRedirect, false, "551b1b0d89b4afef46babcbc30cf8e96", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{accounts}, this, quickRedirect, false, "551b1b0d89b4afef46babcbc30cf8e96");
                return;
            }
            // Because the list is copied, later changes to the caller's list do not reach the
            // adapter. A null list throws from addAll.
            this.accounts = new ArrayList<>();
            this.accounts.addAll(accounts);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, "5764d9c444947b44bcd4dd5563528036", 4611686018427387904L)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, "5764d9c444947b44bcd4dd5563528036");
            }

            View item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.epassport_choose_account_item, parent, false);
            return new AccountViewHolder(item);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates AccountViewHolder instances.
            bindAccount((AccountViewHolder) holder, position);
        }

        public NeedAcctSwitch getAccount(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, quickRedirect, false, "1ae010d809a17fea8ea5300b34993c6c", 4611686018427387904L)) {
                return (NeedAcctSwitch) PatchProxy.accessDispatch(new Object[]{position}, this, quickRedirect, false, "1ae010d809a17fea8ea5300b34993c6c");
            }

            // Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1.
            return accounts.get(position);
        }

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        public void bindAccount(AccountViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, "abe52c505335a6f65efabc1021d27248", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, "abe52c505335a6f65efabc1021d27248");
                return;
            }

            holder.bind(getAccount(position));
            // A new listener is set on every bind; otherwise a recycled holder would report the
            // position of the row it showed before.
            holder.setClickListener(view -> onItemClicked(position, view));
        }

        private void onItemClicked(int position, View view) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), view}, this, quickRedirect, false, "9d32d49a246750c7008551756986391d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position), view}, this, quickRedirect, false, "9d32d49a246750c7008551756986391d");
                return;
            }

            // Taps that happen before setListener is called are dropped.
            if (listener != null) {
                listener.onAccountClicked(position);
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "d1a5282b25460c0c7cbe7d9a5e3d7c85", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "d1a5282b25460c0c7cbe7d9a5e3d7c85");
            }
            // Matches the copied list, so the row count stays the same for the adapter's lifetime.
            return accounts.size();
        }
    }

    /**
     * Caches the three child views of one row so that bind only has to fill them.
     */
    private static class AccountViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect quickRedirect;

        private TextView nameView;
        private LinearLayout tagContainer;
        private TextView loginTimeView;

        public AccountViewHolder(View itemView) {
            // Java requires super to be called first in a constructor, so it comes before the
            // PatchProxy check here.
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, quickRedirect, false, "dc3c8e35987ecfc46ba8995ea5073a99", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, quickRedirect, false, "dc3c8e35987ecfc46ba8995ea5073a99");
                return;
            }
            this.nameView = (TextView) itemView.findViewById(R.id.name);
            this.tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);
            this.loginTimeView = (TextView) itemView.findViewById(R.id.login_time);
        }

        public void bind(NeedAcctSwitch response) {
            if (PatchProxy.isSupport(new Object[]{response}, this, quickRedirect, false, "39391bcc574f8eb870ea07bb78a1f2d0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{response}, this, quickRedirect, false, "39391bcc574f8eb870ea07bb78a1f2d0");
                return;
            }

            nameView.setText(response.getLogin());

            // Holders are reused, so the tags of the previously shown account are cleared first;
            // without this step the tags would pile up.
            tagContainer.removeAllViews();
            if (response.getBizLines() != null) {
                // Each tag after the first gets a 5 dp left gap, so three business lines give left
                // margins of 0, 5 and 5 dp. Elements are cast to String, and an element of any
                // other type throws ClassCastException.
                for (int index = 0; index < response.getBizLines().size(); index++) {
                    TextView tag = createTagView((String) response.getBizLines().get(index));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (index != 0) {
                        params.leftMargin = dpToPx(5);
                    }
                    tagContainer.addView(tag, params);
                }
            }

            // TextUtils.isEmpty covers both null and the empty string. Visibility is set in both
            // branches so that a reused holder that had hidden the time shows it again.
            if (TextUtils.isEmpty(response.getLasLoginTime())) {
                loginTimeView.setVisibility(View.GONE);
            } else {
                loginTimeView.setVisibility(View.VISIBLE);
                // The label reads "Last login: " followed by the server value exactly as given.
                loginTimeView.setText(String.format("上次登录：%s", response.getLasLoginTime()));
            }
        }

        public void setClickListener(View.OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, "fe7742780ed6354f122cf1846bc7cbd1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, "fe7742780ed6354f122cf1846bc7cbd1");
                return;
            }
            itemView.setOnClickListener(listener);
        }

        private TextView createTagView(String tagName) {
            if (PatchProxy.isSupport(new Object[]{tagName}, this, quickRedirect, false, "8fd1099507173a410dd0a02a3de50c9c", 4611686018427387904L)) {
                return (TextView) PatchProxy.accessDispatch(new Object[]{tagName}, this, quickRedirect, false, "8fd1099507173a410dd0a02a3de50c9c");
            }

            TextView tag = new TextView(itemView.getContext());
            tag.setText(tagName);
            tag.setBackgroundResource(R.drawable.epassport_choose_account_tag_bg);
            // Uses 4 dp at the sides, 2 dp on top and 1 dp at the bottom, each converted through
            // dpToPx.
            tag.setPadding(dpToPx(4), dpToPx(2), dpToPx(4), dpToPx(1));
            tag.setTextColor(Color.parseColor("#555555"));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            return tag;
        }

        private int dpToPx(int dp) {
            if (PatchProxy.isSupport(new Object[]{new Integer(dp)}, this, quickRedirect, false, "2843d6548440c8cba56852948c1760e6", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{new Integer(dp)}, this, quickRedirect, false, "2843d6548440c8cba56852948c1760e6");
            }
            // Converts using the row's context, so the pixel count follows that display's density.
            return DimensionUtils.dipToPx(itemView.getContext(), dp);
        }
    }
}
