package com.priratia.xgfe.android.kmall.pay.viewmodel;

/** What the pay pages' view models tell their pages. */
public final class PayEvents {

    private PayEvents() {
    }

    /** The end of a payment: whether it went through, with the words the result page shows. */
    public static class PayResultEvent {
        public final boolean success;
        public final boolean status;
        public final String message;
        public final String data;

        public PayResultEvent(boolean success, String message, String data) {
            this.success = success;
            this.status = success;
            this.message = message;
            this.data = data;
        }
    }
}
