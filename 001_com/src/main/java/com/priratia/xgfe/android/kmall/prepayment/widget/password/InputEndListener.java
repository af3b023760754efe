package com.priratia.xgfe.android.kmall.prepayment.widget.password;

/**
 * Told when all six digits of a pay password have been typed.
 */
public interface InputEndListener {

    void onInputEnd(String password);
}
