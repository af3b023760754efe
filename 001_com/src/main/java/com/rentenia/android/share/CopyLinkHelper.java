/*
 * Copies a share link to the clipboard after PermissionManager grants the Pasteboard permission
 * for an Activity. The optional ShareListener gets success, or an error code: 1001 for a
 * non-Activity context, 1006 when permission is refused, or 1014 when the clipboard write throws.
 * A toast is shown only on success.
 */
package com.rentenia.android.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.rentenia.android.logger.KLLogger;
import com.rentenia.android.privacy.klpermission.PermissionManager;
import com.rentenia.android.share.data.CopyLinkParam;
import com.rentenia.android.share.listener.ShareListener;
import com.rentenia.android.toast.KLToast;
import com.meituan.android.paladin.b;
import com.meituan.android.privacy.interfaces.Privacy;
import com.priratia.xgfe.android.kmall.R;

public class CopyLinkHelper {

    static {
        b.c(-1931368030284767984L);
    }

    public static void copyLink(@NonNull final Context context, @NonNull final String source, @NonNull final CopyLinkParam shareParam, final ShareListener shareListener) {
        // The permission request needs an Activity, so any other Context type fails immediately
        // without prompting.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The result arrives later in onFinished, so the copy and the listener callbacks
            // happen there, after copyLink has returned.
            PermissionManager.getInstance().request(activity, source,
                    new PermissionManager.PermissionCallback() {

                        @Override
                        public void onFinished(boolean isGranted) {
                            if (isGranted) {
                                try {
                                    // The clip has a null label and holds the link from shareParam
                                    // as plain text. The clipboard manager comes from the Privacy
                                    // wrapper keyed by source.
                                    Privacy.createClipboardManager(context, source).setPrimaryClip(ClipData.newPlainText(null, shareParam.copyLinkUrl));
                                    KLToast.showToast(context, context.getString(R.string.kl_copy_link_success));
                                    if (shareListener != null) {
                                        shareListener.onSuccess("COPY_LINK");
                                    }
                                } catch (Exception e) {
                                    if (shareListener != null) {
                                        shareListener.onError("COPY_LINK", 1014, "copylink exception");
                                    }
                                    KLLogger.getInstance().logError(e, "CopyLinkManager copyLink error");
                                }
                            } else {
                                if (shareListener != null) {
                                    shareListener.onError("COPY_LINK", 1006, "copylink no permission");
                                }
                            }
                        }
                    }, "Pasteboard");
        } else {
            if (shareListener != null) {
                shareListener.onError("COPY_LINK", 1001, "context is null or is not activity");
            }
        }
    }
}
