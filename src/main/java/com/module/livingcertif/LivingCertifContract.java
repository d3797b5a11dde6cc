package com.module.livingcertif;

import app.api.ServiceLocator;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * Presenter and view of the real-person certification entry screen. The live photo itself is
 * taken by the living camera screen, which leaves its path under "living_photo" in the shared
 * data cache.
 */
public class LivingCertifContract {

    public interface LivingCertifView extends BaseView {
    }

    public static class LivingCertifPresenter extends BasePresenter2 {
        public LivingCertifView view;

        public LivingCertifPresenter(LivingCertifView view) {
            this.view = view;
        }

        @Override
        public BaseView getView() {
            return view;
        }

        /**
         * A new visit starts without a photo and without a stale request to close this screen.
         */
        public void loadData() {
            getDataManager().get("close_prev", true);
            updatePhoto(null);
        }

        /**
         * Keeps (or with null, drops) the live photo path the result screen checks.
         */
        public void updatePhoto(String path) {
            if (path == null) {
                getDataManager().get("living_photo", true);
                return;
            }
            getDataManager().put("living_photo", path);
        }

        /**
         * Opens the living camera that takes the live photo.
         */
        public void requestAuth() {
            ServiceLocator.getInstance().getRouter().openLivingCamera();
        }
    }
}
