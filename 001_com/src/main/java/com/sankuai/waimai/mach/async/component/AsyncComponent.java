package com.sankuai.waimai.mach.async.component;

import android.content.Context;

import com.sankuai.waimai.mach.async.drawable.AsyncDrawable;

/**
 * A component that draws into a drawable instead of creating a view (its isAsync is true).
 */
public interface AsyncComponent {
    AsyncDrawable createDrawable(Context context);

    void bindDrawable(AsyncDrawable drawable);
}
