/*
 * Holds what a poster share draws: titles, main and logo images, the QR code's text and jump
 * target, display switches and a list of posters.
 */
package com.meituan.msi.addapter.share;

import java.util.List;

/**
 * The poster that a poster share draws.
 */
public class SharePosterConfig {
    public String posterTitle;
    public String mainTitle;
    public String imageUrl;
    public String logoImageUrl;
    public String qrCodeDesc;
    public String qrCodeJumpUrl;
    public boolean isHideMainTitie;
    public boolean customPoster;
    public boolean directPoster;
    public boolean showQrCode;
    public List<String> posterList;
}
