/*
 * Holds a merge-status response on top of the shared KMResBase fields. The payload is a nested
 * Data object that groups a Prepay block, a validOrders string and a ResultInfo block with a
 * message and an integer code. Every class has only a no-argument constructor plus getters and
 * setters, so callers walk from data to prepay or resultInfo. Each object reference stays null
 * until its setter runs.
 */
package com.priratia.xgfe.android.kmall.order.data.resp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResMergeStatus extends KMResBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setData is called, so callers must check it before reaching prepay or resultInfo.
     */
    private Data data;

    public KMResMergeStatus() {
        // When a patch redirect is registered, PatchProxy runs the patched constructor; the body
        // is otherwise empty.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29f1027cc793f336c2e4c4d0afbbdb9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29f1027cc793f336c2e4c4d0afbbdb9a", new Class[0], Void.TYPE);
        }
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing KMResMergeStatus instance.
     */
    public static class Data {

        /**
         * Each nested class has its own changeQuickRedirect, so patches are looked up separately
         * for each class.
         */
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

        private Prepay prepay;
        /**
         * Kept as a raw string; nothing in this class splits or parses it.
         */
        private String validOrders;
        private ResultInfo resultInfo;

        public Data() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d1c8f27671942a4771f10cd406a511d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d1c8f27671942a4771f10cd406a511d", new Class[0], Void.TYPE);
            }
        }

        public Prepay getPrepay() {
            return prepay;
        }

        public void setPrepay(Prepay prepay) {
            this.prepay = prepay;
        }

        public String getValidOrders() {
            return validOrders;
        }

        public void setValidOrders(String validOrders) {
            this.validOrders = validOrders;
        }

        public ResultInfo getResultInfo() {
            return resultInfo;
        }

        public void setResultInfo(ResultInfo resultInfo) {
            this.resultInfo = resultInfo;
        }

    }

    /**
     * Balance and usePrepay are strings rather than numbers or booleans, so the caller has to
     * interpret them.
     */
    public static class Prepay {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

        private String balance;
        private String usePrepay;
        private String prepayDesc;
        /**
         * Primitive int, so a type that was never set reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int prepayType;

        public Prepay() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f9e1e4732a8c90d63960acb159593bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f9e1e4732a8c90d63960acb159593bb", new Class[0], Void.TYPE);
            }
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getUsePrepay() {
            return usePrepay;
        }

        public void setUsePrepay(String usePrepay) {
            this.usePrepay = usePrepay;
        }

        public String getPrepayDesc() {
            return prepayDesc;
        }

        public void setPrepayDesc(String prepayDesc) {
            this.prepayDesc = prepayDesc;
        }

        public int getPrepayType() {
            return prepayType;
        }

        public void setPrepayType(int prepayType) {
            this.prepayType = prepayType;
        }
    }

    public static class ResultInfo {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

        private String resultMsg;
        /**
         * Primitive int that defaults to 0 when never set, whereas resultMsg stays null.
         */
        private int resultCode;

        public ResultInfo() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee0369b43342c159b8a76ccf870e7fd9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee0369b43342c159b8a76ccf870e7fd9", new Class[0], Void.TYPE);
            }
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }
}
