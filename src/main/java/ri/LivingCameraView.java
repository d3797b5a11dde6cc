package ri;

import app.mvp.BaseView;

/**
 * The camera page of the real-person check; the photo taken goes back as the page's result.
 */
public interface LivingCameraView extends BaseView {
}
