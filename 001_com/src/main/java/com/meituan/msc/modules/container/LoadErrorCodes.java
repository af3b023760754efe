/*
 * Collects load error codes per app id in a process-wide singleton and attaches them to report
 * events. Callers add codes with addErrorCode as failures happen; reportLoadErrors copies up to
 * the configured limit into an event under loadErrorCodes; removeErrorCodes drops an app's list.
 * Codes are kept as strings in insertion order, duplicates included.
 */
package com.meituan.msc.modules.container;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.common.report.ReportEvent;
import com.meituan.msc.common.utils.SafeHashMap;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public class LoadErrorCodes {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile LoadErrorCodes instance;
    /**
     * Maps an app id to its codes; each list is created once under the instance lock and then
     * appended to without it.
     */
    public Map<String, List<String>> errorCodes;

    static {
        Paladin.register(-8481327589810783286L);
    }

    public LoadErrorCodes() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12390880)) {
            PatchProxy.accessDispatch(args, this, redirect, 12390880);
        } else {
            this.errorCodes = new SafeHashMap<>();
        }
    }

    public static void reportLoadErrors(ReportEvent event, EngineContext engineContext) {
        Object[] args = {event, engineContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13621059)) {
            PatchProxy.accessDispatch(args, null, redirect, 13621059);
        } else if (event != null && engineContext != null) {
            JSONArray codes = getInstance().getErrorCodes(engineContext.getAppId());
            // Empty arrays are not put, so events for apps without errors carry no loadErrorCodes
            // key.
            if (codes.length() > 0) {
                event.put("loadErrorCodes", codes);
            }
        }
    }

    public static LoadErrorCodes getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10820964)) {
            return (LoadErrorCodes) PatchProxy.accessDispatch(args, null, redirect, 10820964);
        }
        // Double-checked locking: the volatile instance lets the unlocked first check skip the
        // lock once the instance exists.
        if (instance == null) {
            synchronized (LoadErrorCodes.class) {
                if (instance == null) {
                    instance = new LoadErrorCodes();
                }
            }
        }
        return instance;
    }

    public void addErrorCode(String appId, int code) {
        Object[] args = {appId, Integer.valueOf(code)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3610167)) {
            PatchProxy.accessDispatch(args, this, redirect, 3610167);
        } else if (!TextUtils.isEmpty(appId)) {
            List<String> list;
            // Get-or-create is locked so that two threads adding for a new app id share one list;
            // the append itself runs outside the lock on the copy-on-write list.
            synchronized (this) {
                list = this.errorCodes.get(appId);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    this.errorCodes.put(appId, list);
                }
            }
            list.add(String.valueOf(code));
        }
    }

    public JSONArray getErrorCodes(String appId) {
        Object[] args = {appId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2900606)) {
            return (JSONArray) PatchProxy.accessDispatch(args, this, redirect, 2900606);
        }
        JSONArray array = new JSONArray();
        // An app with no recorded codes yields an empty array.
        List<String> list = this.errorCodes.get(appId);
        if (list == null) {
            return array;
        }
        // Report at most the configured number of codes
        for (int i = 0; i < list.size() && i < MSCConfig.getLoadErrorCodesLimit(); i++) {
            // For example, with codes 1, 2, 3, 4 and a limit of 2 the array is ["1","2"]: the
            // oldest codes are kept.
            array.put(list.get(i));
        }
        return array;
    }

    public void removeErrorCodes(String appId) {
        Object[] args = {appId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2530215)) {
            PatchProxy.accessDispatch(args, this, redirect, 2530215);
        } else {
            // After removal, the next addErrorCode for this app starts a fresh list.
            this.errorCodes.remove(appId);
        }
    }
}
