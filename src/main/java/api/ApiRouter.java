package api;

import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;

import app.api.ServiceLocator;

/**
 * Opens pages of the signed-in user through the app router.
 */
public class ApiRouter {

    private static ApiRouter instance;

    public static synchronized ApiRouter getInstance() {
        if (instance == null) {
            instance = new ApiRouter();
        }
        return instance;
    }

    /** Opens the guard page of the signed-in user. */
    public void openGuardPage() {
        User user = BaseRuntimeData.getInstance().getUser();
        if (user != null) {
            ServiceLocator.getInstance().getRouter().openUserGuard(user.getId());
        }
    }
}
