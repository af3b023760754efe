// Stand-in for the MSI container SDK's page lifecycle callback, under its obfuscated name (not in the first commit):
// a native component hears its page resume and stop.
package com.meituan.msi.lifecycle;

public abstract class d {

    public void onPageResume(int pageId, com.meituan.msi.bean.d pageInfo) {
    }

    public void onPageStop(int pageId, com.meituan.msi.bean.d pageInfo) {
    }
}
