/*
 * Receives the category request's outcome, the loaded data or the error, on top of FragmentHost's
 * members.
 */
package com.meituan.epassport.manage.customerv2.verification;

import com.meituan.epassport.base.ui.FragmentHost;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;

public interface VerificationView extends FragmentHost {
    void onCategoryLoaded(CategoryInfo categoryInfo);
    void showError(Throwable throwable);
}
