package app.api;

import app.router.ImageRouter;
import app.router.MainRouter;

/**
 * Static entry points that hand out the router-provided implementations.
 */
public class ServiceLocator {

    /** 获取框架默认的图片加载对象 */
    public static ImageLoader getDefaultImageLoader() {
        // Delegates to ImageRouter; each call asks the router again.
        return ImageRouter.getDefault();
    }

    /** 获取指定类型的图片加载对象 */
    public static ImageLoader getImageLoader(int type) {
        // The type picks the loader registered with the router.
        return ImageRouter.get(type);
    }

    public static MainBridge getMainBridge() {
        // Delegates to MainRouter, so whatever implementation the router holds is returned.
        return MainRouter.getMainBridge();
    }

}
