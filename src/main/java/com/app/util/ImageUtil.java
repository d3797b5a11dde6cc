package com.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Bitmap helpers for picked photos and chat images.
 */
public class ImageUtil {

    /** Longest side of a chat image bubble, in dp. */
    private static final int CHAT_IMAGE_MAX_DP = 150;
    /** Shortest side of a chat image bubble, in dp. */
    private static final int CHAT_IMAGE_MIN_DP = 60;
    /** Longest side a decoded photo is sampled down to, in px. */
    private static final int DECODE_MAX_PX = 1280;

    /**
     * Display size (px) of a chat image bubble for a source image of the given size: the longer
     * side becomes CHAT_IMAGE_MAX_DP, the shorter keeps the ratio but not less than
     * CHAT_IMAGE_MIN_DP. An unknown size (0) gives a square bubble.
     */
    public static int[] getPicFixWidtAndHeight(int width, int height) {
        int max = DisplayHelper.dp2px(CHAT_IMAGE_MAX_DP);
        int min = DisplayHelper.dp2px(CHAT_IMAGE_MIN_DP);
        if (width <= 0 || height <= 0) {
            return new int[]{max, max};
        }
        int w;
        int h;
        if (width >= height) {
            w = max;
            h = Math.max(min, Math.round((float) max * height / width));
        } else {
            h = max;
            w = Math.max(min, Math.round((float) max * width / height));
        }
        return new int[]{w, h};
    }

    /** Pixel size of the image file as "widthXheight" (e.g. "1080X1920"), "0X0" if unreadable. */
    public static String getBitmapSize(String path) {
        int[] size = readSize(path);
        return size[0] + "X" + size[1];
    }

    /**
     * Decodes the photo at path, sampled down to about DECODE_MAX_PX on its longer side and
     * turned upright according to its EXIF orientation. Null if it cannot be decoded.
     */
    public static Bitmap getRightBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int[] size = readSize(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        int longer = Math.max(size[0], size[1]);
        while (longer / (sample * 2) >= DECODE_MAX_PX) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree = readRotation(path);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** Recycles the bitmap unless it is null or already recycled. */
    public static void releaseBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private static int[] readSize(String path) {
        int[] size = new int[]{0, 0};
        if (TextUtils.isEmpty(path)) {
            return size;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            size[0] = options.outWidth;
            size[1] = options.outHeight;
        }
        return size;
    }

    private static int readRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
