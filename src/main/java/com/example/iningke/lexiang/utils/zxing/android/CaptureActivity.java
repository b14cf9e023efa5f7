/*
 * Shows the back camera's preview on a SurfaceView and decodes each NV21 preview frame as a QR
 * code with zxing. The first text decoded goes into the static resu, the camera is released, and
 * MyShangpinActivity is started with the text as extra "resu" before this activity finishes. The
 * camera opens only once permission is granted, from onResume or from the permission result.
 * Preview starts when both camera and surface exist, whichever comes second, since openCamera
 * checks hasSurface and surfaceCreated checks camera. handled stops further decoding and reopening
 * after a result, and onPause always releases the camera.
 */
package com.example.iningke.lexiang.utils.zxing.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.MyShangpinActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描兑换券二维码：相机预览的每一帧（NV21）交给 zxing 解码，
 * 解出后把结果放进 resu，带着 "resu" 打开 MyShangpinActivity 去验证，然后关闭。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** 最近一次扫描结果（MyShangpinActivity 用过后清空） */
    public static String resu;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * One reader for all frames, limited to QR codes in onCreate and reset after every decode.
     */
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    private Camera camera;
    /**
     * Preview size read from the camera parameters when it opens; decode uses it to read each
     * frame buffer.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Set by the first decoded frame; after that frames are ignored and openCamera does nothing,
     * e.g. on a later onResume.
     */
    private boolean handled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        multiFormatReader.setHints(hints);

        // Without permission the camera stays closed until onRequestPermissionsResult (or a later
        // onResume) sees it granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An interrupted request gives empty results, which counts as a denial and finishes
            // the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "没有相机权限，无法扫描", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    private void openCamera() {
        // Both onResume and the permission result can call this, and this check stops a second
        // open.
        if (camera != null || handled) {
            return;
        }
        try {
            // Camera.open() throws a RuntimeException when the camera is in use and returns null
            // when there is no back camera; both cases end below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // 竖屏显示
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        // If the surface is not ready yet, surfaceCreated starts the preview later.
        if (hasSurface) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            closeCamera();
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame arrives for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 预览尺寸取自相机参数，与 Surface 大小无关
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is released in onPause.
        hasSurface = false;
    }

    /** 每一帧预览（NV21）解码一次，解出来就去验证 */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames already queued after a result, or with no buffer, are dropped.
        if (handled || data == null) {
            return;
        }
        String text = decode(data, previewWidth, previewHeight);
        if (text == null) {
            return;
        }
        // Set before anything else, so frames arriving while this activity closes are not decoded
        // again.
        handled = true;
        resu = text;
        closeCamera();
        Intent intent = new Intent(this, MyShangpinActivity.class);
        // 回到原来的 MyShangpinActivity（重新创建，读 "resu"）
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("resu", text);
        startActivity(intent);
        finish();
    }

    private String decode(byte[] data, int width, int height) {
        // NV21 starts with a width × height luminance plane, e.g. 640 × 480 = 307200 bytes, which
        // is all the source reads; a shorter buffer is refused.
        if (width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        // Uses the whole frame with no crop and no horizontal mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // decodeWithState uses the hints already set on the reader. Any ReaderException, such
            // as no code found or a bad checksum, yields null, and the next frame is tried.
            return multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Clears the reader's state between frames, whether or not the decode succeeded.
            multiFormatReader.reset();
        }
    }
}
