package com.acme.maintenance.Constants;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

// The camera writes its photo to one fixed file; these methods find it again and prepare the picture
public class ImageCapture {

    // The same file every call: the instance that starts the camera and the one that reads the result agree on it
    public Uri getCaptureImageOutputUri(Context context) {
        // Without external storage there is no cache dir and callers get null; the fragment then
        // starts the camera without EXTRA_OUTPUT.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            return null;
        }
        return Uri.fromFile(new File(dir, "pickImageResult.jpeg"));
    }

    // A camera result (no data, or a capture action) is read from the capture file, a gallery pick from its Uri
    public Uri getPickImageResultUri(Intent data, Context context) {
        // No intent, or an intent without a Uri, counts as a camera result.
        boolean isCamera = true;
        if (data != null && data.getData() != null) {
            isCamera = MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction());
        }
        // When data is null isCamera stays true, so data.getData() is never called on null here.
        return isCamera ? getCaptureImageOutputUri(context) : data.getData();
    }

    /**
     * Reads the EXIF orientation from the same Uri the bitmap was decoded from. It returns the
     * given bitmap unchanged for normal, missing or flipped orientations.
     */
    public Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface exif = new ExifInterface(input);
        input.close();
        // A photo without the tag counts as ORIENTATION_NORMAL.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }

    private Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The last argument filters the rotated pixels; width and height swap for 90 and 270.
        return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
    }

    // Scales the bitmap so that its longer side is maxSize, keeping its proportions
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        // Example: 1000x750 gives ratio 1.33, so with maxSize 500 the result is 500x375. A square
        // goes to the else branch as 500x500. Smaller images are enlarged to maxSize as well.
        float ratio = (float) width / (float) height;
        if (ratio > 1) {
            width = maxSize;
            height = (int) (width / ratio);
        } else {
            height = maxSize;
            width = (int) (height * ratio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
}
