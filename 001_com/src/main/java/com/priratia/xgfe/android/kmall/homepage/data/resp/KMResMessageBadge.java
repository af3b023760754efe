/*
 * Response carrying a message badge count and a flag for whether the number is shown. The public
 * fields are also reachable through getters and setters that read and write the same fields. data
 * stays null until it is set or filled by parsing.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResMessageBadge extends KMResBase {

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public int badge;
        public boolean showNumber;

        public int getBadge() {
            return badge;
        }

        public void setBadge(int badge) {
            this.badge = badge;
        }

        public boolean isShowNumber() {
            return showNumber;
        }

        public void setShowNumber(boolean showNumber) {
            this.showNumber = showNumber;
        }
    }
}
