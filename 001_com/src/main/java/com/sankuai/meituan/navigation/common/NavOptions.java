package com.sankuai.meituan.navigation.common;

/**
 * How one navigation is carried out, handed to Navigator.navigate with the destination.
 */
public final class NavOptions {
}
