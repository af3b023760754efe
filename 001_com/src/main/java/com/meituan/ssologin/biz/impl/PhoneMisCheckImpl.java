/*
 * Implements PhoneCheckApi by handing a CheckedPhoneAndMisRequest unchanged to the IAM service
 * from BaseApi and returning its Observable. If PatchProxy reports a registered patch for the
 * method, the patch's result is returned instead.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.biz.api.PhoneCheckApi;
import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;

import io.reactivex.Observable;

public class PhoneMisCheckImpl extends BaseApi implements PhoneCheckApi{
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-9108058109142246061L);
    }

    @Override
    public Observable<CheckedPhoneAndMisResponse> checkedPhoneAndMis(CheckedPhoneAndMisRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = PhoneMisCheckImpl.changeQuickRedirect;
        // The same method number is passed to isSupport and to accessDispatch, so the check and
        // the dispatch both refer to this method.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8561866)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8561866);
        }
        return getIamService().checkedPhoneAndMis(request);
    }
}
