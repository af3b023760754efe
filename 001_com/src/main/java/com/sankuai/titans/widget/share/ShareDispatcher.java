/*
 * Builds one ACTION_SEND chooser from a request's args. share starts it directly, and authorize
 * starts it for a result that onActivityResult reports once the host forwards it here. A
 * ShareException from building the intent and a FileUriExposedException from starting it both
 * reach the result listener as FAIL.
 */
package com.sankuai.titans.widget.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.FileUriExposedException;
import android.text.TextUtils;
import android.webkit.URLUtil;

import org.json.JSONObject;

import java.io.File;

/**
 * Shares a page's title, text, link and image through the system share sheet.
 */
class ShareDispatcher {

    /**
     * Request code for authorize; onActivityResult ignores any other code.
     */
    static final int REQUEST_SHARE = 3190;

    /**
     * Opens the share sheet; the share counts as done once it shows.
     */
    static void share(Activity activity, ShareListener listener) {
        try {
            activity.startActivity(chooser(listener));
            notify(listener, ShareWidget.Status.SUCCESS, ShareException.ERROR_CODE_SUCCESS, "");
        } catch (ShareException e) {
            notify(listener, ShareWidget.Status.FAIL, e.getErrCode(), e.getMessage());
        } catch (FileUriExposedException e) {
            notify(listener, ShareWidget.Status.FAIL, ShareException.ERROR_CODE_WRONG_ARGS, e.getMessage());
        }
    }

    /**
     * Shares to the channel the page names; the result comes with onActivityResult.
     */
    static void authorize(Activity activity, ShareListener listener) {
        try {
            JSONObject args = listener.getArgs();
            // The channel is only checked for presence, because the intent built below doesn't
            // read it; optString gives "" when the key is missing.
            if (args == null || TextUtils.isEmpty(args.optString("channel"))) {
                throw new ShareException(ShareException.ERROR_CODE_SELECT, "no channel");
            }
            activity.startActivityForResult(chooser(listener), REQUEST_SHARE);
        } catch (ShareException e) {
            notify(listener, ShareWidget.Status.FAIL, e.getErrCode(), e.getMessage());
        } catch (FileUriExposedException e) {
            notify(listener, ShareWidget.Status.FAIL, ShareException.ERROR_CODE_WRONG_ARGS, e.getMessage());
        }
    }

    static void onActivityResult(int requestCode, int resultCode, Intent data,
                                 ShareListener.ShareResultListener resultListener) {
        if (requestCode != REQUEST_SHARE || resultListener == null) {
            return;
        }
        // Any result other than RESULT_OK, including a cancel, is reported as a user cancel.
        if (resultCode == Activity.RESULT_OK) {
            resultListener.onResult(ShareWidget.Status.SUCCESS, ShareException.ERROR_CODE_SUCCESS, "");
        } else {
            resultListener.onResult(ShareWidget.Status.FAIL, ShareException.ERROR_CODE_USER_CANCEL, "cancel");
        }
    }

    private static Intent chooser(ShareListener listener) throws ShareException {
        JSONObject args = listener.getArgs();
        if (args == null) {
            throw new ShareException(ShareException.ERROR_CODE_WRONG_ARGS, "no args");
        }
        String title = args.optString("title");
        String url = args.optString("url");
        // optString gives "" for missing keys, so a request needs a title or a URL, and either one
        // alone is enough.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(url)) {
            throw new ShareException(ShareException.ERROR_CODE_WRONG_ARGS, "no title or url");
        }
        String text = args.optString("desc");
        if (!TextUtils.isEmpty(url)) {
            text = TextUtils.isEmpty(text) ? url : text + " " + url;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        String image = args.optString("image");
        // The path handler may map an image reference to a local path; a null or empty answer
        // drops the image.
        if (!TextUtils.isEmpty(image) && listener.getPathHandler() != null) {
            image = listener.getPathHandler().handle(image);
        }
        // Only a non-network path is attached, as a file Uri with an image type. On Android 7.0
        // and later, starting such an intent can throw FileUriExposedException, which both callers
        // catch.
        if (!TextUtils.isEmpty(image) && !URLUtil.isNetworkUrl(image)) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
        }
        return Intent.createChooser(send, title);
    }

    private static void notify(ShareListener listener, ShareWidget.Status status, int code, String message) {
        // With no result listener the outcome is dropped silently.
        if (listener.getResultListener() != null) {
            listener.getResultListener().onResult(status, code, message);
        }
    }
}
