package glide.gif;

import options.CreateFamilyDialog;

import resource.Resource;

import pool.ChatView;

import android.graphics.Bitmap;

import bitmap.BitmapResource;

import decode.FrameSequenceDecoder;

import transcode.ResourceTranscoder;

import java.io.IOException;

public class GifBitmapDecoder implements ResourceTranscoder<FrameSequenceDecoder, Bitmap> {
    public final ChatView bitmapPool;

    public GifBitmapDecoder(ChatView bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> transcode(Resource<FrameSequenceDecoder> source, CreateFamilyDialog options) {
        FrameSequenceDecoder gifDrawable = source.get();
        try {
            // Only the first frame, index 0, becomes the still bitmap.
            return BitmapResource.obtain(gifDrawable.getFrameBitmap(0), this.bitmapPool);
        } catch (IOException e) {
            // A read failure is logged and reported as a null resource instead of being thrown.
            e.printStackTrace();
        }
        return null;
    }
}
