/*
 * A composite widget that pairs a clearable phone number field with a countdown button, both
 * inflated from one layout in the constructor. Callers read the typed number through getText and
 * register one click listener, which the button forwards to.
 */
package com.priratia.xgfe.android.kmall.login.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.paladin.b;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.InputClearText;
import com.priratia.xgfe.android.kmall.R;

public class TickerInputText extends LinearLayout {
	public InputClearText phoneNumber;
	public CountdownButton countDownButton;
	public OnButtonClickListener buttonClickListener;
	public LinearLayout contentLayout;

	static {
		b.c(-3608181037591149948L);
	}

	public TickerInputText(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// Inflating with this as the root attaches the layout to this widget and returns the root,
		// so contentLayout is this widget itself.
		contentLayout = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.ticker_input_text, this);
		countDownButton = (CountdownButton) contentLayout.findViewById(R.id.button_getCode);
		phoneNumber = (InputClearText) contentLayout.findViewById(R.id.phone_number);
	}


	public void setCountDownButtonText(@StringRes int resId) {
		setCountDownButtonText(getContext().getString(resId));
	}

	public void setCountDownButtonText(String text) {
		countDownButton.setText(text);
	}

	public CountdownButton getCountDownButton() {
		return countDownButton;
	}

	public InputClearText getPhoneNumber() {
		return phoneNumber;
	}

	public String getText() {
		// String.valueOf turns a null text into the string "null" instead of throwing.
		return String.valueOf(phoneNumber.getText());
	}

	/**
	 * A listener set earlier stays on the old button; call setOnButtonClickListener again after
	 * replacing it.
	 */
	public void setCountDownButton(CountdownButton countDownButton) {
		this.countDownButton = countDownButton;
	}

	public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
		this.buttonClickListener = buttonClickListener;
		countDownButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so passing null later makes clicks do
				// nothing.
				if (TickerInputText.this.buttonClickListener != null) {
					TickerInputText.this.buttonClickListener.onClick(v);
				}
			}
		});
	}

	public void setPhoneNumber(InputClearText phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public interface OnButtonClickListener {
		void onClick(View view);
	}
}
