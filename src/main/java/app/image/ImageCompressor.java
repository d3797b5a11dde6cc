/*
 * Decodes an image from a CompressSource at a reduced sample size, rotates it when the media's
 * orientation asks for it, and writes it as PNG or JPEG to the output file. The constructor fixes
 * width and height, and calculateInSampleSize uses them to pick the scale for compressToFile.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    private boolean isPng;
    private int width;  //图片宽
    private int height; //图片高
    private int quality;//图片质量
    private CompressSource source;
    private File outputFile;

    public ImageCompressor(CompressSource source, File outputFile, boolean isPng, int quality) throws IOException {
        this.outputFile = outputFile;
        this.source = source;
        this.isPng = isPng;

        // Quality at or below zero becomes 80 here; values above 100 are handled in
        // compressToFile.
        if (quality <= 0) {
            quality = 80;
        }
        this.quality = quality;
        if (source.getMedia() != null && source.getMedia().getWidth() > 0 && source.getMedia().getHeight() > 0) {
            width = source.getMedia().getWidth();
            height = source.getMedia().getHeight();
        } else {
            //仅测量尺寸
            BitmapFactory.Options ops = new BitmapFactory.Options();
            // Reads only the header, so no pixels are allocated; the size comes back in outWidth
            // and outHeight.
            ops.inJustDecodeBounds = true;
            ops.inSampleSize = 1;
            BitmapFactory.decodeStream(source.openStream(), null, ops);
            width = ops.outWidth;
            height = ops.outHeight;
        }
    }

    public final Bitmap rotateBitmap(Bitmap bitmap, int rotateDegrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegrees);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    /**
     * 计算压缩值
     */
    public final int calculateInSampleSize() {
        // Odd sides round up to even and are stored back into the fields, so 1001x750 becomes
        // 1002x750.
        if (width % 2 == 1) {
            width++;
        }
        if (height % 2 == 1) {
            height++;
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float scale = ((float) shortSide / longSide);
        // Covers ratios above 0.5625; e.g. 3000x2000 has scale 0.667 and long side 3000, giving 2.
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                // Long sides of 10240 or more, or exactly 4990, land here; e.g. 12800 gives 10.
                return longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            // E.g. 3000x1600 has scale 0.533, so 3000/1280 gives 2; the result is at least 1.
            int num = longSide / 1280;
            return num != 0 ? num : 1;
        } else {
            // E.g. 4000x1000 has scale 0.25, so 4000/5120 rounds up to 1.
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

    /**
     * 压缩bitmap为文件
     */
    public File compressToFile() throws IOException {
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inSampleSize = calculateInSampleSize();
        //按比例压缩
        Bitmap bitmap = BitmapFactory.decodeStream(source.openStream(), null, ops);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        //选加旋转
        if (source.getMedia() != null && !source.getMedia().isCut() && ImageChecker.SINGLE.isRotatable(source.getMedia().getMimeType())) {
            int orientation = source.getMedia().getOrientation();
            int degree = 0;
            if (orientation > 0) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
                if (degree != 0 && bitmap != null) {
                    bitmap = rotateBitmap(bitmap, degree);
                }
            }
        }

        if (bitmap != null) {
            if (quality <= 0 || quality > 100) {
                quality = 80;
            }
            //压缩至数据流
            bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, bos);
            bitmap.recycle();
        } else {
            throw new IOException("The source image could not be decoded");
        }

        //写入文件
        FileOutputStream fos = new FileOutputStream(outputFile);
        try {
            fos.write(bos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        bos.close();
        return outputFile;
    }
}
