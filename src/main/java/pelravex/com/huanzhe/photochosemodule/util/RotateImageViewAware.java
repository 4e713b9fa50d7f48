/*
 * Wraps an ImageView for Universal Image Loader and, just before the decoded bitmap is set,
 * rotates it by the angle from the file's EXIF orientation tag. The path passed in is the same URI
 * given to the loader, and only a path that exists as a local file can produce a rotation.
 */
package pelravex.com.huanzhe.photochosemodule.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * ImageViewAware that turns a local picture upright by its EXIF orientation.
 */
public class RotateImageViewAware extends ImageViewAware {
    private final String path;

    public RotateImageViewAware(ImageView imageView, String path) {
        super(imageView);
        this.path = path;
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, android.view.View view) {
        int degree = degree();
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // With the matrix, createBitmap returns a new rotated bitmap; when the degree is 0,
            // the decoded bitmap is used as is.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        super.setImageBitmapInto(bitmap, view);
    }

    private int degree() {
        String file = path == null ? null : path.replaceFirst("^file:/+", "/");
        if (file == null || !new java.io.File(file).exists()) return 0;
        try {
            switch (new ExifInterface(file).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (java.io.IOException e) {
            return 0;
        }
    }
}
