/*
 * Native-view API that binds the Input view type to its InputParam settings and adds no members of
 * its own.
 */
package com.meituan.msi.api.input;

import com.meituan.msi.view.MsiNativeViewApi;
import com.meituan.robust.ChangeQuickRedirect;

public class InputApi extends MsiNativeViewApi<Input, InputParam> {
    public static ChangeQuickRedirect changeQuickRedirect;
}
