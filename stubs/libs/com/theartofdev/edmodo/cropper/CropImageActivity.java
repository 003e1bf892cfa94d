// Stand-in for CropImageActivity of com.theartofdev.edmodo:android-image-cropper (not served here): no crop UI, it
// crops to the whole image, writes it as JPEG to the cache and returns its uri at once.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import androidx.exifinterface.media.ExifInterface;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        CharSequence title = in.getCharSequenceExtra(CropImage.EXTRA_TITLE);
        if (title != null) setTitle(title);
        Intent result = new Intent();
        try {
            // Without a crop window there is no cancel path: the result is always OK or the error
            // code, never RESULT_CANCELED as the library gives on back.
            File out = crop(in.getParcelableExtra(CropImage.EXTRA_SOURCE), in.getIntExtra(CropImage.EXTRA_QUALITY, 90));
            setResult(RESULT_OK, result.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(out)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result.putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }

    /** Decodes source upright (EXIF orientation applied) and writes it as JPEG at quality to a new cache file. */
    private File crop(Uri source, int quality) throws IOException {
        if (source == null) throw new IOException("No image to crop");
        Bitmap bitmap;
        try (InputStream stream = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(stream);
        }
        if (bitmap == null) throw new IOException("Cannot decode image " + source);
        int degrees = 0;
        try (InputStream stream = getContentResolver().openInputStream(source)) {
            degrees = new ExifInterface(stream).getRotationDegrees();
        } catch (IOException ignored) {
            // no EXIF: keep as decoded
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                throw new IOException("Cannot write " + out);
            }
        }
        return out;
    }
}
