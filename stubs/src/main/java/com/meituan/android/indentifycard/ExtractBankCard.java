// Stand-in for the card-recognition SDK's native card locator (a device library, not served):
// it finds no card in any frame.
package com.meituan.android.indentifycard;

public class ExtractBankCard {

    public boolean locateCard(byte[] frame, int width, int height) {
        return false;
    }

    public int extractCardPixels(byte[] frame, int width, int height, int[] pixels, int left, int top) {
        return 0;
    }

    public void processCardPixels(int width, int height, int[] pixels, int bottom) {
    }
}
