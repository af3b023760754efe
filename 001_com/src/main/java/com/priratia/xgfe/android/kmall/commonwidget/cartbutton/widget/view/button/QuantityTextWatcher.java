/*
 * Normalizes the quantity dialog's text after every edit. It fixes leading zeros, parses the
 * number, enables or disables the plus and minus buttons against the QuantityState bounds, and
 * replaces any value above max with max after a limit toast. Each edit ends by writing the final
 * number into QuantityState and clearing changedFlag, which lets the dialog's input filter act on
 * the next typed input.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageButton;

import com.annimon.stream.Optional;
import com.meituan.peacock.widget.toast.PckToast;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase.QuantityState;
import com.priratia.xgfe.android.kmall.utils.SimpleTextWatcher;

/**
 * 购物车文本输入框监听
 */
class QuantityTextWatcher extends SimpleTextWatcher {
    private final CartButtonBase owner;
    private final boolean[] changedFlag;
    private final ImageButton decreaseButton;
    private final ImageButton increaseButton;
    private final QuantityState quantityState;
    private final EditText countInput;
    private final CartButtonBase cartButton;

    public QuantityTextWatcher(final CartButtonBase owner,
                               final boolean[] changedFlag,
                               final ImageButton decreaseButton,
                               final ImageButton increaseButton,
                               final QuantityState quantityState,
                               final EditText countInput,
                               final CartButtonBase cartButton) {
        this.owner = owner;
        this.changedFlag = changedFlag;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.quantityState = quantityState;
        this.countInput = countInput;
        this.cartButton = cartButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the flag here lets the input filter act on the next typed input after a
        // button-driven change.
        changedFlag[0] = false;
        // An empty field sets the count to min and disables minus, so confirm, which requires
        // text, is the only guard against an empty value.
        if (s.length() == 0) {
            decreaseButton.setEnabled(false);
            increaseButton.setEnabled(true);
            QuantityState.setCount(quantityState, QuantityState.getMin(quantityState));
        } else {
            // With a positive min, a leading 0 is replaced by 1, so "0" becomes "1". Otherwise
            // multi-digit input is re-parsed to drop the zeros, so "007" becomes "7".
            if (s.charAt(0) == '0') {
                if (QuantityState.getMin(quantityState) > 0) {
                    s.replace(0, 1, "1");
                } else if (s.length() > 1) {
                    try {
                        s.replace(0, s.length(), String.valueOf(Integer.valueOf(s.toString())));
                    } catch (NumberFormatException exception) {
                        s.clear();
                        PckToast.makeText(countInput.getContext(), "",
                                PckToast.Duration.SHORT).show();
                    }
                }
            }
            int inputNum = QuantityState.getCount(quantityState);
            try {
                inputNum = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                s.clear();
                PckToast.makeText(countInput.getContext(), "\u53ea\u80fd\u8f93\u5165\u6570\u5b57\uff01",
                        PckToast.Duration.SHORT).show();
            }
            // Button states follow the typed number before clamping, so typing 35 with max 20
            // enables minus and disables plus.
            decreaseButton.setEnabled(inputNum > QuantityState.getMin(quantityState));
            increaseButton.setEnabled(inputNum < QuantityState.getMax(quantityState));
            // Over max, the toast uses the typed number, then the text is replaced. For example,
            // 35 with max 20 shows the limit toast and leaves "20" with count 20.
            if (inputNum > QuantityState.getMax(quantityState)) {
                final int overflowCount = inputNum;
                Optional.ofNullable(cartButton)
                        .ifPresent(button -> showLimitForCount(overflowCount, quantityState, countInput, button));
                inputNum = QuantityState.getMax(quantityState);
                s.replace(0, s.length(), String.valueOf(QuantityState.getMax(quantityState)));
            }
            QuantityState.setCount(quantityState, inputNum);
            // Moves the cursor to the end, since the replacements above can leave it mid-text.
            countInput.setSelection(countInput.getText().length());
        }
    }

    /**
     * 数量超过最大数量或库存量时，给用户提示
     */
    private static final void showLimitForCount(
            int count, QuantityState quantityState, EditText countInput, CartButtonBase cartButton) {
        // Passes the dialog's max as the cap, so the per-type rules in showLimitToast decide which
        // message appears.
        cartButton.showLimitToast(count, QuantityState.getMax(quantityState),
                cartButton.getCartData().getUnitText(), countInput.getContext());
    }
}
