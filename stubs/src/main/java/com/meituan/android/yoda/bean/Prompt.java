// Stand-in for the Yoda verification SDK's page prompt (outside code, not served): what the service
// tells a page to show, as JSON (the account's masked phone or name, and a message).
package com.meituan.android.yoda.bean;

public class Prompt {
    public String mobile;
    public String name;
    public String message;
}
