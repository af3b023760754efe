// Stand-in for the MSI container SDK's lifecycle owner, under its obfuscated name (not in the first commit): a native
// view that follows its page's lifecycle.
package com.meituan.msi.lifecycle;

public interface b {
    d getPageLifecycleCallback();
}
