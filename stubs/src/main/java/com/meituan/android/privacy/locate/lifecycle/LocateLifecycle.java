// Stand-in for the privacy SDK's locate lifecycle (outside code, not served): the page lifecycle a
// locator may be bound to; the app's locators are bound to none.
package com.meituan.android.privacy.locate.lifecycle;

public interface LocateLifecycle {
}
