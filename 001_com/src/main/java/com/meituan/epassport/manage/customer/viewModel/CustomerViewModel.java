/*
 * Holds the account, customer, verification and password values as plain fields behind getters and
 * setters, with no checks or derived values. Every reference field starts null and checkType
 * starts 0 until set. It extends ViewModel, so an owner can keep one instance alive for an
 * activity. It is Serializable, so the whole set of fields can be written out with Java
 * serialization.
 */
package com.meituan.epassport.manage.customer.viewModel;

import android.arch.lifecycle.ViewModel;

import com.meituan.android.paladin.b;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * The implicit public no-argument constructor is what lets ViewModelProvider.NewInstanceFactory
 * create this class.
 */
public class CustomerViewModel extends ViewModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String accountId;
    public String login;
    /**
     * A primitive, so unlike the other fields it cannot be null; an unset value reads as 0.
     */
    public int checkType;
    public String customerId;
    public String customerName;
    public String phone;
    public String requestCode;
    public String responseCode;
    public WorkType workType;
    /**
     * Held and returned as given; toString is the only member here that hides it.
     */
    public String password;

    static {
        b.c(4821274221284126591L);
    }

    public String getAccountId() {
        return this.accountId;
    }

    public int getCheckType() {
        return this.checkType;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public String getLogin() {
        return this.login;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getRequestCode() {
        return this.requestCode;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public WorkType getWorkType() {
        return this.workType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public String toString() {
        // When PatchProxy supplies a replacement, its result is cast to String and returned in
        // place of the text built below.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14446619)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14446619);
        }
        // Every field appears in the output, the password only masked. A null field prints as
        // null through string concatenation.
        return "CustomerViewModel{accountId='" + this.accountId + "', login='" + this.login + "', checkType=" + this.checkType + ", customerId='" + this.customerId + "', customerName='" + this.customerName + "', phone='" + this.phone + "', requestCode='" + this.requestCode + "', responseCode='" + this.responseCode + "', workType=" + this.workType + ", password='" + (this.password == null ? null : "******") + "'}";
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Stores the reference itself; no copy of the WorkType is made.
     */
    public void setWorkType(WorkType workType) {
        this.workType = workType;
    }
}
