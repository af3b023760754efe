/*
 * Holds one per-installation bucketing score in 0..999999 that stays the same across launches
 * because it is persisted in the app's kmall preferences. The static initializer builds the single
 * instance. Its constructor marks the score unset with -1 and then loads it, either reading the
 * stored value or drawing a new random one and saving it.
 */
package com.priratia.xgfe.android.kmall.common;

import android.content.SharedPreferences;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.appinit.AppModule;

import java.util.Random;

public final class GreyRandomScore {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when the class is first initialized, so the preferences from AppModule must already
     * be reachable at that moment.
     */
    public static GreyRandomScore instance;

    static {
        b.c(-4674991962387686958L);
        instance = new GreyRandomScore();
    }

    public int greyRandomScore;

    public GreyRandomScore() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GreyRandomScore.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6423108)) {
            this.greyRandomScore = -1;
            loadGreyRandomScore();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6423108);
        }
    }

    /**
     * 读取保存的灰度分数，没有时随机生成并保存
     */
    private void loadGreyRandomScore() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GreyRandomScore.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15399689)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15399689);
            return;
        }
        // Any failure inside the try leaves the score at -1, and since loading runs only from the
        // constructor it then stays -1 for the life of the process.
        try {
            // The field was just set to -1, so this branch runs; the local below shadows the field
            // until it is copied back.
            if (greyRandomScore < 0) {
                SharedPreferences shared = AppModule.getKmallPreferences();
                int greyRandomScore = shared.getInt("grey_random_score", -1);
                // A missing key returns the default -1, which triggers a fresh draw; a draw of 42,
                // for example, is saved and read back as 42 on later launches.
                if (greyRandomScore < 0) {
                    greyRandomScore = (new Random()).nextInt(1000000);
                    // apply() writes asynchronously; the in-memory value is set right away
                    // regardless of when the write completes.
                    shared.edit().putInt("grey_random_score", greyRandomScore).apply();
                }
                this.greyRandomScore = greyRandomScore;
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 获取单例实例
     */
    public static GreyRandomScore getInstance() {
        return instance;
    }

    /**
     * 获取用户灰度分数
     */
    public int getGreyRandomScore() {
        // Returns -1 only when loading failed, otherwise a value from 0 to 999999.
        return greyRandomScore;
    }
}
