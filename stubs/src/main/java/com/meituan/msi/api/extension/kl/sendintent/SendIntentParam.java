// Stand-in for the MSI container SDK's kl.sendIntent request (outside code, not served).
package com.meituan.msi.api.extension.kl.sendintent;

public class SendIntentParam {
    public static class Component {
        public String className;
        public String packageName;
    }

    public Component component;
    public String action;
    public String data;
    public String packageName;
    public Object extras;
}
