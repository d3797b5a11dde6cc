/*
 * Turns a decoded frame sequence into a still Bitmap resource. It takes the first frame and wraps
 * it with Glide's bitmap pool, so Glide can hand the bitmap back to the pool when the resource is
 * released.
 */
package glide.gif;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.github.penfeizhou.animation.decode.FrameSeqDecoder;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.IOException;

public class GifBitmapDecoder implements ResourceTranscoder<FrameSeqDecoder, Bitmap> {
    public final BitmapPool bitmapPool;

    public GifBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> transcode(Resource<FrameSeqDecoder> source, Options options) {
        FrameSeqDecoder gifDrawable = source.get();
        try {
            // Index 0 is the first frame. If reading it throws IOException, the stack trace is
            // printed and the method falls through to return null.
            return BitmapResource.obtain(gifDrawable.getFrameBitmap(0), this.bitmapPool);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
