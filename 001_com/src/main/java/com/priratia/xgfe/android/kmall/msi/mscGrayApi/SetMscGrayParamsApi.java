/*
 * Receives gray parameters from the setMscGrayParams bridge call, hands a converted copy to
 * com.meituan.msc.modules.update.pkg.c, and saves the original list as JSON in CIPStorage under
 * the key klmall_msc_setMscGrayParams in the kuailv_mall channel. getMscGrayParams reads that JSON
 * back and converts each entry to the library's ExtraParamsBean, so saved values can be restored
 * later. Each save overwrites the whole stored list.
 */
package com.priratia.xgfe.android.kmall.msi.mscGrayApi;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.rentenia.android.logger.KLLogger;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.b;
import com.meituan.android.singleton.ContextHolder;
import com.meituan.met.mercury.load.bean.ExtraParamsBean;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.bean.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 缓存前端设置的灰度参数μ
 * </p>
 */
public class SetMscGrayParamsApi implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-787818836333446485L);
    }

    /**
     * 获取之前存储的灰度参数
     */
    public static List<ExtraParamsBean> getMscGrayParams() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static method, so null is passed as the target to the redirect check.
        if (PatchProxy.isSupport(args, null, redirect, 5336954)) {
            return (List) PatchProxy.accessDispatch(args, null, redirect, 5336954);
        }
        // A missing key gives the empty default, which returns null below; any stored text, even
        // "[]", yields a list instead.
        String string = CIPStorageCenter.instance(ContextHolder.getContext(), "kuailv_mall", 2).getString("klmall_msc_setMscGrayParams", "");
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        Gson gson = new Gson();
        List<ExtraParamsBean> arrayList = new ArrayList<>();
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MscGrayParams.ExtraParamsBean entries instead of plain maps.
            List<MscGrayParams.ExtraParamsBean> list = (List) gson.fromJson(string, new TypeToken<List<MscGrayParams.ExtraParamsBean>>() {}.getType());
            // Stored "null", which saving a null list writes, parses to null, and the method then
            // returns the empty list.
            if (list != null) {
                for (MscGrayParams.ExtraParamsBean extraParamsBean : list) {
                    arrayList.add(new ExtraParamsBean(extraParamsBean.key, extraParamsBean.value));
                }
                KLLogger.getInstance().logDebug("getMscGrayParamsList: {0}", arrayList.toString());
            }
        } catch (JsonSyntaxException e) {
            KLLogger.getInstance().logDebug("getMscGrayParams error: {0}", e.getMessage());
        }
        return arrayList;
    }

    public static void saveMscGrayParams(List<MscGrayParams.ExtraParamsBean> list) {
        Object[] args = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14117889)) {
            PatchProxy.accessDispatch(args, null, redirect, 14117889);
            return;
        }
        // Gson writes a null list as "null" and an empty list as "[]".
        String json = new Gson().toJson(list);
        KLLogger.getInstance().logDebug("saveMscGrayParamsList: {0}", json);
        CIPStorageCenter.instance(ContextHolder.getContext(), "kuailv_mall", 2).setString("klmall_msc_setMscGrayParams", json);
    }

    @MsiApiMethod(name = "setMscGrayParams", request = MscGrayParams.class, scope = "kl")
    public void setMscGrayParams(MscGrayParams mscGrayParams, f bridgeRequest) {
        Object[] args = {mscGrayParams, bridgeRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1821943)) {
            // When the redirect accepts, no response is sent from here.
            PatchProxy.accessDispatch(args, this, redirect, 1821943);
        } else if (mscGrayParams != null && mscGrayParams.grayParams != null) {
            KLLogger.getInstance().logDebug("setMscGrayParams: {0}", mscGrayParams.grayParams.toString());
            ArrayList arrayList = new ArrayList();
            for (MscGrayParams.ExtraParamsBean extraParamsBean : mscGrayParams.grayParams) {
                arrayList.add(new ExtraParamsBean(extraParamsBean.key, extraParamsBean.value));
            }
            // The converted list goes to c.b before c.a is called, and storage is written only
            // after both return, so an exception from either leaves the previously saved list in
            // place.
            com.meituan.msc.modules.update.pkg.c.b(arrayList);
            com.meituan.msc.modules.update.pkg.c.a();
            saveMscGrayParams(mscGrayParams.grayParams);
            bridgeRequest.j(EmptyResponse.INSTANCE);
        } else {
            // Reached when params or its grayParams list is null; nothing is handed on or saved.
            bridgeRequest.f(10000, "setMscGrayParams params is null");
        }
    }
}
