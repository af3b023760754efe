// Stand-in for the Yoda verification SDK's page prompt (outside code, not served): what the service
// tells a page to show, as JSON (the account's masked phone or name and a message; a payment's type, date, number and
// how many other payments can still be asked for; the addresses to pick from).
package com.meituan.android.yoda.bean;

public class Prompt {
    public String mobile;
    public String name;
    public String message;
    public String paytype;
    public String paydate;
    public String payno;
    public int remaincount;
    public Geolocation geolocation;
}
