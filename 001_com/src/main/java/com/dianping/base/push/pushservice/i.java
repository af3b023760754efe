package com.dianping.base.push.pushservice;

/**
 * The environment the app hands to the push SDK at init: the device and app facts and the
 * notification art the SDK uses.
 */
public abstract class i {

    /** The device's uuid. */
    public abstract String b();

    /** The device's MAC address ("" when it may not be read). */
    public abstract String c();

    /** The notification's large icon. */
    public abstract int d();

    /** The colour behind the notification icon. */
    public abstract int e();

    /** The notification's small icon. */
    public abstract int f();

    /** The app's name. */
    public abstract String g();

    /** The page a notification without its own link opens. */
    public abstract String h();

    /** The notification's white (status bar) icon. */
    public abstract int i();

    /** Whether the app is a debug build. */
    public abstract boolean m();
}
