package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

public class EpassportAccountLoginHook {
    public EpassportAccountLoginHook() {
    }

    public void onEditTextClick(FragmentActivity activity, EditText editText) {

    }

    public void onEditTextCreatedHook(FragmentActivity activity, EditText... editTexts) {

    }
}
