/*
 * Phone-number entry with a clear button. It keeps realPhoneNum apart from the text on screen, so
 * a masked display can still yield the full number. setPhoneNum writes a formatted number into the
 * field, and the TextWatcher callbacks then refresh realPhoneNum and restyle the field.
 * getTrimmedPhoneNum returns what is on screen, while getRealPhoneNum returns the stored value.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.PhoneNumFormatter;

/**
 * 售后手机号界面
 */
public class AfterSalePhoneNumLayout extends FrameLayout implements TextWatcher {

    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.edtPhoneNum)
    public EditText edtPhoneNum;

    @BindView(R.id.imgClear)
    public ImageView imgClear;

    /**
     * Stays null until setPhoneNum gets a non-empty value or the field's text changes.
     */
    public String realPhoneNum;
    public AfterSalePhoneNumLayout(@NonNull final Context context) {
        this(context, null);
    }

    public AfterSalePhoneNumLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AfterSalePhoneNumLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_after_sale_phone_num_layout, this, true);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it uses edtPhoneNum and imgClear.
        bindListeners();
    }

    @SuppressLint("ViewClickListenerDetector")
    private void bindListeners() {
       // Removing first keeps this layout registered at most once, even if bindListeners runs
       // again.
       edtPhoneNum.removeTextChangedListener(this);
       edtPhoneNum.addTextChangedListener(this);
       imgClear.setOnClickListener(this::onClearClicked);
    }

    public final void onClearClicked(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "21cfa92a5e163a5152d8735f88dd6d5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "21cfa92a5e163a5152d8735f88dd6d5d");
            return;
        }
        // setText fires the watcher, so realPhoneNum becomes empty and afterTextChanged hides the
        // clear button.
        edtPhoneNum.setText("");
        edtPhoneNum.requestFocus();
    }

    /**
     * 设置手机号
     * @param phoneNum
     */
    public void setPhoneNum(String phoneNum, String realPhone) {
        if (PatchProxy.isSupport(new Object[]{phoneNum, realPhone}, this, changeQuickRedirect, false, "730aa0e5e44fcafc758733c6f48256b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{phoneNum, realPhone}, this, changeQuickRedirect, false, "730aa0e5e44fcafc758733c6f48256b9");
            return;
        }
        // realPhone wins over phoneNum. The raw value is stored before setText, which fires
        // onTextChanged; the raw value survives only if the formatted text contains '*', otherwise
        // the formatted text replaces it.
        if (!TextUtils.isEmpty(realPhone)) {
            realPhoneNum = realPhone;
            edtPhoneNum.setText(PhoneNumFormatter.format(realPhone));
        } else if (!TextUtils.isEmpty(phoneNum)) {
            realPhoneNum = phoneNum;
            edtPhoneNum.setText(PhoneNumFormatter.format(phoneNum));
        } else {
            // With both inputs empty, realPhoneNum is not set here; the watcher stores the empty
            // text instead.
            edtPhoneNum.setText("");
        }
    }

    @NonNull
    public String getTrimmedPhoneNum() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d7aa00df63d24ea350504e1568d0125", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d7aa00df63d24ea350504e1568d0125");
        }
        final Editable editable = edtPhoneNum.getText();
        // Null or empty text both give "", so callers never get null.
        if(editable == null) {
            return "";
        }

        final String phoneNumStr = editable.toString();
        if(TextUtils.isEmpty(phoneNumStr)) {
            return "";
        }

        // Only leading and trailing whitespace is removed; any spaces inside the text stay.
        return phoneNumStr.trim();
    }

    public String getRealPhoneNum() {
        return realPhoneNum;
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // Masked text keeps the previously stored real number
        if (TextUtils.isEmpty(charSequence.toString()) || !charSequence.toString().contains("*")) {
            // Empty text is stored too, so clearing the field leaves realPhoneNum empty, and any
            // typed text without '*' replaces the stored number.
            realPhoneNum = charSequence.toString();
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Empty field: 12sp regular text and no clear button. Any content: 14sp bold with the
        // button shown.
        if(TextUtils.isEmpty(edtPhoneNum.getText())) {
            edtPhoneNum.setTextSize(12);
            edtPhoneNum.setTypeface(Typeface.DEFAULT);
            imgClear.setVisibility(View.GONE);
        }else {
            edtPhoneNum.setTextSize(14);
            edtPhoneNum.setTypeface(Typeface.DEFAULT_BOLD);
            imgClear.setVisibility(View.VISIBLE);
        }
    }
}
