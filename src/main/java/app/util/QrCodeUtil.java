/*
 * Encodes text as a QR code with ZXing and paints the resulting bit matrix, pixel by pixel, into a
 * new bitmap of the requested size.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public final class QrCodeUtil {
    /** The app's share page, where the app is downloaded (the page its WeChat shares link to). */
    public static final String DOWNLOAD_PAGE = "https://gps.example/share/#/";

    /** A black-on-white QR code of the content; null content encodes the download page. */
    public static Bitmap createQrCode(int width, int height, String content) {
        try {
            // The matrix is read only within width by height, with one setPixel per pixel, so a
            // 300 by 300 code makes 90,000 calls.
            BitMatrix matrix = new QRCodeWriter().encode(content != null ? content : DOWNLOAD_PAGE,
                    BarcodeFormat.QR_CODE, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure shows up only as a null bitmap, so callers must check for null.
            return null;
        }
    }
}
