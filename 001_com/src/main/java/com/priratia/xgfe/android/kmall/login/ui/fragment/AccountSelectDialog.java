/*
 * Shows the stored account names in a dialog, marks one of them as selected and reports the
 * account the user taps. newInstance keeps the preferred account on the new instance. When the
 * view is created, initViews reads the names from AccountStorage and picks the selected name from
 * that preferred account or from the stored login. It gives both to AccountAdapter. A row tap goes
 * from the adapter's item listener to notifySelected, which calls selectedListener and then
 * dismisses. Every dismissal, including the close button, reaches dismissListener through
 * onDismiss.
 */
package com.priratia.xgfe.android.kmall.login.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.utils.AccountStorage;
import com.priratia.xgfe.android.kmall.R;

import java.util.List;

public class AccountSelectDialog extends BaseDialogFragment {

    static {
        com.meituan.android.paladin.b.c(1172881272114318063L);
    }

    /**
     * Holds only what newInstance set; the no-argument constructor leaves it null.
     */
    public String preferredAccount;
    public RecyclerView recyclerView;
    public AccountAdapter adapter;
    /**
     * The name that gets the check mark, computed once per view in initViews and copied into the
     * adapter.
     */
    public String selectedAccount;
    /**
     * Optional: the dialog still dismisses on a tap when this is null.
     */
    public AccountSelectedListener selectedListener;
    public DismissListener dismissListener;

    public AccountSelectDialog() {

    }

    /**
     * Runs from onCreateView, so each new view rebuilds the adapter from a fresh read of
     * AccountStorage.
     */
    private void initViews(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<String> data = AccountStorage.getAccountNames(getContext());
        // A null or empty preferred account counts as absent, so the selection falls back to the last login.
        if (!TextUtils.isEmpty(preferredAccount)) {
            selectedAccount = preferredAccount;
        } else {
            selectedAccount = AccountStorage.getLogin(getContext());
        }
        adapter = new AccountAdapter(data, selectedAccount);
        // A row tap both reports the account and closes the dialog through notifySelected.
        adapter.setItemClickListener(this::notifySelected);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The listener is called before dismiss, so selectedListener always fires before
     * dismissListener for a selection.
     */
    private void notifySelected(String account) {
        if (selectedListener != null) {
            selectedListener.onAccountSelected(account);
        }
        dismiss();
    }

    /**
     * The preferred account goes into a field and not into fragment arguments, so only this
     * instance carries it.
     */
    public static AccountSelectDialog newInstance(String preferredAccount) {
        AccountSelectDialog dialog = new AccountSelectDialog();
        dialog.preferredAccount = preferredAccount;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kl_epassport_fragment_choose_account, container, false);
        initViews(view);
        return view;
    }

    /**
     * Covers every way the dialog closes: a selection, the close button, or any dismissal handled
     * by the base dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Caches the row's views once per inflated item so that binding does not look them up again.
     */
    private static class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView accountText;
        // 最近登录标签容器
        public LinearLayout tagContainer;
        public TextView lastLoginTag;
        public ImageView checkMark;

        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            accountText = (TextView) itemView.findViewById(R.id.login);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);
            lastLoginTag = (TextView) itemView.findViewById(R.id.tag);
            checkMark = (ImageView) itemView.findViewById(R.id.check_mark);
        }

        /**
         * The tag is shown only for a non-empty account flagged as last login, and the check mark
         * only for the account in use; each branch also hides its view, which resets recycled
         * rows.
         */
        public void bind(String account, boolean isLastLoginUser, boolean isBeingUsed) {
            accountText.setText(account);
            if (isLastLoginUser && account != null && !TextUtils.isEmpty(account)) {
                tagContainer.setVisibility(View.VISIBLE);
                lastLoginTag.setText("上次登录");
            } else {
                tagContainer.setVisibility(View.GONE);
            }

            if (isBeingUsed) {
                checkMark.setVisibility(View.VISIBLE);
            } else {
                checkMark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row 0 always gets the last-login tag, whatever selectedName is. For accounts ["a", "b"] with
     * selectedName "b", row 0 shows "a" with the tag and no check mark, and row 1 shows "b" with
     * the check mark and no tag.
     */
    private static class AccountAdapter extends RecyclerView.Adapter<AccountViewHolder> {
        public OnItemClickListener itemClickListener;
        public List<String> accounts;
        public String selectedName;

        public AccountAdapter(List<String> accounts, String selectedName) {
            this.accounts = accounts;
            this.selectedName = selectedName;
        }

        @NonNull
        @Override
        public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kl_ep_item_account_selector, parent, false);
            AccountViewHolder accountViewHolder = new AccountViewHolder(itemView);

            return accountViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
            String account = accounts.get(position);
            // A null selectedName matches no row, so no check mark is shown.
            holder.bind(account, position == 0, selectedName != null && selectedName.equals(account));
            // The listener is set again on each bind because holders are recycled; the lambda
            // captures the account for this position.
            holder.itemView.setOnClickListener(v -> {
                onItemClick(account, v);
            });
        }

        private void onItemClick(String account, View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(account);
            }
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }


        @Override
        public int getItemCount() {
            // A null list from storage gives an empty list rather than a crash.
            return accounts != null ? accounts.size() : 0;
        }

        public interface OnItemClickListener {
            void onItemClick(String account);
        }
    }

    public void setSelectedListener(AccountSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface AccountSelectedListener {
        void onAccountSelected(String account);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
