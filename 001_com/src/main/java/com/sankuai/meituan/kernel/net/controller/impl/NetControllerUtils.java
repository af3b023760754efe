/*
 * Declares no members; the class is final and holds no state.
 */
package com.sankuai.meituan.kernel.net.controller.impl;

public final class NetControllerUtils {

}
