/*
 * Request body that carries a list of csu codes for deletion; Gson writes the one field under the
 * JSON key csuCodes, and the list reference is stored as given.
 */
package com.priratia.xgfe.android.kmall.homepage.data.req;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class KMReqDeleteOftenGoods {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("csuCodes")
    private List<Long> csuCodes;

    public KMReqDeleteOftenGoods(List<Long> csuCodes) {
        // When PatchProxy reports a registered patch, the patch runs instead of the assignment
        // below, leaving csuCodes to the patch.
        if (PatchProxy.isSupport(new Object[]{csuCodes}, this, changeQuickRedirect, false, "c3ce07944d7aa2899b6385e8404a2535", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{csuCodes}, this, changeQuickRedirect, false, "c3ce07944d7aa2899b6385e8404a2535");
        } else {
            this.csuCodes = csuCodes;
        }
    }

    public List<Long> getCsuCodes() {
        return csuCodes;
    }

    public void setCsuCodes(List<Long> csuCodes) {
        this.csuCodes = csuCodes;
    }
}
