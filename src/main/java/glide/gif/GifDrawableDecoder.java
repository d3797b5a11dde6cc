/*
 * Turns a decoded frame sequence into a Glide Drawable resource, picking the drawable type from
 * the decoder's runtime class: APNG, WebP or GIF. Any other decoder yields null. Each branch
 * builds its drawable with auto-play off and the no-measure flag taken from the
 * NO_ANIMATION_BOUNDS_MEASURE option. It then wraps the drawable in an anonymous DrawableResource
 * that reports the drawable's memory size to Glide and stops the animation on recycle.
 */
package glide.gif;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.github.penfeizhou.animation.webp.decode.WebPDecoder;

import android.graphics.drawable.Drawable;

import com.github.penfeizhou.animation.gif.decode.GifDecoder;
import com.github.penfeizhou.animation.glide.AnimationDecoderOption;

import com.github.penfeizhou.animation.apng.decode.APNGDecoder;

import com.github.penfeizhou.animation.apng.APNGDrawable;

import com.github.penfeizhou.animation.decode.FrameSeqDecoder;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

import com.github.penfeizhou.animation.gif.GifDrawable;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.github.penfeizhou.animation.webp.WebPDrawable;

public class GifDrawableDecoder implements ResourceTranscoder<FrameSeqDecoder, Drawable> {
    @Override
    public Resource<Drawable> transcode(Resource<FrameSeqDecoder> source, Options options) {
        FrameSeqDecoder d = source.get();
        // This option value only feeds setNoMeasure in each of the three branches below.
        boolean loop = options.get(AnimationDecoderOption.NO_ANIMATION_BOUNDS_MEASURE);
        // Final so that the anonymous resource class below can capture it in getSize and recycle.
        final APNGDrawable factory;
        // The three instanceof checks are independent type tests. The first matching branch
        // returns, so at most one drawable is built.
        if (d instanceof APNGDecoder) {
            factory = new APNGDrawable((APNGDecoder) d);
            // With auto-play off the drawable does not start by itself; starting it is left to
            // whoever receives the resource.
            factory.setAutoPlay(false);
            factory.setNoMeasure(loop);
            // The anonymous subclass ties Glide's resource lifecycle to this drawable instance.
            return new DrawableResource<Drawable>(factory) {
                @Override
                public void initialize() {
                    super.initialize();
                }

                @Override
                public int getSize() {
                    // Glide uses getSize for memory cache accounting, so the drawable's own memory
                    // estimate is reported instead of a fixed size.
                    return factory.getMemorySize();
                }

                @Override
                public Class<Drawable> getResourceClass() {
                    // Reports the general Drawable type, which matches the transcoder's declared
                    // output type rather than the concrete drawable class.
                    return Drawable.class;
                }

                @Override
                public void recycle() {
                    // Each branch stops its drawable on recycle.
                    factory.stop();
                }
            };
        } else if (d instanceof WebPDecoder) {
            // Same setup as the APNG branch, applied to a WebP drawable.
            final WebPDrawable bmp = new WebPDrawable((WebPDecoder) d);
            bmp.setAutoPlay(false);
            bmp.setNoMeasure(loop);
            return new DrawableResource<Drawable>(bmp) {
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
                    bmp.stop();
                }
            };
        } else if (d instanceof GifDecoder) {
            // Same setup again, applied to a GIF drawable.
            final GifDrawable gifDrawable = new GifDrawable((GifDecoder) d);
            gifDrawable.setAutoPlay(false);
            gifDrawable.setNoMeasure(loop);
            return new DrawableResource<Drawable>(gifDrawable) {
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
                    gifDrawable.stop();
                }
            };
        } else {
            // Reached when the decoder is none of the three handled types; the caller receives
            // null instead of a resource.
            return null;
        }

    }
}
