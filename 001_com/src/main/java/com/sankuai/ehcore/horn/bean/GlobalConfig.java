/*
 * Serializable holder for a status color string and two flags, one to hide the title bar and one
 * to downgrade, each read and written through a plain getter and setter.
 */
package com.sankuai.ehcore.horn.bean;

import java.io.Serializable;

public class GlobalConfig implements Serializable {
    /**
     * An explicit ID means deserialization checks this fixed value instead of one computed from
     * the class shape.
     */
    private static final long serialVersionUID = -2168772345648650782L;

    public String getStatuscolor() {
        return statuscolor;
    }

    public void setStatuscolor(String statuscolor) {
        this.statuscolor = statuscolor;
    }

    public boolean isNotitlebar() {
        return notitlebar;
    }

    public void setNotitlebar(boolean notitlebar) {
        this.notitlebar = notitlebar;
    }

    public boolean isDowngrade() {
        return downgrade;
    }

    public void setDowngrade(boolean downgrade) {
        this.downgrade = downgrade;
    }

    private String statuscolor;
    private boolean notitlebar;
    private boolean downgrade;
}
