// Stand-in for the Yoda verification SDK's upload grant (outside code, not served): where the face frames go and the
// form fields the store wants with them.
package com.meituan.android.yoda.bean;

public class S3Parameter {
    public String url;
    public String dir;
    public String accessid;
    public String policy;
    public String signature;
}
