/*
 * Two chained init steps for the image library. picasso.init depends on picasso.setUp, so setUp
 * runs first and passes the optional loader and config, either of which may be null, to static
 * methods of v. initAsync then passes the context to two further static methods of v.
 */
package com.talmetia.android.wrapper.image;

import android.content.Context;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.PaladinLoader;
import com.squareup.picasso.load.data.c;
import com.squareup.picasso.model.e;
import com.squareup.picasso.v;

public class ImageInitAdapter {

    static {
        PaladinLoader.record(-305202259121075801L);
    }

    @Init(id = "picasso.init", dependsInitIds = "picasso.setUp", priority = 1950)
    public static void initAsync(Context context) {
        v.e0(context);
        v.h0(context);
    }

    @Init(id = "picasso.setUp")
    public static void setUp(@AutoWired(optional = true, id = "loader") c loader,
                             @AutoWired(optional = true, id = "config") e config) {
        v.E0(loader);
        v.D0(config);
    }
}
