/*
 * Phone helpers for an Activity. dial opens the system dialer with a number filled in.
 * showCallOptions shows a bottom sheet with a call item and an add-to-contacts item; each item
 * dismisses the sheet before handing off to dial or addContact. addContact first requests
 * contacts-write permission and launches the insert-contact screen only when it is granted. If
 * either activity fails to start, the user sees a toast and the exception is logged rather than
 * thrown. taggedNumber extracts a number from text marked with tel tags.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.rentenia.android.privacy.klpermission.PermissionManager;
import com.rentenia.android.toast.KLToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BottomActionSheet;

/**
 * Function：拨打电话
 */

public final class TelUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(2719094561548415060L);
    }

    public static void dial(final Activity activity, String phone) {
        if (PatchProxy.isSupport(new Object[]{activity, phone}, null, changeQuickRedirect, 10630260)) {
            PatchProxy.accessDispatch(new Object[]{activity, phone}, null, changeQuickRedirect, 10630260);
            return;
        }
        Intent intent = new Intent();
        // ACTION_DIAL only fills in the dialer and the user still presses call. The number is
        // concatenated unchanged, so "400-123" becomes "tel:400-123".
        intent.setData(Uri.parse("tel:" + phone));
        intent.setAction(Intent.ACTION_DIAL);
        try {
            // startActivity throws when no app handles the intent; the catch turns that into a
            // toast plus an error log.
            activity.startActivity(intent);
        } catch (Exception e) {
            KLToast.create(activity, activity.getString(R.string.call_failure), 0).show();
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.E, "TelUtils呼叫错误：{0}", e);
        }
    }

    /**
     * The number to dial for a line tagged with {@code <tel>}: the text between the two tags,
     * e.g. "Hotline <tel>12345</tel>" gives "12345"; with one tag alone, the line without it.
     */
    public static String taggedNumber(String line) {
        // line must not be null. Only the first opening tag and the first closing tag are found.
        // In "a</tel>b<tel>" the end comes before the start, so the fallback strips both tags and
        // returns "ab". The fallback result is not trimmed, unlike the extracted part.
        int telStart = line.indexOf("<tel>");
        int telEnd = line.indexOf("</tel>");
        return telStart >= 0 && telEnd > telStart
                ? line.substring(telStart + "<tel>".length(), telEnd).trim()
                : line.replace("<tel>", "").replace("</tel>", "");
    }

    public static void showCallOptions(Activity activity, FragmentManager fragmentManager, String phone, String name) {
        if (PatchProxy.isSupport(new Object[]{activity, fragmentManager, phone, name}, null, changeQuickRedirect, 8597760)) {
            PatchProxy.accessDispatch(new Object[]{activity, fragmentManager, phone, name}, null, changeQuickRedirect, 8597760);
            return;
        }
        BottomActionSheet bottomActionSheet = new BottomActionSheet();
        // The first label is the localized call text followed directly by the name, a space and
        // the number. Both lambdas capture bottomActionSheet so that each click can dismiss it
        // first.
        bottomActionSheet.addItem(activity.getString(R.string.call) + name + " " + phone, (v) -> dismissAndDial(bottomActionSheet, activity, phone, v))
                .addItem(activity.getString(R.string.add_to_contect), (v) -> dismissAndAddContact(bottomActionSheet, activity, phone, name, v));
        // The class name doubles as the fragment tag.
        bottomActionSheet.show(fragmentManager, BottomActionSheet.class.getName());
    }

    private static void dismissAndDial(BottomActionSheet bottomActionSheet, Activity activity, String phone, View v) {
        if (PatchProxy.isSupport(new Object[]{bottomActionSheet, activity, phone, v}, null, changeQuickRedirect, 4778115)) {
            PatchProxy.accessDispatch(new Object[]{bottomActionSheet, activity, phone, v}, null, changeQuickRedirect, 4778115);
            return;
        }
        // Closes the sheet before the dialer is started, so the sheet is gone whether or not
        // dialing succeeds.
        bottomActionSheet.dismiss();
        TelUtils.dial(activity, phone);
    }

    private static void dismissAndAddContact(BottomActionSheet bottomActionSheet, Activity activity, String phone, String name, View v) {
        if (PatchProxy.isSupport(new Object[]{bottomActionSheet, activity, phone, name, v}, null, changeQuickRedirect, 15020352)) {
            PatchProxy.accessDispatch(new Object[]{bottomActionSheet, activity, phone, name, v}, null, changeQuickRedirect, 15020352);
            return;
        }
        bottomActionSheet.dismiss();
        TelUtils.addContact(activity, phone, name);
    }

    public static void addContact(final Activity activity, final String phone, final String name) {
        if (PatchProxy.isSupport(new Object[]{activity, phone, name}, null, changeQuickRedirect, 16321947)) {
            PatchProxy.accessDispatch(new Object[]{activity, phone, name}, null, changeQuickRedirect, 16321947);
            return;
        }
        // The answer arrives later in onFinished; "Contacts.write" names the permission being
        // requested.
        PermissionManager.getInstance().request(activity, "YOUR_PRIVACY_TOKEN", new PermissionManager.PermissionCallback() {
            @Override
            public void onFinished(boolean granted) {
                if (granted) {
                    // Opens the system new-contact editor with the number filled in as a work
                    // phone and the given name filled in. Nothing is saved until the user confirms
                    // in that editor.
                    Intent intent = new Intent(Intent.ACTION_INSERT).setType(ContactsContract.RawContacts.CONTENT_TYPE)
                            .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
                            .putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                            .putExtra(ContactsContract.Intents.Insert.NAME, name);
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        KLToast.create(activity, activity.getString(R.string.add_contect_faile), 0).show();
                        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.E, "TelUtils错误：{0}", e);
                    }
                } else {
                    // On denial, a Chinese toast asks the user to allow contacts access in
                    // settings; no retry is made.
                    KLToast.showToast(activity, "请在设置中允许访问您的通讯录");
                }
            }
        }, "Contacts.write");
    }
}
