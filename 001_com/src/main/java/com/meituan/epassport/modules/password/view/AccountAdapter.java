/*
 * Feeds a list of accounts to an Android list view. setData stores the list reference, and
 * getCount reports its size. getView fills one row per position with the account's login and, when
 * a part key is present, a formatted label. Rows are reused through a holder kept in the view's
 * tag, so the two view lookups run once per inflated row.
 */
package com.meituan.epassport.modules.password.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.modules.password.model.AccInfo;

import java.util.List;

/**
 * 账号显示列表
 */
public class AccountAdapter extends BaseAdapter {
    /**
     * Null until setData is called; getCount then reports zero, so the list asks for no rows.
     */
    List<AccInfo.Account> mAccounts;

    public void setData(final List<AccInfo.Account> accounts) {
        this.mAccounts = accounts;
    }

    @Override
    public int getCount() {
        return mAccounts == null ? 0 : mAccounts.size();
    }

    @Override
    public Object getItem(final int position) {
        return mAccounts.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A row is inflated only when no recycled view is offered, and its holder is created and
        // stored in the tag at that point.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.biz_pass_word_account_item, parent, false);
            convertView.setTag(new AccHolder(convertView));
        }
        AccHolder tag = (AccHolder) convertView.getTag();
        tag.accountText.setText(mAccounts.get(position).login);
        String part_key = mAccounts.get(position).part_key;
        // An empty key or "0" shows no label. The text is cleared rather than left alone because a
        // recycled row may still show the previous account's label.
        if (!TextUtils.isEmpty(part_key) && !"0".equals(part_key)) {
            tag.accountNum.setText(String.format(convertView.getContext().
                    getString(R.string.biz_pw_acc_list), part_key));
        } else {
            tag.accountNum.setText("");
        }

        return convertView;
    }

    private class AccHolder {
        public TextView accountText;
        public TextView accountNum;

        public AccHolder(View view) {
            accountText = (TextView) view.findViewById(R.id.account_text);
            accountNum = (TextView) view.findViewById(R.id.account_num);
        }
    }

}
