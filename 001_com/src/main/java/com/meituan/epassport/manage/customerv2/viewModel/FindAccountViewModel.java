/*
 * Holds the state of an account-finding flow as plain mutable fields: account and customer
 * identifiers, login, phone, password, a check type, request and response codes, a work type, a
 * find category and legal-person display data. Every getter and setter reads or assigns one field
 * with no validation, so null, empty and zero values are stored exactly as given. As an Android
 * ViewModel, one instance can be kept per activity and shared by the screens of that activity.
 * Implementing Serializable also lets the whole object be passed where a Serializable is accepted.
 */
package com.meituan.epassport.manage.customerv2.viewModel;

import android.arch.lifecycle.ViewModel;

import com.meituan.android.paladin.b;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class FindAccountViewModel extends ViewModel implements Serializable {
    /**
     * Hook consulted by the PatchProxy guard in toString; when a replacement for that method is
     * registered here, the replacement's result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-6693181711337701844L);
    }

    public String accountId;

    public String login;

    /**
     * Stays 0 until setCheckType is called, since no other code here assigns it.
     */
    public int checkType;

    public String customerId;

    public String customerName;

    public String phone;

    public String requestCode;

    public String responseCode;

    public WorkType workType;

    public String findCategory;

    public String legalPersonName;

    /**
     * Defaults to false until setHideLegalPersonInfo is called.
     */
    public boolean hideLegalPersonInfo;


    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }



    /**
     * Held as a plain String like the other fields; toString masks it, but getPassword returns it
     * unchanged.
     */
    public String password;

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

    public void setResponseCode(String code) {
        this.responseCode = code;
    }

    public void setWorkType(WorkType workType) {
        this.workType = workType;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getCheckType() {
        return checkType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getFindCategory() {
        return findCategory;
    }

    public boolean isHideLegalPersonInfo() {
        return hideLegalPersonInfo;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public String getLogin() {
        return login;
    }


    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public WorkType getWorkType() {
        return workType;
    }

    @Override
    public String toString() {
        // Patch hook: if a replacement is registered under this id, its string is returned and the
        // text below is never built.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 391861)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 391861);
        }
        // Lists every field for debugging, but the password value itself is never printed. A
        // non-null password appears as ******, and a null one prints as null. For example, a
        // password of "x" shows password='******'.
        return "CustomerViewModel{" +
                "accountId='" + accountId + '\'' +
                ", login='" + login + '\'' +
                ", checkType=" + checkType +
                ", customerId='" + customerId + '\'' +
                ", customerName='" + customerName + '\'' +
                ", phone='" + phone + '\'' +
                ", requestCode='" + requestCode + '\'' +
                ", responseCode='" + responseCode + '\'' +
                ", workType=" + workType +
                "', findCategory=" + findCategory +
                "', legalPersonName=" + legalPersonName +
                "', hideLegalPersonInfo=" + hideLegalPersonInfo +
                "', password='" + (password == null ? null : "******") + '\'' +
                '}';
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

    public void setFindCategory(String findCategory) {
        this.findCategory = findCategory;
    }

    public void setHideLegalPersonInfo(boolean b) {
        this.hideLegalPersonInfo = b;
    }
}
