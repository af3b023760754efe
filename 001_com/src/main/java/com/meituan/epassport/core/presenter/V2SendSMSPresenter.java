/*
 * Sends the SMS code for mobile login. initInfo copies a RetrieveInfo into retrieveCodeMap and
 * keeps the info. fetchData turns the field map it is given into a request through
 * AccountApi.sendMobileLoginSmsV2. The type value the constructor receives goes straight to the
 * superclass.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.Observable;

public class V2SendSMSPresenter extends AbsSendSMSPresenter<SendSmsResult, RetrieveInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public V2SendSMSPresenter(ApiCallback<SendSmsResult> callback, int type) {
        super(callback, type);
        // super has already run with both parameters before this check, so the superclass is set
        // up even when the rest of the constructor is redirected.
        Object[] args = {callback, type};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "02b097b62c381ff69fe2ebda1f0e26c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "02b097b62c381ff69fe2ebda1f0e26c4");
            return;
        }
    }

    @Override
    public void initInfo(RetrieveInfo info) {
        Object[] args = {info};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "111a218d7bdd85e7caf29c2a40127d35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "111a218d7bdd85e7caf29c2a40127d35");
            return;
        }
        // A null info leaves the previous map and info untouched. Clearing before refilling drops
        // keys from an earlier call, such as isWaiMaiLogin.
        if(info != null){
            retrieveCodeMap.clear();
            this.info = info;
            // The mobile number is stored as returned, with no toString, while part type and
            // intercode become text by appending an empty string.
            retrieveCodeMap.put("mobile", info.getMobile());
            retrieveCodeMap.put("part_type", info.getPartType() + "");
            retrieveCodeMap.put("intercode", info.getIntercode() + "");
            retrieveCodeMap.put("dynamic_bg_source", "");
            if (info.isWaiMaiLogin()) {
                retrieveCodeMap.put("isWaiMaiLogin", "isWaiMaiLogin");
            }
        }
    }

    @Override
    public Observable<BizApiResponse<SendSmsResult>> fetchData(Map<String, String> args) {
        // The array is named patchArgs because the parameter already uses the name args.
        Object[] patchArgs = {args};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, false, "9882c94a8ca8b12cefd6727524a6359b", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, false, "9882c94a8ca8b12cefd6727524a6359b");
        }
        // Sends the map given as the argument rather than reading retrieveCodeMap itself, so the
        // caller decides which map goes out.
        return AccountApi.getInstance().sendMobileLoginSmsV2(args);
    }

}
