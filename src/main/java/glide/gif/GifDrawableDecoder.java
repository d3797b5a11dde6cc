package glide.gif;

import options.CreateFamilyDialog;

import resource.Resource;

import webp.WebpFrameDecoder;

import android.graphics.drawable.Drawable;

import com.github.penfeizhou.animation.gif.decode.GifDecoder;

import apng.ApngFrameDecoder;

import ui.factory.ItemFactory;

import decode.FrameSequenceDecoder;

import drawable.DrawableResourceBase;

import gifdrawable.GifAnimationDrawable;

import transcode.ResourceTranscoder;

import webpdrawable.WebpAnimationDrawable;

/**
 * Wraps a decoded frame sequence in a Drawable resource; the drawable type is chosen by the
 * decoder's runtime class.
 */
public class GifDrawableDecoder implements ResourceTranscoder<FrameSequenceDecoder, Drawable> {
    @Override
    public Resource<Drawable> transcode(Resource<FrameSequenceDecoder> source, CreateFamilyDialog options) {
        FrameSequenceDecoder d = source.get();
        // The option value is passed to setNoMeasure on every drawable built below.
        boolean loop = options.get(AudioRecorder.NO_MEASURE);
        final ItemFactory factory;
        if (d instanceof ApngFrameDecoder) {
            factory = new ItemFactory((ApngFrameDecoder) d);
            // Autoplay is off so playback starts only when the caller starts it, not on
            // construction.
            factory.setAutoPlay(false);
            factory.setNoMeasure(loop);
            return new DrawableResourceBase<Drawable>(factory) {
                @Override
                public void initialize() {
                    super.initialize();
                }

                @Override
                public int getSize() {
                    // Reported size comes from the drawable's own memory estimate, so cache
                    // accounting follows frame buffers.
                    return factory.getMemorySize();
                }

                @Override
                public Class<Drawable> getResourceClass() {
                    return Drawable.class;
                }

                @Override
                public void recycle() {
                    // Only this branch stops its drawable on recycle; the WebP and GIF branches
                    // leave recycle empty.
                    factory.stop();
                }
            };
        } else if (d instanceof WebpFrameDecoder) {
            final WebpAnimationDrawable bmp = new WebpAnimationDrawable((WebpFrameDecoder) d);
            bmp.setAutoPlay(false);
            bmp.setNoMeasure(loop);
            return new DrawableResourceBase<Drawable>(bmp) {
                @Override
                public void initialize() {
                    super.initialize();
                }

                @Override
                public int getSize() {
                    return bmp.getMemorySize();
                }

                @Override
                public Class<Drawable> getResourceClass() {
                    return Drawable.class;
                }

                @Override
                public void recycle() {
                }
            };
        } else if (d instanceof GifDecoder) {
            final GifAnimationDrawable gifDrawable = new GifAnimationDrawable((GifDecoder) d);
            gifDrawable.setAutoPlay(false);
            gifDrawable.setNoMeasure(loop);
            return new DrawableResourceBase<Drawable>(gifDrawable) {
                @Override
                public void initialize() {
                    super.initialize();
                }

                @Override
                public int getSize() {
                    return gifDrawable.getMemorySize();
                }

                @Override
                public Class<Drawable> getResourceClass() {
                    return Drawable.class;
                }

                @Override
                public void recycle() {

                }
            };
        } else {
            // Any other decoder type yields null instead of a resource, so callers must handle a
            // missing result.
            return null;
        }

    }
}
