/*
 * Sends login-page analytics events through StatisticsReporter, each under the page id
 * "page_login". View events go through trackModelView and clicks through trackModelClick; each
 * method picks a fixed event id and, where it has any, a map of extra values, passing null when
 * there are none. Two events attach the user's geo city id, read from UserManager at call time,
 * and the agreement event nests its fields under a "custom" key. The first argument is whatever
 * View, Context or tag object the caller reports from, passed through unchanged. Each method first
 * defers to a PatchProxy patch when one applies.
 */
package com.priratia.xgfe.android.kmall.login;

import android.content.Context;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.usercenter.data.resp.KMResUserAgreement;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import java.util.HashMap;
import java.util.Map;

public final class LoginReport {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-5346935226730223261L);
    }

    public static void reportGeoCityAdv(Object tag) {
        Object[] args = {tag};
        ChangeQuickRedirect changeQuickRedirect = LoginReport.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12109077)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12109077);
            return;
        }
        Map<String, Object> vals = new HashMap<>();
        vals.put("geo_city_id", UserManager.getInstance().getGeoCityId());
        StatisticsReporter.trackModelView(tag, "b_ezwizadv", "page_login", vals);
    }

    /**
     * vals holds a single key, "custom", whose map always has res under "result" and, for a
     * non-null agreement, also its version and contractParty under "version" and "name"; a null
     * agreement therefore still sends the event, with the result alone.
     */
    public static void reportAgreementResult(Context context, String res, KMResUserAgreement.Agreement agreement) {
        Object[] args = {context, res, agreement};
        ChangeQuickRedirect changeQuickRedirect = LoginReport.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8706756)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8706756);
            return;
        }
        Map<String, Object> custom = new HashMap<>();
        if (agreement != null) {
            custom.put("version", agreement.version);
            custom.put("name", agreement.contractParty);
        }
        custom.put("result", res);
        Map<String, Object> vals = new HashMap<>();
        vals.put("custom", custom);
        StatisticsReporter.trackModelClick(context, "b_kuailv_sc8p5vu5_mc", "page_login", vals);
    }

    public static void reportRegisterCityOpen(Object tag, boolean open) {
        // The boolean is boxed as a Byte, 1 or 0, only for the patch dispatch arguments; the event
        // itself carries it as the string "1" or "0" under "register_city_open".
        Object[] args = {tag, new Byte(open ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = LoginReport.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15214063)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15214063);
            return;
        }
        Map<String, Object> vals = new HashMap<>();
        if (open) {
            vals.put("register_city_open", "1");
        } else {
            vals.put("register_city_open", "0");
        }
        // The geo city id is read when the event is built, so it reflects UserManager's state at
        // that moment rather than when the page opened.
        vals.put("geo_city_id", UserManager.getInstance().getGeoCityId());
        StatisticsReporter.trackModelClick(tag, "b_52kh77ts", "page_login", vals);
    }

    /**
     * Takes a View where most of its siblings take an Object tag; the view goes straight to
     * trackModelClick as the reporting target.
     */
    public static void reportCfClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect changeQuickRedirect = LoginReport.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 349269)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 349269);
            return;
        }
        StatisticsReporter.trackModelClick(view, "b_kuailv_cf4bgg1j_mc", "page_login", null);
    }

    public static void reportYClick(Object tag) {
        Object[] args = {tag};
        ChangeQuickRedirect changeQuickRedirect = LoginReport.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9765521)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9765521);
            return;
        }
        StatisticsReporter.trackModelClick(tag, "b_kuailv_y0g99uth_mc", "page_login", null);
    }

    public static void reportSiuiExpose(Object tag) {
        Object[] args = {tag};
        ChangeQuickRedirect changeQuickRedirect = LoginReport.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11382494)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11382494);
            return;
        }
        // An exposure event sent through trackModelView, unlike the click reporters on either side
        // of it.
        StatisticsReporter.trackModelView(tag, "b_kuailv_siuiksd9_mv", "page_login", null);
    }

    public static void reportIn3Expose(Object tag) {
        Object[] args = {tag};
        ChangeQuickRedirect changeQuickRedirect = LoginReport.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10262484)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10262484);
            return;
        }
        // Also an exposure event through trackModelView, with no extra values.
        StatisticsReporter.trackModelView(tag, "b_kuailv_in3l968k_mv", "page_login", null);
    }

    public static void reportDrdmClick(Object tag) {
        Object[] args = {tag};
        ChangeQuickRedirect changeQuickRedirect = LoginReport.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6896344)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6896344);
            return;
        }
        StatisticsReporter.trackModelClick(tag, "b_kuailv_drdm74yq_mc", "page_login", null);
    }

    public static void reportFsjsClick(Object tag) {
        Object[] args = {tag};
        ChangeQuickRedirect changeQuickRedirect = LoginReport.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3800916)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3800916);
            return;
        }
        StatisticsReporter.trackModelClick(tag, "b_kuailv_fsjs2k9r_mc", "page_login", null);
    }

    /**
     * Takes a Context, as reportAgreementResult does, rather than a tag object.
     */
    public static void reportNalzClick(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = LoginReport.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6319157)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6319157);
            return;
        }
        StatisticsReporter.trackModelClick(context, "b_kuailv_nalzpw4e_mc", "page_login", null);
    }

}
