/*
 * Renders text as a QR code bitmap with ZXing. The writer returns a BitMatrix of set and unset
 * modules at the requested size, and each cell is copied into one pixel of an ARGB_8888 bitmap.
 * Empty content, a null matrix and any exception during encoding all return null.
 */
package com.rentenia.android.share;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.rentenia.android.logger.KLLogger;
import com.meituan.android.paladin.PaladinLoader;

import java.util.Hashtable;
import java.util.Map;

public class QRCodeUtil {

    static {
        PaladinLoader.record(-8984262143613080076L);
    }

    public static Bitmap createQrCode(@NonNull String content, int width, int height) {

        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            // 配置参数
            Map<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Margin 0 drops the quiet-zone border so the code fills the bitmap. Level H is the
            // highest of ZXing's four correction levels and trades capacity for damage tolerance.
            hints.put(EncodeHintType.MARGIN, 0);
            // 容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 生成二维码
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BitMatrix bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            if (bitMatrix == null) {
                return null;
            }
            // The sizes are read back from the matrix because the encoder decides the final
            // dimensions.
            int bitWidth = bitMatrix.getWidth();
            int bitHeight = bitMatrix.getHeight();
            // A new int array is all zeros, which in ARGB_8888 is fully transparent. Unset modules
            // therefore stay see-through, and only set ones get QR_COLOR.
            int[] pixels = new int[bitWidth * bitHeight];
            // 设置二维码颜色
            int QR_COLOR = -16777216;
            for (int y = 0; y < bitHeight; y++) {
                for (int x = 0; x < bitWidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Row-major index: with bitWidth 200, the module at x=3, y=2 goes to
                        // 2*200+3 = 403.
                        pixels[y * bitWidth + x] = QR_COLOR;  // 像素为指定颜色时，设置当前像素颜色
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(bitWidth, bitHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, bitWidth, 0, 0, bitWidth, bitHeight);
            return bitmap;
        } catch (Exception e) {
            KLLogger.getInstance().logError(e, "QRCodeManager generateQRCodeBitmap error");
        }
        return null;
    }
}
