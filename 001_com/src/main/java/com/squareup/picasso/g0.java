/*
 * Turns a fluent set of image-load options into a configured Glide request and starts it. The
 * setters record options in fields and in the f0 held as data. The entry points are L (into an
 * ImageView), N (into a z callback), P (bitmap into a k0), z (fetch with an optional f callback),
 * E (blocking bitmap) and x (file future). Most of them take a builder from d0.g, or from
 * picasso.R(context).B(uri) when z is set. They pick a variant through C or D and run g0(request)
 * to apply the stored options. Then they attach a target whose callbacks go through f0 on start,
 * c0 on finish, W on failure and h0 to report the outcome once. All options must be set before a
 * load call, because g0 and the target code read them at that moment. loadRecord and listeners are
 * shared by every call on one instance.
 */
package com.squareup.picasso;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One instance carries the state of one load. resultReported, loadRecord and the listeners added
 * to listeners are never reset, so a second load from the same instance reports no result through
 * h0.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class g0 {

    // p, r, s, q_2 and t_2 are only passed through to d0.g. p, r and s come from the constructor
    // flags.
    private boolean p;
    private boolean r;
    private boolean s;
    private Context context;
    private String networkUrl;

    private boolean q_2;
    // When true, the error drawable from I() is applied to the request and handed to the targets'
    // start callbacks. V() turns it off.
    private boolean e = true;
    // Placeholder resource id. A non-zero value wins over the drawable k, both in F() and in
    // g0(request).
    private int g;
    // Error resource id. A non-zero value wins over the drawable j in I().
    private int f;
    private Drawable k;
    private Drawable j;
    // Mapped onto a Glide DiskCacheStrategy in g0(request). When it is null, no strategy is set
    // there.
    private com.squareup.picasso.i diskCacheStrategy;
    // G and H are wrapped in c0 and a0 and handed to request.i and request.g at the end of
    // g0(request).
    private d G;
    private d H;
    // Only passed into the progressive callback key built in L.
    private boolean c;

    // Per-load record. The constructor sets its start time, g0 attaches it to the request, and m,
    // b0, f0 and h0 fill or report further fields.
    private m loadRecord;
    // Used as the argument to request.J in every load path, stored in loadRecord.L, and passed to
    // v.A0 and v.B0.
    private String n;
    // Forwarded to request.L only when it lies within 0 to 1 inclusive.
    private Float F;
    // C selects builder.p0() and D selects builder.q0(). C is checked first, so C wins when both
    // are set.
    private boolean C;
    private boolean D;
    // Passed as the second argument to every t(target, K) call that starts a load.
    private boolean K = false;
    private com.sankuai.android.jarvis.JarvisTaskPriority taskPriority;
    // Bit flags tested with q.a and q.e. The q.a result is inverted into request.H, and when q.e
    // is false the disk cache is set to NONE.
    private int h_3;
    // Passed to request.E, and OR-ed with t.a(i_3) into the flag handed to v.A0 when a load
    // starts.
    private boolean m_2 = false;
    private boolean u = false;

    private final v picasso;

    private final f0 data;
    // Set by A(). E, N, P and z throw IllegalStateException when it is true, while L and G do not
    // check it.
    private boolean d_3;
    // Latched by h0 so that only the first finished, failed or cleared callback is reported.
    private boolean resultReported;
    // Accumulated policy bits from T(). t.a(i_3) decides both the picasso.r call in g0 and part of
    // the flag sent to v.A0.
    private int i_3;

    private int t_2;
    // One shared p that every load path attaches with request.u(listeners). requestListener is
    // added to it inside g0(request).
    private p listeners;
    private h0 requestListener;
    private volatile m0 loadFailedListener;
    // Registered with e0.a in k() only when networkUrl is non-empty.
    private volatile e0.d progressListener;
    // Transformations applied to BitmapDrawable placeholders in o0 and n0. While it is null,
    // placeholders pass through unchanged.
    private List<Transformation> B;
    // When set, the request built by E.G() is handed to request.M, so that other instance's
    // options are applied through its own g0.
    private g0 E;
    // When true, L, P and G build from the Uri returned by d0.l instead of calling d0.g.
    private boolean z;
    private static final AtomicInteger N = new AtomicInteger();

    /**
     * Static helper method to ensure we are not on working on the main thread.
     */
    static void s() {
        // E calls this first, so a blocking get from the main thread fails at once instead of
        // waiting on the UI thread.
        if (Q()) {
            throw new IllegalStateException("Method call should not happen from the main thread.");
        }
    }

    static boolean Q() {
        // The current thread is compared with the thread of the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    static void r() {
    }

    g0(v picasso, Object source, Context context) {
        // All three d0.g flags p, r and s default to false.
        this(picasso, source, context, false, false, false);
    }

    g0(v picasso, Object source, Context context,
       boolean useKeepAspect, boolean useSetFetch, boolean useSetDebug) {
        this.picasso = picasso;
        this.data = new f0(source);
        this.context = context;
        this.p = useKeepAspect;
        this.r = useSetFetch;
        this.s = useSetDebug;
        // networkUrl is set only for sources whose d0.n value is non-empty. The progressive, listener and
        // tracking calls below all skip when it is missing.
        if (source != null && !TextUtils.isEmpty(d0.n(source))) {
            // The constructor stores the source in data, remembers the context and copies the
            // three flags for later d0.g calls.
            this.networkUrl = new String(d0.n(source));
        }
        // loadRecord gets the creation time in l, the d0.m key of the source in d, and in w0
        // whether the context is the Application.
        loadRecord = new m();
        loadRecord.l = System.currentTimeMillis();
        loadRecord.d = d0.m(source);
        loadRecord.w0 = context instanceof Application;
        this.listeners = new p(v.U(),
                com.squareup.picasso.a.a(), v.N());
        this.data.l = true;
    }

    public g0 A() {
        // Only marks the request. Every load path except L rejects it.
        d_3 = true;
        return this;
    }

    public g0 B() {
        // m0 adds a FitCenter transformation when data.j or data.e is set.
        data.j = true;
        return this;
    }

    public g0 D(com.squareup.picasso.h bitmapConfig) {
        // Read only by C(), which only P uses, to pick the decode format.
        data.h = bitmapConfig;
        return this;
    }

    public void J(ImageView imageView) {
        // J, K and M all go through L with viewAttachHash -1. They differ only in which of the two
        // callbacks is supplied.
        L(imageView, null, -1, null);
    }

    public void K(ImageView imageView, f callback) {
        L(imageView, callback, -1, null);
    }

    public void M(ImageView imageView, z loadCallback) {
        L(imageView, null, -1, loadCallback);
    }

    public void O(k0 fileDeleter) {
        // Integer.MIN_VALUE for both sizes is what Glide treats as the original size in
        // SimpleTarget.
        P(fileDeleter, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public g0 R(h0 requestListener) {
        // Must be set before the load call. It is copied into listeners only when g0(request)
        // runs.
        this.requestListener = requestListener;
        return this;
    }

    public g0 S(boolean v) {
        this.u = v;
        return this;
    }

    public g0 V() {
        this.e = false;
        return this;
    }

    public g0 X(int w, int h) {
        // X and i0 both store the resize through data.e. g0(request) forwards it to request.z only
        // when Util.isValidDimensions accepts it.
        data.e(w, h);
        return this;
    }

    public g0 Y(int resourceId) {
        this.f = resourceId;
        return this;
    }

    public g0 Z(Drawable drawable) {
        this.j = drawable;
        return this;
    }

    public g0 i0(int resizeWidth, int resizeHeight) {
        data.e(resizeWidth, resizeHeight);
        return this;
    }

    public g0 j0(boolean noFade) {
        // Stored as data.i and passed to request.H near the end of g0(request). That runs after
        // the H call made by G and N, so this value is the last one passed there.
        data.i = noFade;
        return this;
    }

    public g0 k0(com.sankuai.android.jarvis.JarvisTaskPriority mPriority) {
        // An explicit priority here overrides the level from v.V() in g0(request).
        this.taskPriority = mPriority;
        return this;
    }

    public g0 l() {
        // data.o is only applied in n(), and only to requests that are com.bumptech.glide.b.
        data.o = true;
        return this;
    }

    public g0 l0(Transformation transformation) {
        // Each added transformation is wrapped in the nested class i by m0 and applied after any
        // FitCenter or CenterCrop.
        data.f(transformation);
        return this;
    }

    public g0 o(d callback) {
        this.H = callback;
        return this;
    }

    public g0 p() {
        data.a();
        return this;
    }

    public g0 q() {
        data.b();
        return this;
    }

    public g0 u() {
        // When data.k is set, g0(request) calls U, V or T depending on which request subtype is
        // built.
        data.k = true;
        return this;
    }

    public g0 v(d callback) {
        this.G = callback;
        return this;
    }

    public g0 w(com.squareup.picasso.i diskCacheStrategy) {
        this.diskCacheStrategy = diskCacheStrategy;
        return this;
    }

    public g0 y(int resourceId) {
        // A placeholder resource id set here is used both by g0(request) and by F(), so N and P
        // set the placeholder twice.
        this.g = resourceId;
        return this;
    }

    // Maps the requested bitmap config onto Glide's decode format.
    private DecodeFormat C() {
        DecodeFormat bitmapConfig;
        com.squareup.picasso.h configStyle = data.h;
        if (configStyle != null) {
            bitmapConfig = com.squareup.picasso.h.PREFER_RGB_565 == configStyle ? DecodeFormat.PREFER_RGB_565
                    : com.squareup.picasso.h.ALWAYS_ARGB_8888 == configStyle ?
                    DecodeFormat.ALWAYS_ARGB_8888 : com.squareup.picasso.h.PREFER_ARGB_8888 == configStyle
                    ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565;
        } else {
            bitmapConfig = DecodeFormat.DEFAULT;
        }
        return bitmapConfig;
    }

    // A resource id takes precedence over the drawable k. It is resolved through the application
    // context of picasso.
    private Drawable F() {
        if (g != 0) {
            return picasso.h().getApplicationContext().getResources().getDrawable(g);
        } else {
            return k;
        }
    }

    @SuppressWarnings("rawtypes")
    private com.bumptech.glide.e G() {
        com.bumptech.glide.d builder = null;
        com.bumptech.glide.e request = null;
        f0 requester = data;
        if (requester.a == null) {
            return null;
        }
        if (z) {
            // With z set, a source that d0.l cannot turn into a Uri is rejected instead of falling
            // back to d0.g.
            Uri uri = d0.l(requester.a);
            if (uri == null) {
                throw new IllegalArgumentException("url must not be Uri object.");
            }
            builder = picasso.R(context).B(uri);
            request = builder;
        } else {
            builder = d0.g(picasso, context, requester.a, p,
                    q_2, r, s, t_2, loadRecord, requester);
            request = builder;
        }
        if (request == null) {
            return null;
        }
        com.bumptech.glide.e converted = null;
        if (C) {
            converted = builder.p0();
        } else if (D) {
            converted = builder.q0();
        }
        if (converted != null) {
            request = converted;
        }
        // The cache flags are applied before g0(request), so a disk cache strategy set through w()
        // replaces the NONE set here.
        request.H(!q.a(h_3));
        if (!q.e(h_3)) {
            request.j(DiskCacheStrategy.NONE);
        }
        if (e) {
            request.B(I());
        }
        // j() runs after configuration, so progressListener is registered only for a request that
        // was actually built.
        g0(request);
        j();
        return request;
    }

    // Blocking load that returns the decoded bitmap, or null when there is no source, no builder
    // or data.c() is false. Failures surface as IOException after W has reported them.
    public Bitmap E() throws IOException {
        if (data.a == null) {
            return null;
        }
        System.nanoTime();
        s();
        if (d_3) {
            throw new IllegalStateException("Fit cannot be used with get.");
        }
        if (!data.c()) {
            return null;
        }
        com.bumptech.glide.d builder = d0.g(picasso, context, data.a, p,
                q_2, r, s, t_2, loadRecord, data);
        if (builder == null) {
            return null;
        }
        // Always the p0 variant, because the result is cast to Bitmap.
        com.bumptech.glide.a request = builder.p0();
        g0(request);
        Bitmap resource = null;
        try {
            // A missing resize maps to the original size. For example data.b = 0 becomes
            // Integer.MIN_VALUE, while data.b = 300 stays 300.
            int w = data.b > 0 ? data.b : Integer.MIN_VALUE;
            int h = data.c > 0 ? data.c : Integer.MIN_VALUE;
            j();
            resource = (Bitmap) request.J(n).q(w, h).get();
            c0();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // The interrupt flag is restored before wrapping, so callers higher up can still see
            // the interruption.
            Thread.currentThread().interrupt();
            W(e);
            throw new IOException(e);
        } catch (Exception e) {
            e.printStackTrace();
            W(e);
            throw new IOException(e);
        } finally {
            // U runs on every exit, including failures where c0 was never reached.
            U();
        }
        return resource;
    }

    // Captures the size handed to getSize. a() stays null until onSizeReady has been called.
    private class g implements SizeReadyCallback {
        private h a;

        @Override
        public void onSizeReady(int width, int height) {
            this.a = new h(width, height);
        }

        public h a() {
            return this.a;
        }
    }

    // Immutable width (a) and height (b) pair used by H, o0 and n0.
    private static class h {
        private final int a;
        private final int b;

        public h(int width, int height) {
            this.a = width;
            this.b = height;
        }
    }

    private g M = new g();

    // Size for a transformation: the requested resize, else the view's size, else the bitmap's own size.
    private h H(Transformation transformation,
                View view, Bitmap decodedBitmap) {
        h size = null;
        final f0 requester = data;
        // A valid resize wins. For example data.b = 200 and data.c = 100 give (200, 100)
        // regardless of the view.
        if (requester != null
                && requester.b > 0 && requester.c > 0) {
            size = new h(requester.b, requester.c);
        } else if (view != null) {
            // A throwaway ViewTarget, used only for its size measurement. Glide answers at once
            // when the view already has a size, and otherwise only later, so a stays null here.
            ViewTarget<View, Object> target = new ViewTarget<View,
                    Object>(view) {
                @Override
                public void onResourceReady(Object resource,
                              GlideAnimation<? super Object> glideAnimation) {
                }
            };
            g sizeReceiver = new g();
            target.getSize(sizeReceiver);
            size = sizeReceiver.a();
        }
        // When no size is known yet, the bitmap's own size is used. With a non-null bitmap, H
        // therefore never returns null.
        if (size == null && decodedBitmap != null) {
            size = new h(decodedBitmap.getWidth(), decodedBitmap.getHeight());
        }
        return size;
    }

    private Drawable I() {
        // The error drawable is resolved like F(): a non-zero f is loaded through picasso's
        // application context, otherwise j is used, which may be null.
        if (f != 0) {
            return picasso.h().getApplicationContext()
                    .getResources().getDrawable(f);
        } else {
            return j;
        }
    }


    public void L(final ImageView view,
                  final f callback, int viewAttachHash, final z loadCallback) {
        com.bumptech.glide.e request = null;
        Key cacheKeyCallback = null;
        // The progressive callback key is created only when there is both a view and a networkUrl key.
        if (view != null && networkUrl != null) {
            String uri = new String(networkUrl);
            cacheKeyCallback = com.squareup.picasso.progressive.d.c(uri,
                    data.b, data.c,
                    System.currentTimeMillis(), view.hashCode(), f,
                    c, false, 0, false);
        }
        // m() runs before the builder is made, because a tag it sets can change data.g,
        // taskPriority and u through b0, and g0(request) reads those later.
        r();
        m();
        com.bumptech.glide.d builder = null;
        if (z) {
            Uri uri = d0.l(data.a);
            builder = picasso.R(context).B(uri);
        } else {
            builder = d0.g(picasso, context, data.a, p,
                    q_2, r, s, t_2, loadRecord, data);
        }
        if (builder == null) {
            return;
        }
        if (C) {
            request = builder.p0();
        } else if (D) {
            request = builder.q0();
        }
        if (request == null) {
            request = builder;
        }
        request.u(listeners);
        // A null view is rejected only after the builder has been made and m() may already have
        // recorded a tag.
        if (view == null) {
            throw new IllegalArgumentException("Target must not be null.");
        }
        if (e) {
            request.B(I());
        }
        g0(request);
        n(request);
        // When loadCallback already holds a target from an earlier call, the load goes into that
        // target and no new one is created.
        if (loadCallback != null && loadCallback.target != null) {
            request.J(n).t(loadCallback.target, K);
            return;
        }
        // A com.bumptech.glide.b request delivers Bitmaps, so it gets a BitmapImageViewTarget. Any
        // other variant uses the j target with viewAttachHash.
        if (request instanceof com.bumptech.glide.b) {
            final Key callbackKey = cacheKeyCallback;
            BitmapImageViewTarget targetView
                    = new BitmapImageViewTarget(view) {

                @Override
                public void onLoadCleared(Drawable drawable) {
                    super.onLoadCleared(drawable);
                    // Every finish callback uses the same order: e0, then c0 to end tracking and
                    // notify picasso, then h0 with 2 for cleared, 1 for failed or 0 for success.
                    g0.this.e0();
                    g0.this.c0();
                    g0.this.h0(2);
                }

                @Override
                public void setRequest(com.bumptech.glide.request.Request glideRequest) {
                    super.setRequest(glideRequest);
                    // The progressive key is bound to the view only once Glide assigns the request
                    // to the target.
                    if (callbackKey != null) {
                        com.squareup.picasso.progressive.d.a(g0.this.networkUrl, callbackKey, view);
                    }
                    g0.this.j();
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    // The placeholder is passed through the B transformations, sized by the view,
                    // before it is shown.
                    super.onLoadStarted(g0.this.o0(placeholder, view));
                    g0.this.f0(this);
                }

                @Override
                public void onLoadFailed(Exception exception, Drawable errorDrawable) {
                    super.onLoadFailed(exception, errorDrawable);
                    if (callback != null) {
                        callback.a();
                    }
                    g0.this.e0();
                    g0.this.W(exception);
                    g0.this.c0();
                    g0.this.h0(1);
                }

                @Override
                public void onResourceReady(Bitmap resource,
                              GlideAnimation<? super Bitmap> glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    g0.this.e0();
                    g0.this.c0();
                    g0.this.h0(0);
                }
            };
            if (loadCallback != null) {
                // Stored so that a later L call with the same loadCallback takes the reuse branch
                // at the top.
                loadCallback.setTarget(targetView);
            }
            request.J(n).t(targetView, K);
        } else {
            final Key callbackKey = cacheKeyCallback;
            j targetView
                    = new j(view, viewAttachHash) {

                @Override
                public void setRequest(com.bumptech.glide.request.Request glideRequest) {
                    super.setRequest(glideRequest);
                    if (callbackKey != null) {
                        com.squareup.picasso.progressive.d.a(g0.this.networkUrl, callbackKey, view);
                    }
                    g0.this.j();
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    Drawable transformedDrawable = g0.this.o0(placeholder, view);
                    super.onLoadStarted(transformedDrawable);
                    if (loadCallback != null) {
                        loadCallback.onLoadStarted(transformedDrawable);
                    }
                    g0.this.f0(this);
                }

                @Override
                public void onLoadCleared(Drawable drawable) {
                    super.onLoadCleared(drawable);
                    g0.this.e0();
                    g0.this.c0();
                    if (loadCallback != null) {
                        loadCallback.onLoadCleared(drawable);
                    }
                    g0.this.h0(2);
                }

                @Override
                public void onLoadFailed(Exception exception, Drawable errorDrawable) {
                    // With isUserControl set, the view is left untouched and loadCallback alone
                    // decides what to show. Tracking and reporting still run.
                    if (loadCallback == null || !loadCallback.isUserControl) {
                        super.onLoadFailed(exception, errorDrawable);
                    }
                    if (callback != null) {
                        callback.a();
                    }
                    g0.this.e0();
                    g0.this.W(exception);
                    g0.this.c0();
                    if (loadCallback != null) {
                        loadCallback.onLoadFailed(exception, errorDrawable);
                    }
                    g0.this.h0(1);
                }

                @Override
                public void onResourceReady(GlideDrawable resource,
                              GlideAnimation<? super GlideDrawable> animation) {
                    if (loadCallback == null || !loadCallback.isUserControl) {
                        super.onResourceReady(resource, animation);
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    g0.this.e0();
                    g0.this.c0();
                    if (loadCallback != null) {
                        // The animation is stored before onResourceReady, so loadCallback can use
                        // it while it handles the drawable.
                        loadCallback.animation = animation;
                        loadCallback.onResourceReady(resource, v.i.NETWORK);
                    }
                    g0.this.h0(0);
                }
            };
            if (loadCallback != null) {
                loadCallback.setTarget(targetView);
            }
            request.J(n).t(targetView, K);
        }
    }

    private void W(Throwable error) {
        // Errors are forwarded only when loadFailedListener is set and the request has a networkUrl key.
        if (loadFailedListener != null && !TextUtils.isEmpty(networkUrl)) {
            loadFailedListener.onLoadFailed(new String(networkUrl), error);
        }
    }

    private void e0() {
        if (!TextUtils.isEmpty(networkUrl)) {

        }
    }


    // Each transformation in B receives the output of the previous one. Before each e
    // transformation runs, its size is set from H using the view. For example, with B = [t1 (an
    // e), t2], t1 gets b(w, h) and transforms the placeholder, and then t2 transforms t1's result.
    // Non-BitmapDrawable input, a null B or a null bitmap returns the original drawable.
    private Drawable o0(Drawable previous, ImageView view) {
        if (!(previous instanceof BitmapDrawable) || B == null) {
            return previous;
        }
        Bitmap source = ((BitmapDrawable) previous).getBitmap();
        if (source != null) {
            for (Transformation transformation : B) {
                if (transformation instanceof e) {
                    h dimensions = H(transformation, view, source);
                    if (dimensions != null) {
                        ((e) transformation).b(dimensions.a, dimensions.b);
                    }
                }
                source = transformation.transform(source);
            }
            previous = new BitmapDrawable(context.getResources(), source);
        }
        return previous;
    }

    // Same chain as o0 without a view. The size is computed once, at the first e transformation,
    // and reused for later ones. It comes from the resize or from the bitmap at that point in the
    // chain.
    private Drawable n0(Drawable previous) {
        if (!(previous instanceof BitmapDrawable) || B == null) {
            return previous;
        }
        Bitmap bitmap = ((BitmapDrawable) previous).getBitmap();
        if (bitmap != null) {
            h dimensions = null;
            for (Transformation transformation : B) {
                if (transformation instanceof e) {
                    if (dimensions == null) {
                        dimensions = H(transformation, null, bitmap);
                    }
                    ((e) transformation).b(dimensions.a, dimensions.b);
                }
                bitmap = transformation.transform(bitmap);
            }
            previous = new BitmapDrawable(context.getResources(), bitmap);
        }
        return previous;
    }


    // Tracking for networkUrl is finished first, then picasso is notified through U.
    private void c0() {
        d0();
        U();
    }

    // Ends the e0 tracking entry for networkUrl, when there is one.
    private void d0() {
        if (!TextUtils.isEmpty(networkUrl)) {
            e0.c(networkUrl);
        }
    }

    private void U() {
        // picasso.v is notified with the source's d0.m key only when that key is non-empty.
        final f0 requester = data;
        if (requester != null
                && requester.a != null
                && !TextUtils.isEmpty(d0.m(requester.a))) {
            picasso.v(d0.m(data.a));
        }
    }

    // The automatic tag is looked up only when the feature is on and no tag is set yet. Any error
    // during the lookup is ignored, but the time spent is still recorded in loadRecord.G.
    private void m() {
        if (v.C()
                && loadRecord != null && TextUtils.isEmpty(loadRecord.o0)) {
            long startTime = System.currentTimeMillis();
            try {
                AutoColorTagManager manager = AutoColorTagManager.getInstance();
                // Tagging depends on networkUrl, so whether a tag is added rests on isTagAllowed
                // for that URL.
                if (manager.isTagAllowed(networkUrl)) {
                    Uri uri = manager.getCurrentUri();
                    AutoColorTagConfig config = manager.getColorTagConfig();
                    if (config != null) {
                        String autoTag = config.getAutoColorTag(uri);
                        if (!TextUtils.isEmpty(autoTag)) {
                            // t() records the tag and, through b0, may raise priority or set u
                            // before the request is configured.
                            t(autoTag);
                        }
                    }
                }
            } catch (Throwable ignore) {
            }
            long costDuration = System.currentTimeMillis() - startTime;
            loadRecord.G = costDuration;
        }
    }


    // Loads into a caller-supplied z. Each Glide callback is forwarded to it, and the same
    // tracking and one-time reporting as the other paths still run.
    public void N(final z loadCallback) {
        if (data.a == null) {
            return;
        }
        r();
        if (loadCallback == null) {
            throw new IllegalArgumentException("Target must not be null.");
        } else if (this.d_3) {
            throw new IllegalStateException("Fit cannot be used with a Target.");
        }
        m();
        com.bumptech.glide.d builder = d0.g(picasso, context, data.a,
                p, q_2, r, s, t_2, loadRecord, data);
        com.bumptech.glide.e request = null;
        if (builder == null) {
            return;
        }
        if (C) {
            request = builder.p0();
        } else if (D) {
            request = builder.q0();
        }
        if (request == null) {
            request = builder;
        }
        request.u(listeners);
        // When data.c() is false, the callback is handed to picasso and no load is started. Only the
        // error drawable is set.
        if (!data.c()) {
            // picasso.t receives the callback in both of the data.c() false branches.
            picasso.t(loadCallback);
            if (e) {
                request.B(I());
            }
            return;
        }
        request.H(!q.a(h_3));
        if (!q.e(h_3)) {
            request.j(DiskCacheStrategy.NONE);
        }
        if (e) {
            request.B(I());
        }
        g0(request);
        if (!data.c()) {
            picasso.t(loadCallback);
            loadCallback.onLoadStarted(e ? I() : null);
            return;
        }
        // Before the load starts, the callback sees the error drawable (or null when e is false).
        // The transformed placeholder follows later through onLoadStarted.
        loadCallback.onLoadStarted(e ? I() : null);

        j();

        if (loadCallback.target != null) {
            // F() supplies the placeholder here, in addition to the one set in g0(request).
            request.n(F()).J(n).t(loadCallback.target, K);
            return;
        }

        // The target returned by t(...) is kept in loadCallback, so a later N call reuses it
        // through the branch above.
        loadCallback.setTarget(request.n(F())
                .J(n).t(new BaseTarget<GlideDrawable>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                final Drawable drawable = g0.this.n0(placeholder);
                super.onLoadStarted(drawable);
                loadCallback.onLoadStarted(drawable);
                g0.this.f0(this);
            }

            @Override
            public void onLoadCleared(Drawable drawable) {
                super.onLoadCleared(drawable);
                loadCallback.onLoadCleared(drawable);
                g0.this.c0();
                g0.this.h0(2);
            }

            @Override
            public void setRequest(com.bumptech.glide.request.Request glideRequest) {
                super.setRequest(glideRequest);
                // The Glide request is wrapped in i0 before it is handed out, so loadCallback sees
                // only that wrapper.
                i0 requestInfo = new i0(glideRequest);
                loadCallback.setRequest(requestInfo);
            }

            @Override
            public void onLoadFailed(Exception exception, Drawable errorDrawable) {
                super.onLoadFailed(exception, errorDrawable);
                loadCallback.onLoadFailed(exception, errorDrawable);
                g0.this.c0();
                g0.this.W(exception);
                g0.this.h0(1);
            }

            @Override
            public void onResourceReady(GlideDrawable result,
                          GlideAnimation<? super GlideDrawable> glideAnimation) {
                // super is not called here. Showing the result is left entirely to loadCallback.
                loadCallback.onResourceReady(result, v.i.NETWORK);
                g0.this.c0();
                g0.this.h0(0);
            }

            @Override
            public void getSize(final SizeReadyCallback sizeReceiver) {
                // The target size is decided by loadCallback. Glide waits until b is called on the
                // j0 before it decodes.
                loadCallback.getSize(new j0() {
                    @Override
                    public void b(int width, int height) {
                        sizeReceiver.onSizeReady(width, height);
                    }
                });
            }
        }, K));
    }


    // Loads a Bitmap for a k0 at the given size. It follows the same guards as N, and
    // onPrepareLoad receives the error drawable first and the transformed placeholder later.
    public void P(final k0 fileDeleter, int width, int height) {
        if (data.a == null) {
            return;
        }
        r();
        if (fileDeleter == null) {
            throw new IllegalArgumentException("Target must not be null.");
        } else if (this.d_3) {
            throw new IllegalStateException("Fit cannot be used with a Target.");
        }
        m();
        com.bumptech.glide.d builder = null;
        if (z) {
            Uri uri = d0.l(data.a);
            if (uri == null) {
                throw new IllegalArgumentException("url must not be Uri object.");
            }
            builder = picasso.R(context).B(uri);
        } else {
            builder = d0.g(picasso, context, data.a,
                    p, q_2,
                    r, s, t_2, loadRecord, data);
        }
        if (builder == null) {
            return;
        }

        // Always the p0 variant, so the SimpleTarget below receives a Bitmap.
        com.bumptech.glide.a request = builder.p0();
        request.u(listeners);
        // When data.c() is false, the deleter is handed to picasso and only gets onPrepareLoad. No load
        // is started.
        if (!data.c()) {
            picasso.u(fileDeleter);
            fileDeleter.onPrepareLoad(e ? I() : null);
            return;
        }
        // Unlike G and N, only the q.a flag is applied here. The q.e check for the disk cache is
        // not done in this path.
        request.H(!q.a(h_3));

        fileDeleter.onPrepareLoad(e ? I() : null);
        g0(request);

        j();

        n(request);
        // C() picks the decode format, and the error drawable and F() placeholder are set again
        // after g0(request).
        request.f0(C())
                .B(e ? I() : null)
                .n(F()).J(n).t(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                Drawable drawable = g0.this.n0(placeholder);
                super.onLoadStarted(drawable);
                fileDeleter.onPrepareLoad(drawable);
                g0.this.f0(this);
            }

            @Override
            public void onLoadCleared(Drawable drawable) {
                super.onLoadCleared(drawable);
                g0.this.c0();
                g0.this.h0(2);
            }

            @Override
            public void onLoadFailed(Exception exception, Drawable errorDrawable) {
                super.onLoadFailed(exception, errorDrawable);
                fileDeleter.onBitmapFailed(errorDrawable);
                g0.this.c0();
                g0.this.W(exception);
                g0.this.h0(1);
            }

            @Override
            public void onResourceReady(final Bitmap resource,
                          GlideAnimation<? super Bitmap> glideAnimation) {
                fileDeleter.onBitmapLoaded(resource, v.i.NETWORK);
                g0.this.c0();
                g0.this.h0(0);
            }
        }, K);
    }

    // Applies every stored option to a request. It is called by each load path except x. Later
    // calls override earlier ones where they touch the same setting, for example request.H(data.i)
    // after the cache-flag H.
    private void g0(com.bumptech.glide.e request) {
        if (data == null) {
            return;
        }

        request.D(loadRecord);
        request.x(u);

        loadRecord.L = n;

        // The constructor always sets data.l, so every request built from this g0 gets k().
        if (data.l) {
            request.k();
        }
        m0(request);

        // When the policy bits pass t.a, picasso.r is called with the source's d0.m key before the
        // load.
        if (t.a(i_3)) {
            if (data.a != null) {
                picasso.r(d0.m(data.a));
            }
        }
        if (g != 0) {
            request.m(g);
        } else if (k != null) {
            request.n(k);
        }

        if (diskCacheStrategy != null) {
            // Strategies that are not recognised fall back to NONE. The chosen name is recorded in
            // loadRecord.V.
            DiskCacheStrategy strategy = DiskCacheStrategy.NONE;
            if (com.squareup.picasso.i.ALL == diskCacheStrategy) {
                strategy = DiskCacheStrategy.ALL;
            } else if (com.squareup.picasso.i.NONE == diskCacheStrategy) {
                strategy = DiskCacheStrategy.NONE;
            } else if (com.squareup.picasso.i.RESULT == diskCacheStrategy) {
                strategy = DiskCacheStrategy.RESULT;
            } else if (com.squareup.picasso.i.SOURCE == diskCacheStrategy) {
                strategy = DiskCacheStrategy.SOURCE;
            }
            if (loadRecord != null) {
                loadRecord.V = strategy.toString();
            }
            request.j(strategy);
        }

        request.E(m_2);

        if (Util.isValidDimensions(data.b, data.c)) {
            request.z(data.b, data.c);
        }
        // For example data.g == v.l.HIGH gives Priority.HIGH. Any value matching none of the five
        // checks falls back to Priority.NORMAL.
        if (data.d()) {
            Priority priority = Priority.NORMAL;
            priority = data.g == v.l.priority ? Priority.priority
                    : data.g == v.l.HIGH ? Priority.HIGH
                    : data.g == v.l.IMMEDIATE ? Priority.IMMEDIATE
                    : data.g == v.l.LOW ? Priority.LOW
                    : v.l.NORMAL == data.g ? Priority.NORMAL : Priority.NORMAL;
            request.C(priority);
        }

        // Without an explicit priority, level 2 from v.V() maps to PRIORITY_DEFAULT and 3 to
        // PRIORITY_HIGH. Any other level leaves the task priority unset.
        if (taskPriority != null) {
            request.K(taskPriority);
        } else {
            int level = v.V();
            if (level > 0) {
                if (level == 2) {
                    request.K(com.sankuai.android.jarvis.JarvisTaskPriority.PRIORITY_DEFAULT);
                } else if (level == 3) {
                    request.K(com.sankuai.android.jarvis.JarvisTaskPriority.PRIORITY_HIGH);
                }
            }
        }

        if (data.k) {
            if (request instanceof com.bumptech.glide.d) {
                ((com.bumptech.glide.d) request).U();
            } else if (request instanceof com.bumptech.glide.b) {
                ((com.bumptech.glide.b) request).V();
            } else if (request instanceof com.bumptech.glide.h) {
                ((com.bumptech.glide.h) request).T();
            }
        }
        // Only values from 0 to 1 inclusive are forwarded. For example 0.5 is applied and 1.5 is
        // ignored.
        if (data.q != null
                && data.q >= 0 && data.q <= 1.0f) {
            request.G(data.q);
        }
        if (data.m) {
            request.l();
        }
        if (this.E != null) {
            // E.G() may return null, for example when E has no source. In that case null is what
            // request.M receives.
            request.M(this.E.G());
        }

        if (F != null
                && F >= 0 && F <= 1.0f) {
            request.L(F);
        }

        request.H(data.i);
        if (data.n != null) {
            request.a(data.n);
        }

        if (Util.isValidDimensions(data.b, data.c)) {
            request.z(data.b, data.c);
        }
        // The listener is added to listeners, which the load paths attach to the request through
        // u(listeners).
        if (requestListener != null) {
            listeners.c(requestListener);
        }
        if (G != null) {
            request.i(new c0(G));
        }

        if (H != null) {
            request.g(new a0(H));
        }
    }

    // Bits are OR-ed into i_3 and never cleared, so repeated calls add up. For example a policy
    // with a = 1, then policies with a = 4, give i_3 = 5 when starting from 0. Null entries are
    // skipped.
    public g0 T(t policy, t... policies) {
        if (policy != null) {
            i_3 |= policy.a;
        }
        if (policies != null
                && policies.length > 0) {
            for (t p : policies) {
                if (p != null) {
                    i_3 |= p.a;
                }
            }
        }
        // the loader reads the policies from t_2
        t_2 = i_3;
        return this;
    }

    // Once IMMEDIATE is stored it sticks. For example a0(IMMEDIATE) followed by a0(LOW) keeps
    // IMMEDIATE, while LOW followed by HIGH ends as HIGH.
    public g0 a0(v.l priority) {
        if (data.g == v.l.IMMEDIATE) {
            return this;
        } else {
            data.g = priority;
        }
        return this;
    }

    // Reports the load result only once per request.
    private void h0(int result) {
        // Reports the outcome once per request. The first of success (0), failure (1) or cleared
        // (2) wins, and later callbacks for the same g0 are ignored, because resultReported is never reset.
        if (!resultReported) {
            resultReported = true;
            // v.B0 gets n, the source's d0.m key, the result code and loadRecord.
            v.B0(n, d0.m(data.a), result, loadRecord);
        }
    }

    // Called only through j(). It does nothing unless both progressListener and a non-empty
    // networkUrl are present.
    private void k() {
        if (progressListener != null && !TextUtils.isEmpty(networkUrl)) {
            e0.a(networkUrl, progressListener);
        }
    }

    // Adapts a Transformation into a Glide BitmapTransformation. For e transformations, Glide's
    // output size is pushed in through b before transform runs. getId returns key(), which Glide
    // uses to tell transformed cache entries apart.
    public static class i extends BitmapTransformation {

        private Transformation b;

        public i(Context context, Transformation transformation) {
            super(context);
            this.b = transformation;
        }

        @Override
        protected Bitmap transform(
                BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            if (b instanceof e) {
                ((e) b).b(outWidth, outHeight);
            }
            Bitmap transformed = b.transform(toTransform);
            return transformed;
        }

        @Override
        public String getId() {
            return b.key();
        }
    }

    // Builds the list in a fixed order: FitCenter when data.j or data.e is set, then CenterCrop
    // when data.d is set, then each data.f entry wrapped in i. With all three set and two custom
    // entries, that gives four transformations. An empty list leaves the request untouched.
    private void m0(com.bumptech.glide.e request) {
        List<BitmapTransformation> transformations
                = new ArrayList<BitmapTransformation>();
        if (data.j || data.e) {
            transformations.add(new FitCenter(context.getApplicationContext()));
        }
        if (data.d) {
            transformations.add(new CenterCrop(context.getApplicationContext()));
        }
        if (data.f != null && data.f.size() > 0) {
            int size = data.f.size();
            for (int i = 0; i < size; i++) {
                transformations.add(new i(
                        context.getApplicationContext(), data.f.get(i)));
            }
        }
        if (transformations.size() == 0) {
            return;
        }
        final int size = transformations.size();
        // The subtype checks route the array to the method of the matching request variant. Only
        // an unknown subtype falls back to request.N.
        if (request instanceof com.bumptech.glide.d) {
            ((com.bumptech.glide.d) request).o0(
                    transformations.toArray(new BitmapTransformation[size]));
        } else if (request instanceof com.bumptech.glide.b) {
            ((com.bumptech.glide.b) request).r0(
                    transformations.toArray(new BitmapTransformation[size]));
        } else if (request instanceof com.bumptech.glide.h) {
            ((com.bumptech.glide.h) request).m0(
                    transformations.toArray(new BitmapTransformation[size]));
        } else {
            request.N(
                    transformations.toArray(new BitmapTransformation[size]));
        }
    }

    private void n(com.bumptech.glide.e request) {
        // Has an effect only on com.bumptech.glide.b requests. Other variants ignore data.o and
        // data.p.
        if (request instanceof com.bumptech.glide.b) {
            if (data.o) {
                ((com.bumptech.glide.b) request).R();
            }
            if (data.p) {
                ((com.bumptech.glide.b) request).Q();
            }
        }
    }

    private void f0(com.bumptech.glide.request.target.Target target) {
        // Runs from each target's onLoadStarted. The start is sent to v.A0 with a flag that is
        // true when m_2 is set or t.a(i_3) holds.
        v.i0.c(target);
        v.A0(n, d0.m(data.a), loadRecord, this.m_2 || t.a(i_3));
    }

    private void j() {
        k();
    }

    public g0 t(String tag) {
        // Tags are recorded only while m.D0 is true. Otherwise the call changes nothing.
        if (m.D0) {
            loadRecord.o0 = tag;
            b0(tag);
        }

        return this;
    }

    // Matching is by substring. For example a tag "homeBanner" matches a configured "home". The
    // first match copies v.K() into loadRecord.t0, applies whichever boosts v.I, v.L and v.G
    // enable, and stops the loop.
    private void b0(String tag) {
        if (!v.H()) {
            return;
        }
        String[] tags = v.J();
        if (tags.length == 0) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        for (String temp : tags) {
            if (tag.contains(temp)) {
                loadRecord.t0 = v.K();
                if (v.I()) {
                    this.a0(v.l.IMMEDIATE);
                }
                if (v.L()) {
                    this.k0(com.sankuai.android.jarvis.JarvisTaskPriority.PRIORITY_HIGH);
                }
                if (v.G()) {
                    this.S(true);
                }
                return;
            }
        }
    }

    // Returns a future for a file at the given size straight from the d0.g builder. It skips
    // g0(request), m() and the target callbacks, so none of the stored options or tracking apply.
    public Future<File> x(int width, int height) {
        if (data.a == null) {
            return null;
        }

        r();

        com.bumptech.glide.d builder = d0.g(picasso, context, this.data.a,
                p, q_2, r, s, t_2, loadRecord, data);
        if (builder == null) {
            return null;
        }
        return builder.s0(width, height);
    }

    // Fetches without a view. It has no data.c() check, and callback, when non-null, hears only
    // success or failure while tracking and reporting run as in the other paths.
    public void z(final f callback) {
        final f0 requester = data;
        if (requester.a == null) {
            return;
        }
        if (d_3) {
            throw new IllegalStateException("Fit cannot be used with fetch.");
        }
        com.bumptech.glide.d builder = d0.g(picasso, context, requester.a,
                p, q_2, r, s, t_2, loadRecord, data);
        if (builder == null) {
            return;
        }
        com.bumptech.glide.e request = null;
        if (C) {
            request = builder.p0();
        } else if (D) {
            request = builder.q0();
        }
        if (request == null) {
            request = builder;
        }
        request.u(listeners);

        g0(request);
        j();
        request.J(n)
                .t(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                final Drawable drawable = g0.this.n0(placeholder);
                super.onLoadStarted(drawable);
                g0.this.f0(this);
            }

            @Override
            public void onLoadCleared(Drawable drawable) {
                super.onLoadCleared(drawable);
                g0.this.c0();
                g0.this.h0(2);
            }

            @Override
            public void onLoadFailed(Exception exception, Drawable errorDrawable) {
                super.onLoadFailed(exception, errorDrawable);
                if (callback != null) {
                    callback.a();
                }
                g0.this.c0();
                g0.this.W(exception);
                g0.this.h0(1);
            }

            @Override
            public void onResourceReady(GlideDrawable resource,
                          GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (callback != null) {
                    callback.onSuccess();
                }
                g0.this.c0();
                g0.this.h0(0);
            }
        }, K);
    }
}
