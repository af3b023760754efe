/*
 * Describes one account entry made of a ticket, a login, a name, a last-login time string, a list
 * of strings and a master flag, and carries it across a Parcel. writeToParcel and the Parcel
 * constructor must use the same field order: four strings, then the string list, then one byte for
 * master. The six-argument constructor and CREATOR.createFromParcel build instances. Both
 * constructors, createFromParcel and writeToParcel first offer the call to PatchProxy and return
 * early when it takes the call over.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class NeedAcctSwitch implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String ticket;
    private String login;
    private String name;
    private String lastLoginTime;
    private List<String> bizLines;
    private boolean master;

    public String getTicket() {
        return ticket;
    }

    public String getLogin() {
        return login;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns lastLoginTime as the string it was given; no parsing or format check is done here.
     */
    public String getLasLoginTime() {
        return lastLoginTime;
    }

    public List<String> getBizLines() {
        return bizLines;
    }

    public boolean isMaster() {
        return master;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLasLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setBizLines(List<String> bizLines) {
        this.bizLines = bizLines;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public NeedAcctSwitch(String ticket, String login, String name, String lastLoginTime, List<String> bizLines, boolean master) {
        // master is boxed as a Byte of 1 or 0 for PatchProxy; when isSupport is true the dispatch
        // replaces the assignments below.
        if (PatchProxy.isSupport(new Object[]{ticket, login, name, lastLoginTime, bizLines, new Byte(master ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "67d2212f3454a63b2770e4d68596ddd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ticket, login, name, lastLoginTime, bizLines, new Byte(master ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "67d2212f3454a63b2770e4d68596ddd7");
            return;
        }
        this.ticket = ticket;
        this.login = login;
        this.name = name;
        this.lastLoginTime = lastLoginTime;
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getBizLines.
        this.bizLines = bizLines;
        this.master = master;
    }

    public NeedAcctSwitch(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "b28a4216f4e1d0502a4add3560a04ca9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "b28a4216f4e1d0502a4add3560a04ca9");
            return;
        }
        ticket = in.readString();
        login = in.readString();
        name = in.readString();
        lastLoginTime = in.readString();
        // createStringArrayList pairs with writeStringList; a null list written there reads back
        // as null, otherwise as a new ArrayList.
        bizLines = in.createStringArrayList();
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        master = in.readByte() != 0;
    }

    /**
     * Looked up by name when unparcelling; each call builds a fresh instance starting at the
     * parcel's current position.
     */
    public static final Creator<NeedAcctSwitch> CREATOR = new Creator<NeedAcctSwitch>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public NeedAcctSwitch createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "cd92f4c47a3315d0f5515ddcf17b54e6", 4611686018427387904L)) {
                return (NeedAcctSwitch) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "cd92f4c47a3315d0f5515ddcf17b54e6");
            }
            return new NeedAcctSwitch(in);
        }

        @Override
        public NeedAcctSwitch[] newArray(int size) {
            return new NeedAcctSwitch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "2cee45ddbc0aad4d25e03f3d98b6dcdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "2cee45ddbc0aad4d25e03f3d98b6dcdb");
            return;
        }
        dest.writeString(ticket);
        dest.writeString(login);
        dest.writeString(name);
        dest.writeString(lastLoginTime);
        // Must stay between the four strings and the master byte to match the read side.
        dest.writeStringList(bizLines);
        dest.writeByte((byte) (master ? 1 : 0));
    }
}
