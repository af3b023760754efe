/*
 * Adapts the Tencent TXUGCRecord recorder to the app's UgcRecorder interface. The constructor gets
 * the recorder for the context and wraps its beauty and parts managers once. After that, each call
 * forwards to that recorder and returns its result unchanged. Config and result objects are copied
 * field by field between the app types and the SDK types. Listeners are wrapped in SDK listener
 * classes that forward each callback, and a null listener clears the SDK listener.
 */
package com.sankuai.meituan.mtlive.ugc.tx;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.mtlive.ugc.library.PreviewContainer;
import com.sankuai.meituan.mtlive.ugc.library.RecordConfig;
import com.sankuai.meituan.mtlive.ugc.library.RecordResult;
import com.sankuai.meituan.mtlive.ugc.library.SnapshotListener;
import com.sankuai.meituan.mtlive.ugc.library.VideoRecordListener;
import com.sankuai.meituan.mtlive.ugc.library.interfaces.PartsManager;
import com.sankuai.meituan.mtlive.ugc.library.interfaces.UgcRecorder;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

public class MTTxUgcRecord implements UgcRecorder {
	static {
		b.c(6304016900436181504L);
	}

	public MTTxUgcRecord(Context context) {
		this.context = context;
		txRecord = TXUGCRecord.getInstance(context);
		beautyManager = new MTTxBeautyManager(txRecord.getBeautyManager());
		partsManager = new MTTxUgcPartsManager(txRecord.getPartsManager());
	}

	/**
	 * Copies the SDK result into a RecordResult: d gets coverPath, a gets retCode, b gets descMsg
	 * and c gets videoPath. A null input gives null, which onRecordComplete passes on to the
	 * listener.
	 */
	private RecordResult toRecordResult(TXRecordCommon.TXRecordResult txRecordResult) {
		if (txRecordResult == null)
			return null;

		RecordResult result = new RecordResult();
		result.d = txRecordResult.coverPath;
		result.a = txRecordResult.retCode;
		result.b = txRecordResult.descMsg;
		result.c = txRecordResult.videoPath;
		return result;
	}

	/**
	 * Copies fields a through i of RecordConfig, in order, onto the SDK simple config. A null
	 * config yields null, which startCameraPreview then passes to the SDK.
	 */
	private TXRecordCommon.TXUGCSimpleConfig toSimpleConfig(RecordConfig cfg) {
		if (cfg == null)
			return null;

		TXRecordCommon.TXUGCSimpleConfig txConfig = new TXRecordCommon.TXUGCSimpleConfig();
		txConfig.videoQuality = cfg.a;
		txConfig.watermark = cfg.b;
		txConfig.watermarkX = cfg.c;
		txConfig.watermarkY = cfg.d;
		txConfig.isFront = cfg.e;
		txConfig.touchFocus = cfg.f;
		txConfig.minDuration = cfg.g;
		txConfig.maxDuration = cfg.h;
		txConfig.needEdit = cfg.i;
		return txConfig;
	}

	private TXUGCRecord txRecord;

	private PartsManager partsManager;

	private MTTxBeautyManager beautyManager;

	private Context context;

	@Override
	public PartsManager getPartsManager() {
		return partsManager;
	}

	@Override
	public int startCameraPreview(RecordConfig config, PreviewContainer previewContainer) {
		// Each call creates a fresh TXCloudVideoView and adds it to the container at full width
		// and height before the SDK preview is started on it.
		TXCloudVideoView txCloudVideoView = new TXCloudVideoView(context);
		previewContainer.addView(txCloudVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return txRecord.startCameraSimplePreview(toSimpleConfig(config), txCloudVideoView);
	}

	@Override
	public boolean switchCamera(boolean isFront) {
		return txRecord.switchCamera(isFront);
	}

	@Override
	public void release() {
		txRecord.release();
	}

	@Override
	public void stopCameraPreview() {
		txRecord.stopCameraPreview();
	}

	@Override
	public int startRecord(String videoPath, String coverPath) {
		return txRecord.startRecord(videoPath, coverPath);
	}

	@Override
	public int stopRecord() {
		return txRecord.stopRecord();
	}

	@Override
	public int pauseRecord() {
		return txRecord.pauseRecord();
	}

	@Override
	public void takeSnapshot(final SnapshotListener snapListener) {
		// With a null listener the SDK is still asked for a snapshot, only with no callback to
		// receive it.
		if (snapListener == null) {
			txRecord.snapshot(null);
			return;
		}
		txRecord.snapshot(new TXRecordCommon.ITXSnapshotListener() {
			@Override
			public void onSnapshot(Bitmap bmp) {
				snapListener.onSnapshot(bmp);
			}
		});
	}

	@Override
	public void setRecordListener(final VideoRecordListener listener) {
		if (listener == null) {
			txRecord.setVideoRecordListener(null);
			return;
		}
		// Events and progress ticks pass straight through; only the completion result is converted
		// with toRecordResult.
		txRecord.setVideoRecordListener(new TXRecordCommon.ITXVideoRecordListener() {
			@Override
			public void onRecordEvent(int event, Bundle bundle) {
				listener.onRecordEvent(event, bundle);
			}

			@Override
			public void onRecordProgress(long milliSecond) {
				listener.onRecordProgress(milliSecond);
			}

			@Override
			public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
				listener.onRecordComplete(toRecordResult(result));
			}
		});
	}

	@Override
	public void setProcessListener(final UgcRecorder.VideoProcessListener listener) {
		if (listener == null) {
			txRecord.setVideoProcessListener(null);
			return;
		}
		txRecord.setVideoProcessListener(new TXUGCRecord.VideoCustomProcessListener() {
			@Override
			public int onTextureCustomProcess(int textureId, int width, int height) {
				// The texture id returned by the listener is handed back to the SDK unchanged.
				return listener.onTextureCustomProcess(textureId, width, height);
			}

			@Override
			public void onDetectFacePoints(float[] points) {
				listener.onDetectFacePoints(points);
			}

			@Override
			public void onTextureDestroyed() {
				listener.onTextureDestroyed();
			}
		});
	}
}
