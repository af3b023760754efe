/*
 * Shows a share page with a back button and a share button. Tapping share checks whether the app
 * tested by isWeixinInstalled is present. If it is, the code builds a mini-program share bean from
 * string resources and dispatches it; otherwise it shows a short toast. In both cases reportShare
 * then sends a report tagged with getPageCid, and any Exception along the way is logged instead of
 * thrown.
 */
package com.priratia.xgfe.android.kmall.usercenter.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.toast.KLToast;
import com.priratia.xgfe.lint.utils.ClickLintUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.keymodule.SharePanel.ShareDispatcher;
import com.sankuai.android.share.util.AppInstallChecker;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.share.ui.ShareBeanBuilder;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.router.annotation.Route;

import java.util.HashMap;

@Route(path = "/mall/page/downloadShare")
public class DownLoadShareActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.mark(-2478922804138848752L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,1254006)){
            PatchProxy.accessDispatch(new Object[]{savedInstanceState},this,changeQuickRedirect,1254006);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load_share);
        // The back view is cast to ImageView, so R.id.back in the layout must be one. The share
        // button is bound as a plain View.
        ClickLintUtils.bindClick((ImageView) findViewById(R.id.back), RxSubscribers.onNextOnly((v) -> onBackClick((Void) v)));
        ClickLintUtils.bindClick(findViewById(R.id.button_share), RxSubscribers.onNextOnly((v) -> onShareButtonClick((Void) v)));
    }

    /**
     * Go back
     */
    private void onBackClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid},this,changeQuickRedirect,16466381)){
            PatchProxy.accessDispatch(new Object[]{aVoid},this,changeQuickRedirect,16466381);
            return;
        }
        // Closes this page directly with finish instead of going through onBackPressed.
        finish();
    }

    /**
     * share to weixin
     */
    private void onShareButtonClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid},this,changeQuickRedirect,7025984)){
            PatchProxy.accessDispatch(new Object[]{aVoid},this,changeQuickRedirect,7025984);
            return;
        }
        shareToWeixin();
    }

    /**
     * share to weixin
     */
    private void shareToWeixin() {
        if (PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,12160239)){
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,12160239);
            return;
        }
        try {
            if (AppInstallChecker.isWeixinInstalled(this)) {
                // The bean carries a title, description and app name from resources, a null image,
                // an empty url and a fixed mini-program path.
                ShareBaseBean shareBean = ShareBeanBuilder.create()
                        .setTitle(getResources().getString(R.string.share_to_weixin_title))
                        .setDesc(getResources().getString(R.string.share_to_weixin_desc))
                        .setAppName(getResources().getString(R.string.kmall_meituan))
                        .setImage(null)
                        .setUrl("")
                        .setMiniProgramPath("/pages/index/index")
                        .build();
                // Sends to the friend target with a null callback, so no result of the share comes
                // back to this activity.
                ShareDispatcher.share(this, ShareTarget.ShareCallback.WEIXIN_FRIEDN, shareBean, null);
            } else {
                KLToast.create(this, "您没有安装微信!", 0).show();
            }
            //report
            reportShare();
        } catch (Exception e) {
            // Catches failures from the install check, bean building, dispatch or reporting, so an
            // Exception there does not escape the click handler.
            AppLogger.error(e, "");
        }
    }

    /**
     * report share info
     */
    private void reportShare() {
        if (PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,4064291)){
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,4064291);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // Reports with an empty event name, the page cid and an empty parameter map.
        ReportHelper.report(this, "", getPageCid(), map);
    }
    @Override
    public String getPageCid() {
        if (PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,8731687)){
            return (String) PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,8731687);
        }
        // Returns an empty cid, which reportShare passes on with each report.
        return "";
    }
}
