/*
 * Gives static, per-activity access to a shared CustomerViewModel, so screens can read and write
 * customer fields with only a FragmentActivity in hand. Each getter and setter calls getViewModel,
 * which asks a ViewModelProvider bound to the activity for the CustomerViewModel instance,
 * creating it on first use. It then reads or writes one field on that instance. Calls with the
 * same activity therefore see each other's writes, while a different activity gets its own
 * instance. copyModel moves all field values from a given model into the model of a given
 * activity. Every method first offers its arguments to PatchProxy and returns the dispatched
 * result instead when a replacement is registered.
 */
package com.meituan.epassport.manage.customer.viewModel;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.b;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomerViewModelHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(8946752933494357718L);
    }

    /**
     * Copies all ten fields from the model passed in as target into the activity's own model,
     * overwriting each one, nulls included; the passed model is only read. A null target throws
     * NullPointerException at the first getter. Passing the activity's own model copies each field
     * onto itself and changes nothing.
     */
    public static void copyModel(FragmentActivity activity, CustomerViewModel target) {
        Object[] objArr = {activity, target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7876346)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7876346);
            return;
        }
        CustomerViewModel targetToBeModified = getViewModel(activity);
        targetToBeModified.setAccountId(target.getAccountId());
        // Password and workType are written here; among the per-field helpers below only their
        // getters exist, so copyModel is the only method in this class that sets them.
        targetToBeModified.setPassword(target.getPassword());
        targetToBeModified.setCustomerId(target.getCustomerId());
        targetToBeModified.setCustomerName(target.getCustomerName());
        targetToBeModified.setCheckType(target.getCheckType());
        targetToBeModified.setWorkType(target.getWorkType());
        targetToBeModified.setResponseCode(target.getResponseCode());
        targetToBeModified.setRequestCode(target.getRequestCode());
        targetToBeModified.setPhone(target.getPhone());
        targetToBeModified.setLogin(target.getLogin());
    }

    public static String getAccountId(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9897238)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9897238);
        }
        // Reads from the instance kept for this activity; if nothing has set the field yet, the
        // freshly created model returns null.
        return getViewModel(activity).getAccountId();
    }

    public static int getCheckType(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9605413)) {
            // The dispatched result is cast to Integer and unboxed to int on return.
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9605413);
        }
        // An unset checkType reads as 0, since the field is a primitive.
        return getViewModel(activity).getCheckType();
    }

    public static String getCustomerId(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8022620)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8022620);
        }
        return getViewModel(activity).getCustomerId();
    }

    public static String getCustomerName(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13744177)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13744177);
        }
        return getViewModel(activity).getCustomerName();
    }

    public static String getLogin(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15038536)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15038536);
        }
        return getViewModel(activity).getLogin();
    }

    public static String getPassword(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14768492)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14768492);
        }
        // Returns the stored password as held; only CustomerViewModel.toString masks it.
        return getViewModel(activity).getPassword();
    }

    public static String getPhone(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4174084)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4174084);
        }
        return getViewModel(activity).getPhone();
    }

    public static String getRequestCode(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12152140)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12152140);
        }
        return getViewModel(activity).getRequestCode();
    }

    public static String getResponseCode(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14237812)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14237812);
        }
        return getViewModel(activity).getResponseCode();
    }

    /**
     * A new ViewModelProvider is built on each call, but it keeps models in the activity's
     * ViewModelStore. So get returns the instance already stored for this activity, and only the
     * first call for that activity creates one.
     */
    private static CustomerViewModel getViewModel(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13152937)) {
            return (CustomerViewModel) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13152937);
        }
        // NewInstanceFactory builds the model through its no-argument constructor, so a new
        // instance starts with null references and checkType 0. The instance lives as long as the
        // activity's store, across configuration changes, and is cleared when the activity
        // finishes for good.
        return new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(CustomerViewModel.class);
    }

    /**
     * Returns the stored WorkType reference, which in this class only copyModel sets.
     */
    public static WorkType getWorkType(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3322887)) {
            return (WorkType) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3322887);
        }
        return getViewModel(activity).getWorkType();
    }

    /**
     * Each setter writes one field on the activity's shared instance. The value is visible to
     * later getters called with the same activity, and not to other activities.
     */
    public static void setAccountId(FragmentActivity activity, String accountId) {
        Object[] objArr = {activity, accountId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10034709)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10034709);
        } else {
            getViewModel(activity).setAccountId(accountId);
        }
    }

    /**
     * The int is boxed only to pass it to PatchProxy; the model receives the primitive.
     */
    public static void setCheckType(FragmentActivity activity, int checkType) {
        Object[] objArr = {activity, Integer.valueOf(checkType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10728797)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10728797);
        } else {
            getViewModel(activity).setCheckType(checkType);
        }
    }

    public static void setCustomerId(FragmentActivity activity, String customerId) {
        Object[] objArr = {activity, customerId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 267828)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 267828);
        } else {
            getViewModel(activity).setCustomerId(customerId);
        }
    }

    public static void setCustomerName(FragmentActivity activity, String customerName) {
        Object[] objArr = {activity, customerName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7637528)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7637528);
        } else {
            getViewModel(activity).setCustomerName(customerName);
        }
    }

    public static void setLogin(FragmentActivity activity, String login) {
        Object[] objArr = {activity, login};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 449749)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 449749);
        } else {
            getViewModel(activity).setLogin(login);
        }
    }

    public static void setPhone(FragmentActivity activity, String phone) {
        Object[] objArr = {activity, phone};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10342503)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10342503);
        } else {
            getViewModel(activity).setPhone(phone);
        }
    }

    public static void setRequestCode(FragmentActivity activity, String requestCode) {
        Object[] objArr = {activity, requestCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3578326)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3578326);
        } else {
            getViewModel(activity).setRequestCode(requestCode);
        }
    }

    /**
     * Like the other setters, this neither checks nor converts the value, so passing null clears
     * the stored field.
     */
    public static void setResponseCode(FragmentActivity activity, String responseCode) {
        Object[] objArr = {activity, responseCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7719376)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7719376);
        } else {
            getViewModel(activity).setResponseCode(responseCode);
        }
    }
}
