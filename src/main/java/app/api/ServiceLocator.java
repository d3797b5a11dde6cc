package app.api;

import android.content.Context;

/**
 * Hands out the app's MainBridge (configuration, stored values, pages, the router) and the image
 * loader. The bridge is made on first use; YApplication hands it the config with
 * {@code ServiceLocator.getInstance().initConfig(app, config, runtimeData)}.
 */
public class ServiceLocator {
    private static MainBridge mainBridge;
    private static ImageLoader imageLoader;

    public static synchronized MainBridge getInstance() {
        if (mainBridge == null) {
            mainBridge = new MainBridgeImpl();
        }
        return mainBridge;
    }

    /** 获取框架默认的图片加载对象 */
    public static synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader();
        }
        return imageLoader;
    }

    /**
     * The image loader for images shown at the given width: one loader serves every width, Glide
     * sizes each load to its view.
     */
    public static ImageLoader getImageLoader(int width) {
        return getImageLoader();
    }

    public static Context getContext() {
        return getInstance().getContext();
    }
}
