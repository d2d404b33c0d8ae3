package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the BGA QR-code camera view (a camera device; not served): a plain FrameLayout; no camera is
 * opened and nothing is scanned, so the Delegate hears nothing from it. A scan result reaches the app by its
 * Delegate's onScanQRCodeSuccess.
 */
public abstract class QRCodeView extends FrameLayout {
    protected Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void changeToScanQRCodeStyle() {
    }

    public void changeToScanBarcodeStyle() {
    }

    public void startCamera() {
    }

    public void startSpotAndShowRect() {
    }

    public void stopCamera() {
    }

    /**
     * No light is turned on here, where the BGA view switches on the camera's flash.
     */
    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        delegate = null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
