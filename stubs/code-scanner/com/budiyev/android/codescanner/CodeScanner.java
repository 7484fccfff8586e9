/*
 * Stand-in for com.budiyev.android:code-scanner, which no registry here serves. Written from the
 * calls that VerifyBuletinFragment makes: it opens the chosen camera through android.hardware.Camera,
 * decodes the preview frames with zxing and hands each code to the decode callback; without the
 * CAMERA permission or a camera it calls the error callback.
 */
package com.budiyev.android.codescanner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Process;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class CodeScanner {
    public static final List<BarcodeFormat> ALL_FORMATS = Arrays.asList(BarcodeFormat.values());

    private final Context context;
    private int cameraId = -1;
    private List<BarcodeFormat> formats = ALL_FORMATS;
    private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    private ScanMode scanMode = ScanMode.SINGLE;
    private boolean autoFocusEnabled = true;
    private boolean flashEnabled = false;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;

    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean decoding;

    /**
     * The view argument is ignored in this stub, so nothing is drawn in the CodeScannerView; the
     * library shows the camera preview inside that view.
     */
    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
    }

    /** -1 stands for the first back-facing camera, any other value for that camera id. */
    public void setCamera(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setAutoFocusMode(AutoFocusMode autoFocusMode) {
        this.autoFocusMode = autoFocusMode;
    }

    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public void setAutoFocusEnabled(boolean autoFocusEnabled) {
        this.autoFocusEnabled = autoFocusEnabled;
    }

    public void setFlashEnabled(boolean flashEnabled) {
        this.flashEnabled = flashEnabled;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    /** Opens the camera on the first call, and starts decoding its frames again on each call. */
    public void startPreview() {
        try {
            if (camera == null) {
                openCamera();
            }
            camera.startPreview();
            decoding = true;
        } catch (RuntimeException e) {
            releaseResources();
            if (errorCallback != null) {
                errorCallback.onError(e);
            }
        }
    }

    public void stopPreview() {
        decoding = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void releaseResources() {
        decoding = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    private void openCamera() {
        if (context.checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("The CAMERA permission is not granted");
        }
        // Only -1 has a special meaning here. The library also accepts -2 for the first
        // front-facing camera, which this stub treats as a plain camera id and rejects.
        int id = cameraId == -1 ? findBackCamera() : cameraId;
        if (id < 0 || id >= Camera.getNumberOfCameras()) {
            throw new IllegalStateException("No camera to scan with");
        }
        camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        String focusMode = autoFocusEnabled && autoFocusMode == AutoFocusMode.SAFE
                ? Camera.Parameters.FOCUS_MODE_AUTO : Camera.Parameters.FOCUS_MODE_FIXED;
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        String flashMode = flashEnabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
        camera.setPreviewCallback((data, frameCamera) -> decodeFrame(data, frameCamera));
    }

    private static int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }

    /** Preview frames are NV21: their first width x height bytes are the luminance plane. */
    private void decodeFrame(byte[] data, Camera frameCamera) {
        if (!decoding || data == null) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                data, size.width, size.height, 0, 0, size.width, size.height, false);
        Result result;
        try {
            // This stub decodes each frame on the thread that delivers the preview callback,
            // whereas the library decodes on its own worker thread.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            reader.reset();
        }
        if (scanMode == ScanMode.SINGLE) {
            decoding = false;
        }
        if (decodeCallback != null) {
            decodeCallback.onDecoded(result);
        }
    }
}
