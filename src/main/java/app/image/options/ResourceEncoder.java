/*
 * An encoder for Glide resources that also reports the EncodeStrategy to use for given options.
 */
package app.image.options;

import com.bumptech.glide.load.engine.Resource;
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {

    com.bumptech.glide.load.EncodeStrategy getEncodeStrategy(
            Options options);
}
