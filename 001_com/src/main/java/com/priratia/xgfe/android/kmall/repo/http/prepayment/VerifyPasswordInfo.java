/*
 * Declares a password-verification result with no fields of its own; all its content comes from
 * KMResBase.
 */
package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * 验证密码结果Info
 */
public class VerifyPasswordInfo extends KMResBase implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
}
