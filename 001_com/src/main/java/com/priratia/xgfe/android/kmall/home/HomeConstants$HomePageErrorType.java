package com.priratia.xgfe.android.kmall.home;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention: the annotation is dropped at compile time, and only the int constants remain.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HomeConstants$HomePageErrorType {
    int NONE = 0;
    int CHECK_ERROR = 1;
    int CHECK_ERROR_BY_LOGOUT = 2;
    int SALE_GRID_ERROR = 3;
    int ACCOUNT_ERROR = 4;
}
