package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Replacement for the lzy ImagePicker's grid (not served): opens Android's own image chooser (ACTION_GET_CONTENT,
 * image/*), copies each picked image into the cache folder (one image with crop on: its centre square, scaled to
 * outPutX x outPutY when set) and returns them as ImageItems under ImagePicker.EXTRA_RESULT_ITEMS with result code
 * ImagePicker.RESULT_CODE_ITEMS; nothing picked returns no data.
 */
public class ImageGridActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().multiMode), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                File file = copy(uri, items.size());
                ImagePicker picker = ImagePicker.getInstance();
                if (picker.crop && !picker.multiMode) {
                    // Style, focusWidth, focusHeight and saveRectangle are not used: the crop is
                    // always the centre square, where the library lets the user frame the crop
                    // area.
                    crop(file, picker.outPutX, picker.outPutY);
                }
                items.add(new ImageItem(file.getPath()));
            }
        } catch (IOException e) {
            Log.w("ImagePicker", "cannot read the picked image", e);
            items.clear();
        }
        if (!items.isEmpty()) {
            setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        finish();
    }

    private static void crop(File file, int width, int height) throws IOException {
        Bitmap picked = BitmapFactory.decodeFile(file.getPath());
        if (picked == null) {
            throw new IOException("not an image: " + file);
        }
        int side = Math.min(picked.getWidth(), picked.getHeight());
        Bitmap square = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2, (picked.getHeight() - side) / 2, side, side);
        Bitmap out = width > 0 && height > 0 ? Bitmap.createScaledBitmap(square, width, height, true) : square;
        try (OutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    private File copy(Uri uri, int index) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File dir = new File(getCacheDir(), "imagepicker");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no content at " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
