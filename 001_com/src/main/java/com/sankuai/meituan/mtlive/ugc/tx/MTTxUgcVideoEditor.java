/*
 * Adapts the Tencent TXVideoEditer to the app's VideoEditor interface. The constructor creates one
 * editor per wrapper, and each method forwards to that editor. Preview params and generate results
 * are converted field by field. Each listener setter wraps the app listener in the matching SDK
 * listener, which forwards every callback.
 */
package com.sankuai.meituan.mtlive.ugc.tx;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.mtlive.ugc.library.GenerateResult;
import com.sankuai.meituan.mtlive.ugc.library.PreviewParam;
import com.sankuai.meituan.mtlive.ugc.library.interfaces.VideoEditor;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

public class MTTxUgcVideoEditor implements VideoEditor {
	static {
		b.c(2601671392481005906L);
	}

	/**
	 * Copies retCode into a and descMsg into b, and null stays null. Both generate and process
	 * completion use it, so both listener kinds receive the same result type.
	 */
	private GenerateResult toGenerateResult(TXVideoEditConstants.TXGenerateResult txGenerateResult) {
		if (txGenerateResult == null)
			return null;

		GenerateResult result = new GenerateResult();
		result.a = txGenerateResult.retCode;
		result.b = txGenerateResult.descMsg;
		return result;
	}

	/**
	 * Copies a into videoView and b into renderMode; a null param becomes null, which
	 * initWithPreview passes on.
	 */
	private TXVideoEditConstants.TXPreviewParam toPreviewParam(PreviewParam msParam) {
		if (msParam == null)
			return null;

		TXVideoEditConstants.TXPreviewParam editParam = new TXVideoEditConstants.TXPreviewParam();
		editParam.videoView = msParam.a;
		editParam.renderMode = msParam.b;
		return editParam;
	}

	private TXVideoEditer editor;

	/**
	 * A new TXVideoEditer is created for each wrapper, unlike the recorder, which is obtained
	 * through getInstance.
	 */
	public MTTxUgcVideoEditor(Context context) {
		editor = new TXVideoEditer(context);
	}

	@Override
	public int setVideoPath(String videoAbsolutePath) {
		return editor.setVideoPath(videoAbsolutePath);
	}

	@Override
	public void setFilter(Bitmap bmp) {
		editor.setFilter(bmp);
	}

	@Override
	public void setSpecialRatio(float ratio) {
		editor.setSpecialRatio(ratio);
	}

	@Override
	public void pausePlay() {
		editor.pausePlay();
	}

	@Override
	public void startPlayFromTime(long startTimeMs, long endTimeMs) {
		editor.startPlayFromTime(startTimeMs, endTimeMs);
	}

	@Override
	public void release() {
		editor.release();
	}

	@Override
	public void setCutFromTime(long startTimeMs, long endTimeMs) {
		editor.setCutFromTime(startTimeMs, endTimeMs);
	}

	@Override
	public void cancel() {
		editor.cancel();
	}

	@Override
	public void initWithPreview(PreviewParam cfg) {
		editor.initWithPreview(toPreviewParam(cfg));
	}

	@Override
	public void setPreviewListener(final VideoEditor.PreviewListener listener) {
		// A null listener clears the SDK preview listener instead of registering a forwarder.
		if (listener == null) {
			editor.setTXVideoPreviewListener(null);
			return;
		}
		editor.setTXVideoPreviewListener(new TXVideoEditer.TXVideoPreviewListener() {
			@Override
			public void onPreviewProgress(int time) {
				listener.onPreviewProgress(time);
			}

			@Override
			public void onPreviewFinished() {
				listener.onPreviewFinished();
			}
		});
	}

	@Override
	public void setGenerateListener(final VideoEditor.GenerateListener listener) {
		if (listener == null) {
			editor.setVideoGenerateListener(null);
			return;
		}
		editor.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
			@Override public void onGenerateProgress(float progress) {
				listener.onGenerateProgress(progress);
			}

			@Override
			public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
				listener.onGenerateComplete(toGenerateResult(result));
			}
		});
	}

	@Override
	public void setProcessListener(final VideoEditor.ProcessListener listener) {
		if (listener == null) {
			editor.setVideoProcessListener(null);
			return;
		}
		editor.setVideoProcessListener(new TXVideoEditer.TXVideoProcessListener() {
			// Process progress and completion mirror the generate listener and reuse
			// toGenerateResult for the result.
			@Override public void onProcessProgress(float progress) {
				listener.onProcessProgress(progress);
			}

			@Override public void onProcessComplete(TXVideoEditConstants.TXGenerateResult result) {
				listener.onProcessComplete(toGenerateResult(result));
			}
		});
	}

	@Override
	public void setThumbnailListener(final VideoEditor.ThumbnailListener l) {
		// Unlike the other setters, this one registers a forwarder even when l is null; the null
		// check runs on each thumbnail, so with a null l every thumbnail is dropped.
		editor.setThumbnailListener(new TXVideoEditer.TXThumbnailListener() {
			@Override
			public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
				if (l != null) {
					l.onThumbnail(index, timeMs, bitmap);
				}
			}
		});
	}

	@Override
	public void requestThumbnails(int count, int nWidth, int nHeight, boolean isVertical, final VideoEditor.ThumbnailListener listener) {
		// Without a listener the thumbnail request still goes to the SDK, with a null callback.
		if (listener == null) {
			editor.getThumbnail(count, nWidth, nHeight, isVertical, null);
			return;
		}
		editor.getThumbnail(count, nWidth, nHeight, isVertical, new TXVideoEditer.TXThumbnailListener() {
			@Override public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
				listener.onThumbnail(index, timeMs, bitmap);
			}
		});
	}

	@Override
	public void generateVideo(int videoCompressedResolution, String videoPath) {
		// videoCompressedResolution is passed through as-is, so its accepted values are defined by
		// the SDK.
		editor.generateVideo(videoCompressedResolution, videoPath);
	}
}
