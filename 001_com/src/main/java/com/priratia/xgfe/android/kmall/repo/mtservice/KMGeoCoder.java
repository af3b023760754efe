/*
 * Reverse-geocodes a Location by formatting latitude, longitude and a coordinate-type flag into
 * the request URL. It runs the HTTP call synchronously through the injected OkHttpClient and maps
 * the JSON data object onto an AddressResult. Locations from the network or GPS provider are sent
 * with type 1; all other providers are sent with type 0. JSON parsing errors are rethrown as
 * IOException, so callers handle one exception type. Because execute blocks, getAddress must not
 * run on the Android main thread.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;

import android.location.Location;
import android.text.TextUtils;

import com.meituan.android.common.locate.AddressResult;
import com.meituan.android.common.locate.GeoCoder;

import java.io.IOException;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class KMGeoCoder implements GeoCoder {
    /**
     * 美团反地理编码接口
     */
    public static final String MEITUAN_URL = "https://api.mobile.meituan.com/locate/v2/rgeo?coord=%f,%f,%s";
    /**
     * 请求中的坐标类型参数
     */
    public static final String LOCATION_TYPE_MARS;
    public static final String LOCATION_TYPE_REAL;
    OkHttpClient httpClient;

    static {
        LOCATION_TYPE_MARS = "0";
        LOCATION_TYPE_REAL = "1";
    }

    public KMGeoCoder(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public AddressResult getAddress(Location location) throws IOException {
        boolean isRealLocation;

        //如果是真正的gps位置信息，则type选择1，否则选择0
        if (NETWORK_PROVIDER.equals(location.getProvider()) || GPS_PROVIDER.equals(location.getProvider())) {
            isRealLocation = true;
        } else {
            isRealLocation = false;
        }

        // Locale.US keeps a dot as the decimal separator. Each %f prints six decimals, so a
        // latitude of 39.9 is sent as 39.900000.
        String requestUrl = String.format(Locale.US, MEITUAN_URL, location.getLatitude(), location.getLongitude(), isRealLocation ? LOCATION_TYPE_REAL : LOCATION_TYPE_MARS);

        // Blocks until the server responds; network failures surface here as IOException.
        Response response = httpClient.newCall(new Request.Builder().url(requestUrl).build()).execute();
        try {
            return getAddressResult(response);
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }

    }

    /**
     * Reads the whole body as a string. getJSONObject throws JSONException if data is missing,
     * while the optString and optInt calls fall back to an empty string or 0.
     */
    private AddressResult getAddressResult(Response response) throws JSONException, IOException {
        String resposne = response.body().string();
        JSONObject object = new JSONObject(resposne);
        JSONObject data = object.getJSONObject("data");
        AddressResult result = new AddressResult();

        // Uses province when city is empty.
        String city = TextUtils.isEmpty(data.optString("city")) ? data.optString("province") : data.optString("city");
        if (city != null) {
            // Cuts at the last 市, so 北京市 becomes 北京. Index 0 is excluded, so a value that starts
            // with 市 is kept whole.
            int cityIndex = city.lastIndexOf("市");
            if (cityIndex > 0 && cityIndex < city.length()) {
                city = city.substring(0, cityIndex);
            }
        }

        result.setCity(city);
        result.setDistrict(data.optString("district"));
        result.setDetail(data.optString("detail"));
        // optInt yields 0 when id is absent or not numeric.
        result.setCityId(data.optInt("id"));
        return result;
    }
}
