/*
 * Holds one downgrade entry as a serializable bean: a name, a strategy string and a JSON parameter
 * string, each set and read through plain accessors with no checks, so any of them may be null.
 */
package com.meituan.android.paybase.downgrading;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class Downgrading implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serial version so previously serialized instances stay readable while the field layout
     * is unchanged; changing it makes their deserialization fail.
     */
    private static final long serialVersionUID = -3098738637616708612L;
    private String name;
    private String strategy;
    /**
     * Kept as raw text; nothing in this class parses or validates it as JSON.
     */
    private String jsonParam;

    public Downgrading() {
        // When a hot patch is installed for this constructor the patched code runs; otherwise
        // construction leaves all three fields null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "129e7cd50e9090225168ab17649cb248", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "129e7cd50e9090225168ab17649cb248", new Class[0], Void.TYPE);
        }
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStrategy() {
        return this.strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getJsonParam() {
        return this.jsonParam;
    }

    public void setJsonParam(String jsonParam) {
        this.jsonParam = jsonParam;
    }
}
