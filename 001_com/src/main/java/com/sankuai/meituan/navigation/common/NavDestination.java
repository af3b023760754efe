package com.sankuai.meituan.navigation.common;

/**
 * A place a Navigator can move to.
 */
public abstract class NavDestination {
}
