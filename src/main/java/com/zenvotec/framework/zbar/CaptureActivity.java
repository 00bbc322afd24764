/*
 * Scans a barcode from the live camera preview. The camera is opened in onResume and released in
 * onPause, while the preview surface arrives through the SurfaceHolder callbacks. startPreview
 * needs both, so it is tried from onResume and from surfaceCreated, and whichever call comes last
 * succeeds. Each preview frame goes to onPreviewFrame, which passes its luminance to the ZXing
 * reader.
 */
package com.zenvotec.framework.zbar;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Scan screen: shows the camera preview and decodes its frames; the first code found is returned
 * as the "scancode" extra with RESULT_OK.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/**
	 * One reader serves every frame; the reset in the finally block clears its state between
	 * attempts.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private Camera camera;
	private Camera.Size previewSize;
	/** The preview surface once it exists, else null. */
	private SurfaceHolder surface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		setContentView(preview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		// No camera, or it is in use: nothing to scan with.
		if (camera == null) {
			finish();
			return;
		}
		// Read once each time the camera opens; onPreviewFrame sizes every frame by it.
		previewSize = camera.getParameters().getPreviewSize();
		camera.setPreviewCallback(this);
		startPreview();
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is removed before stopping and releasing, so no frame is delivered for
			// a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		if (camera != null && surface != null) {
			try {
				camera.setPreviewDisplay(surface);
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surface = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surface = null;
	}

	/** Frames come in the preview's default NV21 format, whose first width * height bytes are luminance. */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// Uses the whole frame as the crop, with no rotation and no mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
				0, 0, previewSize.width, previewSize.height, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			// Removing the callback first keeps later frames from being decoded again while the
			// activity finishes.
			cam.setPreviewCallback(null);
			setResult(RESULT_OK, new Intent().putExtra("scancode", result.getText()));
			finish();
		} catch (ReaderException e) {
			// No code in this frame: wait for the next one.
		} finally {
			reader.reset();
		}
	}
}
