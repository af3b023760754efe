package com.meituan.epassport.manage.customerv2.verification.face;

import com.meituan.epassport.base.ui.FragmentHost;
import com.meituan.epassport.manage.customer.AccountVerificationHost;

/**
 * A screen that runs a face verification: it shows its progress, a failure, and moves on once the
 * face is proven.
 */
public interface FaceVerificationView extends FragmentHost, AccountVerificationHost {
    void showError(Throwable throwable);
}
