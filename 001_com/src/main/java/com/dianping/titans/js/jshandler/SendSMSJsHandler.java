/*
 * Bridge handler that opens the SMS composer with text from the page. It requires non-empty
 * content, builds an smsto: URI from the optional recipients and puts the text in the sms_body
 * extra. Success sends an empty callback. A missing host or content sends an error message, and so
 * does a failure to start the activity, which also shows a toast.
 */
package com.dianping.titans.js.jshandler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.JsHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.R;
import com.sankuai.meituan.android.knb.util.UIUtil;

public class SendSMSJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SendSMSJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3edf9b165136de8158a567f7063d0768", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3edf9b165136de8158a567f7063d0768", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53a8549fc93f3295b62d262e1a257383", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53a8549fc93f3295b62d262e1a257383", new Class[0], Void.TYPE);
            return;
        }
        String recipients = jsBean().argsJson.optString("recipients");
        String content = jsBean().argsJson.optString("content");
        JsHost jsHost = jsHost();
        // Content is mandatory, but empty recipients are allowed and produce a bare smsto: URI.
        if (jsHost != null && !TextUtils.isEmpty(content)) {
            Uri smsUri = Uri.parse("smsto:" + (TextUtils.isEmpty(recipients) ? "" : recipients));
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
            // sms_body is the extra that SMS apps read as the prefilled message text.
            intent.putExtra("sms_body", content);
            try {
                jsHost.startActivity(intent);
                // The callback sits inside the try, so it runs only when startActivity did not
                // throw.
                jsCallback();
            } catch (Exception unused) {
                // The toast needs the host's activity and context, which is why the null-host case
                // is rejected above before reaching here.
                UIUtil.showShortToast(jsHost.getActivity(), jsHost.getContext().getString(R.string.knb_not_install_message));
                jsCallbackErrorMsg("no sms app");
            }
        } else {
            jsCallbackErrorMsg("no content");
        }
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }
}
