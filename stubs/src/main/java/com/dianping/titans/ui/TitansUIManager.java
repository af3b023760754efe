// Stand-in for the web container SDK's look settings (outside code, not served): the title bar, its icons, height
// and colour that the screen gives the container.
package com.dianping.titans.ui;

import android.graphics.Color;

import com.dianping.titans.widget.BaseTitleBar;

public class TitansUIManager {

    private BaseTitleBar defaultTitleBar;
    private int backIconId;
    private int customBackIconId;
    private int closeIconId;
    private int titleHeight = -1;
    private int titleBackgroundColor = Color.WHITE;

    public void setDefaultTitleBar(BaseTitleBar titleBar) {
        defaultTitleBar = titleBar;
    }

    public BaseTitleBar getDefaultTitleBar() {
        return defaultTitleBar;
    }

    public void setBackIconId(int id) {
        backIconId = id;
    }

    public int getBackIconId() {
        return backIconId;
    }

    public void setCustomBackIconId(int id) {
        customBackIconId = id;
    }

    public void setCloseIconId(int id) {
        closeIconId = id;
    }

    public int getCloseIconId() {
        return closeIconId;
    }

    /**
     * 0 hides the bar; unset (-1) lets the bar take its own height.
     */
    public void setTitleHeight(int height) {
        titleHeight = height;
    }

    public int getTitleHeight() {
        return titleHeight;
    }

    public void setTitleBackgroudColor(int color) {
        titleBackgroundColor = color;
    }

    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }
}
