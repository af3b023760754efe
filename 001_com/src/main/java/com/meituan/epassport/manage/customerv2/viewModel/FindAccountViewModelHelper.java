/*
 * Provides static accessors that read and write the FindAccountViewModel held for a
 * FragmentActivity, so separate screens of one activity can share the account-finding state
 * without passing it around. Every public method looks the model up through getViewModel and then
 * calls one getter or setter on it. copyAccountState instead copies a batch of fields from another
 * model into the activity's model. Each method first asks PatchProxy whether a replacement is
 * registered on changeQuickRedirect, and if so returns the replacement's result without running
 * its own body. Values written through one method are read back by later calls for the same
 * activity, because all of them reach the same stored instance.
 */
package com.meituan.epassport.manage.customerv2.viewModel;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.b;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FindAccountViewModelHelper {
    /**
     * Shared hook for every PatchProxy guard in this class; each method checks it under its own
     * numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-62522424904066843L);
    }


    /**
     * Copies ten fields into the activity's model: accountId, password, customerId, customerName,
     * checkType, workType, responseCode, requestCode, phone and login. findCategory,
     * legalPersonName and hideLegalPersonInfo in the target keep their current values.
     * fromViewModel must be non-null, since its getters are called directly.
     */
    public static void copyAccountState(FragmentActivity fragment, FindAccountViewModel fromViewModel) {
        if (PatchProxy.isSupport(new Object[]{fragment, fromViewModel}, null, changeQuickRedirect, 3640007)) {
            PatchProxy.accessDispatch(new Object[]{fragment, fromViewModel}, null, changeQuickRedirect, 3640007);
            return;
        }
        // If the activity holds no model yet, getViewModel creates one, so the target starts with
        // null, 0 and false fields before the copy overwrites ten of them.
        FindAccountViewModel findAccountStepInfoViewModel = getViewModel(fragment);
        findAccountStepInfoViewModel.setAccountId(fromViewModel.getAccountId());
        findAccountStepInfoViewModel.setPassword(fromViewModel.getPassword());
        findAccountStepInfoViewModel.setCustomerId(fromViewModel.getCustomerId());
        findAccountStepInfoViewModel.setCustomerName(fromViewModel.getCustomerName());
        findAccountStepInfoViewModel.setCheckType(fromViewModel.getCheckType());
        // setWorkType assigns the reference as given, so both models then hold the same WorkType
        // object.
        findAccountStepInfoViewModel.setWorkType(fromViewModel.getWorkType());
        findAccountStepInfoViewModel.setResponseCode(fromViewModel.getResponseCode());
        findAccountStepInfoViewModel.setRequestCode(fromViewModel.getRequestCode());
        findAccountStepInfoViewModel.setPhone(fromViewModel.getPhone());
        findAccountStepInfoViewModel.setLogin(fromViewModel.getLogin());
    }


    /**
     * Returns null if no accountId was ever set or copied, because a freshly created model starts
     * with null fields.
     */
    public static String getAccountId(FragmentActivity fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, 6880933)) {
            return (String) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, 6880933);
        }
        return getViewModel(fragment).getAccountId();
    }


    /**
     * Returns 0 when no check type was set. On the patched path the result comes back boxed as
     * Integer and is unboxed here.
     */
    public static int getCheckType(FragmentActivity fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, 9437411)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, 9437411);
        }
        return getViewModel(fragment).getCheckType();
    }


    /**
     * Only setFindCategory writes this value; copyAccountState does not carry it over.
     */
    public static String getFindCategory(FragmentActivity fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, 14425822)) {
            return (String) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, 14425822);
        }
        return getViewModel(fragment).getFindCategory();
    }

    /**
     * Reads false until setHideLegalPersonInfo stores true, because the field defaults to false.
     */
    public static boolean isHideLegalPersonInfo(FragmentActivity fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, 1347723)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, 1347723);
        }
        return getViewModel(fragment).isHideLegalPersonInfo();
    }

    /**
     * Set only through setLegalPersonName, since copyAccountState leaves this field untouched.
     */
    public static String getLegalPersonName(FragmentActivity fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, 750930)) {
            return (String) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, 750930);
        }
        return getViewModel(fragment).getLegalPersonName();
    }



    /**
     * Reads the login last written by setLogin or copyAccountState, or null if neither has run for
     * this activity.
     */
    public static String getLogin(FragmentActivity fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, 14949852)) {
            return (String) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, 14949852);
        }
        return getViewModel(fragment).getLogin();
    }



    /**
     * Builds a new ViewModelProvider over the activity's ViewModelStore on each call. The provider
     * returns the instance already stored for FindAccountViewModel's class, or creates one through
     * NewInstanceFactory (the public no-arg constructor) and stores it. As a result, every method
     * here works on one shared object for the same activity, even though a new provider is created
     * each time.
     */
    private static FindAccountViewModel getViewModel(FragmentActivity fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, 2374812)) {
            return (FindAccountViewModel) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, 2374812);
        }
        return new ViewModelProvider(fragment, new ViewModelProvider.NewInstanceFactory()).get(FindAccountViewModel.class);
    }


    /**
     * Returns the stored WorkType reference itself, or null if none was set or copied.
     */
    public static WorkType getWorkType(FragmentActivity fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, 2622894)) {
            return (WorkType) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, 2622894);
        }
        return getViewModel(fragment).getWorkType();
    }


    /**
     * Overwrites any value previously copied in by copyAccountState.
     */
    public static void setAccountId(FragmentActivity fragment, String accountId) {
        if (PatchProxy.isSupport(new Object[]{fragment, accountId}, null, changeQuickRedirect, 5655059)) {
            PatchProxy.accessDispatch(new Object[]{fragment, accountId}, null, changeQuickRedirect, 5655059);
            return;
        }
        getViewModel(fragment).setAccountId(accountId);
    }


    /**
     * The int is boxed as Integer only to fit the Object[] argument list used by the patch check
     * and dispatch.
     */
    public static void setCheckType(FragmentActivity fragment, int type) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(type)}, null, changeQuickRedirect, 15748020)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(type)}, null, changeQuickRedirect, 15748020);
            return;
        }
        getViewModel(fragment).setCheckType(type);
    }

    /**
     * Assigns the id unchanged; a null or empty id is stored as is.
     */
    public static void setCustomerId(FragmentActivity fragment, String id) {
        if (PatchProxy.isSupport(new Object[]{fragment, id}, null, changeQuickRedirect, 7638026)) {
            PatchProxy.accessDispatch(new Object[]{fragment, id}, null, changeQuickRedirect, 7638026);
            return;
        }
        getViewModel(fragment).setCustomerId(id);
    }

    /**
     * Assigns the name unchanged; the model applies no length or format check.
     */
    public static void setCustomerName(FragmentActivity fragment, String name) {
        if (PatchProxy.isSupport(new Object[]{fragment, name}, null, changeQuickRedirect, 7890803)) {
            PatchProxy.accessDispatch(new Object[]{fragment, name}, null, changeQuickRedirect, 7890803);
            return;
        }
        getViewModel(fragment).setCustomerName(name);
    }

    /**
     * This is the only writer of findCategory among these helpers, since copyAccountState skips
     * it.
     */
    public static void setFindCategory(FragmentActivity fragment, String category) {
        if (PatchProxy.isSupport(new Object[]{fragment, category}, null, changeQuickRedirect, 12006171)) {
            PatchProxy.accessDispatch(new Object[]{fragment, category}, null, changeQuickRedirect, 12006171);
            return;
        }
        getViewModel(fragment).setFindCategory(category);
    }

    /**
     * The boolean is handed to the patch check as a Byte, 1 for true and 0 for false, to fit the
     * Object[] argument list.
     */
    public static void setHideLegalPersonInfo(FragmentActivity fragment, boolean b) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Byte(b ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 14381120)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Byte(b ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 14381120);
            return;
        }
        getViewModel(fragment).setHideLegalPersonInfo(b);
    }

    /**
     * Stores the name for later reads by getLegalPersonName on the same activity.
     */
    public static void setLegalPersonName(FragmentActivity fragment, String legalPersonName) {
        if (PatchProxy.isSupport(new Object[]{fragment, legalPersonName}, null, changeQuickRedirect, 2021284)) {
            PatchProxy.accessDispatch(new Object[]{fragment, legalPersonName}, null, changeQuickRedirect, 2021284);
            return;
        }
        getViewModel(fragment).setLegalPersonName(legalPersonName);
    }


    /**
     * Replaces the login for every later reader on this activity, including getLogin.
     */
    public static void setLogin(FragmentActivity fragment, String login) {
        if (PatchProxy.isSupport(new Object[]{fragment, login}, null, changeQuickRedirect, 13776329)) {
            PatchProxy.accessDispatch(new Object[]{fragment, login}, null, changeQuickRedirect, 13776329);
            return;
        }
        getViewModel(fragment).setLogin(login);
    }



    /**
     * Stores the phone in the shared model; no getter for it is provided here, but
     * copyAccountState carries it into another activity's model.
     */
    public static void setPhone(FragmentActivity fragment, String phone) {
        if (PatchProxy.isSupport(new Object[]{fragment, phone}, null, changeQuickRedirect, 14602773)) {
            PatchProxy.accessDispatch(new Object[]{fragment, phone}, null, changeQuickRedirect, 14602773);
            return;
        }
        getViewModel(fragment).setPhone(phone);
    }




}
