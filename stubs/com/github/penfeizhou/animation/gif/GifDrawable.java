// Stands in for APNG4Android's gif module class com.github.penfeizhou.animation.gif.GifDrawable (the
// published gif module decodes frames in native code, which cannot load here): the animated
// drawable of a GifDecoder.
package com.github.penfeizhou.animation.gif;

import com.github.penfeizhou.animation.FrameAnimationDrawable;
import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.gif.decode.GifDecoder;
import com.github.penfeizhou.animation.loader.Loader;

public class GifDrawable extends FrameAnimationDrawable<GifDecoder> {
    public GifDrawable(Loader provider) {
        super(provider);
    }

    public GifDrawable(GifDecoder decoder) {
        super(decoder);
    }

    @Override
    protected GifDecoder createFrameSeqDecoder(Loader streamLoader, FrameSeqDecoder.RenderListener listener) {
        return new GifDecoder(streamLoader, listener);
    }
}
