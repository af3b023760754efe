/*
 * Describes one image-loading event for a view: an error, a load, the end of a load, the start of
 * a load, or progress. Each event carries an optional URI, a width and height, and an optional
 * error text. Callers get instances from obtain, which reuses pooled objects when the pool has any
 * and overwrites every payload field. name() turns the stored type code into an event name through
 * eventNameForType. Most methods first ask PatchProxy whether a patch handles the call, and if one
 * does, its result is used in place of the body.
 */
package com.meituan.android.recce.views.image;

import android.support.v4.util.Pools;

import com.meituan.android.recce.events.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nullable;

public class RecceImageLoadEvent extends b<RecceImageLoadEvent> {
public static ChangeQuickRedirect changeQuickRedirect;  // com.meituan.robust.ChangeQuickRedirect
    /**
     * These are the type codes 1 to 5 that eventNameForType accepts. Any other value makes name()
     * throw.
     */
    public static final int ON_ERROR = 1;
    public static final int ON_LOAD = 2;
    public static final int ON_LOAD_END = 3;
    public static final int ON_LOAD_START = 4;
    public static final int ON_PROGRESS = 5;
    /**
     * The pool is shared by all callers and holds at most three events. The synchronized variant
     * locks acquire and release so that several threads can use it.
     */
    public static final Pools.SynchronizedPool<RecceImageLoadEvent> EVENTS_POOL = new Pools.SynchronizedPool<>(3);

    /**
     * A shorter constructor leaves width and height at 0 and the URI and error at null unless it
     * passes them on.
     */
    public int mEventType;
    @Nullable public String mImageUri;
    public int mWidth;
    public int mHeight;
    @Nullable public String mImageError;

    /**
     * Builds or reuses an event. For example, obtain(7, ON_LOAD, uri, 100, 50, null) returns an
     * event whose name() is "topLoad" and whose size is 100 by 50.
     */
    public static RecceImageLoadEvent obtain(
            int viewTag,
            int eventType,
            @Nullable String imageUri,
            int width,
            int height,
            @Nullable String mImageError) {
        Object[] objArr = {new Integer(viewTag), new Integer(eventType), imageUri, new Integer(width), new Integer(height), mImageError};
        ChangeQuickRedirect changeQuickRedirect = RecceImageLoadEvent.changeQuickRedirect;
        // If a patch accepts these arguments, the event it returns is used and the pool is never
        // touched.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, -8808536961263601829L)) {
            return (RecceImageLoadEvent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, -8808536961263601829L);
        }
        // acquire returns null when the pool is empty, and only then is a new event constructed.
        RecceImageLoadEvent event = EVENTS_POOL.acquire();
        if (event == null) {
            event = new RecceImageLoadEvent(viewTag, eventType, imageUri, width, height, mImageError);
        }
        // The fields are rewritten even on a newly built event, so both paths end in the same
        // state. A reused event keeps none of its earlier five payload values.
        event.init(viewTag);
        event.mEventType = eventType;
        event.mImageUri = imageUri;
        event.mWidth = width;
        event.mHeight = height;
        event.mImageError = mImageError;
        return event;
    }

    /**
     * This chains to the three-argument constructor with a null URI, which reaches the full
     * constructor with zero sizes and no error. The patch check runs only after that chain has
     * finished.
     */
    public RecceImageLoadEvent(int viewTag, int eventType) {
        this(viewTag, eventType, (String) null);
        Object[] objArr = {new Integer(viewTag), new Integer(eventType)};
        ChangeQuickRedirect changeQuickRedirect = RecceImageLoadEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2923155832428261277L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2923155832428261277L);
        }
    }

    /**
     * hasTappableAncestor is not stored. It appears only as byte 1 or 0 in the arguments passed to
     * the patch check.
     */
    public RecceImageLoadEvent(int viewTag, int eventType, boolean hasTappableAncestor, String mImageError) {
        this(viewTag, eventType, (String) null, 0, 0, mImageError);
        Object[] objArr = {new Integer(viewTag), new Integer(eventType), new Byte(hasTappableAncestor ? (byte) 1 : 0), mImageError};
        ChangeQuickRedirect changeQuickRedirect = RecceImageLoadEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8821791618564432333L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8821791618564432333L);
        }
    }

    /**
     * This keeps the URI and fills in width 0, height 0 and a null error.
     */
    public RecceImageLoadEvent(int viewTag, int eventType, String imageUri) {
        this(viewTag, eventType, imageUri, 0, 0, (String) null);
        Object[] objArr = {new Integer(viewTag), new Integer(eventType), imageUri};
        ChangeQuickRedirect changeQuickRedirect = RecceImageLoadEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, -3318558592838568582L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, -3318558592838568582L);
        }
    }

    /**
     * This keeps the URI and size and leaves the error null.
     */
    public RecceImageLoadEvent(
            int viewTag,
            int eventType,
            @Nullable String imageUri,
            int width,
            int height) {
        this(viewTag, eventType, imageUri, width, height, (String) null);
        Object[] objArr = {new Integer(viewTag), new Integer(eventType), imageUri, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = RecceImageLoadEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, -8068162469761190866L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, -8068162469761190866L);
        }
    }

    /**
     * Every other constructor ends here, and only this one calls the superclass and assigns
     * fields. When a patch handles the call it returns before the assignments, so the fields keep
     * their default values.
     */
    public RecceImageLoadEvent(
            int viewTag,
            int eventType,
            @Nullable String imageUri,
            int width,
            int height,
            @Nullable String mImageError) {
        super(viewTag);
        Object[] objArr = {new Integer(viewTag), new Integer(eventType), imageUri, new Integer(width), new Integer(height), mImageError};
        ChangeQuickRedirect changeQuickRedirect = RecceImageLoadEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, -9071091814560971579L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, -9071091814560971579L);
            return;
        }
        this.mEventType = eventType;
        this.mImageUri = imageUri;
        this.mWidth = width;
        this.mHeight = height;
        this.mImageError = mImageError;
    }

    @Override 
    public String type() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RecceImageLoadEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, -1745507811121794839L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, -1745507811121794839L);
        }
        return "view_event";
    }

    @Override 
    public String name() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RecceImageLoadEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, -8987608257800986732L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, -8987608257800986732L);
        }
        // The type code is not checked when the event is built. An event created with an unknown
        // code therefore throws here, not earlier.
        return eventNameForType(this.mEventType);
    }

    @Override 
    public String data() {
        // No payload string is produced, and unlike the other overrides this one makes no patch
        // check.
        return null;
    }

    /**
     * Maps a type code to its name. For example, 3 gives "topLoadEnd", while 6 throws
     * IllegalStateException with the message "Invalid image event: 6".
     */
    public static String eventNameForType(int eventType) {
        Object[] objArr = {new Integer(eventType)};
        ChangeQuickRedirect changeQuickRedirect = RecceImageLoadEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5986622267514159053L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5986622267514159053L);
        } else if (eventType == 1) {
            return "topError";
        } else {
            if (eventType == 2) {
                return "topLoad";
            }
            if (eventType == 3) {
                return "topLoadEnd";
            }
            if (eventType == 4) {
                return "topLoadStart";
            }
            if (eventType == 5) {
                return "topProgress";
            }
            throw new IllegalStateException("Invalid image event: " + Integer.toString(eventType));
        }
    }
}
