/*
 * Keeps a MediaPlayer, its URL and a main-looper Handler with a Runnable that tears the player
 * down. stopAndRelease stops and releases the player, removes any pending stopRunnable and clears
 * both fields, so posting stopRunnable on the handler ends playback later on the main thread.
 */
package com.meituan.msi.api.voice;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.paladin.b;
import com.meituan.msi.api.IMsiApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VoiceApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-1689170469388723895L);
    }

    public MediaPlayer player;
    public String playUrl;
    public Handler handler;
    public Runnable stopRunnable;

    /**
     * When PatchProxy.isSupport is true, accessDispatch runs instead of the body, and handler and
     * stopRunnable stay null.
     */
    public VoiceApi(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7570689)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7570689);
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        stopRunnable = new Runnable() {
            @Override
            public void run() {
                VoiceApi.this.stopAndRelease();
            }
        };
    }

    /**
     * Synchronized on this instance, so concurrent calls run one at a time; after the first call
     * player is null, so a second call only removes callbacks and clears fields.
     */
    private synchronized void stopAndRelease(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12150454)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12150454);
            return;
        }
        if(player != null){
            player.stop();
            player.release();
        }
        // Removing the callback stops a pending delayed stop from firing later against a player
        // created afterwards.
        handler.removeCallbacks(stopRunnable);
        player = null;
        playUrl = null;
    }

}
