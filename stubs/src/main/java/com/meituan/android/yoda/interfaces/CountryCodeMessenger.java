// Stand-in for the Yoda verification SDK's country-code messenger (outside code, not served): a page
// that takes the country chosen on the region page ({"name", "code"}).
package com.meituan.android.yoda.interfaces;

import org.json.JSONObject;

public interface CountryCodeMessenger {
    void setCountryCode(JSONObject country);
}
