package app.image.options;

import com.bumptech.glide.load.engine.Resource;
import android.content.Context;

/**
 * A interface for transforming resources.
 *
 */
public interface Transformation<T> extends Key {
    /**
     * Returns a transformed resource that will be passed to the next {@link Transformation} if
     * there is one.
     *
     * @param outWidth  The (post sampled) output width in pixels.
     * @param outHeight The (post sampled) output height in pixels.
     */
    Resource<T> transform(Context context,
                          Resource<T> resource, int outWidth, int outHeight);
}
