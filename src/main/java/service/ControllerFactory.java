package service;

import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;

import app.api.ServiceLocator;
import teenagersparam.TeenagersStore;

/**
 * Hands out the user and app controllers the screens use.
 */
public class ControllerFactory {

    private static final UserController userController = new UserController();
    private static final AppController appController = new AppController();

    public static UserController getUserController() {
        return userController;
    }

    public static AppController getAppController() {
        return appController;
    }

    public static class UserController {
        /** The signed-in user. */
        public User getCurrentUser() {
            return BaseRuntimeData.getInstance().getUser();
        }
    }

    public static class AppController {
        /** Switches the app into teenager mode: marks it on and opens the teenager-mode screen. */
        public void enterTeenagersMode() {
            TeenagersStore.getInstance().setTeenagersEnabled(true);
            ServiceLocator.getInstance().getRouter().openTeenagers();
        }
    }
}
