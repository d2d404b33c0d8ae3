/*
 * Shows a full-screen camera scanner that reads a QR code, or a barcode when the isBarcode extra
 * is true, and returns the decoded text to the caller as the qr_data extra with result code 112.
 * Scanning starts only after the camera permission is granted. From then on, scanActive and paused
 * let onStop release the camera and onStart reopen it. Buttons restart scanning, close the screen
 * and toggle the flashlight.
 */
package com.brimevex.gps.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.teredy.whereis.R;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import app.util.StatusBarUtil;
import app.ui.base.BaseActivity;

public class QrScanActivity extends BaseActivity implements QRCodeView.Delegate {

    public static final String TAG = QrScanActivity.class.getSimpleName();

    public QRCodeView scanView;

    public boolean isBarcode = false;

    public ImageView flashlightView;

    public boolean flashlightOn = false;

    public boolean scanActive = false;

    public boolean paused = false;

    public final void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Builds the intent that starts this screen; the flag selects barcode mode, and onCreate falls
     * back to false when the extra is absent.
     */
    public static Intent createStartIntent(Context context, boolean isBarcode) {
        Intent newIntent = new Intent(context, QrScanActivity.class);
        newIntent.putExtra("isBarcode", isBarcode);
        return newIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtil.setLightStatusBar(this, false);
        StatusBarUtil.setTranslucentStatus(this, true);

        setContentView(R.layout.activity_capture);

        isBarcode = getIntent().getBooleanExtra("isBarcode", isBarcode);

        scanView = (ZXingView) findViewById(R.id.zxingview);
        scanView.setDelegate(this);
        // The QR style is always applied first and barcode mode then switches it, so the final
        // style follows isBarcode.
        scanView.changeToScanQRCodeStyle();
        if (isBarcode) {
            scanView.changeToScanBarcodeStyle();
        }

        // Checks the camera permission and registers its callbacks before run(); a grant starts
        // scanning, while a denial shows a toast and closes the screen.
        permissionHelper.check(Manifest.permission.CAMERA);

        permissionHelper.onSuccess(this::startScanning);
        permissionHelper.onDenied(() -> {
            Toast.makeText(QrScanActivity.this, "权限被关闭", Toast.LENGTH_SHORT).show();
            finish();
        });
        permissionHelper.run();

        findViewById(R.id.text_btn).setOnClickListener((v) -> {
            startScanning();
        });

        findViewById(R.id.close).setOnClickListener((v) -> {
            this.finish();
        });

        // flashlightView is assigned at the end of onCreate, after this listener is set, which
        // works because it is only read on click.
        findViewById(R.id.shou_dian).setOnClickListener((v) -> {
            if (!this.flashlightOn) {
                this.scanView.openFlashlight();
                this.flashlightOn = true;
                flashlightView.setImageResource(R.drawable.ico_shoudiantong);
            } else {
                this.scanView.closeFlashlight();
                this.flashlightOn = false;
                flashlightView.setImageResource(R.drawable.ico_shoudiantong_open);
            }
        });

        flashlightView = (ImageView) findViewById(R.id.shou_dian_img);
    }

    /**
     * Marks scanning as active so the lifecycle callbacks manage the camera from now on; before
     * the permission is granted, onStop and onStart leave the camera alone.
     */
    public final void startScanning() {
        scanActive = true;
        scanView.startCamera();
        scanView.startSpotAndShowRect();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reopens the camera only when scanning had started and onStop stopped it; paused is then
        // cleared so the next stop sets it again.
        if (scanActive) {
            if (paused) {
                scanView.startCamera();
                scanView.startSpotAndShowRect();
                paused = false;
            }
        }
    }

    @Override
    public void onStop() {
        if (scanActive) {
            scanView.stopCamera();
            paused = true;
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        scanView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        vibrate();
        // Restarts spotting before finishing; the caller receives the text under qr_data with
        // result code 112, not RESULT_OK.
        scanView.startSpotAndShowRect();

        Intent intent = new Intent();
        intent.putExtra("qr_data", result);
        setResult(112, intent);
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returning activity result restarts the camera, whatever its request or result code.
        scanView.startCamera();
    }
}
