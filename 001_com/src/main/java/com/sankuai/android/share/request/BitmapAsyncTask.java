/*
 * Downloads an image from a URL in the background, decodes it downsampled toward 640x640, and
 * reports the result to a Callback. doInBackground calls download, which calls decodeSampled.
 * decodeSampled does a bounds-only pass, picks a sample size, rewinds the stream and then decodes
 * for real. Success goes from onPostExecute through deliverResult to onSuccess, and errors go from
 * onError to onFailure.
 */
package com.sankuai.android.share.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapAsyncTask extends AbstractAsyncTask {
    private Callback listener;
    private String url;

    public BitmapAsyncTask(String url, Callback listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground() throws Exception {
        return download();
    }

    @Override
    public void onPostExecute(Object o) {
        // The result can be null, because BitmapFactory returns null for data it cannot decode.
        deliverResult((Bitmap) o);
    }

    protected Bitmap download() throws Exception {
        InputStream input = new URL(url).openStream();
        try {
            // The finally block closes the stream even when decoding throws.
            return decodeSampled(input, 640, 640);
        } finally {
            input.close();
        }
    }

    /**
     * 从输入流中解析图片
     */
    private Bitmap decodeSampled(InputStream input, int width, int height) {
        BufferedInputStream inputStream = new BufferedInputStream(input);
        // The mark limit lets reset() rewind over everything the bounds pass reads.
        inputStream.mark(Integer.MAX_VALUE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this only fills outWidth and outHeight and returns no
        // bitmap.
        BitmapFactory.decodeStream(inputStream, null, options);
        setSampleSize(width, height, options, true);
        try {
            // If reset fails, the exception is swallowed and the second decode reads from wherever
            // the stream now stands.
            inputStream.reset();
        } catch (IOException e) {
            //ignore
        }
        return BitmapFactory.decodeStream(inputStream, null, options);
    }

    /**
     * 设置图片的采样率
     */
    static void setSampleSize(int width, int height, BitmapFactory.Options options, boolean maxToSmall) {
        int sampleWidth = options.outWidth;
        int sampleHeight = options.outHeight;
        calculateSampleSize(width, height, sampleWidth, sampleHeight, options, maxToSmall);
    }

    /**
     * 计算图片的采样率
     */
    static void calculateSampleSize(int width, int height, int sampleWidth, int sampleHeight,
                                    BitmapFactory.Options options, boolean maxToSmall) {
        // For a 1920x1080 image with a 640x640 target: widthSample = floor(1920/640) = 3 and
        // heightSample = floor(1080/640) = 1. maxToSmall picks 3, giving 640x360, while min would
        // pick 1.
        int sampleSize = 1;
        //原始图不超过目标尺寸时不缩放
        if (sampleHeight > height || sampleWidth > width) {
            // A height of 0 means only the width limits the size, and width 0 likewise.
            if (height == 0) {
                sampleSize = (int) Math.floor((float) sampleWidth / width);
            } else if (width == 0) {
                sampleSize = (int) Math.floor((float) sampleHeight / height);
            } else {
                final int heightSample = (int) Math.floor((float) sampleHeight / height);
                final int widthSample = (int) Math.floor((float) sampleWidth / width);
                sampleSize = maxToSmall ? Math.max(heightSample, widthSample) : Math.min(heightSample, widthSample);
            }
        }
        options.inSampleSize = sampleSize;
        // Turning bounds-only off makes the next decode produce pixels.
        options.inJustDecodeBounds = false;
    }

    public void deliverResult(Bitmap result) {
        // The base class handles the result first, then the listener hears of it if one is set.
        super.onPostExecute(result);
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        if (listener != null) {
            listener.onFailure(e);
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    public interface Callback {
        void onSuccess(Bitmap data);

        void onFailure(Exception e);
    }


}
