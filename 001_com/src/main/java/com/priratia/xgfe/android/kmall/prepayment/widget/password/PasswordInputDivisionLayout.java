/*
 * Six-slot password entry. A hidden EditText holds the typed text, and six slot views show by
 * their selected state how many characters are in it. Every text change runs updateDigits, which
 * selects the first N slots and notifies the listener when the text is exactly six characters
 * long. clearInput empties the text, which re-runs updateDigits and deselects every slot.
 */
package com.priratia.xgfe.android.kmall.prepayment.widget.password;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.priratia.xgfe.android.kmall.R;

import java.util.ArrayList;
import java.util.List;

public class PasswordInputDivisionLayout extends FrameLayout {
  private EditText invisibleEdit;
  private View passwordView1;
  private View passwordView2;
  private View passwordView3;
  private View passwordView4;
  private View passwordView5;
  private View passwordView6;
  /**
   * List order is the slot order; updateDigits selects slots by index, so slot 1 must be added
   * first.
   */
  private List<View> passwordViews = new ArrayList<>();
  private InputEndListener inputEndListener;

  public PasswordInputDivisionLayout(Context context) {
    super(context);
  }

  public PasswordInputDivisionLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PasswordInputDivisionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    invisibleEdit = (EditText) findViewById(R.id.invisible_edit);
    passwordView1 = findViewById(R.id.tv_password_1);
    passwordViews.add(passwordView1);
    passwordView2 = findViewById(R.id.tv_password_2);
    passwordViews.add(passwordView2);
    passwordView3 = findViewById(R.id.tv_password_3);
    passwordViews.add(passwordView3);
    passwordView4 = findViewById(R.id.tv_password_4);
    passwordViews.add(passwordView4);
    passwordView5 = findViewById(R.id.tv_password_5);
    passwordViews.add(passwordView5);
    passwordView6 = findViewById(R.id.tv_password_6);
    passwordViews.add(passwordView6);

    invisibleEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        updateDigits();
      }
    });
    // Brings the slots in line with whatever text the edit already holds.
    updateDigits();
  }

  /**
   * 填写输入密码
   */
  @SuppressLint("IndexOutOfBoundsDetector")
  private void updateDigits() {
    final String password = invisibleEdit.getText().toString();
    char[] chars = password.toCharArray();
    for (View view : passwordViews) {
      view.setSelected(false);
    }
    // For "123", slots 1 to 3 are selected and 4 to 6 are not. The i < 6 bound stops text longer
    // than six characters from indexing past the list.
    for (int i = 0; i < 6 && i < chars.length; i++) {
      passwordViews.get(i).setSelected(true);
    }
    // Only a length of exactly six fires: seven characters select all slots but report nothing.
    if (chars.length == 6) {
      // An entry completed before a listener is set is not reported, and it is not reported later
      // either.
      if (inputEndListener != null) {
        inputEndListener.onInputEnd(password);
      }
    }
  }

  public void setInputEndListener(InputEndListener inputEndListener) {
    this.inputEndListener = inputEndListener;
  }

  public void clearInput() {
    // setText triggers afterTextChanged, so the slots deselect at once; the listener is not called
    // because the length is zero.
    invisibleEdit.setText("");
  }
}
