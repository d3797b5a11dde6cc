/*
 * Glide model loader that turns a GlideUrl into an InputStream fetched over HTTP by
 * HttpUrlFetcher. Loaders built by one factory share its ModelCache of size 500, so equal URLs
 * reuse the first GlideUrl instance seen. The timeout for each request comes from the TIMEOUT
 * option.
 */
package app.glide.url;

import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import java.io.InputStream;

public class HttpGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * Timeout in milliseconds for the {@link HttpUrlFetcher}, 2500 by default.
     */
    public static final Option<Integer> TIMEOUT =
            Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    public final ModelCache<GlideUrl, GlideUrl> modelCache;

    public HttpGlideUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // GlideUrls memoize parsed URLs so caching them saves a few object instantiations and time
        // spent parsing urls.
        GlideUrl urlGlideUrl = model;
        if (modelCache != null) {
            // Width and height are fixed at 0 for the cache key, so there is one entry per URL
            // whatever size is requested.
            GlideUrl cached = modelCache.get(model, 0, 0);
            if (cached == null) {
                // On a miss the model is stored as its own value; later equal models are swapped
                // for this stored instance.
                modelCache.put(model, 0, 0, model);
            } else {
                urlGlideUrl = cached;
            }
        }

        // Options.get returns the option's default of 2500 ms when the request did not set it.
        int timeout = options.get(TIMEOUT);
        // The resolved URL serves both as the LoadData key and as the source the fetcher reads.
        return new ModelLoader.LoadData<>(urlGlideUrl, new HttpUrlFetcher(urlGlideUrl, timeout));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Every GlideUrl is accepted; no scheme or host is checked.
        return true;
    }

    /**
     * Factory for {@link HttpGlideUrlLoader}s.
     */
    public static class HttpGlideUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Owned by the factory instance, so it is shared by all loaders that factory builds and
         * not by others.
         */
        public final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpGlideUrlLoader(modelCache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
