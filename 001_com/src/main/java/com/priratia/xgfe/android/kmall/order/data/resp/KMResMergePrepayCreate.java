/*
 * Holds the server reply for creating a merged prepayment: the class extends KMResBase with a data
 * object whose fields carry the pay flow id and the text shown after a successful payment. The
 * getters and setters only read and write the fields, with no checks or defaults.
 */
package com.priratia.xgfe.android.kmall.order.data.resp;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResMergePrepayCreate extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Boxed Long, so an unset id is null; code that unboxes it must check for null first.
         */
        public Long payId;//参与混合支付的支付流水Id
        public String successTitle;//支付成功标题
        public String desc;//描述
        public String notifyMsg;
        public String successSubTitle;
        public Long getPayId() {
            return payId;
        }

        public void setPayId(Long payId) {
            this.payId = payId;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getSuccessTitle() {
            return successTitle;
        }

        public void setSuccessTitle(String successTitle) {
            this.successTitle = successTitle;
        }

        public String getNotifyMsg() {
            return notifyMsg;
        }

        public void setNotifyMsg(String notifyMsg) {
            this.notifyMsg = notifyMsg;
        }

        public String getSuccessSubTitle() {
            return successSubTitle;
        }

        public void setSuccessSubTitle(String successSubTitle) {
            this.successSubTitle = successSubTitle;
        }

    }
}
