/*
 * Diverts activity creation to the privacy page while consent is missing. In the main process
 * without agreement, newActivity stores the requested class name and intent on the manager's
 * config as a PrivacyTarget. It then has the superclass build PrivacyActivity instead; in every
 * other case the requested class is built unchanged.
 */
package com.rentenia.android.ui.klprivacydialog.logic;

import android.app.Activity;
import android.content.Intent;

import com.rentenia.android.ui.klprivacydialog.export.PrivacyDialogManager;
import com.rentenia.android.ui.klprivacydialog.export.PrivacyTarget;
import com.rentenia.android.ui.klprivacydialog.ui.PrivacyActivity;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.arbiter.hook.MTInstrumentation;

public class PrivacyInstrumentation extends MTInstrumentation {
    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Until the privacy policy is agreed, every activity launch in the main process is redirected to the privacy page
        if (ProcessUtils.isMainProcess(PrivacyDialogManager.getInstance().getApplication())
                && !PrivacyDialogManager.getInstance().isAgreePrivacy()) {
            // Without a config the redirect still happens, but the originally requested target is
            // not recorded.
            if (PrivacyDialogManager.getInstance().getConfig() != null) {
                PrivacyDialogManager.getInstance()
                        .getConfig()
                        .setListener(new PrivacyTarget(className, intent));
            }
            // The requested name is replaced by the privacy page's class name, so the framework
            // instantiates that page with the original intent.
            className = PrivacyActivity.class.getCanonicalName();
        }

        return super.newActivity(cl, className, intent);
    }

    static {
        com.meituan.android.paladin.b.c(-8149368346610153602L);
    }
}
