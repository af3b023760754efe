package com.squareup.picasso;

import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

/**
 * What one request asks for: the image's source, its size, crop, transformations, priority and
 * decode options.
 */
class f0 {
    /** The source: a URL, a Uri, a file or a resource id. */
    final Object a;
    /** The size to load at (0: the target's). */
    int b;
    int c;
    /** Crop to fill the size, centred. */
    boolean d;
    /** Fit inside the size, centred. */
    boolean e;
    List<Transformation> f;
    v.l g;
    h h;
    boolean i;
    boolean j;
    boolean k;
    boolean l;
    boolean m;
    Animation n;
    boolean o;
    boolean p;
    Float q;

    f0(Object source) {
        a = source;
    }

    void e(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Width and height must not be negative.");
        }
        b = width;
        c = height;
    }

    void f(Transformation transformation) {
        if (transformation == null) {
            throw new IllegalArgumentException("Transformation must not be null.");
        }
        if (f == null) {
            f = new ArrayList<>(2);
        }
        f.add(transformation);
    }

    /** Fit inside the size. */
    void a() {
        e = true;
    }

    /** Crop to the size. */
    void b() {
        d = true;
    }

    /** Whether there is an image to load. */
    boolean c() {
        return a != null;
    }

    /** Whether a priority was asked for. */
    boolean d() {
        return g != null;
    }
}
