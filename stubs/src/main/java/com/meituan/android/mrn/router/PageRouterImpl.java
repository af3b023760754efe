// Stand-in for the MRN engine's built-in page router (not in the first commit): pages open as the app's
// own VIEW intents for their address (parameters as its query), results go back as the JSON that
// ContainerHelper reads, and back or close act on the page in front.
package com.meituan.android.mrn.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.mrn.container.ContainerHelper;
import com.meituan.android.mrn.module.utils.ResultCallback;
import com.meituan.android.mrn.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public class PageRouterImpl {
    /** The request code of a page opened for a result. */
    public static final int REQUEST_CODE = 0x4d52;

    public void backPressed(final Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.onBackPressed();
                }
            });
        }
    }

    public void go(Activity activity, ReactContext context, String url) {
        start(activity, url, null, -1);
    }

    public void openUrl(Activity activity, ReactContext context, String url, ReadableMap params, ReadableMap extraParams) {
        Map<String, Object> map = JsonUtils.toMap(params);
        start(activity, url, map == null ? null : new JSONObject(map), -1);
    }

    /** Opens the page for a result; the result settles the promise bound with ContainerHelper. */
    public void openUrlWithCallback(final Activity activity, final ReactContext context, String url, JSONObject params,
                                    JSONObject extraParams, ResultCallback callback) {
        if (activity == null) {
            callback.onFailure("no page to open from", null, null);
            return;
        }
        context.addActivityEventListener(new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity from, int requestCode, int resultCode, Intent data) {
                if (requestCode == REQUEST_CODE) {
                    context.removeActivityEventListener(this);
                    ContainerHelper.onActivityResult(from, resultCode, data);
                }
            }
        });
        try {
            start(activity, url, params, REQUEST_CODE);
        } catch (RuntimeException e) {
            callback.onFailure("cannot open " + url, e, null);
        }
    }

    /** Writes a mail of the JSON's "to", "subject" and "body". */
    public void sendMail(Activity activity, ReactContext context, String info) {
        JSONObject mail = parse(info);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail.optString("to")))
                .putExtra(Intent.EXTRA_SUBJECT, mail.optString("subject"))
                .putExtra(Intent.EXTRA_TEXT, mail.optString("body"));
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    /** The page's result, handed back when it closes. */
    public void setResult(Activity activity, String json) {
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(ContainerHelper.RESULT_DATA, json));
        }
    }

    /** Opens the page at the JSON's "url" with its "params". */
    public void startActivity(Activity activity, ReactContext context, String info, String callback) {
        JSONObject page = parse(info);
        start(activity, page.optString("url"), page.optJSONObject("params"), -1);
    }

    public void startActivityForResult(Activity activity, ReactContext context, String info, String callback, int requestCode) {
        JSONObject page = parse(info);
        start(activity, page.optString("url"), page.optJSONObject("params"), requestCode);
    }

    private static void start(Activity activity, String url, JSONObject params, int requestCode) {
        if (activity == null || url == null || url.isEmpty()) {
            return;
        }
        Uri.Builder uri = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                uri.appendQueryParameter(key, String.valueOf(params.opt(key)));
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(activity.getPackageName());
        try {
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            throw new IllegalArgumentException("no page for " + url, e);
        }
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json == null ? "{}" : json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON object: " + json, e);
        }
    }
}
