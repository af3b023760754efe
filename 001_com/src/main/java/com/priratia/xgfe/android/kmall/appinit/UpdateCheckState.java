/*
 * Process-wide state around update checks and the first-run guide. The single instance comes from
 * a nested holder class. The in-memory flags and the extras map live only in that object, while
 * the check-update switch and the last shown guide version are kept through UserRepo.
 * getUserSession hands out the UserInfoSession singleton, which is how SessionInitializer reaches
 * the login type.
 */
package com.priratia.xgfe.android.kmall.appinit;

import com.annimon.stream.Optional;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.Defaults;
import com.priratia.xgfe.android.kmall.repo.UserRepo;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.UserInfoSession;
import com.priratia.xgfe.android.kmall.utils.GsonPreferenceAdapter;

import java.util.Map;

public final class UpdateCheckState {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * In-memory only; starts false in the constructor and is changed through setUpdateCheckFlag.
     */
    public boolean updateCheckFlag;
    /**
     * Stays null until setExtras runs; setExtras stores the caller's map itself, not a copy.
     */
    public Map<String, Object> extras;

    static {
        PaladinLoader.load(2996024440938027877L);
    }

    public static UpdateCheckState getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8711536)) {
            return (UpdateCheckState) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8711536);
        }

        return UpdateStateHolder.getInstance();
    }

    public UpdateCheckState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1314650)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1314650);
            return;
        }

        this.updateCheckFlag = false;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public UserInfoSession getUserSession() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12753749)) {
            return (UserInfoSession) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12753749);
        }

        return UserInfoSession.getInstance();
    }

    public boolean isCheckUpdateEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8253596)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8253596);
        }

        // A null from UserRepo becomes true, so update checks count as enabled unless a false was
        // stored.
        return Optional.ofNullable(UserRepo.getInstance().isCheckUpdateEnable())
                .orElse(true);
    }

    public boolean isUpdateCheckFlag() {
        return updateCheckFlag;
    }

    public void setCheckUpdateEnabled(boolean checkUpdate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checkUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11918656)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checkUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11918656);
            return;
        }

        // Stored through UserRepo rather than in a field, so isCheckUpdateEnabled reads it back
        // from there.
        UserRepo.getInstance().setCheckUpdateEnable(checkUpdate);
    }

    public void setUpdateCheckFlag(boolean updateCheckFlag) {
        this.updateCheckFlag = updateCheckFlag;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    /** Set by the start page once the app has come up; it stays for the process. */
    public boolean appLaunched;

    public void setAppLaunched(boolean appLaunched) {
        this.appLaunched = appLaunched;
    }

    /**
     * The guide is due until this version's guide was shown: UserRepo.setGuideIntroShown stores the
     * version under "lastGuideVersion".
     */
    public boolean needShowGuide() {
        UserRepo repo = UserRepo.getInstance();
        // Reads the stored Integer through Gson; a missing key gives null here.
        Integer shown = repo.rxSharedPreferences
                .getObject("lastGuideVersion", new GsonPreferenceAdapter<>(repo.gson, Integer.class)).get();
        // Example: with Defaults.defaultLevel 4, a stored 3 gives true and a stored 4 gives false;
        // a missing value means the guide is due.
        return shown == null || shown < Defaults.defaultLevel;
    }

    private static class UpdateStateHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built when UpdateStateHolder is first loaded, which is the first getInstance call, so no
         * explicit locking is needed.
         */
        public static final UpdateCheckState INSTANCE = new UpdateCheckState();

        public static UpdateCheckState getInstance() {
            return INSTANCE;
        }
    }
}
