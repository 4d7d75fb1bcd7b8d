// Stand-in for the uCrop library's crop screen: crops the source image around its centre to the asked aspect ratio,
// scales it down to the largest result size, writes it as JPEG to the destination Uri and returns that Uri as its
// result (RESULT_CANCELED when the image can't be read or written).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops in onCreate and finishes at once, with no screen where the user can move, zoom or rotate
 * the image, unlike uCrop's own activity. A failure gives RESULT_CANCELED, where uCrop returns
 * UCrop.RESULT_ERROR with the error attached. The result carries only the output Uri, and the
 * image's EXIF rotation is not applied.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        if (in.hasExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(in.getIntExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, 0));
        }
        if (in.hasExtra(UCrop.Options.EXTRA_ROOT_VIEW_BACKGROUND_COLOR)) {
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(in.getIntExtra(UCrop.Options.EXTRA_ROOT_VIEW_BACKGROUND_COLOR, 0)));
        }
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(source, destination, in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0),
                    in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return new FileInputStream(uri.getPath());
        return getContentResolver().openInputStream(uri);
    }

    private void crop(Uri source, Uri destination, float ratioX, float ratioY, int maxX, int maxY) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream s = open(source)) {
            BitmapFactory.decodeStream(s, null, bounds);
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        // read at no more than about twice the result size
        while (maxX > 0 && maxY > 0 && bounds.outWidth / (decode.inSampleSize * 2) >= maxX * 2
                && bounds.outHeight / (decode.inSampleSize * 2) >= maxY * 2) {
            decode.inSampleSize *= 2;
        }
        Bitmap image;
        try (InputStream s = open(source)) {
            image = BitmapFactory.decodeStream(s, null, decode);
        }
        if (image == null) throw new IOException("cannot decode " + source);
        int w = image.getWidth(), h = image.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (w * ratioY > h * ratioX) w = Math.round(h * ratioX / ratioY);
            else h = Math.round(w * ratioY / ratioX);
        }
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - w) / 2, (image.getHeight() - h) / 2, w, h);
        if (maxX > 0 && maxY > 0 && (w > maxX || h > maxY)) {
            float scale = Math.min((float) maxX / w, (float) maxY / h);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)),
                    Math.max(1, Math.round(h * scale)), true);
        }
        OutputStream output;
        if ("file".equals(destination.getScheme())) {
            File file = new File(destination.getPath());
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            output = new FileOutputStream(file);
        } else {
            output = getContentResolver().openOutputStream(destination);
        }
        try (OutputStream out = output) {
            if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write " + destination);
            }
        }
    }
}
