/*
 * Checks the pay-password rules of PayPasswordViewModel on short strings: which are all digits,
 * which repeat one digit, and which run up or down by one.
 */
package com.priratia.xgfe.android.kmall.prepayment.viewmodel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PayPasswordViewModelTest {

    private final PayPasswordViewModel rules = new PayPasswordViewModel();

    @Test
    public void onlyDigitsPass() {
        assertTrue(rules.isAllNumbers("104729"));
        assertFalse(rules.isAllNumbers("10472a"));
        assertFalse(rules.isAllNumbers(""));
    }

    @Test
    public void oneDigitRepeatedOrARunIsRefusedButAMixIsNot() {
        assertTrue(rules.isRepeatedNumber("777777"));
        assertTrue(rules.isContinuousNumber("345678"));
        assertTrue(rules.isContinuousNumber("987654"));
        assertFalse(rules.isRepeatedNumber("777778"));
        // Swapping the last two digits breaks the run, so a near-sequence is not refused.
        assertFalse(rules.isContinuousNumber("123465"));
    }
}
