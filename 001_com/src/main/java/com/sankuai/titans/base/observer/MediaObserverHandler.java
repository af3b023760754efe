/*
 * Shares one pair of ContentObservers, for external and internal image media, among any number of
 * listeners, and passes each image change on to all of them. The first registration creates the
 * relay listener and both observers, and registers the observers through that listener's resolver;
 * later registrations only join the list. Each observer drops a repeat of the same path within 2
 * s, then strips any query from the URI on a pool thread and hands it to the relay. The relay
 * copies the list under the lock and calls each listener. When the last listener leaves, both
 * observers are unregistered and dropped, so the next registration starts over.
 */
package com.sankuai.titans.base.observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.android.privacy.interfaces.PrivacyContentResolver;
import com.sankuai.titans.protocol.utils.ServiceManagerUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 图片监听器
 */
class MediaObserverHandler {

    private static final String TAG = "MediaObserverHandler";

    private ContentObserver externalObserver = null;
    private ContentObserver internalObserver = null;
    private final ArrayList<IMediaContentObserver> observers = new ArrayList<>();
    /**
     * Relay that both observers call. The first register sets it, the last unregister clears it,
     * and checkInit uses it to tell whether setup has been done.
     */
    private IMediaContentObserver gListener = null;

    /**
     * The nested holder creates the singleton on the first call to registerObserver or
     * unregisterObserver, and class initialization builds it only once.
     */
    static class Holder {
        static MediaObserverHandler instance = new MediaObserverHandler();
    }

    private MediaObserverHandler() {
    }

    /**
     * Called only under register's lock. After the first setup it returns at once, so later
     * registrations reuse the same two observers.
     */
    private void checkInit() {
        if (gListener != null) return;
        gListener = new IMediaContentObserver() {
            @Override
            public void onReceiver(Uri uri) {
                // Copying the list under the lock lets listeners register or unregister from
                // inside onReceiver without disturbing this loop. The lock is also released while
                // the listeners run.
                final Iterator<IMediaContentObserver> i;
                synchronized (MediaObserverHandler.this) {
                    i = new ArrayList<>(observers).iterator();
                }
                // The try covers the whole loop. An exception from one listener is reported, and
                // the listeners after it don't get this change.
                try {
                    while (i.hasNext()) {
                        i.next().onReceiver(uri);
                    }
                } catch (Exception e) {
                    ServiceManagerUtil.getServiceManager().getStatisticsService().reportClassError(TAG, "checkInit", e);
                }
            }

            @Override
            public PrivacyContentResolver getResolver() {
                // register and unregister call getResolver on the listener passed in, not on this
                // relay.
                return null;
            }
        };
        externalObserver = new MediaContentObserver(null, gListener);
        internalObserver = new MediaContentObserver(null, gListener);
    }

    private void destroy() {
        externalObserver = null;
        internalObserver = null;
        gListener = null;
    }

    private synchronized void register(IMediaContentObserver observer) {
        // A null listener or one already in the list is ignored, so a listener never appears twice
        // and the resolver calls below run only for the first one.
        if (observer == null || observers.contains(observer)) return;
        checkInit();
        // Registration runs only while the list is still empty, that is, for the first listener,
        // and uses that listener's resolver. notifyForDescendants is true on Android 10 and later,
        // so changes to URIs under the image collection are reported there too.
        if (externalObserver != null && observers.isEmpty())
            observer.getResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q, externalObserver);
        if (internalObserver != null && observers.isEmpty())
            observer.getResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q, internalObserver);
        observers.add(observer);
    }

    private synchronized void unregister(IMediaContentObserver observer) {
        if (observer == null) return;
        // Removes every entry identical to the given listener, compared with == rather than
        // equals.
        final Iterator<IMediaContentObserver> i = observers.iterator();
        while (i.hasNext()) {
            if (i.next() == observer) {
                i.remove();
            }
        }
        // This also runs for a listener that was never added if the list is already empty. After
        // an earlier destroy both observers are null, so only destroy runs again.
        if (observers.isEmpty()) {
            if (externalObserver != null) {
                // Unregistering goes through the resolver of the listener leaving now, which can
                // differ from the one used to register.
                observer.getResolver().unregisterContentObserver(externalObserver);
            }
            if (internalObserver != null) {
                observer.getResolver().unregisterContentObserver(internalObserver);
            }
            destroy();
        }
    }

    public static void registerObserver(IMediaContentObserver observer) {
        Holder.instance.register(observer);
    }

    public static void unregisterObserver(IMediaContentObserver observer) {
        Holder.instance.unregister(observer);
    }

    static class MediaContentObserver extends ContentObserver {
        private final IMediaContentObserver listener;
        private String path;
        private long changeTime;
        public MediaContentObserver(Handler handler, IMediaContentObserver listener) {
            super(handler);
            this.listener = listener;
        }

        @Override
        public void onChange(boolean selfChange, final Uri uri) {
            try {
                if (uri == null || TextUtils.isEmpty(uri.getPath())) {
                    return;
                }
                // path and changeTime belong to each observer, so the external and internal
                // observers drop repeats on their own. For one path, changes at 0 ms and 1500 ms
                // give one call, and a third change at 3600 ms gives another. A different path
                // starts a new window at once.
                if (TextUtils.equals(path, uri.getPath()) && System.currentTimeMillis() - changeTime < 2000) {
                    return;
                }
                //此处增加防抖功能：2秒内同一路径的回调只处理一次
                path = uri.getPath();
                changeTime = System.currentTimeMillis();
                // Listener work runs on the pool thread, so the screenshot check, which can sleep,
                // does not hold the thread that delivered onChange. The catch below covers only
                // what happens while scheduling.
                ServiceManagerUtil.getServiceManager().getThreadPoolService().executeOnThreadPool("MediaContentObserver#onChange", new Runnable() {
                    @Override
                    public void run() {
                        if(listener == null) return;
                        // Only paths under the external or internal image collection are passed
                        // on; other media changes are dropped.
                        if(uri.getPath().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath())
                                || uri.getPath().startsWith(MediaStore.Images.Media.INTERNAL_CONTENT_URI.getPath())) {
                            Uri resultUri = uri;
                            String uriPath = uri.toString();
                            final int pos = uriPath.indexOf("?");
                            if (pos > 0) {
                                resultUri = Uri.parse(uriPath.substring(0, pos));
                            }
                            listener.onReceiver(resultUri);
                        }

                    }
                });


            } catch (Exception e) {
                ServiceManagerUtil.getServiceManager().getStatisticsService().reportClassError(TAG, "onChange", e);
            }

        }
    }

    /**
     * 图片变动监听器
     */
    interface IMediaContentObserver {
        void onReceiver(Uri uri);

        PrivacyContentResolver getResolver();
    }
}
