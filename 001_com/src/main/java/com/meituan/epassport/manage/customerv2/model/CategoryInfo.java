package com.meituan.epassport.manage.customerv2.model;

/**
 * The ways an account may prove its owner to find it again: the modes for a person and for a
 * company, and the legal person's name.
 */
public class CategoryInfo {
    private String[] person;
    private String[] company;
    private String legalPersonName;
    private boolean hideLegalPersonInfo;

    public String[] getPerson() {
        return person;
    }

    public String[] getCompany() {
        return company;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public boolean isHideLegalPersonInfo() {
        return hideLegalPersonInfo;
    }
}
