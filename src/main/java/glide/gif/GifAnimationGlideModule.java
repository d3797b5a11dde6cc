/*
 * Adds animated-image decoding to Glide when the module attaches. A single ByteBuffer decoder is
 * shared by both source types: input streams are routed through it, and each source decodes into a
 * FrameSeqDecoder. Two transcoders then turn that frame sequence into either an animated Drawable
 * or a still Bitmap.
 */
package glide.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.glide.hook.BaseContextCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.github.penfeizhou.animation.glide.ByteBufferAnimationDecoder;
import com.github.penfeizhou.animation.glide.StreamAnimationDecoder;

import com.github.penfeizhou.animation.decode.FrameSeqDecoder;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class GifAnimationGlideModule extends BaseContextCallback {

    @Override
    public void onAttach(Context context, Glide glide, Registry registry) {
        super.onAttach(context, glide, registry);
        ByteBufferAnimationDecoder gifDecoder = new ByteBufferAnimationDecoder();
        // prepend places these decoders ahead of any already registered for the same source and
        // resource types, so Glide tries them first.
        registry
                .prepend(InputStream.class, FrameSeqDecoder.class, new StreamAnimationDecoder(gifDecoder));
        registry
                .prepend(ByteBuffer.class, FrameSeqDecoder.class, gifDecoder);
        // register adds the transcoders from the decoded frame sequence to the two output types;
        // the Bitmap one needs Glide's bitmap pool to wrap its frame.
        registry.register(FrameSeqDecoder.class, Drawable.class, new GifDrawableDecoder());
        registry.register(FrameSeqDecoder.class, Bitmap.class, new GifBitmapDecoder(glide.getBitmapPool()));
    }
}
