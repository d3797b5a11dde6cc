/*
 * Declares a frame-by-frame GIF decoder over a ByteBuffer, plus a BitmapProvider that supplies
 * bitmaps and work arrays.
 */
package gif.decoder;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface GifDecoder {

    /**
     * Each obtain method has a matching release method through which the decoder hands that object
     * back.
     */
    interface BitmapProvider {
        Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

        byte[] obtainByteArray(int size);

        int[] obtainIntArray(int size);

        void releaseBitmap(Bitmap bitmap);

        void releaseByteArray(byte[] byteArray);

        void releaseIntArray(int[] intArray);
    }

    int getWidth();

    Bitmap getNextFrame();

    int getNextDelay();

    int getCurrentFrameIndex();

    void resetFrameIndex();

    ByteBuffer getData();

    void advance();

    int getFrameCount();

    void clear();

    void setDefaultBitmapConfig(Bitmap.Config config);

}
