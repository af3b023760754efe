package com.priratia.xgfe.android.common.rxsupport.helper;

/**
 * The older home page's subscription helper, handed to its fragment by the home-tab graph. The
 * fragment holds it and calls none of its members, so it has none.
 */
public class SubscriptionHelper {
}
