/*
 * Holds the list of EnvInfo entries that Gson fills from the environment response.
 */
package com.priratia.xgfe.android.kmall.component.env;

import java.util.List;

public class EnvListRepo {

    private List<EnvInfo> data;

    public List<EnvInfo> getData() {
        return data;
    }

    public void setData(List<EnvInfo> data) {
        this.data = data;
    }
}
