package com.dianping.mega.unzip;

import android.text.TextUtils;

import com.dianping.mega.utils.Md5Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.Serializable;

public class Unzip implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String id;
    private String md5;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean checkValid() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A patch that claims this method answers in its place. Otherwise the result is true only
        // for a non-empty path whose file MD5 equals the stored md5, so an unset md5 or an empty
        // path gives false.
        if (PatchProxy.isSupport(params, this, redirect, false, "f4081a93da38442c667c5e2849d8cf55", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, redirect, false, "f4081a93da38442c667c5e2849d8cf55")).booleanValue();
        } else if (!TextUtils.isEmpty(this.path) && Md5Utils.getFileMd5(new File(this.path)).equals(this.md5)) {
            return true;
        } else {
            return false;
        }
    }
}
