package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;

/**
 * The business account in a token answer: its id, login, shop name and contact, which the user
 * may be asked to change.
 */
@Keep
public class AccountInfo {
    private int id;
    private String login;
    private String name;
    private String contact;

    public int getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
