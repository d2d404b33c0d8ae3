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

import g.a.a.a.e_2;

import app.util.StatusBarUtil;
import app.ui.base.BaseActivity;

public class QrScanActivity extends BaseActivity implements e_2.f_2 {

    public static final String TAG = QrScanActivity.class.getSimpleName();

    public e_2 scanView;

    public boolean isBarcode = false;

    public ImageView flashlightView;

    public boolean flashlightOn = false;

    public boolean scanActive = false;

    public boolean paused = false;

    public final void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    public static Intent createStartIntent(Context context, boolean isBarcode) {
        Intent newIntent = new Intent(context, QrScanActivity.class);
        newIntent.putExtra("isBarcode", isBarcode);
        return newIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarColor2(this, Color.TRANSPARENT);
        StatusBarUtil.setLightStatusBar(this, false);
        StatusBarUtil.setTranslucentStatus(this, true);

        setContentView(R.layout.activity_capture);

        isBarcode = getIntent().getBooleanExtra("isBarcode", isBarcode);

        scanView = (ZXingView) findViewById(R.id.zxingview);
        scanView.setDelegate(this);
        scanView.h();
        if (isBarcode) {
            scanView.c();
        }

        permissionHelper.c(Manifest.permission.CAMERA);

        permissionHelper.q(this::startScanning);
        permissionHelper.n(() -> {
            Toast.makeText(QrScanActivity.this, "权限被关闭", Toast.LENGTH_SHORT).show();
            finish();
        });
        permissionHelper.r();

        findViewById(R.id.text_btn).setOnClickListener((v) -> {
            startScanning();
        });

        findViewById(R.id.close).setOnClickListener((v) -> {
            this.finish();
        });

        findViewById(R.id.shou_dian).setOnClickListener((v) -> {
            if (!this.flashlightOn) {
                this.scanView.p();
                this.flashlightOn = true;
                flashlightView.setImageResource(R.drawable.ico_shoudiantong);
            } else {
                this.scanView.d();
                this.flashlightOn = false;
                flashlightView.setImageResource(R.drawable.ico_shoudiantong_open);
            }
        });

        flashlightView = (ImageView) findViewById(R.id.shou_dian_img);
    }

    public final void startScanning() {
        scanActive = true;
        scanView.u();
        scanView.z();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (scanActive) {
            if (paused) {
                scanView.u();
                scanView.z();
                paused = false;
            }
        }
    }

    @Override
    public void onStop() {
        if (scanActive) {
            scanView.A();
            paused = true;
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        scanView.l();
        super.onDestroy();
    }

    @Override
    public void m(String result) {
        Log.i(TAG, "result:" + result);
        vibrate2();
        scanView.z();

        Intent intent = new Intent();
        intent.putExtra("qr_data", result);
        setResult(112, intent);
        finish();
    }

    @Override
    public void q(boolean isDark) {
    }

    @Override
    public void j() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        scanView.u();
    }
}
